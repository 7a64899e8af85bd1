/*
 * Gson shape of the all-channels reply: a result code plus a data object holding two independent
 * lists, the channel types and the channels. The channels reuse the shared ChannelRecord fields
 * and add one client-side sort letter.
 */
package ai.mychannel.android.phone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/v1/all: the channel types and every channel.
 */
public class AllChannelBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The data object and its entries are Serializable, so they can be put into an Intent or
     * Bundle as they are.
     */
    public static class DataBean implements Serializable {

        private List<TypeBean> type;
        private List<ChannelBean> channel;

        public List<TypeBean> getType() {
            return type;
        }

        public void setType(List<TypeBean> type) {
            this.type = type;
        }

        public List<ChannelBean> getChannel() {
            return channel;
        }

        public void setChannel(List<ChannelBean> channel) {
            this.channel = channel;
        }

        /**
         * A type is a separate record with its own id, nickname and picture; nothing in this class
         * links a channel to its type.
         */
        public static class TypeBean implements Serializable {

            private int id;
            private String nickname;
            private String photo_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }
        }

        /**
         * Inherits id, key, name, secret_key, photo_url and is_collection from ChannelRecord, so
         * it can be handed to code that expects a ChannelRecord.
         */
        public static class ChannelBean extends ChannelRecord {

            /**
             * Sort letter filled in by the client from the pinyin of the name: "A"-"Z" or "#".
             */
            private String letters;

            /**
             * Null until the client sets it, because the server reply has no letters field.
             */
            public String getLetters() {
                return letters;
            }

            public void setLetters(String letters) {
                this.letters = letters;
            }
        }
    }
}
