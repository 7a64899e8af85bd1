package ai.talbevan.ttcloud.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tip bar above the news list ("N new items" after a refresh): show puts the text up for two
 * seconds, then the bar hides again.
 */
public class TipView extends TextView {
    private static final long SHOW_TIME = 2000;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (getBackground() == null) {
            setBackgroundColor(0xFFDCEBFA);
            setTextColor(0xFF3D7BD5);
        }
        setVisibility(GONE);
    }

    public void show(String tip) {
        removeCallbacks(mHide);
        setText(tip);
        setVisibility(VISIBLE);
        postDelayed(mHide, SHOW_TIME);
    }
}
