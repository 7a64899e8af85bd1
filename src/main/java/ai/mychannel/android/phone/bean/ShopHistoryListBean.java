/*
 * Holds a result code and the list of past exchanges, one DataBean each. Each record carries a
 * redeem code and delivery fields (contacts, contact_number, receiving_address) side by side. Its
 * type tells which set applies.
 */
package ai.mychannel.android.phone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/v1/exchange_history: the user's exchanges.
 */
public class ShopHistoryListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a single record can be put into an Intent or Bundle as a whole.
     */
    public static class DataBean implements Serializable {

        /**
         * 1 = goods sent to an address, 2 = redeem code.
         */
        private int type;
        private String photo_url;
        private String title;
        /**
         * Points the exchange cost, like integral_num in ShopListBean.
         */
        private int integral_num;
        /**
         * Kept as the text received. No date parsing happens here.
         */
        private String created_at;
        /**
         * The code shown for a type 2 exchange.
         */
        private String redeem_code;
        /**
         * Contact name, phone number and address of the receiver for a type 1 exchange.
         */
        private String contacts;
        private String contact_number;
        private String receiving_address;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIntegral_num() {
            return integral_num;
        }

        public void setIntegral_num(int integral_num) {
            this.integral_num = integral_num;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getRedeem_code() {
            return redeem_code;
        }

        public void setRedeem_code(String redeem_code) {
            this.redeem_code = redeem_code;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public String getReceiving_address() {
            return receiving_address;
        }

        public void setReceiving_address(String receiving_address) {
            this.receiving_address = receiving_address;
        }
    }
}
