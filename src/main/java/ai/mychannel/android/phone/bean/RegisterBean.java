package ai.mychannel.android.phone.bean;

/**
 * Reply of registering; only the result code is read.
 */
public class RegisterBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
