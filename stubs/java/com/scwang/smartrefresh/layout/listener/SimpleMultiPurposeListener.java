// Stand-in for SmartRefreshLayout 1.0.x (not served): drag-progress callbacks, empty by default.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener {

    /**
     * Called while the user drags the header down. offset is the distance pulled in px,
     * percent = offset / headerHeight, extendHeight the extra distance allowed past the header.
     */
    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }
}
