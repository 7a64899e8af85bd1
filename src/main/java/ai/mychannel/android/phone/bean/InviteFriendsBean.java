/*
 * Holds a result code and one DataBean whose photo_url is the picture address.
 */
package ai.mychannel.android.phone.bean;

import java.io.Serializable;

/**
 * Reply of api/v1/sys_invitation: the invite page's picture.
 */
public class InviteFriendsBean {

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
     * Serializable, unlike the outer class, so the data part can be put into an Intent or Bundle
     * by itself.
     */
    public static class DataBean implements Serializable {

        private String photo_url;

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }
    }
}
