package ai.mychannel.android.phone.bean;

/**
 * Reply of sending the SMS code; only the result code is read.
 */
public class SendCodeBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
