/*
 * Event object holding an int isCollect set by its constructor.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class LoginSuccessEvent {

    private int isCollect;

    public LoginSuccessEvent(int isCollect) {
        this.isCollect = isCollect;
    }
}
