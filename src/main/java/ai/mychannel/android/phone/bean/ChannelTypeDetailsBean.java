/*
 * Gson shape: a code and a list of channels whose element class adds nothing to ChannelRecord.
 */
package ai.mychannel.android.phone.bean;

import java.util.List;

/**
 * Reply of api/v1/all_detail: the channels of one type.
 */
public class ChannelTypeDetailsBean {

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
     * An empty subclass, so entries can be passed anywhere a ChannelRecord is accepted.
     */
    public static class DataBean extends ChannelRecord {
    }
}
