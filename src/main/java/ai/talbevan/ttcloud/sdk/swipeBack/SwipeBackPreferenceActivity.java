/*
 * Gives a PreferenceActivity a swipe-back gesture by handing the work to SwipeBackActivityHelper.
 * The helper is created and set up in onCreate and finished in onPostCreate. After that, layout
 * access, the gesture switch and scroll-to-finish all go through the helper's SwipeBackLayout.
 */
package ai.talbevan.ttcloud.sdk.swipeBack;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The helper exists only after onCreate; getSwipeBackLayout called earlier would
        // dereference a null mHelper.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The helper is asked only when the activity's own hierarchy lacks the id and the helper
        // exists, so lookups before onCreate simply return null.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
