/*
 * Mirrors a login response: a status code and message plus a data object holding a sign string and
 * user info. LoginEntityDataMapper reads uid, sign, real_name and icon from it to build a User.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {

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
        public String icon;
        public String sex;
        public String age;
    }
}
