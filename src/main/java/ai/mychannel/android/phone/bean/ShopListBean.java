/*
 * Holds a result code and the shop's items, one DataBean each, with id, title, picture, price,
 * stock and detail-page address. Every field is a plain value with a getter and setter and no
 * checks, so a zero price or an empty stock passes through unchanged.
 */
package ai.mychannel.android.phone.bean;

import java.util.List;

/**
 * Reply of api/v1/shop_lst: the items of the points shop.
 */
public class ShopListBean {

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

    public static class DataBean {

        /**
         * Item id as an int, 0 until set.
         */
        private int id;
        private String title;
        /**
         * Picture address, kept as plain text.
         */
        private String photo_url;
        /**
         * Price in points.
         */
        private int integral_num;
        /**
         * Items in stock.
         */
        private int num;
        /**
         * Address of the item's detail page.
         */
        private String h5;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public int getIntegral_num() {
            return integral_num;
        }

        public void setIntegral_num(int integral_num) {
            this.integral_num = integral_num;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getH5() {
            return h5;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }
    }
}
