/*
 * Activity base that lets the user close the screen by swiping right, by handing the work to a
 * SwipeBackActivityHelper.
 */
package ai.talbevan.ttcloud.sdk.swipeBack;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * AppCompatActivity that closes when its content is swiped from the left edge to the right.
 */
public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The swipe layout is only created here, so getSwipeBackLayout returns null before
        // onCreate has run.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // By onPostCreate the subclass has set its content view, so there is content to move into
        // the swipe layout.
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // When disabled, the layout passes every touch through to the content.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
