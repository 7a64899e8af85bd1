/*
 * Holds the parsed channel-list reply: a result code and a list of channels, each a DataBean.
 * DataBean is a Parcelable, so a channel can be handed between Android components. Its Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package ai.mychannel.android.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Reply of api/v1/wo_channel: the user's channels, one home tab each. A DataBean is also how a
 * channel stored in local_channels is read back.
 */
public class HomeBean {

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

    public static class DataBean implements Parcelable {

        private int id;
        private String key;
        private String name;
        private String secret_key;
        private String introduce;
        /**
         * Whether the channel is the selected row of the channel pop-up; set by the client.
         */
        private boolean isSelect;

        /**
         * Keeps a no-argument constructor next to the Parcel constructor, so the class can still
         * be built empty and filled through its setters.
         */
        public DataBean() {
        }

        /**
         * Reads in the order id, key, name, secret_key, introduce, isSelect, as writeToParcel
         * writes them. Changing one side without the other shifts every later field.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            key = in.readString();
            name = in.readString();
            secret_key = in.readString();
            introduce = in.readString();
            // isSelect travels as one byte: 1 for true and 0 for false. Any nonzero byte reads
            // back as true.
            isSelect = in.readByte() != 0;
        }

        /**
         * Required by Parcelable: Android uses CREATOR to rebuild a DataBean, or an array of them,
         * from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSecret_key() {
            return secret_key;
        }

        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null key, name, secret_key or introduce is written as a null string, and
            // readString gives it back as null.
            dest.writeInt(id);
            dest.writeString(key);
            dest.writeString(name);
            dest.writeString(secret_key);
            dest.writeString(introduce);
            dest.writeByte((byte) (isSelect ? 1 : 0));
        }
    }
}
