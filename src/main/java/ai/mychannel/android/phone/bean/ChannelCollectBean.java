package ai.mychannel.android.phone.bean;

/**
 * Reply of collecting or uncollecting a channel and of the read-time report; only the result code is read.
 */
public class ChannelCollectBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
