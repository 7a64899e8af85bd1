/*
 * A FrameLayout that stacks a centred ProgressBar and a full-size error TextView.
 * notifyDataChanged decides, for each State, which child is visible and whether the cover itself
 * is shown; the view starts in the loading state. A tap on the error text, when a retry listener
 * is set, switches back to loading before calling onRetry, so the listener can report done or
 * error at once.
 */
package ai.talbevan.ttcloud.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Cover over a page while its data loads: a spinner while loading (State.ing), nothing once
 * loaded (State.done), and a "tap to retry" text after a failure (State.error) that calls the
 * OnRetryListener and goes back to the spinner.
 */
public class LoadingView extends FrameLayout {

    public enum State {
        ing, done, error
    }

    public interface OnRetryListener {
        void onRetry();
    }

    private final ProgressBar mProgressBar;
    private final TextView mErrorView;
    private OnRetryListener mRetryListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps on the cover are consumed instead of reaching the page below.
        setClickable(true);

        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mErrorView = new TextView(context);
        mErrorView.setText("加载失败，点击重试");
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the error text stays.
                if (mRetryListener != null) {
                    notifyDataChanged(State.ing);
                    mRetryListener.onRetry();
                }
            }
        });
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        notifyDataChanged(State.ing);
    }

    public void notifyDataChanged(State state) {
        // For error, the cover is visible, the spinner hidden and the error text visible. For
        // done, the whole view is hidden, children included.
        setVisibility(state == State.done ? GONE : VISIBLE);
        mProgressBar.setVisibility(state == State.ing ? VISIBLE : GONE);
        mErrorView.setVisibility(state == State.error ? VISIBLE : GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mRetryListener = listener;
    }
}
