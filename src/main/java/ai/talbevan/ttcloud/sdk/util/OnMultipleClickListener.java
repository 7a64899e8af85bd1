package ai.talbevan.ttcloud.sdk.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that fires onMultipleClick when the view is tapped the given number of times
 * within the given number of milliseconds; single taps do nothing.
 */
public abstract class OnMultipleClickListener implements View.OnClickListener {

    private final long[] mHits;
    private final int mWithinMs;

    public OnMultipleClickListener(int clicks, int withinMs) {
        mHits = new long[clicks];
        mWithinMs = withinMs;
    }

    @Override
    public void onClick(View v) {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] != 0 && mHits[mHits.length - 1] - mHits[0] <= mWithinMs) {
            for (int i = 0; i < mHits.length; i++) {
                mHits[i] = 0;
            }
            onMultipleClick(v);
        }
    }

    public abstract void onMultipleClick(View v);
}
