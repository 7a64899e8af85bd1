/*
 * Lays a translucent bar over the bottom of a full-size ViewPager; the bar holds a title and a row
 * of dots. Callers chain the setters and then call start(), which rebuilds the dots and the pager
 * adapter from the stored images and titles. Automatic turning uses one Runnable posted on this
 * view. Every page selection, from a swipe or from the Runnable itself, reschedules it, so a swipe
 * restarts the three-second wait. Detaching from the window removes it, and attaching again
 * re-posts it.
 */
package ai.talbevan.ttcloud.sdk.banner;

import ai.talbevan.ttcloud.sdk.banner.listener.OnBannerListener;
import ai.talbevan.ttcloud.sdk.banner.loader.ImageLoader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per image, drawn by the ImageLoader, turning by itself every few
 * seconds. A bottom bar shows the page's title (style 5) and one dot per page. Tapping a page
 * tells the OnBannerListener its index.
 */
public class Banner extends FrameLayout {
    /** Style 5: dots with the page title inside the bottom bar. */
    private static final int STYLE_CIRCLE_INDICATOR_TITLE = 5;
    /**
     * Milliseconds between automatic turns, counted from the latest page selection.
     */
    private static final long DELAY_TIME = 3000;

    private final ViewPager mPager;
    private final LinearLayout mBar;
    private final TextView mTitleView;
    private final LinearLayout mIndicator;

    /**
     * The setters copy the caller's elements into these lists, so later changes to the caller's
     * list do not reach them.
     */
    private final List<Object> mImages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    /**
     * Any style other than 5 hides the title; the dots still show when there is more than one
     * image.
     */
    private int mStyle = STYLE_CIRCLE_INDICATOR_TITLE;
    /**
     * Stays false until start(), so attaching to a window before then posts no turn.
     */
    private boolean mStarted;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 images nothing turns; otherwise the last page wraps to the first, e.g. 3
            // images: (2 + 1) % 3 = 0.
            int count = mImages.size();
            if (count > 1) {
                // The task does not repost itself: this selection fires onPageSelected, which
                // schedules the next turn.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Converted to pixels, e.g. 8 dp at density 2.0 gives 16 px sides and 8 px top and bottom.
        int pad = dp(8);
        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setPadding(pad, pad / 2, pad, pad / 2);
        mBar.setBackgroundColor(0x44000000);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(14);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1: the title takes all space left of the dots and is cut with an
        // ellipsis when longer.
        mBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER_VERTICAL);
        mBar.addView(mIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Fires for swipes and automatic turns alike, so dots, title and timer follow either.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
                scheduleTurn();
            }
        });
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mStyle = bannerStyle;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Builds the pages from the images and titles set so far and starts turning them.
     */
    public Banner start() {
        // Clears the old dots so that calling start() again does not add a second row.
        mIndicator.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // The gap before each dot is half a dot, e.g. 6 dp at density 3 gives 18 px dots with
            // 9 px gaps.
            lp.leftMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
        // A single image shows no dots.
        mIndicator.setVisibility(mImages.size() > 1 ? VISIBLE : GONE);
        mTitleView.setVisibility(mStyle == STYLE_CIRCLE_INDICATOR_TITLE ? VISIBLE : GONE);
        mPager.setAdapter(new BannerPagerAdapter());
        mStarted = true;
        // Paints the dots and title of the first page here, since the page listener acts only on a
        // page change.
        showPage(0);
        scheduleTurn();
        return this;
    }

    private void showPage(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // A new oval for each dot: the current page is opaque white and the others
            // semi-transparent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
        // With fewer titles than images, later pages show empty text; extra titles are never
        // shown.
        mTitleView.setText(position < mTitles.size() ? mTitles.get(position) : "");
    }

    private void scheduleTurn() {
        // Removing first keeps at most one pending turn, however often start, attach or page
        // changes call this.
        removeCallbacks(mTurnTask);
        if (mStarted && mImages.size() > 1) {
            postDelayed(mTurnTask, DELAY_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts turning after onDetachedFromWindow removed the pending task.
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached banner stops turning and no turn is left waiting on the view.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 6 dp at density 1.33:
        // 7.98 + 0.5 → 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's object is the ImageView that instantiateItem returned.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Pages are not reused: each call builds a new ImageView and asks the loader again.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a loader, the page stays an empty ImageView that still reports taps.
            if (mImageLoader != null) {
                mImageLoader.displayImage(container.getContext(), mImages.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the index into mImages captured when this page was created.
                        mListener.OnBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
