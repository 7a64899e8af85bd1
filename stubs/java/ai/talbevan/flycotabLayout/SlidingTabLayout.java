// Stand-in for FlycoTabLayout's SlidingTabLayout (not served): a scrolling strip of title tabs over a ViewPager with a sliding indicator.
package ai.talbevan.flycotabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ai.talbevan.flycotabLayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int STYLE_NORMAL = 0;
    private static final int STYLE_TRIANGLE = 1;
    private static final int STYLE_BLOCK = 2;

    /** Child 0: the row of tabs. */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTrianglePath = new Path();
    private final RectF mRect = new RectF();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mTabCount;
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    private int mIndicatorStyle = STYLE_NORMAL;
    private int mIndicatorColor = Color.WHITE;
    /** px; negative: the default of the style. */
    private float mIndicatorHeight = -1;
    /** px; negative: the tab's width (normal) or the default of the style. */
    private float mIndicatorWidth = -1;
    private boolean mTabSpaceEqual;
    private final float mTabPadding;
    private final float mTextSize;
    private int mTextSelectColor = Color.WHITE;
    private int mTextUnselectColor = 0xAAFFFFFF;
    /** 0: no bold, 1: the selected tab bold, 2: all bold. */
    private int mTextBold;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library, which reads its tl_ attributes for indicator, text and tab styling, this
     * stub takes no styling from attrs, so XML settings are lost and only the setters below change
     * the fixed defaults.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTabPadding = dp2px(20);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    /** Shows one tab per page of the pager, titled by the adapter's getPageTitle, and follows its swipes. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * This is private here but public in the library, so callers of this stub cannot refresh the
     * tabs after the adapter changes; only another setViewPager call rebuilds them.
     */
    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Each tab is a bare TextView here, whereas the library inflates a tab layout holding
            // a title view and a message dot, so children of mTabsContainer are TextViews only in
            // this stub.
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(mTabsContainer.indexOfChild(v));
                }
            });
            mTabsContainer.addView(tab);
        }
        mCurrentTab = Math.min(mViewPager.getCurrentItem(), Math.max(0, mTabCount - 1));
        mCurrentPositionOffset = 0;
        updateTabStyles();
    }

    private void onTabClick(int position) {
        if (position < 0) {
            return;
        }
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabCount; ++i) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            boolean bold = mTextBold == 2 || (mTextBold == 1 && selected);
            tab.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    /** Marks a tab as the selected one (colour, bold, indicator). */
    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mCurrentPositionOffset = 0;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int center = mTabsContainer.getLeft() + tab.getLeft() + tab.getWidth() / 2
                + (int) (mCurrentPositionOffset * tab.getWidth());
        scrollTo(Math.max(0, center - getWidth() / 2), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (isInEditMode() || mTabCount <= 0 || current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (mCurrentPositionOffset > 0 && next != null) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        left += mTabsContainer.getLeft();
        right += mTabsContainer.getLeft();
        float center = (left + right) / 2;
        int height = getHeight();
        mIndicatorPaint.setColor(mIndicatorColor);
        if (mIndicatorStyle == STYLE_TRIANGLE) {
            float w = mIndicatorWidth < 0 ? dp2px(10) : mIndicatorWidth;
            float h = mIndicatorHeight < 0 ? dp2px(4) : mIndicatorHeight;
            mTrianglePath.reset();
            mTrianglePath.moveTo(center - w / 2, height);
            mTrianglePath.lineTo(center, height - h);
            mTrianglePath.lineTo(center + w / 2, height);
            mTrianglePath.close();
            canvas.drawPath(mTrianglePath, mIndicatorPaint);
        } else if (mIndicatorStyle == STYLE_BLOCK) {
            float h = mIndicatorHeight < 0 ? height - dp2px(14) : mIndicatorHeight;
            float w = mIndicatorWidth < 0 ? right - left : mIndicatorWidth;
            mRect.set(center - w / 2, (height - h) / 2, center + w / 2, (height + h) / 2);
            canvas.drawRoundRect(mRect, h / 2, h / 2, mIndicatorPaint);
        } else {
            float h = mIndicatorHeight < 0 ? dp2px(2) : mIndicatorHeight;
            float w = mIndicatorWidth < 0 ? right - left : mIndicatorWidth;
            mRect.set(center - w / 2, height - h, center + w / 2, height);
            canvas.drawRect(mRect, mIndicatorPaint);
        }
    }

    /** Selects a page of the pager. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    public int getTabCount() {
        return mTabCount;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** 0: no bold, 1: the selected tab bold, 2: all tabs bold. */
    public void setTextBold(int textBold) {
        mTextBold = textBold;
        updateTabSelection(mCurrentTab);
    }

    /** true: the tabs share the strip's width equally; false: each is as wide as its title. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    /** In dp. */
    public void setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeight = dp2px(indicatorHeight);
        invalidate();
    }

    /** In dp. */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = dp2px(indicatorWidth);
        invalidate();
    }

    /** 0: a line under the tab, 1: a triangle, 2: a block behind the title. */
    public void setIndicatorStyle(int indicatorStyle) {
        mIndicatorStyle = indicatorStyle;
        invalidate();
    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
