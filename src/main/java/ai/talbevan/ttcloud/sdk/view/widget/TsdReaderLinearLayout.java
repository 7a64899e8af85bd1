/*
 * A themed relative layout whose override of onInterceptTouchEvent simply returns the parent
 * class's result.
 */
package ai.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.ttcloud.sdk.colorUi.widget.ColorRelativeLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TsdReaderLinearLayout extends ColorRelativeLayout {
    public TsdReaderLinearLayout(Context context) {
        super(context);
    }

    public TsdReaderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TsdReaderLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public and true by default, so other code can set it directly.
     */
    public boolean isIntercept = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning the parent's decision means child views get touch events just as they would in
        // ColorRelativeLayout.
        return super.onInterceptTouchEvent(ev);
    }
}
