/*
 * Event object storing an int isCollect passed to its constructor.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class ChannelTypeDetailsEvent {
    private int isCollect;

    public ChannelTypeDetailsEvent(int isCollect) {
        this.isCollect = isCollect;
    }
}
