/*
 * Shows a paged news list in a RecyclerView with pull-to-refresh, load-more, a banner header, a
 * search row and an update tip. Nearly all state is static and shared by every instance: the
 * config, app id, presenter, adapter, views, page counter and the host activity. newInstance
 * stores the config and app id, onAttach stores the activity, initView builds the refresh layout,
 * adapter and header views, and initData creates the presenter through initD. loadData starts a
 * refresh, which reaches initR and the presenter. Results come back through loadSuccess or
 * renderBanner, which update the adapter and header.
 */
package ai.mychannel.android.phone.fragment;

import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import ai.talbevan.ttcloud.api.NewsFragmentListener;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.banner.listener.OnBannerListener;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Banner;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.model.TsdFontSizeEvent;
import ai.talbevan.ttcloud.sdk.presenter.NewsListPresenter;
import ai.talbevan.ttcloud.sdk.util.BannerGlideImageloader;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.OpenActManager;
import ai.talbevan.ttcloud.sdk.util.TsdSPUtils;
import ai.talbevan.ttcloud.sdk.view.NewsListView;
import ai.talbevan.ttcloud.sdk.view.activity.H5Activity;
import ai.talbevan.ttcloud.sdk.view.activity.ImageInPagerActivity;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;
import ai.talbevan.ttcloud.sdk.view.fragment.NewsListFragment;
import ai.talbevan.ttcloud.sdk.view.viewholder.newsholder.CustomHolder;
import ai.talbevan.ttcloud.sdk.view.widget.DisLikeWidget;
import ai.talbevan.ttcloud.sdk.view.widget.TipView;
import ai.talbevan.ttcloud.sdk.widget.LoadingView;
import ai.mychannel.android.phone.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the list view callbacks itself and also passes a separate anonymous view with the
 * same callbacks to the presenter, so both copies must be kept in step when either one changes.
 */
public class MyNewsListFragment extends ai.talbevan.ttcloud.sdk.view.fragment.BaseFragment
        implements NewsListView, LoadingView.OnRetryListener, OnBannerListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Bundle keys for the position and config, written by both newInstance overloads; the loading
     * code here reads the static fields set in newInstance instead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These four are static, so the last newInstance call wins for every instance: creating
     * fragments for positions 0 and then 3 leaves currentPosition at 3 for both.
     */
    private static int currentPosition;
    private static Config mData;
    private static String appId;
    private static int id;

    private static final String TAG = NewsListFragment.class.getSimpleName();


    /**
     * Public and static, so outside code and every instance share one adapter; initV replaces it
     * each time it runs.
     */
    public static GraphicAdapter mAdapter;

    /**
     * Request types sent to the presenter: FIRST_LOAD is 1, REFRESH is 2 and LOAD_MORE is 3;
     * loadSuccess switches on the same values.
     */
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = FIRST_LOAD + 1;
    public static final int LOAD_MORE = REFRESH + 1;

    /**
     * Created in initD only when a config is present; until then any load request would hit a null
     * presenter.
     */
    private static NewsListPresenter mNewsListPresenter;
    private static RefreshLayout mRefreshLayout;
    private static RecyclerView mRecyclerView;

    /**
     * Last request type chosen; initR, onRetry, the error view and load-more set it just before
     * calling the presenter.
     */
    private static int REFRESH_TYPE;
    /**
     * Page counter for load-more requests. It is incremented before each request, so the first
     * load-more asks for page 1. It is reset only when a retry restarts from page 0, so later
     * refreshes reuse the last page number.
     */
    private static int pageNum = 0;

    /**
     * View references filled in initView and initV and shared by the static helpers; they point at
     * the views of the instance that ran initView last.
     */
    private static LoadingView mLoadingView;
    private static TipView tipView;
    private static View errorView;
    private static View mHeaderView;
    /**
     * Banners from the last non-empty renderBanner call; banner clicks index into this list.
     */
    private static List<Banner> mBanners;

    /**
     * Only stored through setCustomHolder.
     */
    private CustomHolder mCustomHolder;

    /**
     * Set in onAttach and cleared in onDetach once no instance is attached; every static helper
     * that starts activities or inflates views depends on them.
     */
    private static Context mContext;
    private static Activity mActivity;

    /**
     * Null until renderBanner finds the container in the banner header, and customView holds a
     * view handed to addCustomerView before that.
     */
    private static FrameLayout customerViewContainer;
    private static View customView;
    /**
     * Article last opened in the reader, so onActivityResult can update its like count.
     */
    private static Article readingArticle;
    /**
     * Number of attached instances; onDetach clears the shared context only when it drops to zero.
     */
    private static int attachedCount;


    /**
     * Containers inside the list header, set in addCustomHeaderView; banner, search row and custom
     * content are placed into them.
     */
    static LinearLayout ll_banner_container;
    static LinearLayout ll_search_container;
    static LinearLayout ll_customer_container;

    public MyNewsListFragment() {
        // Required empty public constructor
    }

    /**
     * Writes the static appId through this, so the value is shared with every other instance.
     */
    @SuppressLint("ValidFragment")
    public MyNewsListFragment(String appId){
        this.appId = appId;
    }

    /**
     * Replaces the shared app id used by every later request.
     */
    public static void setApp(String appid){
        appId = appid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyNewsListFragment.
     */
    public static MyNewsListFragment newInstance(String appid, int position, Config config) {
        // The config is stored statically before the bundle is built, and id is read from it here,
        // so a null config throws at getId.
        MyNewsListFragment fragment = new MyNewsListFragment();
        Bundle args = new Bundle();
        currentPosition = position;
        mData = config;
        id = mData.getId();
        args.putInt(ARG_PARAM1, position);
        args.putSerializable(ARG_PARAM2,config);
        fragment.setArguments(args);
        appId = appid;
        Log.e("newInstance",appId);
        return fragment;
    }

    /**
     * Builds a NewsListFragment with only the bundle set; none of this class's static fields are
     * changed.
     */
    public static NewsListFragment newInstance(int position, Config config) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putSerializable(ARG_PARAM2,config);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Theme 0 picks the default style and any other value the night style; mActivity must already
     * be set by onAttach.
     */
    public static void setMyTheme() {
        int tsd_theme = TtCloudManager.getCurrentTheme() == 0 ? R.style.tsd_theme_default : R.style.tsd_theme_night;
        mActivity.setTheme(tsd_theme);
    }

    /**
     * Creates the presenter; initD does nothing if newInstance has not stored a config.
     */
    @Override
    public void initData() {
        Log.e("newInstance","initData()");
        super.initData();
        // 请求网络数据，初始化热点数据和banner
        initD();
    }

    /**
     * Builds the presenter over the repository singleton made from the remote and local sources.
     * The view given to it repeats the fragment's own callbacks using only static fields.
     */
    private static void initD() {
        if (mData == null) {
            return;
        }

        mNewsListPresenter = new NewsListPresenter(mData,TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()), new NewsListView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // Stops both refresh and load-more indicators, then shows the error view in place
                // of the list with the header kept.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                mAdapter.setHeaderAndEmpty(true);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void loadSuccess(List<Article> articles, int type, boolean isFromCache) {
                // Size of this page alone, used below to tell an empty page from an empty list.
                int pageSize = articles == null ? 0 : articles.size();
                // Cached results leave the indicators and loading view as they are; only network
                // results finish them.
                if (!isFromCache) {
                    // 处理下拉刷新时界面显示
                    mRefreshLayout.finishLoadmore();
                    mRefreshLayout.finishRefresh(0);
                    // 处理加载更多时界面显示
                    mLoadingView.notifyDataChanged(LoadingView.State.done);
                }
                switch (type) {
                    // First load replaces the list; the count tip is shown only for network
                    // results, with zero articles giving the no-update tip.
                    case FIRST_LOAD:     // 第一次加载
                        mAdapter.firstLoad(articles);
                        if (!isFromCache) {
                            if (articles != null && articles.size() > 0) {
                                showtsd_usv(articles.size());
                            } else {
                                showtsd_usv(0);
                            }
                        }
                        break;
                    // A network refresh with 8 articles shows the tip with 8; a cached or empty
                    // refresh shows the no-update tip. The rows are then merged without clearing
                    // the list.
                    case REFRESH:   // 刷新数据
                        if (!isFromCache && articles != null && articles.size() > 0) {
                            showtsd_usv(articles.size());
                        } else {
                            showtsd_usv(0);
                        }
                        mAdapter.refreshDataNotClear(articles);
                        break;
                    case LOAD_MORE: // 加载更多数据
                        mAdapter.loadMoreData(articles);
                        break;
                }

                // The whole list empty shows the error view; a non-empty list with an empty page
                // ends load-more, for example 20 rows and a page of 0; otherwise load-more is
                // re-armed.
                if (mAdapter.getData().size() == 0) {
                    mAdapter.setHeaderAndEmpty(true);
                    mAdapter.setEmptyView(errorView);
                } else if (pageSize == 0) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void renderBanner(final List<Banner> banners) {
                // A null or empty banner list keeps the previous banner as shown.
                if (banners == null || banners.size() == 0) {
                    return;
                }
                mBanners = banners;
                List<String> images = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                // Images and titles are kept in two lists in the same order as the banners, so
                // index i in each refers to the same banner.
                for (Banner banner : banners) {
                    String imageUrl = banner.getUrl();
                    String title = banner.getTitle();
                    images.add(imageUrl);
                    titles.add(title);
                }

                // The custom container exists only once the banner header is inflated, so a view
                // queued earlier through addCustomerView is added now.
                customerViewContainer = (FrameLayout) mHeaderView.findViewById(R.id.container);
                if (customView != null) {
                    addCustomerView(customView);
                }

                ai.talbevan.ttcloud.sdk.banner.Banner iBanner = (ai.talbevan.ttcloud.sdk.banner.Banner) mHeaderView.findViewById(R.id.banner);
                iBanner.setImages(images);
                iBanner.setImageLoader(new BannerGlideImageloader());
                iBanner.setBannerStyle(5);
                iBanner.setBannerTitles(titles);
                iBanner.start();
                iBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Reads the static list, so a click maps to the banner at that index in
                        // the latest rendered list.
                        if (mBanners == null) {
                            return;
                        }
                        Banner banner = mBanners.get(position);
                        if (banner == null || TextUtils.isEmpty(banner.getLinkUrl())) {
                            return;
                        }
                        OpenActManager.get().goH5Activity(mActivity, H5Activity.class, banner.getLinkUrl());
                    }
                });
                // Clearing first keeps the header in the container only once when banners are
                // rendered again.
                ll_banner_container.removeAllViews();
                ll_banner_container.addView(mHeaderView);
            }

            @Override
            public void Retry() {

            }

            @Override
            public Context context() {
                return mContext;
            }

            @Override
            public void showRetry() {

            }
        });
    }

    /**
     * Sets zero finish and rebound durations so the header snaps back at once, and passes the
     * layout to any registered outside listener.
     */
    private void initRefreshLayout(View view) {
        new ClassicsFooter(mContext).setFinishDuration(0);
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        classicsHeader.setFinishDuration(0);
        mRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.setReboundDuration(0);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setOnRefreshListener(this);

        NewsFragmentListener newsFragmentListener = TtCloudManager.getNewsFragmentListener();
        if (newsFragmentListener != null) {
            newsFragmentListener.getRefreshLayout(mRefreshLayout);
        }

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Reacts only while the pull offset is 11 to 29 pixels, the search row is hidden
                // and this is position 0.
                if(offset >10 && offset <30 && !ll_search_container.isShown() && currentPosition == 0){

                    if("true".equals("false")){
                        ll_search_container.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }

    /**
     * The refresh layout and views are looked up before initV, which needs mRecyclerView to
     * already be set.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        initRefreshLayout(view);
        mLoadingView = (LoadingView)view.findViewById(R.id.loading_view);
        mLoadingView.setOnRetryListener(this);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
        tipView = (TipView)view.findViewById(R.id.tip_view);

        initV();
    }

    /**
     * Static, so it works only through the shared fields; mActivity must be set by onAttach before
     * this runs.
     */
    private static void initV() {
        Log.e("newInstance","initView()");

        //设置文字 - onRefresh
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉可以推荐";
        // These are static fields of ClassicsHeader, so the texts apply to every such header
        // created afterwards, not just this one.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在推荐...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在推荐...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "推荐完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "推荐失败";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";

        // The theme is applied before the header and error view are inflated so they take its
        // styles.
        setMyTheme();
        // Inflated without a parent; renderBanner later places it into the banner container.
        mHeaderView = View.inflate(mActivity, R.layout.tsd_banner, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Inflated against the list's parent only for layout parameters and not attached; the
        // adapter shows it as its empty view.
        errorView = mActivity.getLayoutInflater().inflate(R.layout.tsd_news_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view restarts from page 0 as a first load.
                pageNum = 0;
                REFRESH_TYPE = FIRST_LOAD;
                mNewsListPresenter.loadNewsList(appId,mData, REFRESH_TYPE,0);
                Log.e("newInstanceerror",appId);
            }
        });

        mAdapter = new GraphicAdapter();
        mAdapter.setContext(mActivity);
        // The page number is increased before the request, so successive load-mores ask for pages
        // 1, 2, 3 and so on.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                REFRESH_TYPE = LOAD_MORE;
                pageNum = pageNum+ 1;
                Log.e("newInstanceonLoadMore",appId);
                mNewsListPresenter.loadNewsList(appId,mData, REFRESH_TYPE,pageNum);
            }
        });
        // A child tap opens the dislike widget; confirming reports the article id and removes the
        // row at the position captured when it was tapped.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                DisLikeWidget disLikeWidget = new DisLikeWidget(mActivity, view);
                disLikeWidget.setOnClickDisLikeListener(new DisLikeWidget.OnClickListener() {
                    @Override
                    public void onClickDisLike() {
                        Object itemData = adapter.getItem(position);
                        if (itemData instanceof Article) {
                            Article article = (Article) itemData;
                            mNewsListPresenter.disLikeArticle(String.valueOf(article.getIid()));
                            adapter.remove(position);
                        }
                    }
                });
            }
        });
        // Ads do nothing. "seeHere" items start a refresh, "customType" items do nothing when an
        // outside listener is set, type 5 opens the picture viewer, type 4 opens the H5 page, and
        // every other article opens the reader.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Article data = (Article) adapter.getItem(position);
                if (data == null) {
                    return;
                }
                if (data.getItemType() == Article.TYPE_AD) {
                    return;
                }
                mAdapter.notifyDataSetChanged();

                if ("seeHere".equals(data.getType())) {
                    //查看最新
                    mRefreshLayout.autoRefresh();
                } else if ("customType".equals(data.getType()) && TtCloudManager.getNewsFragmentListener() != null) {
                    // pass
                } else {
                    if (data.getType() == 5) {
                        goToPicActivity(data);
                    }else if(data.getType() == 4){
                        goToH5Activity(data);
                    } else {
                        goToReaderActivity(data);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // When a row scrolls off, all videos are released if that row's player holds the source
        // now playing, so playback does not go on off screen.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer videoPlayer = (JZVideoPlayer) view.findViewById(R.id.videoplayer);
                if (videoPlayer == null) {
                    return;
                }
                if (JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    int screenOrientation = mActivity.getResources().getConfiguration().orientation;

                    JZVideoPlayer.releaseAllVideos();
                }

            }
        });

        // The header with its containers must be added before addHeaderSearch, which fills
        // ll_search_container.
        addCustomHeaderView();
        addHeaderSearch();
    }

    /**
     * One header holds the search, banner and custom containers; it is added to the adapter once,
     * with the search row hidden at first.
     */
    private static void addCustomHeaderView(){
        final View headerV = mActivity.getLayoutInflater().inflate(R.layout.tsd_header_view, (ViewGroup) mRecyclerView.getParent(), false);
        ll_search_container = (LinearLayout) headerV.findViewById(R.id.ll_search_container);
        ll_banner_container = (LinearLayout) headerV.findViewById(R.id.ll_banner_container);
        ll_customer_container = (LinearLayout) headerV.findViewById(R.id.ll_customer_container);

        ViewGroup parent = (ViewGroup) headerV.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        mAdapter.addHeaderView(headerV);
        ll_search_container.setVisibility(View.GONE);
    }
    /**
     * Fills the search container with the search layout; it stays hidden until something sets the
     * row visible.
     */
    private static void addHeaderSearch() {
        View view = View.inflate(mActivity, R.layout.tsd_header_search, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        ll_search_container.addView(view);
    }

    /**
     * Builds the update tip from two stored text parts around the count, with built-in defaults;
     * for n = 12 it joins part one, 12 and part two. Zero or less gives the fixed no-update text.
     */
    private static void showtsd_usv(int n) {
        String mTipView = "";
        if (n > 0) {
            String tip_part1 = (String) TsdSPUtils.get(ContextHolder.getContext(), "pref_tip_part1", "又更新了");
            String tip_part2 = (String) TsdSPUtils.get(ContextHolder.getContext(), "pref_tip_part2", "条内容");
            mTipView = tip_part1 + n + tip_part2;
        } else {
            mTipView = "休息一会儿，暂无更新";
        }
        tipView.show(mTipView);
    }

    /**
     * Handles results the same way as the anonymous view in initD, using the same request types.
     */
    @Override
    public void loadSuccess(List<Article> articles, int type, boolean isFromCache) {
        int pageSize = articles == null ? 0 : articles.size();
        if (!isFromCache) {
            // 处理下拉刷新时界面显示
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh(0);
            // 处理加载更多时界面显示
            mLoadingView.notifyDataChanged(LoadingView.State.done);
        }
        switch (type) {
            case FIRST_LOAD:     // 第一次加载
                mAdapter.firstLoad(articles);
                if (!isFromCache) {
                    if (articles != null && articles.size() > 0) {
                        showtsd_usv(articles.size());
                    } else {
                        showtsd_usv(0);
                    }
                }
                break;
            case REFRESH:   // 刷新数据
                if (!isFromCache && articles != null && articles.size() > 0) {
                    showtsd_usv(articles.size());
                } else {
                    showtsd_usv(0);
                }
                mAdapter.refreshDataNotClear(articles);
                break;
            case LOAD_MORE: // 加载更多数据
                mAdapter.loadMoreData(articles);
                break;
        }

        if (mAdapter.getData().size() == 0) {
            mAdapter.setHeaderAndEmpty(true);
            mAdapter.setEmptyView(errorView);
        } else if (pageSize == 0) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Same as the anonymous renderBanner, except that clicks go to this fragment's OnBannerClick.
     */
    @Override
    public void renderBanner(final List<Banner> banners) {
        if (banners == null || banners.size() == 0) {
            return;
        }
        // The field is static, so this replaces the banner list for every instance.
        this.mBanners = banners;
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Banner banner : banners) {
            String imageUrl = banner.getUrl();
            String title = banner.getTitle();
            images.add(imageUrl);
            titles.add(title);
        }

        customerViewContainer = (FrameLayout) mHeaderView.findViewById(R.id.container);
        if (customView != null) {
            addCustomerView(customView);
        }

        final ai.talbevan.ttcloud.sdk.banner.Banner iBanner = (ai.talbevan.ttcloud.sdk.banner.Banner) mHeaderView.findViewById(R.id.banner);
        iBanner.setImages(images);
        iBanner.setImageLoader(new BannerGlideImageloader());
        iBanner.setBannerStyle(5);
        iBanner.setBannerTitles(titles);
        iBanner.start();
        iBanner.setOnBannerListener(this);
        ll_banner_container.removeAllViews();
        ll_banner_container.addView(mHeaderView);
    }

    /**
     * Before the container is known only one view is held, so a second early call replaces the
     * first.
     */
    public static void addCustomerView(View view) {
        if(customerViewContainer == null){
            customView = view;
        }else {
            // Detaches the view passed in from its current parent before adding it.
            ViewGroup parent = (ViewGroup) view.getParent();
            // removeAllViewsInLayout clears every child of the old parent, so any siblings of the
            // view are removed along with it.
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            customerViewContainer.addView(view);
        }
    }

    /**
     * Opens the picture viewer with the view URL, the source URL and the article itself as extras.
     */
    private static void goToPicActivity(Article item) {
        if(item == null){
            return;
        }
        String html_url = String.valueOf(item.getSource_url());
        String view_url = item.getView_url();
        Intent intent = new Intent();
        intent.setClass(mActivity, ImageInPagerActivity.class);
        intent.putExtra("extra_view_url", view_url);
        intent.putExtra("extra_video_url", html_url);
        intent.putExtra("extra_data",item);
        mActivity.startActivity(intent);
    }

    /**
     * Opens the H5 page with only the article as an extra.
     */
    private static void goToH5Activity(Article data) {
        if(data == null){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mActivity, H5Activity.class);
        intent.putExtra("extra_data",data);
        mActivity.startActivity(intent);
    }

    /**
     * Also passes the column id and app id, remembers the article, and starts the reader for a
     * result with request code 100, which onActivityResult checks.
     */
    private static void goToReaderActivity(Article item) {
        if(item == null){
            return;
        }
        String html_url = String.valueOf(item.getSource_url());
        String view_url = item.getView_url();
        Intent intent = new Intent();
        intent.setClass(mActivity, ReadNewsActivity.class);
        intent.putExtra("extra_view_url", view_url);
        intent.putExtra("extra_video_url", html_url);
        intent.putExtra("extra_data",item);
        intent.putExtra("extra_column_id",mData.getId());
        intent.putExtra("appid",appId);
        Log.e("newInstancederActivity", appId);
        readingArticle = item;
        mActivity.startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 from the reader updates the like count. A missing "COUNT" extra sets it
        // to 0. The item updated is the article that was last opened in the reader.
        if (requestCode == 100 && resultCode == 200) {
            int up_count = data.getIntExtra("COUNT", 0);
            if (readingArticle != null) {
                readingArticle.setUp_count(up_count);
            }
            // The row position of the article is not kept, so every row is redrawn.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Context and activity are kept while any instance is attached. Static helpers that use them
     * fail outside that window.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mContext = context;
        mActivity = context;
        // With two instances attached, detaching one leaves the count at 1 and the shared context
        // kept.
        attachedCount++;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attachedCount--;
        // Clamped at zero so an extra detach cannot drive the count negative.
        if (attachedCount <= 0) {
            attachedCount = 0;
            mContext = null;
            mActivity = null;
        }
    }

    /**
     * Drops the cached list for this column, resets paging, shows the loading state and asks for
     * page 0 as a first load.
     */
    @Override
    public void onRetry() {
        Log.e("newInstancefragment","onRetry()");
        Log.e("newInstanceonRetry",appId);
        removeCache();
        pageNum = 0;
        mLoadingView.notifyDataChanged(LoadingView.State.ing);
        REFRESH_TYPE = FIRST_LOAD;
        mNewsListPresenter.loadNewsList(appId,mData, REFRESH_TYPE,0);
    }

    private void removeCache() {
        // The cache key joins a fixed prefix with the column id, so id 7 clears the entry ending
        // in 7.
        TsdSPUtils.remove(ContextHolder.getContext(), "pref_graphic"+id);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so font size events arrive only when the fragment is
        // visible.
        EventBus.getDefault().register(this); //在页面可正常显示的时候注册

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this); //与上面配对使用
    }

    /**
     * Runs on the main thread; stores the new global font size, then redraws every row so the text
     * picks it up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TsdFontSizeEvent event) {
        ContextHolder.setFont_size(event.font_size);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores clicks before any banners arrive, null banners and banners without a link; others
     * open in the H5 page.
     */
    @Override
    public void OnBannerClick(int position) {
        if (mBanners == null) {
            return;
        }
        Banner banner = mBanners.get(position);
        if (banner == null || TextUtils.isEmpty(banner.getLinkUrl())) {
            return;
        }
        OpenActManager.get().goH5Activity(mContext, H5Activity.class, banner.getLinkUrl());
    }

    @Override
    public Context context() {
        return mContext;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Called by the refresh layout on a pull or autoRefresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("newInstanceonRefresh2",appId);
        Log.e("newslistfragment", "onRefresh()");
        initR();
    }

    /**
     * An empty list makes the request a first load, otherwise a refresh. The current page number
     * is sent, so after two load-mores a refresh asks for page 2.
     */
    private static void initR() {
        if(mAdapter.getData().size() == 0){
            REFRESH_TYPE = FIRST_LOAD;
        }else {
            REFRESH_TYPE = REFRESH;
        }
        Log.e("newInstanceonRefresh",appId);
        mNewsListPresenter.loadNewsList(appId,mData, REFRESH_TYPE,pageNum);
    }

    /**
     * Same steps as the adapter's load-more listener set in initV.
     */
    @Override
    public void onLoadMoreRequested() {
        REFRESH_TYPE = LOAD_MORE;
        pageNum = pageNum+ 1;
        Log.e("newInstanceonLoadMore",appId);
        mNewsListPresenter.loadNewsList(appId,mData, REFRESH_TYPE,pageNum);
        Log.e("newslistfragment", "onLoadMoreRequested()");
    }

    /**
     * Hides the search row 550 ms later through a Handler on the calling thread's looper.
     */
    private void hideSearch() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_search_container.setVisibility(View.GONE);
            }
        }, 550);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.tsd_fragment_graphic;
    }

    public void refresh() {

    }

    /**
     * autoRefresh leads to onRefresh and initR, which chooses the request type again from the list
     * size.
     */
    @Override
    protected void loadData() {
        REFRESH_TYPE = FIRST_LOAD;
        mRefreshLayout.autoRefresh();
    }

    /**
     * Scrolls smoothly when requested. With false it jumps straight to the top.
     */
    public void scrollToTop(boolean isSmooth) {
        if (mRecyclerView == null) {
            return;
        }
        if (isSmooth) {
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 设置全屏开启或者关闭
     *
     * @param isOpening 是否开启
     */
    public void setOpeningState(boolean isOpening) {
        // Both branches jump to the top without animation; opening turns pull-to-refresh off and
        // closing turns it back on.
        if (isOpening) {
            scrollToTop(false);
            setRefreshEnable(false);
            setTouchScrollable(false);
        } else {
            scrollToTop(false);
            setRefreshEnable(true);
            setTouchScrollable(true);
        }
    }

    /**
     * 设置下拉刷新是否可用
     *
     * @param enable true：可用，false: 不可用
     */
    public void setRefreshEnable(boolean enable) {
        // Skipped while the refresh layout has not been found yet.
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(enable);
        }
    }

    public void setTouchScrollable(final boolean scrollable) {
    }

    public void setCustomHolder(CustomHolder mCustomHolder) {
        this.mCustomHolder = mCustomHolder;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops all video playback, not only videos in this list.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void Retry() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        // 处理下拉刷新时界面显示
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // Keeps the header above the error view while the list is empty.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(errorView);
    }

}
