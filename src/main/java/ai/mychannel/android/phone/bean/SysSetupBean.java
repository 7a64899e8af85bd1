/*
 * Holds the app settings read from the reply. Unlike the other replies, it has getters but no
 * setters and no constructor taking values, so its private fields can only be filled by reflection
 * when the reply is parsed.
 */
package ai.mychannel.android.phone.bean;

/**
 * Reply of api/v1/sys_setup: the app's current version and its download address, and the points
 * that each task gives.
 */
public class SysSetupBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The version is text, so comparing it with the installed version is left to the caller.
         */
        private String version;
        private String download_url;
        /**
         * Points for each invite, read, share and comment. Each is an int that stays 0 unless the
         * reply fills it.
         */
        private int invite_integral;
        private int read_integral;
        private int share_integral;
        private int comment_integral;

        public String getVersion() {
            return version;
        }

        public String getDownload_url() {
            return download_url;
        }

        public int getInvite_integral() {
            return invite_integral;
        }

        public int getRead_integral() {
            return read_integral;
        }

        public int getShare_integral() {
            return share_integral;
        }

        public int getComment_integral() {
            return comment_integral;
        }
    }
}
