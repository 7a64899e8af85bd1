/*
 * Event object holding an int isCollect value fixed by its constructor.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class AllChannelVerticalEvent {
    private int isCollect;

    public AllChannelVerticalEvent(int isCollect) {
        this.isCollect = isCollect;
    }
}
