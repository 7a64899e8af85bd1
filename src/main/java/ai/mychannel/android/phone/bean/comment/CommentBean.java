package ai.mychannel.android.phone.bean.comment;

/**
 * Reply of the comment, collect, like and their undo requests; only the result code is read.
 */
public class CommentBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
