// Stand-in for SmartRefreshLayout 1.0.x (not served): a ViewGroup around one content view; pull down or autoRefresh() refreshes, pull up or scrolling the content to its end loads more.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    private static final int STATE_FINISHING = 5;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private RefreshHeader mHeader;
    private ClassicsFooter mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;
    private boolean mEnableRefresh = true;
    private int mReboundDuration = 250;
    private int mState = STATE_NONE;
    /** > 0: content moved down, header showing; < 0: content moved up, footer showing. */
    private int mOffset;
    private float mDownY;
    private boolean mDragging;
    private boolean mContentAtEnd;
    private ValueAnimator mAnimator;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkContentEnd();
        }
    };

    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkContentEnd();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs reach only the ViewGroup here; the library also reads its own srl attributes from XML,
     * such as enabling refresh or the rebound duration.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new ClassicsHeader(context);
        mFooter = new ClassicsFooter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureChildren();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Adds the header and footer after the content and finds the content child. */
    private void ensureChildren() {
        if (mHeader.getView().getParent() == null) {
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter.getParent() == null) {
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader.getView() && child != mFooter) {
                content = child;
                break;
            }
        }
        if (content != mContent) {
            if (mContent instanceof RecyclerView) {
                ((RecyclerView) mContent).removeOnScrollListener(mRecyclerScrollListener);
            }
            mContent = content;
            if (mContent instanceof RecyclerView) {
                ((RecyclerView) mContent).addOnScrollListener(mRecyclerScrollListener);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, hPadding, lp.width);
            if (child == mContent) {
                child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, vPadding, lp.height));
                width = child.getMeasuredWidth() + hPadding;
                height = child.getMeasuredHeight() + vPadding;
            } else {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        View header = mHeader.getView();
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        applyOffset();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging) {
                    startDragIfPulled(dy);
                }
                if (mDragging) {
                    // The pull is half the finger's travel with no upper limit; the library uses
                    // the same 0.5 rate but damps the pull past the header and caps it at a
                    // maximum drag rate.
                    int offset = (int) (dy / 2);
                    offset = mState == STATE_PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset);
                    dragTo(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfPulled(float dy) {
        if (mDragging || mState != STATE_NONE || mContent == null) {
            return;
        }
        if (dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1)) {
            mState = STATE_PULL_DOWN;
            mDragging = true;
        } else if (dy < -mTouchSlop && mLoadmoreListener != null && !mContent.canScrollVertically(1)) {
            mState = STATE_PULL_UP;
            mDragging = true;
        }
        if (mDragging) {
            mDownY += dy > 0 ? mTouchSlop : -mTouchSlop;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void dragTo(int offset) {
        int headerHeight = mHeader.getView().getMeasuredHeight();
        int footerHeight = mFooter.getMeasuredHeight();
        moveTo(offset);
        if (mState == STATE_PULL_DOWN) {
            mHeader.onPulling(offset >= headerHeight);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderPulling(mHeader, headerHeight == 0 ? 0 : offset / (float) headerHeight,
                        offset, headerHeight, headerHeight);
            }
        } else if (mState == STATE_PULL_UP) {
            mFooter.onPulling(-offset >= footerHeight);
        }
    }

    private void onRelease() {
        if (mState == STATE_PULL_DOWN && mOffset > 0 && mOffset >= mHeader.getView().getMeasuredHeight()) {
            startRefresh();
        } else if (mState == STATE_PULL_UP && mOffset < 0 && -mOffset >= mFooter.getMeasuredHeight()) {
            startLoadmore();
        } else {
            mState = STATE_FINISHING;
            animateTo(0, mResetState);
        }
    }

    // ---------------------------------------------------------------- states

    private void startRefresh() {
        mState = STATE_REFRESHING;
        mHeader.onRefreshing();
        animateTo(mHeader.getView().getMeasuredHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoadmore() {
        mState = STATE_LOADING;
        mFooter.onLoading();
        animateTo(-mFooter.getMeasuredHeight());
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore();
        }
    }

    /** Starts a load-more when the content has just been scrolled to its end. */
    private void checkContentEnd() {
        boolean atEnd = mContent != null && mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1);
        if (atEnd && !mContentAtEnd && mState == STATE_NONE && mLoadmoreListener != null) {
            startLoadmore();
        }
        mContentAtEnd = atEnd;
    }

    private void moveTo(int offset) {
        mOffset = offset;
        applyOffset();
    }

    private void applyOffset() {
        if (mContent != null) {
            mContent.setTranslationY(mOffset);
        }
        mHeader.getView().setTranslationY(Math.max(0, mOffset));
        mFooter.setTranslationY(Math.min(0, mOffset));
    }

    private void animateTo(int target) {
        animateTo(target, null);
    }

    private void animateTo(int target, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mReboundDuration <= 0 || mOffset == target || !isAttachedToWindow()) {
            moveTo(target);
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
        animator.setDuration(mReboundDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!mCanceled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private final Runnable mResetState = new Runnable() {
        @Override
        public void run() {
            mState = STATE_NONE;
        }
    };

    /** Shows the outcome for finishDuration ms, then slides back and becomes idle. */
    private void finishAfter(int finishDuration) {
        mState = STATE_FINISHING;
        if (finishDuration <= 0) {
            animateTo(0, mResetState);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateTo(0, mResetState);
                }
            }, finishDuration);
        }
    }

    private void doFinishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            finishAfter(mHeader.onFinish(success));
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (header != null && header != mHeader) {
            View old = mHeader.getView();
            if (old.getParent() == this) {
                removeView(old);
            }
            mHeader = header;
            if (getChildCount() > 0) {
                addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        if (delayed <= 0) {
            doFinishRefresh(true);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doFinishRefresh(true);
                }
            }, delayed);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        doFinishRefresh(success);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (mState == STATE_LOADING) {
            finishAfter(mFooter.onFinish());
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != STATE_NONE) {
            return false;
        }
        // Marked at once so a second call before the post runs starts nothing more.
        mState = STATE_PULL_DOWN;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_PULL_DOWN && !mDragging) {
                    startRefresh();
                }
            }
        });
        return true;
    }
}
