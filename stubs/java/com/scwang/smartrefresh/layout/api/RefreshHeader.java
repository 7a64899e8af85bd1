// Stand-in for SmartRefreshLayout 1.0.x (not served): what the layout needs from a refresh header.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** The view shown above the content while pulling and refreshing. */
    View getView();

    /** Called while the header is dragged; overThreshold tells that releasing now refreshes. */
    void onPulling(boolean overThreshold);

    void onRefreshing();

    /** Shows the outcome and returns how long (ms) it stays before the header slides back. */
    int onFinish(boolean success);
}
