/*
 * Event carrying an int isCollect value, set once at construction.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class ChannelDetailsEvent {

    private int isCollect;

    public ChannelDetailsEvent(int isCollect) {
        this.isCollect = isCollect;
    }
}
