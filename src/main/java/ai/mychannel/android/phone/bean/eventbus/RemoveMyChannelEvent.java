/*
 * Event carrying a public boolean isremove set by its constructor.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class RemoveMyChannelEvent {
    public boolean isremove;

    public RemoveMyChannelEvent(boolean isremove) {
        this.isremove = isremove;
    }
}
