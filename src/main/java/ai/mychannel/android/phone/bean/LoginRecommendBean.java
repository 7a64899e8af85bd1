/*
 * Holds two levels of lists. The reply's data is a list of groups (DataBeanX), each with a title
 * and its own list of channels (DataBean). Both levels name their list data, so getData on the
 * reply gives groups and getData on a group gives channels.
 */
package ai.mychannel.android.phone.bean;

import java.util.List;

/**
 * Reply of api/v1/tui: groups of channels offered on first launch.
 */
public class LoginRecommendBean {

    private int code;
    private List<DataBeanX> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One group. Its data list holds the channels shown under the nickname title, and it may be
     * null until set.
     */
    public static class DataBeanX {

        /**
         * Group title.
         */
        private String nickname;
        private List<DataBean> data;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One offered channel. Its id, key and name are filled from the reply, while isClick
         * starts false and changes only through setIsClick.
         */
        public static class DataBean {

            private int id;
            private String key;
            private String name;
            /**
             * Whether the channel is picked; set by the client.
             */
            private boolean isClick;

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

            public boolean getIsClick() {
                return isClick;
            }

            public void setIsClick(boolean isClick) {
                this.isClick = isClick;
            }
        }
    }
}
