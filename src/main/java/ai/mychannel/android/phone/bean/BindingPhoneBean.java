package ai.mychannel.android.phone.bean;

/**
 * Reply of the phone/WeChat/QQ bind and unbind requests; only the result code is read.
 */
public class BindingPhoneBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
