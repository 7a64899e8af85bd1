// Stand-in for SmartRefreshLayout 1.0.x (not served): the layout interface every callback receives.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener);

    RefreshLayout setRefreshHeader(RefreshHeader header);

    /** Duration in ms of the header/footer sliding back; 0 snaps back at once. */
    RefreshLayout setReboundDuration(int duration);

    RefreshLayout setEnableRefresh(boolean enable);

    /** Ends a running refresh as succeeded. */
    RefreshLayout finishRefresh();

    /** Ends a running refresh as succeeded after delayed ms. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    /** Ends a running load-more. */
    RefreshLayout finishLoadmore();

    /** Starts a refresh as if pulled, calling the refresh listener; false when one is running or refresh is disabled. */
    boolean autoRefresh();
}
