/*
 * Holds a result code and a list of comments. Each DataBean has its text, reply count, time and
 * three nested objects: the author, the user answered and the comment answered. Every level below
 * the reply is Serializable, so a comment and its nested objects can be passed whole between
 * screens. A top-level comment is told apart from a reply by those ids, not by null.
 */
package ai.mychannel.android.phone.bean.comment;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/v1/comment_lst: an article's comments, or the replies to one comment.
 */
public class CommentsListBean {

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
     * Serializable needs every field type to be Serializable too. UserBean, PuserBean and
     * PcommentBean each implement it, and any new nested type must as well, or writing the object
     * throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Comment id. Replies point back to it through their pcomment id.
         */
        private int id;
        private String comment;
        /**
         * Number of replies.
         */
        private int pnum;
        /**
         * Creation time as the text received.
         */
        private String created_at;
        /**
         * Who wrote it.
         */
        private UserBean user;
        /**
         * Who is answered; id 0 when nobody.
         */
        private PuserBean puser;
        /**
         * The comment answered; id 0 when none.
         */
        private PcommentBean pcomment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getPnum() {
            return pnum;
        }

        public void setPnum(int pnum) {
            this.pnum = pnum;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public PuserBean getPuser() {
            return puser;
        }

        public void setPuser(PuserBean puser) {
            this.puser = puser;
        }

        public PcommentBean getPcomment() {
            return pcomment;
        }

        public void setPcomment(PcommentBean pcomment) {
            this.pcomment = pcomment;
        }

        /**
         * The author. Unlike PuserBean, it also carries the avatar address.
         */
        public static class UserBean implements Serializable {

            private int id;
            private String nickname;
            private String phone_number;
            private String avatar_url;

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

            public String getPhone_number() {
                return phone_number;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }
        }

        /**
         * The answered user: id, nickname and phone number, with no avatar.
         */
        public static class PuserBean implements Serializable {

            private int id;
            private String nickname;
            private String phone_number;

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

            public String getPhone_number() {
                return phone_number;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }
        }

        /**
         * Only the id of the answered comment. Its text is not included here.
         */
        public static class PcommentBean implements Serializable {

            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
