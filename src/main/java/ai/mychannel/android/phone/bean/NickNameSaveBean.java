package ai.mychannel.android.phone.bean;

/**
 * Reply of saving the nickname; only the result code is read.
 */
public class NickNameSaveBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
