/*
 * Event carrying a public int i, readable directly or through getI.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class LoadNewsListChannelDetailsEvent {

    public int i;

    public LoadNewsListChannelDetailsEvent(int i) {
        this.i = i;
    }

    public int getI() {
        return i;
    }
}
