/*
 * Event carrying a boolean isRefresh, readable directly or through getIsRefresh.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class EditRefreshEvent {
    public boolean isRefresh;

    public EditRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }
}
