/*
 * Event carrying a public boolean setInfo fixed at construction.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class LoginSuccessSetInfoEvent {
    public boolean setInfo;

    public LoginSuccessSetInfoEvent(boolean setInfo) {
        this.setInfo = setInfo;
    }
}
