/*
 * Event object holding an int isCollect supplied at construction time.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class DiscoverTopCollectEvent {

    private int isCollect;

    public DiscoverTopCollectEvent(int isCollect) {
        this.isCollect = isCollect;
    }
}
