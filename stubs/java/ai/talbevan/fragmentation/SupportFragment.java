// Stand-in for Fragmentation (not served): a support Fragment told when it becomes visible to the user.
package ai.talbevan.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {

    private boolean mSupportVisible;

    /** Called each time the fragment comes into view: on resume while shown, or when shown again while resumed. */
    public void onSupportVisible() {
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }
}
