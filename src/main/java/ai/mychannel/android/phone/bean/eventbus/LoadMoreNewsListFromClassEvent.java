/*
 * Event whose int value lives in a static field shared by every instance, not in the instance
 * itself.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class LoadMoreNewsListFromClassEvent {

    /**
     * Starts at -1 until any instance is built; each construction overwrites it, so the getter on
     * any instance returns the latest value.
     */
    public static int loadMoreNewsListFromClass = -1;

    // stores the value in the shared static field
    public LoadMoreNewsListFromClassEvent(int loadMoreNewsListFromClass) {
        LoadMoreNewsListFromClassEvent.loadMoreNewsListFromClass = loadMoreNewsListFromClass;
    }

    public int getLoadMoreNewsListFromClass() {
        return loadMoreNewsListFromClass;
    }
}
