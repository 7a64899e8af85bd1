package ai.mychannel.android.phone.bean;

/**
 * Reply of exchanging a shop item; only the result code is read.
 */
public class ExchangeShopBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
