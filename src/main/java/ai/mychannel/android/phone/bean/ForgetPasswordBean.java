package ai.mychannel.android.phone.bean;

/**
 * Reply of resetting the password; only the result code is read.
 */
public class ForgetPasswordBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
