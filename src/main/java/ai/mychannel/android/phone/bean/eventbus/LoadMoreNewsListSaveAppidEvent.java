/*
 * Event with no state; the constructor's boolean is not kept, so only the type matters.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class LoadMoreNewsListSaveAppidEvent {
    public LoadMoreNewsListSaveAppidEvent(boolean saveAppId) {
    }
}
