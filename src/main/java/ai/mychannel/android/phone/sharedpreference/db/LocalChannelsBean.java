package ai.mychannel.android.phone.sharedpreference.db;

/**
 * One row of local_channels: a channel a guest collected.
 */
public class LocalChannelsBean {

    /**
     * The channel's key.
     */
    private String channelId;
    /**
     * Always 1.
     */
    private int isCollect;
    /**
     * The channel record as JSON (id, key, name, secret_key, ...).
     */
    private String channel;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
