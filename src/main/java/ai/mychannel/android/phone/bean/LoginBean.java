/*
 * Holds a login response: a top-level int code and a nested DataBean with the user's profile
 * fields, each with a plain getter and setter. Nothing is validated or derived, and until a setter
 * runs the ints are 0 and the references are null.
 */
package ai.mychannel.android.phone.bean;

public class LoginBean {

    /**
     * Returned as stored; this class gives no meaning to any particular value.
     */
    private int code;
    /**
     * Null until setData is called, so callers reading profile fields must check it first.
     */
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
     * User profile carried by the response; field names use underscores, and the accessors follow
     * them, as in getPhone_number.
     */
    public static class DataBean {

        private int id;
        private String phone_number;
        private String wechat_token;
        /**
         * Typed as Object rather than String, so callers must cast it or check its runtime type
         * before use.
         */
        private Object qq_token;
        private String nickname;
        private String channel_number;
        private int avatar_id;
        private int integral_num;
        private int duration;
        private int is_shou;
        /**
         * Kept as a plain string; no URL format is checked here.
         */
        private String avatar_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getWechat_token() {
            return wechat_token;
        }

        public void setWechat_token(String wechat_token) {
            this.wechat_token = wechat_token;
        }

        public Object getQq_token() {
            return qq_token;
        }

        public void setQq_token(Object qq_token) {
            this.qq_token = qq_token;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getChannel_number() {
            return channel_number;
        }

        public void setChannel_number(String channel_number) {
            this.channel_number = channel_number;
        }

        public int getAvatar_id() {
            return avatar_id;
        }

        public void setAvatar_id(int avatar_id) {
            this.avatar_id = avatar_id;
        }

        public int getIntegral_num() {
            return integral_num;
        }

        public void setIntegral_num(int integral_num) {
            this.integral_num = integral_num;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getIs_shou() {
            return is_shou;
        }

        public void setIs_shou(int is_shou) {
            this.is_shou = is_shou;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }
}
