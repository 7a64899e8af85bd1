/*
 * Mirrors a password retrieval response with the same layout as the registration one: code,
 * message, and data holding a sign string and user info with an avatar_url field.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

import java.io.Serializable;

public class RetrievePwdEntity {

    public int code;
    public String msg;
    public Data data;


    public static class Data {
        public String sign;
        public UserInfo user_info;
    }

    public static class UserInfo implements Serializable {
        public String user_name;
        public String real_name;
        public String uid;
        public String nick;
        public String desc;
        public String avatar_url;
        public String sex;
        public String age;
    }
}
