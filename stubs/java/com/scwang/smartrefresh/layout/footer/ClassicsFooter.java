// Stand-in for SmartRefreshLayout 1.0.x (not served): the text footer shown while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    private int mFinishDuration = 500;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(0, padding, 0, padding);
        setText("上拉加载更多");
    }

    /** How long (ms) the finished text stays before the footer slides back. */
    public ClassicsFooter setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    public void onPulling(boolean overThreshold) {
        setText(overThreshold ? "释放立即加载" : "上拉加载更多");
    }

    public void onLoading() {
        setText("正在加载...");
    }

    /** Shows the outcome and returns how long (ms) it stays. */
    public int onFinish() {
        setText("加载完成");
        return mFinishDuration;
    }
}
