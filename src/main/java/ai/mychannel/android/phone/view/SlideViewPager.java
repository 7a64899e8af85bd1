/*
 * A ViewPager whose finger swiping can be switched off; pages then change only through
 * setCurrentItem.
 */
package ai.mychannel.android.phone.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideViewPager extends ViewPager {

    /**
     * True by default, so the pager swipes like a plain ViewPager until setViewPagerIsSlide(false)
     * is called.
     */
    private boolean isSlide = true;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPagerIsSlide(boolean slide) {
        isSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, && skips super and returns false, so touches go to the page's
        // children and the pager never starts a drag.
        return isSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also tells the parent that the pager did not consume the event.
        return isSlide && super.onTouchEvent(ev);
    }
}
