/*
 * Shows a sliding panel with one parent comment at the top and a paged list of its replies below
 * it, and moves the whole panel in and out by animating the layout's own scroll offset with a
 * Scroller. show(), dismiss() and finger drags in onTouchEvent all start animations through
 * startMoveAnim, and computeScroll then advances them frame by frame. They share the isShow,
 * isMoving and viewHeight state, and after a change changed() reports the new visibility to the
 * registered onStatusListener. A presenter fills the panel through the SubCommentsView methods:
 * renderTop first for the header and reply count, then loadSuccess for each page of replies.
 */
package ai.talbevan.ttcloud.sdk.widget;

import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.view.SubCommentsView;
import ai.talbevan.ttcloud.sdk.view.adapter.SubCommentAdapter;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SubCommentsWidget extends RelativeLayout implements SubCommentsView {

    /****
     * 通过view 的滚动，来实现整体滚动
     * ****/
    private Scroller mScroller;
    //屏幕高度
    private int mScreenHeigh = 0;
    //按下Y
    private int downY = 0;
    private Boolean isMoving = false;//是否正在滚动
    /**
     * Measured height of the inflated panel. It stays 0 until the runnable posted in init runs
     * after layout, so show or dismiss called before then animate over zero distance.
     */
    private int viewHeight = 0;// 需要滑动的view的高度
    /**
     * Read both as this public field and through isShow(); it flips as soon as an animation
     * starts, not when it ends.
     */
    public boolean isShow = false;//是否显示
    /**
     * When false, onInterceptTouchEvent returns false, so touches go to the children without this
     * layout intercepting them.
     */
    public boolean mEnabled = true;//是否允许滑动
    public boolean mOutsideTouchable = true;

    public ImageButton ib_widget_like;
    public TextView tv_widget_count;
    public TextView tv_widget_time;
    private TsdCircleImageView mCircleImageView;
    private SubCommentAdapter mAdapter;
    private TextView tv_close;
    private TextView tv_user_nick;
    public RecyclerView mRecyclerview;
    private TextView tv_content;

    //动画时长
    private int mDuration = 800;
    private Context mContext;
    private onStatusListener statusListener;
    private TextView tv_reply_count;
    /**
     * Starts from the parent comment's count in renderTop and is raised by one on each
     * postSuccess.
     */
    private int mSubCommentNum;//总的子评论数

    public SubCommentsWidget(Context context) {
        super(context);
        init(context);
    }

    public SubCommentsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubCommentsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void loadSuccess(List<Comment> commentList, int type) {
        // A null list counts as an empty page, so the page-size check below treats it as the last
        // page.
        int size = commentList == null ? 0 : commentList.size();
        // Type 0 replaces the list and type 2 appends to it; any other type leaves the data alone
        // and only re-checks the load-more state.
        switch (type) {
            case 0://下拉刷新
                mAdapter.refreshData(commentList);
                break;

            case 2://加载更多
                mAdapter.loadMoreData(commentList);
                break;
        }
        int count = mAdapter.getData().size();
        if (count != 0) {//有数据
            // Pages hold six replies, so a shorter batch means no more pages; for example, 4 items
            // calls loadMoreEnd while 6 calls loadMoreComplete. If the adapter is empty, neither
            // is called.
            if (size < 6) {//不足一页数据,不足一页没有更多数据
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void moveToTop() {
        mRecyclerview.smoothScrollToPosition(0);
    }

    public void renderTopTitle(int subCommentNum) {
        this.mSubCommentNum = subCommentNum;
        // The text is the number followed by the Chinese for "replies", for example "12条回复".
        tv_reply_count.setText(subCommentNum + "条回复");
    }

    @Override
    public void renderTop(Comment comment) {
        // Null content, nickname or time become empty strings so the views never receive null.
        String commentConent = comment.getContent() == null ? "" : comment.getContent();
        String nick = comment.getUserNick() == null ? "" : comment.getUserNick();
        int commentNum = comment.getCommentNum();

        String strTime = comment.getCommentTime() == null ? "" : comment.getCommentTime();
        // The raw comment time goes through two TimeUtil conversions before it is displayed.
        String commentTime = TimeUtil.getStrTime(strTime);
        String time = TimeUtil.getNiceDate(commentTime);
        tv_widget_time.setText(time);

        tv_user_nick.setText(nick);
        tv_content.setText(commentConent);
        renderTopTitle(commentNum);
    }

    @Override
    public void clearData() {
        // The adapter's backing list is cleared in place, so the full-refresh notification is
        // needed for the RecyclerView to redraw.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreComplete() {
        // Ends paging for the current list in the same way as a short page in loadSuccess.
        mAdapter.loadMoreEnd(false);
    }

    private void initView(View view) {
        mCircleImageView = view.findViewById(R.id.iv_avatar);
        tv_close = view.findViewById(R.id.tv_close);
        tv_widget_time = view.findViewById(R.id.tv_widget_time);
        RelativeLayout rl_content1 = view.findViewById(R.id.rl_content1);
        // Tapping the header area asks the listener to open the reply editor; without a listener
        // the tap does nothing.
        rl_content1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusListener != null) {
                    statusListener.onClickWriteComment();
                }
            }
        });
        tv_user_nick = view.findViewById(R.id.tv_user_nick);
        tv_content = view.findViewById(R.id.tv_content);
        tv_reply_count = view.findViewById(R.id.tv_reply_count);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerview = recyclerView;
        initAdapter();

        ib_widget_like = view.findViewById(R.id.ib_widget_like);
        tv_widget_count = view.findViewById(R.id.tv_widget_count);

        // Hides the like container as a whole when ContextHolder says like views are hidden.
        if (ContextHolder.isHideLikeView()) {
            view.findViewById(R.id.fl_up_in).setVisibility(GONE);
        }
    }

    @Override
    public void postSuccess(Comment comment) {
        // The newly posted reply is handed to the adapter's refreshTopData, and the header count
        // then grows by one.
        mAdapter.refreshTopData(comment);
        mSubCommentNum++;
        renderTopTitle(mSubCommentNum);
    }

    private void initAdapter() {
        LinearLayoutManager layoutMgr = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(layoutMgr);
        //设置数据
        mAdapter = new SubCommentAdapter(new ArrayList<Comment>());
        // Load-more is tied to mRecyclerview, and each request is forwarded to the listener's
        // onLoadMoreRequested2.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                statusListener.onLoadMoreRequested2();
            }
        }, mRecyclerview);

        mRecyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter item is cast to Comment before it is passed to
                // onSubCommentItemClick.
                Comment comment = (Comment) adapter.getItem(position);
                statusListener.onSubCommentItemClick(comment);
            }
        });
    }

    private void init(Context context) {
        this.mContext = context;
        // Lets child views take focus first and makes this layout focusable when none of them do.
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.setFocusable(true);
        //初始化滑动
        mScroller = new Scroller(context);
        //获取屏幕高度
        mScreenHeigh = getWindowHeigh(context);

        //向界面中添加一个默认的布局
        View view = LayoutInflater.from(context).inflate(R.layout.tsd_widget_comments, null);
        initView(view);
        //向布局中添加view
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //获取view 的高度
        view.post(new Runnable() {
            @Override
            public void run() {
                viewHeight = view.getHeight();
            }
        });
        //默认关闭状态
        scrollTo(0, mScreenHeigh);

        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnabled) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN while the panel is shown makes this view receive the rest
                // of the gesture.
                downY = (int) event.getY();
                if (isShow) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getY();
                int dy = moveY - downY;
                // While the panel is shown, a downward drag follows the finger; for example, dy
                // 120 gives scrollY -120, which moves the panel 120 px down.
                if (dy > 0 && isShow) {//手动向下滑动
                    scrollTo(0, -Math.abs(dy));
                } else {
                    if (mScreenHeigh - getTop() <= viewHeight && !isShow) {//上滑
                        scrollTo(0, Math.abs(viewHeight - dy));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isShow) {
                    // Releasing past half the height hides the panel. With viewHeight 600 and
                    // scrollY -350, it animates by -250 to -600; at scrollY -200 it animates by
                    // +200 back to 0.
                    if (getScrollY() <= -(viewHeight / 2)) { //向下滑动
                        startMoveAnim(getScrollY(), -(viewHeight + getScrollY()), mDuration);
                        isShow = false;
                    } else {
                        startMoveAnim(getScrollY(), -getScrollY(), mDuration);
                        isShow = true;
                    }
                }
                // Runs on every ACTION_UP, so the listener hears the current state even when no
                // animation started.
                changed();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * @param startY   开始坐标
     * @param dy       偏移量
     * @param duration 移动动画时间
     */
    public void startMoveAnim(int startY, int dy, int duration) {
        isMoving = true;
        mScroller.startScroll(0, startY, 0, dy, duration);
        // Redrawing makes the framework call computeScroll, which applies each Scroller step.
        invalidate();//通过不断的重绘不断的调用computeScroll
    }

    @Override
    public void computeScroll() {
        //判断scroller是否执行完毕
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            isMoving = true;
        } else {
            isMoving = false;
        }
        super.computeScroll();
    }

    /**
     * Callbacks for header taps, reply taps, load-more requests and the show or dismiss results
     * sent by changed().
     */
    public interface onStatusListener {
        void onClickWriteComment();

        void onSubCommentItemClick(Comment comment);

        void onShow();

        void onLoadMoreRequested2();

        void onSubCommentsWidgetDismiss();
    }

    public void show() {
        if (!isShow) {
            // Animates scrollY from -viewHeight up to 0, which brings the panel fully into place;
            // there is no isMoving check, so it can restart a running dismiss.
            startMoveAnim(-viewHeight, viewHeight, mDuration);
            isShow = true;
            changed();
        }
    }

    public void dismiss() {
        // A dismiss requested while an animation is still running is ignored; otherwise scrollY
        // goes from 0 to -viewHeight.
        if (isShow && !isMoving) {
            startMoveAnim(0, -viewHeight, mDuration);
            isShow = false;
            changed();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isSlidingEnabled() {
        return mEnabled;
    }

    public void setSlidingEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public void setOnStatusListener(onStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    //set this layout  outsideTouchable
    public void setOutsideTouchable(boolean enable) {
        this.mOutsideTouchable = enable;
    }

    public void changed() {
        if (statusListener != null) {
            if (isShow) {
                statusListener.onShow();
            } else {
                statusListener.onSubCommentsWidgetDismiss();
            }
        }
    }

    /**
     * Returns the default display's height in pixels, or 0 when the lookup throws a
     * NullPointerException.
     */
    public static int getWindowHeigh(Context mContext) {
        int heigh = 0;
        try {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm2 = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm2);
            heigh = dm2.heightPixels;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return heigh;
    }
}
