package ai.mychannel.android.phone.bean;

/**
 * First parse of a WeChat/QQ sign-in reply: only the result code. When it is 0 the same reply
 * is read again as a LoginBean.
 */
public class WeChatLoginBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
