/*
 * Android screen that shows one news article and lets the reader comment on it, like it, collect
 * it and share it. The article arrives either as a serialized Article in the intent or as a view
 * URL alone, and in the URL case it is fetched from the channel's batch endpoint. onCreate reads
 * the intent, builds the views and the comment list, and passes the Article or the URL to
 * NewsDetailPresenter together with this activity. The activity's ReadNewsView and
 * TsdNewsDetailView methods then show the content as header text, a web page, a video or an audio
 * player. Like and collect state comes from the api/v1/article_exists endpoint, except when a
 * ReadNewsActivityListener is registered and the user id is empty: then collects go to the local
 * LocalArticlesDao store and likes change only on screen. Many methods cut the channel key,
 * article id, column id and guid out of the view URL into shared fields before they build their
 * requests.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.ttcloud.api.TalbeVan;
import ai.mychannel.android.phone.net.ApiConfig;
import ai.talbevan.agentweb.AgentWeb;
import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import cn.jzvd.JZVideoPlayer;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.api.ReadNewsActivityListener;
import ai.talbevan.ttcloud.api.ReadNewsView;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.data.util.ConvertUtil;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.presenter.NewsDetailPresenter;
import ai.talbevan.ttcloud.sdk.swipeBack.SwipeBackActivity;
import ai.talbevan.ttcloud.sdk.util.AndroidIdUtil;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.GlideUtils;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import ai.talbevan.ttcloud.sdk.util.OnMultipleClickListener;
import ai.talbevan.ttcloud.sdk.util.OpenActManager;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.util.ToastUtil;
import ai.talbevan.ttcloud.sdk.util.TsdSPUtils;
import ai.talbevan.ttcloud.sdk.util.WeakHandler;
import ai.talbevan.ttcloud.sdk.view.TsdNewsDetailView;
import ai.talbevan.ttcloud.sdk.view.adapter.ContentListAdapter;
import ai.talbevan.ttcloud.sdk.view.fragment.PlayAudioFragment;
import ai.talbevan.ttcloud.sdk.view.fragment.VideoFragment;
import ai.talbevan.ttcloud.sdk.view.widget.GoodView;
import ai.talbevan.ttcloud.sdk.widget.EditDialog;
import ai.talbevan.ttcloud.sdk.widget.InputDailog;
import ai.talbevan.ttcloud.sdk.widget.kprogresshud.KProgressHUD;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.comment.ChildCommentsListActivity;
import ai.mychannel.android.phone.adapter.comment.CommentsListAdapter;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.ArticleJsonBean;
import ai.mychannel.android.phone.bean.ChannelCollectBean;
import ai.mychannel.android.phone.bean.IsLikeCollectBean;
import ai.mychannel.android.phone.bean.comment.CommentBean;
import ai.mychannel.android.phone.bean.comment.CommentsListBean;
import ai.mychannel.android.phone.fragment.MyChannelFragment;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.utils.SDToast;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is the single View.OnClickListener for the toolbar and bottom-bar buttons, which
 * onClick dispatches by view id. It is also the click listener of the comment EditDialog, so
 * publishing a comment ends in onPublishClick.
 */
public class ReadNewsActivity extends SwipeBackActivity implements TextView.OnEditorActionListener, ReadNewsView, TsdNewsDetailView, View.OnClickListener, InputDailog.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Spinner shown by showLoading and dismissed by hideLoading and showErrorView; each of these
     * skips the dialog once the activity is finishing.
     */
    private KProgressHUD mHud;
    private Context mContext;
    private String appId;
    private View notDataView;
    private ContentListAdapter mAdapter;
    /**
     * Glide options: center crop, the same placeholder image while loading and on error, automatic
     * disk caching, the memory cache kept on, and high priority.
     */
    protected RequestOptions op = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.tsd_all_place)   //占位图
            .error(R.drawable.tsd_all_place)        //错误图
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)   //缓存
            .skipMemoryCache(false)
            .priority(Priority.HIGH);            //优先级
    /**
     * Article being read. It is null when only a view URL was passed, until isLikeAndCollect
     * fetches the article and transform builds it. Comment, like and read-count requests take
     * their article id from its iid.
     */
    private Article mItems;
    private int columnId;
    private NestedScrollView nestedScrollView;
    private ImageView iv_collect;
    private ImageView iv_share;
    private ImageView iv_source_icon;
    private TextView tv_view_count;
    private TextView tv_comment_num;
    private TextView tv_video_title;
    private TextView tv_pub_time;
    private TextView tv_title;
    private RecyclerView commentsRecyclerView;
    private CommentsListAdapter commentsListAdapter;
    private SmartRefreshLayout commentsSmartRefresh;
    /**
     * Comment page number, counted from 1. Load more raises it before the request, a failed later
     * page rolls it back, and a posted comment resets it to 1; each request asks for ten comments.
     */
    private int pageNum = 1;
    /**
     * Type codes read by loadCommentListSuccess: FIRST_LOAD sends the batch to refreshData and
     * LOAD_MORE sends it to loadMoreData. Any other value changes no list data.
     */
    public static final int FIRST_LOAD = 0;

    /**
     * Passed to the presenter by onClickWriteCommentView1 to name the write-comment control that
     * was used.
     */
    public static final int CLICK_COMMENT_LIST_BOTTOM = 1;
    public static final int CLICK_REPLAY_LIST_ITEM = 2;
    public static final int CLICK_REPLAY_DETAIL_BOTTOM = 3;
    public static final int LOAD_MORE = 2;
    private TextView header_item_source;
    private TextView header_tv_summary;
    private FrameLayout fl_up;
    private ImageView iv_like;
    private LinearLayout ll_num;
    private LinearLayout ll_par;
    private String toast_complete;
    public NewsDetailPresenter mNewsDetailPresenter;
    private LinearLayout bottom_bar;
    private EditDialog mEditDialog;
    private ImageView ib_right;
    private GoodView mGoodView;
    /**
     * Raised by one on every loadCommentListSuccess call, whatever the batch holds.
     */
    private int mPageNum1 = 0;
    /**
     * Ids cut out of a view URL. Every slicing block overwrites all four, either from mViewUrl
     * when there is no Article or from the Article's own view URL.
     */
    String cloumnid;
    String articleid;
    String channelkey;
    String guid;
    private LinearLayout ll_action_bar;
    private LinearLayout ll_comment;
    private LinearLayout ll_video_intro;
    /**
     * Created in onCreate on the main thread. The JavaScript bridge and the web view's delayed
     * re-measure post their work through it.
     */
    private WeakHandler mWeakHandler;
    /**
     * Title double-tap state for doubleClick: doubleFlag true means the next tap starts a new
     * pair, and startTime holds the time of that first tap.
     */
    public  long startTime=0;
    public  long endTime=0;
    public  boolean doubleFlag=true;
    /**
     * Interval in ms between scrollerTask runs, and also the quiet gap after which a scroll
     * gesture counts as ended.
     */
    private final long delayMillis = 100;
    /**
     * -1 while no scroll is under way. Otherwise it holds the time of the latest scroll event,
     * which the listener in initView sets and scrollerTask compares against.
     */
    private long lastScrollUpdate = -1;
    /**
     * Example: scroll events arrive from t=0 to t=250 ms. The task runs at 100, 200 and 300 and
     * finds gaps under 100 ms, so it reposts each time. At 400 the gap is 150 ms, so onScrollEnd
     * adds 400 ms of read time.
     */
    private Runnable scrollerTask= new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastScrollUpdate > 100) {
                // 超过100毫秒没有更新则代表停止滑动
                lastScrollUpdate = -1;
                onScrollEnd();
            } else {
                // 重新设置滑动监听定时器
                new WeakHandler().postDelayed(scrollerTask, delayMillis);
            }
        }
    };
    /**
     * Start and end of the current scroll gesture, in ms. totalReadTime adds up end minus start
     * over all gestures until requestReadNum's success reply resets it to zero.
     */
    long readstartTimes=0;
    long readendTime=0;
    private long totalReadTime;

    LinearLayout likeLayout;
    LinearLayout shareWeChatLayout;
    LinearLayout shareWeChatCircleLayout;
    LinearLayout shareQQLayout;

    ImageView likeIcon;
    TextView likeNum;
    ImageView shareWechatIcon;

    /**
     * Like state used only in guest mode, where onClick flips the icons and likeNumber without
     * sending any request. In that mode likeNumber starts at 0, because isLikeAndCollect returns
     * before it reads the server count.
     */
    private boolean isLike = false;
    private int likeNumber=0;
    /**
     * Channel photo URL taken from the article_exists reply and passed to every share call. It
     * stays null until that reply arrives.
     */
    private String channelUrl;
    private ReadNewsActivityListener mReadNewsActivityListener;
    private Config mConfig;
    private int mType;
    private int mLikeImageUndoneResId;
    private int mShareImageRes;
    private int mToolBarTitleColor;
    private AgentWeb mAgentWeb;
    /**
     * Article address from the extra_view_url extra. It is the source for the cut ids when mItems
     * is null, and in that case it is handed to the presenter instead of an Article.
     */
    private String mViewUrl;


    /**
     * Steps run in a fixed order. The theme is set before setContentView so the layout inflates
     * with it. initVariables reads the intent before initView builds the views and sends the first
     * comment request. initArticleLikeAndCollect runs last, because it writes to the views and
     * sets getArticleJson, which requestArticleJson later posts to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeakHandler = new WeakHandler();
        mHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("加载中...");
        // Defaults to 0 when the extra is absent; the value is passed on to the presenter.
        columnId = getIntent().getIntExtra("extra_column_id", 0);
        appId = getIntent().getStringExtra("appid");
        initTheme();
        setContentView(R.layout.tsd_activity_read_news);

        initVariables();
        initView();
        // Read once here. Every guest-mode check below tests this field together with an empty
        // user id.
        mReadNewsActivityListener = TtCloudManager.getReadNewsActivityListener();
        if (mReadNewsActivityListener != null) {
            mReadNewsActivityListener.onCreate(this);
            mReadNewsActivityListener.getReadNewsView(this,this);
        }
        if (mItems != null) {
            mNewsDetailPresenter = new NewsDetailPresenter(mItems, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()), ReadNewsActivity.this,columnId);
        } else {
            mNewsDetailPresenter = new NewsDetailPresenter(mViewUrl, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()), ReadNewsActivity.this,columnId);
        }
        mNewsDetailPresenter.onCreate();
        initArticleLikeAndCollect();
    }

    /**
     * In guest mode the collect icon first follows the local store. The server check in
     * isLikeAndCollect then runs for every user, but in guest mode its reply only sets channelUrl.
     */
    private void initArticleLikeAndCollect() {
        Log.e("获取guid",AndroidIdUtil.getUniquePsuedoID());
            if (mReadNewsActivityListener != null && LoginData.getInstances().getUserId().equals("")) {
                if (queryArticleIsExist()==1) {
                    iv_collect.setImageResource(R.drawable.collect_icon_x);
                } else {
                    iv_collect.setImageResource(R.drawable.collect_icon);
                }
            }

        isLikeAndCollect();
    }

    /**
     * Cuts the ids out of the view URL, builds the batch-fetch URL, fetches the article when only
     * a URL was given, and loads the like and collect state into the icons and the like count.
     */
    private void isLikeAndCollect() {
        if (mItems == null && mViewUrl != null) {
            Log.e("sharearticle",mViewUrl);
            // Each id is the text between two markers, found at the first indexOf match. For an
            // address ending in v2/abc/h5/123?column_id=7&plt=1&guid=g1&scene_id=5 this gives
            // channelkey abc, articleid 123, cloumnid 7 and guid g1. If a marker is missing,
            // indexOf returns -1, which shifts the slice bounds and can make substring throw.
            int i1 = mViewUrl.indexOf("v2/");

            int i2 = mViewUrl.indexOf("/h5");

            int i3 = mViewUrl.indexOf("h5/");

            int i4 = mViewUrl.indexOf("?column_id");

            int i5 = mViewUrl.indexOf("column_id=");

            int i6 = mViewUrl.indexOf("&plt");

            int i7 = mViewUrl.indexOf("guid=");

            int i8 = mViewUrl.indexOf("&scene_id");

            guid = mViewUrl.substring(i7 + 5, i8);
            cloumnid = mViewUrl.substring(i5 + 10, i6);
            articleid = mViewUrl.substring(i3 + 3, i4);
            channelkey = mViewUrl.substring(i1 + 3, i2);
        } else{
            Log.e("sharearticle",mItems==null?"0":mItems.getView_url());
            // With an Article present, its own view URL is sliced by the same markers.
            String s = mItems == null ? "0" : mItems.getView_url();

            int i1 = s.indexOf("v2/");

            int i2 = s.indexOf("/h5");

            int i3 = s.indexOf("h5/");

            int i4 = s.indexOf("?column_id");

            int i5 = s.indexOf("column_id=");

            int i6 = s.indexOf("&plt");

            int i7 = s.indexOf("guid=");

            int i8 = s.indexOf("&scene_id");

            guid = s.substring(i7 + 5, i8);
            cloumnid = s.substring(i5 + 10, i6);
            articleid = s.substring(i3 + 3, i4);
            channelkey = s.substring(i1 + 3, i2);
        }

        // Batch article endpoint for the channel, for example NEWSFEED_URL followed by
        // /rec/v1/abc/get/ for channel key abc. It is kept in a field because requestArticleJson
        // posts to it later without building it again.
        getArticleJson = ApiConfig.NEWSFEED_URL + "/rec/v1/" + channelkey + "/get/";
        // A reader opened by its address alone fetches the article the address names by its ids,
        // so that like, collect and the comments act on it as on one opened from a list.
        if (mItems == null) {
            Map<String, String> ids = new HashMap<>(1);
            ids.put("article_ids", articleid);
            RequestUtils.postField(getArticleJson, ids, new BaseObserver() {
                @Override
                public void onSuccess(String json) {
                    ArticleJsonBean bean = GsonUtil.GsonToBean(json, ArticleJsonBean.class);
                    // Only a reply with code 0 and at least one item is used. transform builds
                    // mItems from the first item, and then the first comment page is requested
                    // with type 0.
                    if (bean.getCode() == 0 && bean.getData().getItems() != null && bean.getData().getItems().size() > 0) {
                        mItems = transform(bean);
                        requestCommentsData(pageNum, 0);
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                }
            });
        }
        // Asks the server whether this user has already liked and collected the article. The guid
        // sent is the device pseudo-ID, not the guid cut from the URL, and system_type is always
        // "1".
        Map<String, String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", ""+channelkey);
        map.put("article_id", articleid);
        map.put("column_id", cloumnid);
        map.put("guid", AndroidIdUtil.getUniquePsuedoID());
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/article_exists", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                IsLikeCollectBean bean = GsonUtil.GsonToBean(json, IsLikeCollectBean.class);
                if (bean.getCode() == 0) {
                    // Stored before the guest-mode return, so every share call gets the channel
                    // picture in every mode.
                    channelUrl = bean.getData().getChannel().getPhoto_url();
                    if (mReadNewsActivityListener != null && LoginData.getInstances().getUserId().equals("")) {
                        return;
                    }
                    // The server values drive the display, for example zan_num 12 with is_zan 1
                    // shows 12 next to the _x like icons.
                    likeNumber = bean.getData().getArticle().getZan_num();
                    if (bean.getData().getIs_zan()==1) {
                        iv_like.setImageResource(R.drawable.like_icon_x);
                        likeIcon.setImageResource(R.drawable.tsd_read_news_down_16dp);
                        likeNum.setText(likeNumber+"");
                    } else {
                        iv_like.setImageResource(R.drawable.like_icon);
                        likeIcon.setImageResource(R.drawable.read_news_like_icon_w);
                        likeNum.setText(likeNumber+"");
                    }

                    if (bean.getData().getIs_collection()==1) {
                        iv_collect.setImageResource(R.drawable.collect_icon_x);
                    } else {
                        iv_collect.setImageResource(R.drawable.collect_icon);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * The top action bar is hidden, a VideoFragment is placed in container_video, and the comment
     * area is shown.
     */
    @Override
    public void showVideoLayout(String videoUrl,String imageUrl) {
        ll_action_bar.setVisibility(View.GONE);
        addFragment(R.id.container_video, VideoFragment.newInstance(videoUrl,imageUrl));
        ll_comment.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the video layout, the action bar stays visible, and the PlayAudioFragment goes into
     * the main container.
     */
    @Override
    public void showAudioLayout(String videoUrl,String imageUrl) {
        ll_comment.setVisibility(View.VISIBLE);
        ll_action_bar.setVisibility(View.VISIBLE);
        addFragment(R.id.container, PlayAudioFragment.newInstance(videoUrl,imageUrl));
    }

    /**
     * Uses add, not replace, so a second call for the same container stacks a second fragment.
     * commit schedules the transaction rather than running it at once.
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment);
        transaction.commit();
    }

    /**
     * Reads the saved "pre_theme" flag: 0, which is also the default when nothing is saved, picks
     * the default theme, and any other value picks the night theme. ColorUiUtil then restyles the
     * decor view.
     */
    private void initTheme() {
        View view = getWindow().getDecorView();
        int currentTheme = (int) TsdSPUtils.get(this, "pre_theme", 0);
        setTheme(currentTheme == 0 ? R.style.tsd_theme_default : R.style.tsd_theme_night);
        ColorUiUtil.changeTheme(view, getTheme());
    }

    /**
     * Nested scrolling is turned off and auto-measure is on, so the list lays out all its rows and
     * scrolls with the outer NestedScrollView rather than by itself. The method ends by requesting
     * the first comment page and wiring item clicks.
     */
    private void initAdapter() {
        commentsListAdapter = new CommentsListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        commentsRecyclerView.setLayoutManager(linearLayoutManager);
        commentsRecyclerView.setHasFixedSize(true);
        commentsRecyclerView.setNestedScrollingEnabled(false);
        commentsRecyclerView.setLayoutManager(linearLayoutManager);
        commentsRecyclerView.setAdapter(commentsListAdapter);
        initCommentList();
        initCommentListener();
    }

    private void initCommentListener() {
        commentsListAdapter.setOnCommentsItemClickListener(new CommentsListAdapter.OnCommentsItemClickListener() {
            @Override
            public void onCommentsItemClick(CommentsListBean.DataBean itemsBean, int position) {
                // Opens the reply list of the tapped comment, passing the current Article, which
                // is null if it has not been fetched yet, and the comment. The new screen slides
                // in from the bottom, and 0 gives this screen no exit animation.
                startActivity(new Intent(ReadNewsActivity.this,ChildCommentsListActivity.class).putExtra("article",mItems).putExtra("comment",itemsBean));
                overridePendingTransition(R.anim.tsd_comment_bottom_in,0);
            }
        });
    }

    private void initCommentList() {
        // The first request goes out for page 1 with type 0. While mItems is still null it sends
        // nothing, and the URL path requests the comments again once the article has arrived.
        requestCommentsData(pageNum,0);
        commentsSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is increased before the request and is rolled back if the
                // request fails. The footer is closed right away, without waiting for the reply.
                pageNum++;
                requestCommentsData(pageNum,0);
                commentsSmartRefresh.finishLoadmore();
            }
        });
    }

    /**
     * Type 1 sends the page to refreshData and any other type to setData. The count label then
     * shows how many comments the adapter holds, and stays unchanged when that number is zero. The
     * channel id is the static MyChannelFragment.channelId, not the key cut from the URL.
     */
    public void requestCommentsData(int pageNum,final int type) {
        // Comments are keyed by the Article's id, so when the page was opened from a URL only, no
        // comment request is sent until isLikeAndCollect has fetched the article.
        if (mItems == null) return;
        Map<String, String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", ""+ MyChannelFragment.channelId);
        map.put("article_id", mItems.getIid());
        map.put("yid", "0");
        map.put("page", String.valueOf(pageNum));
        map.put("page_size", "10");
        RequestUtils.postField("api/v1/comment_lst", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                CommentsListBean commentsListBean = GsonUtil.GsonToBean(json, CommentsListBean.class);
                if (commentsListBean.getCode() == 0) {
                    if (commentsListBean != null && commentsListBean.getData() != null) {
                        if (type == 1) {
                            commentsListAdapter.refreshData(commentsListBean.getData());
                        } else {
                            commentsListAdapter.setData(commentsListBean.getData());
                        }
                        int size = commentsListAdapter.getData().size();
                        if (size > 0) {
                            tv_comment_num.setText(String.valueOf(size));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Only a failure on the first page dismisses the progress indicator. A failed later
                // page is asked for again on the next load.
                if (pageNum == 1) showErrorView();
                else if (pageNum == ReadNewsActivity.this.pageNum) ReadNewsActivity.this.pageNum--;
            }
        });
    }
    /**
     * Each call creates and shows a new EditDialog with this activity as its listener. mEditDialog
     * keeps only the latest dialog, which sendCommentSuccess and postCommentSuccess dismiss.
     */
    private void startComment() {
        mEditDialog = new EditDialog();
        mEditDialog.show(getSupportFragmentManager());
        mEditDialog.setOnClickListener(this);
    }

    /**
     * Loads the toast text and the intent extras. It must run before initView, whose first comment
     * request needs mItems.
     */
    private void initVariables() {
        mContext = this;
        initResString();
        initParams();
    }

    /**
     * Presenter path for a posted comment: the comment goes to the top of mAdapter, and the count
     * label shows the adapter's size. The direct path through sendCommentData ends in
     * sendCommentSuccess instead, which reloads page 1.
     */
    @Override
    public void postCommentSuccess(Comment comment) {
        hideLoading();
        mEditDialog.dismiss();
        mAdapter.refreshTopData(comment);
        int size = mAdapter.getData().size();
        if (size > 0) {
            tv_comment_num.setText(String.valueOf(size));
        }

    }

    /**
     * The footer state follows the batch size. An empty adapter shows notDataView, a batch of
     * fewer than 6 comments calls loadMoreEnd(false), and 6 or more call loadMoreFail. For
     * example, a first load of 4 comments shows them and ends loading; a null batch counts as 0.
     */
    @Override
    public void loadCommentListSuccess(List<Comment> data, int type) {
        mPageNum1++;
        int count = data == null ? 0 : data.size();
        if (type == FIRST_LOAD) {
            mAdapter.refreshData(data);
        } else if (type == LOAD_MORE) {
            mAdapter.loadMoreData(data);
        }
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(notDataView);
        } else if (count < 6) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreFail();
        }
        int size = mAdapter.getData().size();
        if (size > 0) {
            tv_comment_num.setText(String.valueOf(size));
        }
    }


    @Override
    public void upArticleSucce(Article article) {

    }


    /**
     * 获取字符串
     */
    private void initResString() {
        // Read through ContextHolder's context; onEditorAction shows this text when the keyboard's
        // Done action is used.
        toast_complete = ContextHolder.getContext().getResources().getString(R.string.tsd_toast_complete);
    }

    @Override
    public void showContent(Article item) {
        // pub_time is turned into a time string and then into TimeUtil's feed-style date text.
        String mTimeStr = TimeUtil.getNiceDateFeed(TimeUtil.getStrTime(item.getPub_time()));
        tv_video_title.setText(String.valueOf(item.getTitle()));
        tv_pub_time.setText(String.valueOf(mTimeStr));
        header_item_source.setText(String.valueOf(item.getSource_name()));
        // An empty summary hides its view, but the text is still set. String.valueOf turns a null
        // title or source name into the text "null".
        if (TextUtils.isEmpty(item.getSummary())) header_tv_summary.setVisibility(View.GONE);
        header_tv_summary.setText(String.valueOf(item.getSummary()));
        tv_view_count.setText(item.getView_count() + "次播放");
        GlideUtils.loadRound(ContextHolder.getContext(), String.valueOf(item.getSource_icon()), iv_source_icon);
    }

    /**
     * Only dismisses the loading spinner. The isFinishing check keeps it from touching the dialog
     * of an activity that is closing.
     */
    @Override
    public void showErrorView() {
        if (!isFinishing()) {
            mHud.dismiss();
        }
    }

    /**
     * Finds every view and binds clicks to onClick. It also applies the values that hideComment,
     * setToolBarTitleColor and setShareImageRes stored while the views did not exist yet; a stored
     * color or resource of 0 counts as unset.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        likeLayout = findViewById(R.id.read_news_like);
        shareWeChatLayout = findViewById(R.id.read_news_share_wechat);
        shareWeChatCircleLayout = findViewById(R.id.read_news_share_wechat_circle);
        shareQQLayout = findViewById(R.id.read_news_share_qq);
        likeIcon = findViewById(R.id.read_news_like_icon);
        likeNum = findViewById(R.id.read_news_liek_num);

        likeLayout.setOnClickListener(this);
        shareWeChatLayout.setOnClickListener(this);
        shareWeChatCircleLayout.setOnClickListener(this);
        shareQQLayout.setOnClickListener(this);

        mGoodView = new GoodView(this);
        ll_num = findViewById(R.id.ll_num);
        ll_par = findViewById(R.id.ll_par);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        ib_right = findViewById(R.id.ib_right);
        iv_collect = findViewById(R.id.iv_collect);
        tv_pub_time = findViewById(R.id.tv_pub_time);
        bottom_bar = findViewById(R.id.bottom_bar);
        ll_comment = findViewById(R.id.ll_comment);
        tv_view_count = findViewById(R.id.tv_view_count);
        iv_like = findViewById(R.id.iv_like);
        header_tv_summary = findViewById(R.id.tv_summary);
        tv_comment_num = findViewById(R.id.tv_comment_num);
        tv_video_title = findViewById(R.id.tv_video_title);
        commentsRecyclerView= findViewById(R.id.recyclerview);
        commentsSmartRefresh = findViewById(R.id.comment_smart_refresh);
        header_item_source = findViewById(R.id.item_source);
        ImageButton back = findViewById(R.id.ib_back);
        iv_source_icon = findViewById(R.id.iv_source_icon);
        ll_action_bar = findViewById(R.id.ll_action_bar);
        ll_video_intro = findViewById(R.id.ll_video_intro);

        nestedScrollView = findViewById(R.id.scrollView);
        // Only scrolling of the outer NestedScrollView is timed as reading. The first event after
        // an idle spell opens a read interval and starts the polling task; later events only move
        // lastScrollUpdate forward.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (lastScrollUpdate == -1) {
                // 这里开始发现开始滚动
                onScrollStart();
                // 设置滚动定时器
                new WeakHandler().postDelayed(scrollerTask, delayMillis);
            }
            // 设置最后更新时间
            lastScrollUpdate = System.currentTimeMillis();
        });
        RelativeLayout rl_content = findViewById(R.id.rl_content1);
        initAdapter();
        // Inflated against the list's parent to get layout params, but not attached.
        // loadCommentListSuccess sets it as the empty view, and tapping it opens the comment
        // dialog.
        notDataView = getLayoutInflater().inflate(R.layout.tsd_include_no_comment, (ViewGroup) commentsRecyclerView.getParent(), false);
        View errorView = getLayoutInflater().inflate(R.layout.tsd_error_view, (ViewGroup) commentsRecyclerView.getParent(), false);
        ll_num.setOnClickListener(this);
        ib_right.setOnClickListener(this);
        rl_content.setOnClickListener(this);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startComment();
            }
        });
        ll_action_bar.setOnClickListener(new OnMultipleClickListener(3,500) {
            @Override
            public void onMultipleClick(View v) {
            }
        });
        if (mToolBarTitleColor != 0) {
            tv_title.setTextColor(mToolBarTitleColor);
        }

        // isHideComment is true when hideComment ran before bottom_bar had been found.
        if (isHideComment) bottom_bar.setVisibility(View.GONE);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        if (mShareImageRes != 0) iv_share.setImageResource(mShareImageRes);
        fl_up = findViewById(R.id.fl_up);
        if (isHideLike) fl_up.setVisibility(View.GONE);
        back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_like.setOnClickListener(this);
    }

    /**
     * Marks the start of the interval that onScrollEnd measures.
     */
    private void onScrollStart(){
        readstartTimes = System.currentTimeMillis();
        Log.e("readtime","startTime"+readstartTimes);
    }

    private void onScrollEnd(){
        readendTime = System.currentTimeMillis();

        // Length of this gesture in ms, added to the running total. A gesture from 0 to 400 ms
        // adds 400.
        long currentReadTime = readendTime - readstartTimes;
        totalReadTime += currentReadTime;
        Log.e("readtime","readstartTimes"+readstartTimes+":readendTime"+readendTime+":currentReadTime"+currentReadTime+":totalReadTime"+totalReadTime);
        // totalReadTime / 1000 is long division, so it truncates before floor runs. For example,
        // 10,400 ms gives 10. The read report fires when a gesture ends once the whole-second
        // total has reached 10, also when a single gesture pushes it from 9 s to 11 s. Guests,
        // whose user id is empty, never report.
        double i = Math.floor((totalReadTime) / 1000);
        if (i>=10&&!"".equals(LoginData.getInstances().getUserId())) {
            requestReadNum();
        }
    }

    /**
     * Reports one read of the current article with the static channel key, or an empty article id
     * without an Article. A reply with code 0 sets totalReadTime back to zero, so the next report
     * needs another ten whole seconds of scrolling. Until that reply arrives, every further
     * gesture end sends the report again.
     */
    private void requestReadNum() {
        Map<String, String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", ""+MyChannelFragment.channelKey);
        map.put("article_id", mItems == null ? "" : mItems.getIid());
        RequestUtils.postField("api/v1/read_num", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                ChannelCollectBean channelCollectBean = GsonUtil.GsonToBean(json, ChannelCollectBean.class);
                if (channelCollectBean.getCode() == 0) {
                    totalReadTime=0;
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * Sets the toolbar title from the Article. onPageFinished later fills the title from the web
     * page only if it is still empty.
     */
    @Override
    public void showData(Article item) {
        upArticleSucce(item);
        tv_title.setText(item.getTitle());
    }

    /**
     * When present, extra_data must hold an Article. For any Article type other than 2,
     * StatusBarUtil paints the status bar white. On Android M and later the light-status-bar flag,
     * which needs API 23, makes the status-bar icons dark.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            mViewUrl = intent.getStringExtra("extra_view_url");
            Log.e("mViewUrl",String.valueOf(mViewUrl));
            if (intent.hasExtra("extra_data")) {
                mItems = (Article) intent.getSerializableExtra("extra_data");
                if (mItems.getType() != 2) {
                    StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.bg_white), 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes both to the registered listener and to
        // UMShareAPI.
        super.onActivityResult(requestCode, resultCode, data);
        if (mReadNewsActivityListener != null) {
            mReadNewsActivityListener.onActivityResult(requestCode,resultCode,data);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes only the Done action, which shows the completion toast and hides the keyboard.
        // Other actions return false, so the editor handles them itself.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ToastUtil.showShort(ContextHolder.getContext(),toast_complete);
            KeyBoardUtil.hide((Activity) mContext);
            return true;
        }
        return false;
    }

    public void onClickWriteCommentView1(View v) {
        // Click handler bound from the layout. It tells the presenter which write-comment control
        // was used.
        mNewsDetailPresenter.onClickWriteCommentView2(CLICK_COMMENT_LIST_BOTTOM);
    }

    @Override
    public void onClick(View v) {
        // Share codes passed to onClickMore: 0 for the ib_right and iv_share buttons, and 1, 2 and
        // 3 for the read_news_share_wechat, _wechat_circle and _qq buttons. Like and collect take
        // a guest branch when a listener is registered and the user id is empty.
        switch (v.getId()) {
                case R.id.ib_back:
                    finish();
                    break;
                case R.id.ib_right:
                    mNewsDetailPresenter.onClickMore(mItems,0,channelUrl);
                    break;
                case R.id.iv_share:
                    mNewsDetailPresenter.onClickMore(mItems,0,channelUrl);
                    break;
                case R.id.iv_collect:
                    // Guest collect: an article already stored locally is removed; otherwise its
                    // JSON is fetched and saved locally. The return skips clickCollect, which goes
                    // through the server.
                    if (mReadNewsActivityListener != null && LoginData.getInstances().getUserId().equals("")) {
                        if (queryArticleIsExist()==1) {
                            deleteLocalArticle();
                        } else {
                            requestArticleJson();
                        }
                        return;
                    }
                    clickCollect();
                    break;
                case R.id.iv_like:
                    if (mReadNewsActivityListener != null && LoginData.getInstances().getUserId().equals("")) {
                        // Guest like changes only the icons and likeNumber and sends nothing. For
                        // example, likeNumber 0 shows 1 after one tap and 0 after a second tap.
                        if (isLike) {
                            iv_like.setImageResource(R.drawable.like_icon);
                            isLike = false;
                            likeIcon.setImageResource(R.drawable.read_news_like_icon_w);
                            likeNum.setText(--likeNumber+"");
                        } else {
                            iv_like.setImageResource(R.drawable.like_icon_x);
                            isLike = true;
                            likeIcon.setImageResource(R.drawable.tsd_read_news_down_16dp);
                            likeNum.setText(++likeNumber+"");
                        }
                        return;
                    }
                    clickLike();
                    break;
                case R.id.rl_content1:
                    startComment();
                    break;
                case R.id.ll_num:
                    // location[1] is the list's y measured from the top of the screen. Scrolling
                    // the outer view by that amount moves the list up to about the top of the
                    // screen, offset by whatever sits above the window content.
                    int[] location = new int[2];
                    commentsRecyclerView.getLocationOnScreen(location);
                    nestedScrollView.scrollBy(0, location[1]);
                    break;
                case R.id.tv_title:
                    // Two taps on the title within 350 ms scroll back to the top.
                    doubleClick();
                    break;
                case R.id.read_news_like:
                    if (mReadNewsActivityListener != null && LoginData.getInstances().getUserId().equals("")) {
                        // Same local toggle as the iv_like branch, run from the bottom-bar like
                        // button.
                        if (isLike) {
                            likeIcon.setImageResource(R.drawable.read_news_like_icon_w);
                            likeNum.setText(--likeNumber+"");
                            iv_like.setImageResource(R.drawable.like_icon);
                            isLike = false;
                        } else {
                            likeIcon.setImageResource(R.drawable.tsd_read_news_down_16dp);
                            likeNum.setText(++likeNumber+"");
                            iv_like.setImageResource(R.drawable.like_icon_x);
                            isLike = true;
                        }
                        return;
                    }
                    clickLike();
                    break;
                case R.id.read_news_share_wechat:
                    mNewsDetailPresenter.onClickMore(mItems,1,channelUrl);
                    break;
                case R.id.read_news_share_wechat_circle:
                    mNewsDetailPresenter.onClickMore(mItems,2,channelUrl);
                    break;
                case R.id.read_news_share_qq:
                    mNewsDetailPresenter.onClickMore(mItems,3,channelUrl);
                    break;
            }
        }

    /**
     * Taps are handled in pairs. The first tap stores its time; the second always resets the flag
     * and scrolls to the top only if it came less than 350 ms later. Example: taps at 0 and 300 ms
     * scroll up; taps at 0 and 400 ms do not, and a third tap starts a new pair.
     */
    private void doubleClick() {
        if(doubleFlag) {
            startTime= System.currentTimeMillis();
            doubleFlag=false;

        }else if(!doubleFlag){
            doubleFlag=true;
            endTime=System.currentTimeMillis();
            if((endTime-startTime)<350) {
                nestedScrollView.scrollTo(0, 0);
            }
        }
    }

    /**
     * Removes the local collect row found by the channel key cut from the URL and the iid read
     * from mItems. Exactly one deleted row resets the icon and shows the un-collect toast; zero
     * rows change nothing.
     */
    private void deleteLocalArticle() {
        if (mItems == null && mViewUrl != null) {
            Log.e("sharearticle",mViewUrl);
            int i1 = mViewUrl.indexOf("v2/");

            int i2 = mViewUrl.indexOf("/h5");

            int i3 = mViewUrl.indexOf("h5/");

            int i4 = mViewUrl.indexOf("?column_id");

            int i5 = mViewUrl.indexOf("column_id=");

            int i6 = mViewUrl.indexOf("&plt");

            int i7 = mViewUrl.indexOf("guid=");

            int i8 = mViewUrl.indexOf("&scene_id");

            guid = mViewUrl.substring(i7 + 5, i8);
            cloumnid = mViewUrl.substring(i5 + 10, i6);
            articleid = mViewUrl.substring(i3 + 3, i4);
            channelkey = mViewUrl.substring(i1 + 3, i2);
        } else{
            Log.e("sharearticle",mItems==null?"0":mItems.getView_url());
            String s = mItems == null ? "0" : mItems.getView_url();

            int i1 = s.indexOf("v2/");

            int i2 = s.indexOf("/h5");

            int i3 = s.indexOf("h5/");

            int i4 = s.indexOf("?column_id");

            int i5 = s.indexOf("column_id=");

            int i6 = s.indexOf("&plt");

            int i7 = s.indexOf("guid=");

            int i8 = s.indexOf("&scene_id");

            guid = s.substring(i7 + 5, i8);
            cloumnid = s.substring(i5 + 10, i6);
            articleid = s.substring(i3 + 3, i4);
            channelkey = s.substring(i1 + 3, i2);
        }

        String itemid = mItems.getIid();
        LocalArticlesDao articlesUtils = new LocalArticlesDao(this);
        int deleteRow = articlesUtils.deleteArticle(channelkey + "",itemid );
        if (deleteRow==1) {
            iv_collect.setImageResource(R.drawable.collect_icon);
            SDToast.showToast("取消收藏");
        }
    }

    /**
     * Returns the DAO's lookup for the Article's iid, or for an empty id when there is no Article.
     * The channel key is the intent's "channelid" extra when present, and otherwise the one cut
     * from the URL. Callers treat 1 as stored.
     */
    private int queryArticleIsExist() {
        if (mItems == null && mViewUrl != null) {
            Log.e("sharearticle",mViewUrl);
            int i1 = mViewUrl.indexOf("v2/");

            int i2 = mViewUrl.indexOf("/h5");

            int i3 = mViewUrl.indexOf("h5/");

            int i4 = mViewUrl.indexOf("?column_id");

            int i5 = mViewUrl.indexOf("column_id=");

            int i6 = mViewUrl.indexOf("&plt");

            int i7 = mViewUrl.indexOf("guid=");

            int i8 = mViewUrl.indexOf("&scene_id");

            guid = mViewUrl.substring(i7 + 5, i8);
            cloumnid = mViewUrl.substring(i5 + 10, i6);
            articleid = mViewUrl.substring(i3 + 3, i4);
            channelkey = mViewUrl.substring(i1 + 3, i2);
        } else{
            Log.e("sharearticle",mItems==null?"0":mItems.getView_url());
            String s = mItems == null ? "0" : mItems.getView_url();

            int i1 = s.indexOf("v2/");

            int i2 = s.indexOf("/h5");

            int i3 = s.indexOf("h5/");

            int i4 = s.indexOf("?column_id");

            int i5 = s.indexOf("column_id=");

            int i6 = s.indexOf("&plt");

            int i7 = s.indexOf("guid=");

            int i8 = s.indexOf("&scene_id");

            guid = s.substring(i7 + 5, i8);
            cloumnid = s.substring(i5 + 10, i6);
            articleid = s.substring(i3 + 3, i4);
            channelkey = s.substring(i1 + 3, i2);
        }

        String itemid = mItems == null ? "" : mItems.getIid();
        LocalArticlesDao articlesUtils = new LocalArticlesDao(this);
        String channelid = getIntent().getStringExtra("channelid");
        Log.e("queryArticleIsExist",channelkey+"::::"+channelid+"本地收藏页面的id");
        return articlesUtils.queryArticleByChannelKeyAndIid(channelid == null ? channelkey : channelid + "", itemid);
    }

    /**
     * 把文章保存到本地
     */
    private void saveArticleToLocal(List<ArticleJsonBean.DataBean.ItemsBean> itemsBean) {
        if (mItems == null && mViewUrl != null) {
            Log.e("sharearticle",mViewUrl);
            int i1 = mViewUrl.indexOf("v2/");

            int i2 = mViewUrl.indexOf("/h5");

            int i3 = mViewUrl.indexOf("h5/");

            int i4 = mViewUrl.indexOf("?column_id");

            int i5 = mViewUrl.indexOf("column_id=");

            int i6 = mViewUrl.indexOf("&plt");

            int i7 = mViewUrl.indexOf("guid=");

            int i8 = mViewUrl.indexOf("&scene_id");

            guid = mViewUrl.substring(i7 + 5, i8);
            cloumnid = mViewUrl.substring(i5 + 10, i6);
            articleid = mViewUrl.substring(i3 + 3, i4);
            channelkey = mViewUrl.substring(i1 + 3, i2);
        } else{
            Log.e("sharearticle",mItems==null?"0":mItems.getView_url());
            String s = mItems == null ? "0" : mItems.getView_url();

            int i1 = s.indexOf("v2/");

            int i2 = s.indexOf("/h5");

            int i3 = s.indexOf("h5/");

            int i4 = s.indexOf("?column_id");

            int i5 = s.indexOf("column_id=");

            int i6 = s.indexOf("&plt");

            int i7 = s.indexOf("guid=");

            int i8 = s.indexOf("&scene_id");

            guid = s.substring(i7 + 5, i8);
            cloumnid = s.substring(i5 + 10, i6);
            articleid = s.substring(i3 + 3, i4);
            channelkey = s.substring(i1 + 3, i2);
        }

        // Only the first fetched item is stored, as Gson JSON under its own iid. An empty list or
        // a null first item stores nothing.
        if (itemsBean.size()<=0||itemsBean.get(0)==null) {
            return;
        }
        String itemid = itemsBean.get(0).getIid();
        String jsonArticle = GsonUtil.GsonString(itemsBean.get(0));
        Log.e("saveArticleToLocal","缓存本地的article : "+jsonArticle);

        LocalArticlesBean articlesBean = new LocalArticlesBean();
        articlesBean.setChannelKey(""+TtCloudManager.getAppId());
        // The channel key kept in the row is the one cut from the view URL, which is the key
        // deleteLocalArticle uses to remove it.
        articlesBean.setChannelKey(channelkey);
        Log.e("saveArticleToLocal",channelkey+"缓存本地的channelKey");
        articlesBean.setChannelName(""+ MyChannelFragment.channelName);
        articlesBean.setIid(itemid);
        articlesBean.setArticle(jsonArticle);
        LocalArticlesDao articlesUtils = new LocalArticlesDao(this);
        articlesUtils.insertArticle(articlesBean);
        SDToast.showToast("收藏成功");
        iv_collect.setImageResource(R.drawable.collect_icon_x);

    }

    /**
     * 点进收藏按钮的点击事件
     */
    private void clickCollect() {
        isCollect();
    }

    /**
     * Removes this user's server collect. The article id is the Article's iid, or the id cut from
     * the URL when there is no Article. Only a reply with code 0 resets the icon and shows the
     * toast; on failure nothing changes.
     */
    private void requestUnCollectArticle(String channelId) {
        Map<String,String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", channelId);
        map.put("article_id", mItems == null ? articleid : mItems.getIid());
        RequestUtils.postField("api/v1/article_del", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                CommentBean commentBean = GsonUtil.GsonToBean(json, CommentBean.class);
                if (commentBean.getCode() == 0) {
                    SDToast.showToast("取消收藏");
                    iv_collect.setImageResource(R.drawable.collect_icon);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * Posts the first fetched item, serialized by a new Gson, as the "json" field, so the whole
     * article goes to the server with the collect. An empty list or a null first item sends
     * nothing, and a reply with code 0 shows the collected icon.
     */
    private void requestCollectArticle(List<ArticleJsonBean.DataBean.ItemsBean> data,String channelId) {
        if (data.size()<=0||data.get(0)==null) {
            return;
        }
        String toJson = new Gson().toJson(data.get(0));
        Log.e("collect",toJson);
        Map<String, String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", channelId);
        map.put("article_id", mItems == null ? articleid : mItems.getIid());
        map.put("json", toJson);
        RequestUtils.postField("api/v1/article", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                CommentBean commentBean = GsonUtil.GsonToBean(json, CommentBean.class);
                if (commentBean.getCode() == 0) {
                    SDToast.showToast("收藏成功");
                    iv_collect.setImageResource(R.drawable.collect_icon_x);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * Checks the collect state with the static MyChannelFragment.channelKey and the Article's iid,
     * and only updates the icon; it toggles nothing.
     */
    private void isCollectFirst() {
        Map<String, String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", ""+MyChannelFragment.channelKey);
        map.put("article_id", mItems.getIid());
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        Log.e("firstIsCollect","uid:"+LoginData.getInstances().getUserId()+";channelKey:"+MyChannelFragment.channelKey+"articleid:"+mItems.getIid());
        RequestUtils.postField("api/v1/article_exists", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                IsLikeCollectBean bean = GsonUtil.GsonToBean(json, IsLikeCollectBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData().getIs_collection()==1) {
                        iv_collect.setImageResource(R.drawable.collect_icon_x);
                    } else {
                        iv_collect.setImageResource(R.drawable.collect_icon);
                    }

                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
            }

    /**
     * Server collect toggle. article_exists is asked first; an article already collected is
     * removed through requestUnCollectArticle. Otherwise requestArticleJson fetches the article so
     * that requestCollectArticle can post it. The state is read fresh from the server on every
     * tap, not from the icon.
     */
    private void isCollect() {
        if (mItems == null && mViewUrl != null) {
            Log.e("sharearticle",mViewUrl);
            int i1 = mViewUrl.indexOf("v2/");

            int i2 = mViewUrl.indexOf("/h5");

            int i3 = mViewUrl.indexOf("h5/");

            int i4 = mViewUrl.indexOf("?column_id");

            int i5 = mViewUrl.indexOf("column_id=");

            int i6 = mViewUrl.indexOf("&plt");

            int i7 = mViewUrl.indexOf("guid=");

            int i8 = mViewUrl.indexOf("&scene_id");

            guid = mViewUrl.substring(i7 + 5, i8);
            cloumnid = mViewUrl.substring(i5 + 10, i6);
            articleid = mViewUrl.substring(i3 + 3, i4);
            channelkey = mViewUrl.substring(i1 + 3, i2);
        } else{
            Log.e("sharearticle",mItems==null?"0":mItems.getView_url());
            String s = mItems == null ? "0" : mItems.getView_url();

            int i1 = s.indexOf("v2/");

            int i2 = s.indexOf("/h5");

            int i3 = s.indexOf("h5/");

            int i4 = s.indexOf("?column_id");

            int i5 = s.indexOf("column_id=");

            int i6 = s.indexOf("&plt");

            int i7 = s.indexOf("guid=");

            int i8 = s.indexOf("&scene_id");

            guid = s.substring(i7 + 5, i8);
            cloumnid = s.substring(i5 + 10, i6);
            articleid = s.substring(i3 + 3, i4);
            channelkey = s.substring(i1 + 3, i2);
        }

        Map<String, String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", channelkey);
        map.put("article_id", articleid);
        map.put("column_id", cloumnid);
        map.put("guid", AndroidIdUtil.getUniquePsuedoID());
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/article_exists", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                IsLikeCollectBean bean = GsonUtil.GsonToBean(json, IsLikeCollectBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData().getIs_collection()==1) {
                        requestUnCollectArticle(channelkey);
                    } else {
                        requestArticleJson();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * Batch-fetch URL built by isLikeAndCollect during onCreate; empty until then.
     */
    public String getArticleJson = "";

    /**
     * Fetches the article's full JSON from getArticleJson by id: the Article's iid, or else the id
     * cut from the URL. The slicing here also refreshes channelkey, which the collect request then
     * sends.
     */
    private void requestArticleJson() {
        if (mItems == null && mViewUrl != null) {
            Log.e("sharearticle",mViewUrl);
            int i1 = mViewUrl.indexOf("v2/");

            int i2 = mViewUrl.indexOf("/h5");

            int i3 = mViewUrl.indexOf("h5/");

            int i4 = mViewUrl.indexOf("?column_id");

            int i5 = mViewUrl.indexOf("column_id=");

            int i6 = mViewUrl.indexOf("&plt");

            int i7 = mViewUrl.indexOf("guid=");

            int i8 = mViewUrl.indexOf("&scene_id");

            guid = mViewUrl.substring(i7 + 5, i8);
            cloumnid = mViewUrl.substring(i5 + 10, i6);
            articleid = mViewUrl.substring(i3 + 3, i4);
            channelkey = mViewUrl.substring(i1 + 3, i2);
        } else{
            Log.e("sharearticle",mItems==null?"0":mItems.getView_url());
            String s = mItems == null ? "0" : mItems.getView_url();

            int i1 = s.indexOf("v2/");

            int i2 = s.indexOf("/h5");

            int i3 = s.indexOf("h5/");

            int i4 = s.indexOf("?column_id");

            int i5 = s.indexOf("column_id=");

            int i6 = s.indexOf("&plt");

            int i7 = s.indexOf("guid=");

            int i8 = s.indexOf("&scene_id");

            guid = s.substring(i7 + 5, i8);
            cloumnid = s.substring(i5 + 10, i6);
            articleid = s.substring(i3 + 3, i4);
            channelkey = s.substring(i1 + 3, i2);
        }
            Map<String, String> map = new HashMap<>(1);
        map.put("article_ids", mItems == null ? articleid : mItems.getIid());
        RequestUtils.postField(getArticleJson, map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                ArticleJsonBean bean = GsonUtil.GsonToBean(json, ArticleJsonBean.class);
                // An empty or missing item list stops here, before the reply code is checked, so
                // nothing is collected or saved.
                if (bean.getData().getItems() == null || bean.getData().getItems().size() <= 0) {
                    Log.e("批量获取", "无法收藏");
                    return;
                }
                //            源数据的类型   传到文章的data里
                if (mItems != null) bean.getData().getItems().get(0).setItemType(mItems.getItemType());
                if (bean.getCode() == 0) {
                        // Guest mode saves the article locally; any other user collects it on the
                        // server under the channel key cut from the URL.
                        if (mReadNewsActivityListener != null && "".equals(LoginData.getInstances().getUserId())) {
                            saveArticleToLocal(bean.getData().getItems());
                        } else {
                        requestCollectArticle(bean.getData().getItems(), channelkey);
                        }
                    }
                }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * Handles a link tapped inside the article's web page. The link's own ids are cut into the
     * shared fields, replacing the current article's ids there, and used to fetch the linked
     * article.
     */
    private void requestArticleJsonByUrl(final String mViewUrl) {
        // Links containing "view/v2" are articles: they are fetched and open a new instance of
        // this activity below. Other links go to the H5 page, before any article id is cut out.
        if (!mViewUrl.contains("view/v2")) {
            OpenActManager.get().goH5ActivityKill(mContext, H5Activity.class, mViewUrl);
            return;
        }
        if (mViewUrl != null && !"".equals(mViewUrl)) {
            Log.e("sharearticle", mViewUrl);
            int i1 = mViewUrl.indexOf("v2/");

            int i2 = mViewUrl.indexOf("/h5");

            int i3 = mViewUrl.indexOf("h5/");

            int i4 = mViewUrl.indexOf("?column_id");

            int i5 = mViewUrl.indexOf("column_id=");

            int i6 = mViewUrl.indexOf("&plt");

            int i7 = mViewUrl.indexOf("guid=");

            int i8 = mViewUrl.indexOf("&scene_id");

            guid = mViewUrl.substring(i7 + 5, i8);
            cloumnid = mViewUrl.substring(i5 + 10, i6);
            articleid = mViewUrl.substring(i3 + 3, i4);
            channelkey = mViewUrl.substring(i1 + 3, i2);
        }

        // Built here from the link's own channel key instead of being read from getArticleJson.
        String url = ApiConfig.NEWSFEED_URL + "/rec/v1/" + channelkey + "/get/";
        Map<String, String> map = new HashMap<>(1);
        map.put("article_ids", articleid);
        RequestUtils.postField(url, map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                ArticleJsonBean bean = GsonUtil.GsonToBean(json, ArticleJsonBean.class);
                // With no items the tap does nothing, since the web view has already been kept
                // from navigating.
                if (bean.getData().getItems() == null || bean.getData().getItems().size() <= 0) {
                    Log.e("批量获取", "无法收藏");
                    return;
                }
                //            源数据的类型   传到文章的data里
                if (mItems != null) bean.getData().getItems().get(0).setItemType(mItems.getItemType());
                if (bean.getCode() == 0) {
                    Article article = transform(bean);
                    // The fetched article opens in a new instance of this activity, which
                    // replaces the current one.
                    Intent intent = new Intent();
                    intent.setClass(mContext, ReadNewsActivity.class);
                    intent.putExtra("extra_view_url", mViewUrl);
                    // extra_video_url carries the first item's raw source URL, while extra_data
                    // holds the transformed Article, whose source URL has been decoded.
                    intent.putExtra("extra_video_url", bean.getData().getItems().get(0).getSource_url());
                    intent.putExtra("extra_data", article);
                    mContext.startActivity(intent);
                    finish();

                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    private void clickLike() {
            isLike();
    }

    /**
     * Server like toggle; the reply's is_zan decides the direction. With zan_num 12 and is_zan 1,
     * article_zan_del is sent and 11 is shown; with is_zan 0, article_zan is sent and 13 is shown.
     * The icons and count change at once, without waiting for the like request's reply.
     */
    private void isLike() {
        if (mItems == null && mViewUrl != null) {
            Log.e("sharearticle",mViewUrl);
            int i1 = mViewUrl.indexOf("v2/");

            int i2 = mViewUrl.indexOf("/h5");

            int i3 = mViewUrl.indexOf("h5/");

            int i4 = mViewUrl.indexOf("?column_id");

            int i5 = mViewUrl.indexOf("column_id=");

            int i6 = mViewUrl.indexOf("&plt");

            int i7 = mViewUrl.indexOf("guid=");

            int i8 = mViewUrl.indexOf("&scene_id");

            guid = mViewUrl.substring(i7 + 5, i8);
            cloumnid = mViewUrl.substring(i5 + 10, i6);
            articleid = mViewUrl.substring(i3 + 3, i4);
            channelkey = mViewUrl.substring(i1 + 3, i2);
        } else{
            Log.e("sharearticle",mItems==null?"0":mItems.getView_url());
            String s = mItems == null ? "0" : mItems.getView_url();

            int i1 = s.indexOf("v2/");

            int i2 = s.indexOf("/h5");

            int i3 = s.indexOf("h5/");

            int i4 = s.indexOf("?column_id");

            int i5 = s.indexOf("column_id=");

            int i6 = s.indexOf("&plt");

            int i7 = s.indexOf("guid=");

            int i8 = s.indexOf("&scene_id");

            guid = s.substring(i7 + 5, i8);
            cloumnid = s.substring(i5 + 10, i6);
            articleid = s.substring(i3 + 3, i4);
            channelkey = s.substring(i1 + 3, i2);
        }
        Map<String, String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", channelkey);
        map.put("article_id", articleid);
        map.put("column_id", cloumnid);
        map.put("guid", AndroidIdUtil.getUniquePsuedoID());
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/article_exists", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                IsLikeCollectBean bean = GsonUtil.GsonToBean(json, IsLikeCollectBean.class);

                if (bean.getCode() == 0) {
                    IsLikeCollectBean.DataBean like_collect_data = bean.getData();
                    likeNumber = bean.getData().getArticle().getZan_num();
                    if (like_collect_data.getIs_zan()==1) {
                        iv_like.setImageResource(R.drawable.like_icon);
                        requestUnLikeArticle();
                        likeIcon.setImageResource(R.drawable.read_news_like_icon_w);
                        likeNum.setText(--likeNumber+"");
                    } else {
                        iv_like.setImageResource(R.drawable.like_icon_x);
                        requestLikeArticle();
                        likeIcon.setImageResource(R.drawable.tsd_read_news_down_16dp);
                        likeNum.setText(++likeNumber+"");
                    }
                    }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * Removes this user's like, sending the static MyChannelFragment.channelId and the iid of
     * mItems.
     */
    private void requestUnLikeArticle() {
        Map<String,String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", ""+ MyChannelFragment.channelId);
        map.put("article_id", mItems.getIid());
        RequestUtils.postField("api/v1/article_zan_del", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                GsonUtil.GsonToBean(json, CommentBean.class).getCode();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * Adds a like, sending the same fields as requestUnLikeArticle.
     */
    private void requestLikeArticle() {
        Map<String,String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", ""+MyChannelFragment.channelId);
        map.put("article_id", mItems.getIid());
        RequestUtils.postField("api/v1/article_zan", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                GsonUtil.GsonToBean(json, CommentBean.class).getCode();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    @Override
    public void hideKeyBoard() {
        KeyBoardUtil.hide(this);

    }

    @Override
    public void hideBottomLayout() {
        bottom_bar.setVisibility(View.GONE);
    }

    @Override
    public void showBottomLayout() {
        bottom_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCollectArticleSuccess(Article article) {
        // The collect icon follows the Article's user_is_collect flag.
        iv_collect.setImageResource(article.isUser_is_collect() ? R.drawable.collect_icon_x : R.drawable.collect_icon);
    }

    @Override
    public void changeTheme(int isNight) {
        View view = getWindow().getDecorView();
        if (isNight == 1) {
            setTheme(R.style.tsd_theme_night);
        } else {
            setTheme(R.style.tsd_theme_default);
        }
        ColorUiUtil.changeTheme(view, getTheme());
    }

    //js交互
    public class AndroidInterface{

        /**
         * WebView calls JavascriptInterface methods on a background thread. Posting through
         * mWeakHandler, created on the main thread, makes the presenter handle the JSON on the
         * main thread.
         */
        @JavascriptInterface
        public void getArticleInfo(final String json) {
            mWeakHandler.post(new Runnable() {
                @Override
                public void run() {
                    mNewsDetailPresenter.getArticleInfo(json);
                }
            });
        }
    }


    /**
     * The web view's lifecycle ends before super.onDestroy, and the presenter is destroyed after
     * it. The listener is fetched again from TtCloudManager instead of being read from the field.
     */
    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        mNewsDetailPresenter.destroy();
        ReadNewsActivityListener readNewsActivityListener = TtCloudManager.getReadNewsActivityListener();
        if (readNewsActivityListener != null) {
            readNewsActivityListener.onDestroy(this);
        }
    }

    /**
     * Keeps the web view as tall as it measures inside the outer scroll view, and sends link taps
     * to requestArticleJsonByUrl instead of letting the page navigate.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // The page title is used only when no title has been set from the Article.
            if (TextUtils.isEmpty(tv_title.getText())) {
                tv_title.setText(view.getTitle());
            }
            // After each finger lift the height is measured again 110 ms later, so it is refreshed
            // after the touch. Returning false leaves the touch event to the WebView.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mWeakHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.measure(0, 0);
                                int measuredHeight = view.getMeasuredHeight();
                                view.setLayoutParams(new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight));
                                Log.i("webagent", "onPageFinished(touch1690)" + measuredHeight+"====url:"+url);
                            }
                        }, 110);
                    }
                    return false;
                }
            });
            // measure(0, 0) passes UNSPECIFIED specs, so the view reports its height with no
            // limit. Fixing the layout height to that value lets the NestedScrollView scroll the
            // whole page.
            view.measure(0, 0);
            int measuredHeight = view.getMeasuredHeight();
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight));
            Log.i("webagent", "onPageFinished()" + measuredHeight+"====url:"+url);
            // The comment area, made invisible by renderWebView, appears once the page has
            // finished loading.
            ll_comment.setVisibility(View.VISIBLE);
        }

        // On API levels that call this overload, the framework's default implementation forwards
        // to the String overload below, so these taps also reach requestArticleJsonByUrl.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.i("webagent", "shouldOverrideUrlLoading(request)");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webagent", "shouldOverrideUrlLoading(url)");
            requestArticleJsonByUrl(url);
            return true;
        }
    };

    /**
     * Used for articles shown as a web page. The comment area stays invisible until
     * onPageFinished, and the video intro is hidden. AgentWeb builds the web view inside ll_par at
     * index 0, with -1 (MATCH_PARENT) for width and height, attaches mWebViewClient and loads the
     * URL.
     */
    @Override
    public void renderWebView(String url) {
        ll_comment.setVisibility(View.INVISIBLE);
        ll_video_intro.setVisibility(View.GONE);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_par, new LinearLayout.LayoutParams(-1, -1), 0)
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getWebCreator().get().setLayerType(View.LAYER_TYPE_NONE, null);

        // Page scripts reach this bridge under the name "talbevan".
        mAgentWeb.getJsInterfaceHolder()
                .addJavaObject("talbevan",new AndroidInterface());
    }

    @Override
    public void showLoading() {
        if (!isFinishing()) {
            mHud.show();
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing()) {
            mHud.dismiss();
        }
    }

    @Override
    public void Retry() {
    }

    @Override
    public void showRetry() {
    }

    public void clickUp(View v) {
    }

    /**
     * Builds a centered success toast and inserts the publish image at index 0 of the toast's own
     * layout, so it shows above the text. This depends on the toast's default view being a
     * LinearLayout.
     */
    @Override
    public void showPulishToast() {
        Toast toast = Toast.makeText(mContext, "发布成功!", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView imageCodeProject = new ImageView(mContext);
        imageCodeProject.setImageResource(R.drawable.tsd_toast_publish);
        toastView.addView(imageCodeProject, 0);
        toast.show();
    }

    @Override
    public Context context() {
        return mContext;
    }

    /**
     * In guest mode the user is sent to the listener's login flow instead of posting. A blank or
     * whitespace-only comment only shows a toast.
     */
    @Override
    public void onPublishClick(Comment comment,String content) {
        if (mReadNewsActivityListener != null && LoginData.getInstances().getUserId().equals("")) {
            mReadNewsActivityListener.goToLogin(this);
            return;
        }
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showShort(mContext, "评论内容不能为空!");
            return;
        }
        sendCommentData(content);
    }

    /**
     * Posts a new comment on the current Article; without an Article nothing happens and no
     * spinner is shown. pid, puid and yid are all sent as "0". Code 0 leads to sendCommentSuccess;
     * any other code, or a failure, only dismisses the spinner and leaves the dialog open.
     */
    private void sendCommentData(String content) {
        if (mItems==null) return;
        showLoading();
        Map<String,String> map=new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", ""+MyChannelFragment.channelId);
        map.put("article_id", mItems.getIid());
        map.put("comment", content);
        map.put("pid", "0");
        map.put("puid", "0");
        map.put("yid", "0");
        RequestUtils.postField("api/v1/comment", map, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                CommentBean commentBean = GsonUtil.GsonToBean(json, CommentBean.class);
                if (commentBean.getCode() == 0) {
                    sendCommentSuccess();
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showErrorView();
            }
        });
    }

    /**
     * Closes the dialog and reloads page 1 with type 1, so the list is rebuilt with the new
     * comment. pageNum is reset, so later load-more pages count up from 1 again.
     */
    private void sendCommentSuccess() {
        hideLoading();
        mEditDialog.dismiss();
        pageNum = 1;
        requestCommentsData(pageNum,1);
    }

    @Override
    public void setToolBarBackgroundResource(int resid) {

    }

    /**
     * Colors the action bar. For an Article of any type other than 2 it also colors the status
     * bar, with dark status-bar icons on M and later, as in initParams.
     */
    @Override
    public void setToolBarBackgroundColor(int color) {
        ll_action_bar.setBackgroundColor(color);
        if (mItems!=null&&mItems.getType() != 2) {
            StatusBarUtil.setColorForSwipeBack(this, color, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

        }
    }


    @Override
    public void setToolBarNavigationIcon(int iconRes) {

    }

    @Override
    public void setToolBarInflateMenu(int menuRes) {

    }

    @Override
    public void setToolBarTitleColor(int mToolBarTitleColor) {
        // Before initView has found tv_title the color is stored, and initView applies it only
        // when it is non-zero.
        if (tv_title == null) {
            this.mToolBarTitleColor = mToolBarTitleColor;
            return;
        }
        tv_title.setTextColor(mToolBarTitleColor);
    }

    @Override
    public void onLoadMoreRequested() {

    }
    /**
     * Set by hideComment when the bottom bar has not been found yet; initView hides the bar when
     * this is true.
     */
    private boolean isHideComment = false;
    private boolean isHideLike = false;

    @Override
    public void showError(String error) {

    }

    @Override
    public void hideComment() {
        if (bottom_bar!=null) {
            bottom_bar.setVisibility(View.GONE);
        }
        else {
            isHideComment = true;
        }
    }

    @Override
    public void hideMoreView() {

    }

    @Override
    public void hideShareView() {
        iv_share.setVisibility(View.GONE);
    }

    @Override
    public void hideRightView() {
        // INVISIBLE keeps the button's space in the toolbar, unlike the GONE used for the share
        // and collect buttons.
        ib_right.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideCollectView() {
        iv_collect.setVisibility(View.GONE);
    }

    @Override
    public void hideUpView() {
    }

    @Override
    public void hideCommentFunction() {
        // Hides every comment control and the comment display: the text-comment row, the list and
        // the bottom bar.
        findViewById(R.id.ll_text_comment).setVisibility(View.GONE);
        commentsRecyclerView.setVisibility(View.GONE);
        bottom_bar.setVisibility(View.GONE);
    }

    @Override
    public void setLikeImageRes(int resid, int activeResid) {
        mLikeImageUndoneResId = resid;
    }

    @Override
    public void setShareImageRes(int resid) {
        // Follows the same store-or-apply rule as setToolBarTitleColor.
        if (iv_share == null) {
            mShareImageRes = resid;
        } else {
            iv_share.setImageResource(resid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReadNewsActivityListener!=null) {
            mReadNewsActivityListener.onResume(this);
        }
        // mAgentWeb is created only in renderWebView: video and audio articles have none.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any SDToast still showing is cancelled when the screen pauses.
        SDToast.cancel();
        if (mReadNewsActivityListener != null) {
            mReadNewsActivityListener.onPause(this);
        }
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mReadNewsActivityListener!=null) {
            mReadNewsActivityListener.onStop(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mReadNewsActivityListener != null) {
            mReadNewsActivityListener.onStart(this);
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress reports that it handled the press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Builds an Article from the first item of a batch reply; a null reply gives null. A first
     * title of exactly "99" gives an ad entry with empty appid, src and adid, and nothing else is
     * copied. Otherwise the fields are copied, the title goes through stringFilter, and the item
     * type is chosen from ContextHolder's SDK style and the item's layout.
     */
    public Article transform(ArticleJsonBean type) {
        Article entity = null;
        if (type != null) {
            entity = new Article();
            String text = (type.getData().getItems().size() == 0 ? "" : type.getData().getItems().get(0).getTitle()) + "";
            if (text.equals("99")) {
                entity.setItemType(Article.TYPE_AD);
                entity.appid = "";
                entity.src = "";
                entity.adid = "";
            } else {
                entity.setIid(type.getData().getItems().get(0).getIid());
                entity.setTitle(stringFilter(type.getData().getItems().get(0).getTitle()));
                List<String> images = type.getData().getItems().get(0).getImages();
                entity.setImages(images);
                if (images != null) {
                    entity.setPicNum(images.size());
                }
                entity.setLayout(type.getData().getItems().get(0).getLayout() + "");
                entity.setSummary(type.getData().getItems().get(0).getSummary());
                entity.setCreator(type.getData().getItems().get(0).getCreator());
                entity.setPub_time(type.getData().getItems().get(0).getPub_time() + "");
                entity.setView_url(type.getData().getItems().get(0).getView_url());


                entity.setStream_url("");

                // req_id is copied only when it is non-empty; otherwise the Article keeps its
                // default value.
                if (!TextUtils.isEmpty(type.getData().getReq_id())) {
                    entity.setReqId(type.getData().getReq_id());
                }

                entity.setAlgGroup(type.getData().getAlg_group());

                String source_url;
                // The source URL is URL-decoded as UTF-8, so a%20b becomes "a b". A null URL makes
                // decode throw NullPointerException, which is caught here and leaves the raw null.
                try {
                    source_url = URLDecoder.decode(type.getData().getItems().get(0).getSource_url(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    source_url = type.getData().getItems().get(0).getSource_url();
                }catch (NullPointerException e) {
                    e.printStackTrace();
                    source_url = type.getData().getItems().get(0).getSource_url();
                }
                entity.setSource_url(source_url);
                entity.setView_count(type.getData().getItems().get(0).getView_count() + "");
                entity.setSource_name(type.getData().getItems().get(0).getSource_name());
                entity.setSource_icon(type.getData().getItems().get(0).getSource_icon());
                entity.setVideoLength("");
                // type and up_count go through their string form into ConvertUtil, with 0 as the
                // fallback.
                entity.setType(ConvertUtil.convertToInt((type.getData().getItems().get(0).getType() + ""), 0));
                entity.setUp_count(ConvertUtil.convertToInt(type.getData().getItems().get(0).getUp_count() + "", 0));

                String audioDuration = TimeUtil.timeParse(String.valueOf(""));

                // An empty result from timeParse is replaced with 00:00.
                if (!TextUtils.isEmpty(audioDuration)) {
                    entity.setAudioDuration(audioDuration);
                } else {
                    entity.setAudioDuration("00:00");
                }
                // The top, hot and necessary flags are set only when algs is present. Each flag is
                // true when the list contains that exact word.
                List<String> algs = type.getData().getItems().get(0).getAlgs();
                if (algs != null) {
                    if (algs.contains("top")) {
                        entity.setTop(true);
                    } else {
                        entity.setTop(false);
                    }
                    if (algs.contains("hot")) {
                        entity.setHot(true);
                    } else {
                        entity.setHot(false);
                    }
                    if (algs.contains("necessary")) {
                        entity.setNecessary(true);
                    } else {
                        entity.setNecessary(false);
                    }
                }
                // TL style gives short video for list style 104, and otherwise left-picture when
                // there are images and no-picture when there are none. Short-video style gives
                // TYPE_MY_VIDEO for 108. The other styles map the layout string; for example,
                // layout 4 in the default style gives TYPE_NOR_THREE_PIC and layout 3 gives
                // TYPE_NOR_BIG_PIC.
                int channelType = ContextHolder.getType();
                if (channelType == TalbeVan.SDK_STYLE_TL) {
                    if (mConfig != null) {
                        // mType keeps its earlier value when mConfig is null, and the style checks
                        // below then use that value.
                        mType = mConfig.getListStyle();
                    }
                    if (mConfig != null && mType == 104) {
                        entity.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                    }
                    else if ( images != null && images.size() > 0) {
                        entity.setItemType(Article.TYPE_TL_LEFT_PIC);
                    } else {
                        entity.setItemType(Article.TYPE_TL_NO_PIC);
                    }
                } else if (channelType == TalbeVan.SDK_STYLE_SHORT_VIDEO) {
                    if (mConfig!=null) {
                        mType = mConfig.getListStyle();
                    }
                    if (mType == 108) {
                        entity.setItemType(Article.TYPE_MY_VIDEO);
                    } else {
                        entity.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                    }
                } else if (channelType == TalbeVan.SDK_STYLE_BOLD_DIVIDING) {
                    // In the bold-dividing style, layouts 2 and 3 both give the one-picture type,
                    // 4 gives three pictures, and anything else gives none.
                    String layout = type.getData().getItems().get(0).getLayout()+"";
                    if ("2".equals(layout)) {
                        entity.setItemType(Article.TYPE_BOLD_DIVIDING_ONE_PIC);
                    } else if ("4".equals(layout)) {
                        entity.setItemType(Article.TYPE_BOLD_DIVIDING_THREE_PIC);
                    } else if ("3".equals(layout)) {
                        entity.setItemType(Article.TYPE_BOLD_DIVIDING_ONE_PIC);
                    } else {
                        entity.setItemType(Article.TYPE_BOLD_DIVIDING_NO_PIC);
                    }
                } else {
                    String layout = type.getData().getItems().get(0).getLayout()+"";
                    if ("2".equals(layout)) {
                        entity.setItemType(Article.TYPE_NOR_RIGHT_PIC);
                    } else if ("4".equals(layout)) {
                        entity.setItemType(Article.TYPE_NOR_THREE_PIC);
                    } else if ("3".equals(layout)) {
                        entity.setItemType(Article.TYPE_NOR_BIG_PIC);
                    } else {
                        entity.setItemType(Article.TYPE_NOR_NO_PIC);
                    }
                }
            }

        }
        return entity;
    }

    /**
     * Full-width brackets, exclamation mark and colon become their ASCII forms, and 『』 are
     * removed. For example, "【A】：B！" becomes "[A]:B!". A null title gives "".
     */
    private static String stringFilter(String str) {
        if (str == null) return "";
        str = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!")
                .replaceAll("：", ":");
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        str = m.replaceAll("").trim();
        return str;
    }
}
