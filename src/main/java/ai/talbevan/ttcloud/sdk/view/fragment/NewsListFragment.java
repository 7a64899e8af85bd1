/*
 * Shows one news column as a pull-to-refresh, paged list. NewsListPresenter fetches articles and
 * calls back loadSuccess, showError or renderBanner, and GraphicAdapter renders the rows beneath
 * one header holding the search, banner and custom-view slots. Each load sets REFRESH_TYPE and
 * passes it with the request, and loadSuccess switches on the refresh type it is handed to merge,
 * replace or append the batch. Every load path picks its appId the same way from
 * loadMoreNewsListFromClass, which an EventBus subscription updates. initView and the click
 * handlers need the Activity captured in onAttach, and the presenter exists only after initData
 * has found a Config in the arguments.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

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
import ai.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;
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
import ai.talbevan.ttcloud.sdk.view.activity.SearchNewsActivity;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;
import ai.talbevan.ttcloud.sdk.view.viewholder.newsholder.CustomHolder;
import ai.talbevan.ttcloud.sdk.view.widget.DisLikeWidget;
import ai.talbevan.ttcloud.sdk.view.widget.TipView;
import ai.talbevan.ttcloud.sdk.widget.LoadingView;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.eventbus.LoadMoreNewsListFromClassEvent;
import ai.mychannel.android.phone.bean.eventbus.LoadMoreNewsListSaveAppidEvent;
import ai.mychannel.android.phone.fragment.MyChannelFragment;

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
 * Implements NewsListView for the presenter's callbacks, LoadingView.OnRetryListener for the
 * loading view's retry, OnBannerListener for banner taps, OnRefreshListener for pulls and
 * RequestLoadMoreListener for the adapter's paging.
 */
public class NewsListFragment extends BaseFragment implements NewsListView, LoadingView.OnRetryListener,
        OnBannerListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Argument keys: param1 holds the column index, param2 the serialized Config and param3 the
     * appId; newInstance writes them and initData reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    LinearLayout ll_banner_container;
    LinearLayout ll_customer_container;
    LinearLayout ll_search_container;
    private NewsListPresenter mNewsListPresenter;
    private TipView tipView;
    private RefreshLayout mRefreshLayout;

    private LoadingView mLoadingView;
    private RecyclerView mRecyclerView;
    public GraphicAdapter mAdapter;

    private FrameLayout customerViewContainer;

    private Context mContext;
    private Activity mActivity;

    private int id;
    private Config mData;

    /**
     * A view handed to addCustomerView before the custom slot was found; renderBanner attaches it
     * once that slot exists.
     */
    private View customView;

    /**
     * Kept from the last non-empty renderBanner call so OnBannerClick can map a banner position
     * back to its Banner.
     */
    private List<Banner> mBanners;
    /**
     * Banner layout inflated once in initView; renderBanner fills it and moves it into
     * ll_banner_container.
     */
    private View mHeaderView;

    private View errorView;
    /**
     * Column index read from ARG_PARAM1 in initData.
     */
    private int currentPosition;

    private CustomHolder mCustomHolder;
    private int REFRESH_TYPE;   // FIRST_LOAD, REFRESH or LOAD_MORE
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;

    /**
     * Load-more page counter. onLoadMoreRequested increments it before asking, so the first
     * load-more asks for page 1, while first loads and refreshes ask for page 0.
     */
    private int pageNum = 0;
    /**
     * Counts the automatic FIRST_LOAD retries made by loadSuccess on an empty list and by
     * showError together; once it passes 10 they stop.
     */
    public int loadNum = 0;
    public int loadMoreNewsListFromClass = 0;//0: load with appId
                                             //1: prefer MyChannelFragment.noMoreDataAppId
    private String appId;
    private static final String TAG = "NewsListFragment";


    public NewsListFragment(){

    }
    /**
     * Sets this page's appId only. No arguments bundle is set, so initData finds no Config,
     * leaves the presenter unset, and the load paths have nothing to call.
     */
    @SuppressLint("ValidFragment")
    public NewsListFragment(String appId){
        this.appId = appId;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Bundles the channel's appId, the column index and Config so they survive fragment
     * re-creation; each page loads with its own channel's appId.
     */
    public static NewsListFragment newInstance(String appId, int ci, Config item){
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM1, ci);
        bundle.putSerializable(ARG_PARAM2, item);
        bundle.putString(ARG_PARAM3, appId);
        fragment.setArguments(bundle);
        Log.e("newInstance",String.valueOf(appId));
        return fragment;
    }

    public static void setApp(String appid){
    }

    /**
     * Bundles no appId, so loads go out with a null appId.
     */
    public static NewsListFragment newInstance(int ci, Config item) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM1, ci);
        bundle.putSerializable(ARG_PARAM2, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies the day theme when TtCloudManager reports theme 0 and the night theme for any other
     * value, then recolors the whole decor view against it. Before onAttach or after onDetach it
     * does nothing.
     */
    private void setMyTheme(){
        if(mActivity==null){
            return;
        }
        View rootView = mActivity.getWindow().getDecorView();
        int style = TtCloudManager.getCurrentTheme()==0?R.style.tsd_theme_default:R.style.tsd_theme_night;
        mActivity.setTheme(style);
        ColorUiUtil.changeTheme(rootView, mActivity.getTheme());
    }

    /**
     * Reads the appId, column index and Config from the arguments. Without a Config, the method
     * returns before setting id and the presenter, and later load calls would fail on the missing
     * presenter.
     */
    @Override
    public void initData() {
        Log.e("newInstance", "initData()");
        super.initData();
        // Without arguments the fields keep their values, so an appId set by the one-argument
        // constructor is kept.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(ARG_PARAM1);
            mData = (Config) getArguments().getSerializable(ARG_PARAM2);
            appId = getArguments().getString(ARG_PARAM3);
        }
        if (null == mData) return;
        id = mData.getId();
        // The presenter gets the Config, the repository from TalbeVanRepository.getInstance over
        // the remote and local sources, and this fragment as the view it calls back.
        mNewsListPresenter = new NewsListPresenter(mData,
                TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(),
                        TalbeVanLocalDataSource.getInstance()), this);
    }

    /**
     * Finish and rebound durations of 0 make the header close at once when a load ends. With this
     * fragment as refresh listener, every pull, and every autoRefresh from loadData or a "seeHere"
     * row, runs onRefresh. A registered NewsFragmentListener is handed the layout.
     */
    private void initRefreshLayout(View container) {
        ClassicsFooter footer = new ClassicsFooter(mContext);
        footer.setFinishDuration(0);

        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        classicsHeader.setFinishDuration(0);
        mRefreshLayout = (SmartRefreshLayout) container.findViewById(R.id.refreshLayout);
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.setReboundDuration(0);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setOnRefreshListener(this);
        final NewsFragmentListener newsFragmentListener = TtCloudManager.getNewsFragmentListener();
        if (newsFragmentListener != null)
            newsFragmentListener.getRefreshLayout(mRefreshLayout);


        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                if (offset > 10 && offset < 30
                        && !ll_search_container.isShown()
                        && currentPosition == 0
                        && "true".equals("false")) {
                    ll_search_container.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Builds the UI in a fixed order: header labels and theme, then the refresh layout, loading
     * view and list, then the adapter and its click listeners, and last the header slots, because
     * addHeaderSearch writes into ll_search_container, which addCustomHeaderView creates. It reads
     * mActivity, so the fragment must be attached.
     */
    @Override
    public void initView(View container) {
        super.initView(container);
        // The ClassicsHeader labels below are static fields, so they apply to every
        // ClassicsHeader; they are set before initRefreshLayout builds this fragment's header.
        Log.e("newInstance", "initView()");

        // 刷新控件中文本的语言 决定以什么语言显示
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉可以推荐";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在推荐...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在推荐...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "推荐完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "推荐失败";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";

        setMyTheme();
        // Inflated with no parent; it shows only after renderBanner adds it to
        // ll_banner_container.
        mHeaderView = View.inflate(getActivity(), R.layout.tsd_banner, null);

        initRefreshLayout(container);

        mLoadingView = (LoadingView) container.findViewById(R.id.loading_view);

        mLoadingView.setOnRetryListener(this);

        mRecyclerView = (RecyclerView) container.findViewById(R.id.recyclerview);
        tipView = (TipView) container.findViewById(R.id.tip_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Inflated against the list's parent for its layout parameters only; with attachToRoot
        // false it is not placed on screen here.
        errorView = mActivity.getLayoutInflater().inflate(R.layout.tsd_news_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        /**
         * 加载错误时的界面，重新加载
         */
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A FIRST_LOAD of page 0. Mode 0 posts LoadMoreNewsListSaveAppidEvent(true) and
                // loads with this page's appId; mode 1 loads with
                // MyChannelFragment.noMoreDataAppId when it holds text, else with appId; any other
                // mode sends nothing. The same choice recurs in every load path below.
                REFRESH_TYPE = FIRST_LOAD;
                if(loadMoreNewsListFromClass == 0){
                    EventBus.getDefault().post(new LoadMoreNewsListSaveAppidEvent(true));
                    Log.e("newInstanceonLoadMore", String.valueOf(appId));
                    mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, 0);
                }else if(loadMoreNewsListFromClass == 1){
                    if(!MyChannelFragment.noMoreDataAppId.equals("")){
                        Log.e("newInstanceonLoadMore", String.valueOf(appId));
                        mNewsListPresenter.loadNewsList(MyChannelFragment.noMoreDataAppId, mData, REFRESH_TYPE, 0);
                    }else{
                        Log.e("newInstanceonLoadMore", String.valueOf(appId));
                        mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, 0);
                    }
                }
            }
        });
        mAdapter = new GraphicAdapter();
        mAdapter.setContext(getContext());
        mAdapter.setOnLoadMoreListener(this);
        // A child tap opens a DisLikeWidget anchored at the tapped view; only confirming in it
        // acts.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DisLikeWidget dislikeView = new DisLikeWidget(mActivity, view);
                dislikeView.setOnClickDisLikeListener(new DisLikeWidget.OnClickListener() {
                    @Override
                    public void onClickDisLike() {
                        // Only Article rows act: the presenter gets the article's iid as text and
                        // the row at the position captured by the tap is removed from the adapter.
                        // Other items stay.
                        Object object = adapter.getItem(position);
                        if (object instanceof Article) {
                            Article article = (Article) object;
                            mNewsListPresenter.disLikeArticle(String.valueOf(article.getIid()));
                            adapter.remove(position);
                        }
                    }
                });
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Article article = (Article) adapter.getItem(position);
                if (article == null) return;
                if (article.getItemType() == Article.TYPE_AD) return;
                mAdapter.notifyDataSetChanged();
                if ("seeHere".equals(article.getType())) { // 查看更多  自动刷新
                    mRefreshLayout.autoRefresh();
                } else if (!"customType".equals(article.getType()) || TtCloudManager.getNewsFragmentListener() == null) {
                    if (article.getType() == 5) {

                        goToPicActivity(article);

                    } else if (article.getType() == 4) {

                        goToH5Activity(article);

                    } else {

                        goToReaderActivity(article);
                    }
                }

            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer jzvd = (JZVideoPlayer) view.findViewById(R.id.videoplayer);
                if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    int orientation = mActivity.getResources().getConfiguration().orientation;
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });

        addCustomHeaderView();
        addHeaderSearch();
    }

    /**
     * Adds a single header to the adapter with three slots: search, banner and custom content. The
     * search slot starts hidden. It needs mAdapter to exist and must run before addHeaderSearch.
     */
    private void addCustomHeaderView() {
        final View containerView = mActivity.getLayoutInflater().inflate(R.layout.tsd_header_view, (ViewGroup) mRecyclerView.getParent(), false);
        ll_search_container = (LinearLayout) containerView.findViewById(R.id.ll_search_container);
        ll_banner_container = (LinearLayout) containerView.findViewById(R.id.ll_banner_container);
        ll_customer_container = (LinearLayout) containerView.findViewById(R.id.ll_customer_container);

        ViewGroup parent = (ViewGroup) containerView.getParent();
        if (parent != null && parent instanceof ViewGroup)
            parent.removeAllViewsInLayout();

        mAdapter.addHeaderView(containerView);
        ll_search_container.setVisibility(View.GONE);
    }

    /**
     * Search bar placed in the hidden search slot; a tap opens SearchNewsActivity.
     */
    private void addHeaderSearch() {
        View search = View.inflate(mContext, R.layout.tsd_header_search, null);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, SearchNewsActivity.class));
            }
        });

        ViewGroup parent = (ViewGroup) search.getParent();
        if (parent != null && parent instanceof ViewGroup)
            parent.removeAllViewsInLayout();
        ll_search_container.addView(search);
    }

    /**
     * Shows the update tip only for a positive count, wrapped in two strings read from preferences
     * with built-in defaults, so 8 new items show part1 + "8" + part2; zero or less shows nothing.
     */
    private void showtsd_usv(int list) {
            if (list>0){
                String part1 = (String) TsdSPUtils.get(ContextHolder.getContext(),"pref_tip_part1","又更新了");
                String part2 = (String) TsdSPUtils.get(ContextHolder.getContext(),"pref_tip_part2","条内容");

                tipView.show(part1+list+part2);
            }

    }

    /**
     * Applies one batch from the presenter. Mock batches skip closing the refresh header, footer
     * and loading view and show no update tip. count is the size of this batch alone, taken before
     * the adapter changes, and sets the paging state at the end.
     */
    @Override
    public void loadSuccess(List<Article> list, int Refresh_Type, boolean isMock) {
        int count = list == null ? 0 : list.size();
        if (!isMock) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh(0);
            mLoadingView.notifyDataChanged(LoadingView.State.done);
        }

        switch (Refresh_Type) {
            case FIRST_LOAD:
                // FIRST_LOAD hands the batch to firstLoad. REFRESH uses refreshDataNotClear, which
                // keeps the current rows and tells how many of the batch are new.
                mAdapter.firstLoad(list);
                if (!isMock) {
                    if (list!=null && list.size()>0) {
                        showtsd_usv(list.size());
                    } else {
                        // Passing 0 shows nothing, so an empty first load gives no tip.
                        showtsd_usv(0);
                    }
                }
                break;
            case REFRESH:
                if (isMock) {
                    mAdapter.refreshDataNotClear(list);
                } else {
                    showtsd_usv(mAdapter.refreshDataNotClear(list));
                }
                break;
            case LOAD_MORE:
                // Appends the page below the current rows; paging shows no tip.
                mAdapter.loadMoreData(list);
                
                break;
            default:
                break;
        }

        /**
         * 如果列表为空，就重新加载
         */
        if (mAdapter.getData().size() == 0) {
            // An adapter still empty after this batch, whatever its type, starts another
            // FIRST_LOAD of page 0. Starting from loadNum 0, the eleventh such attempt, counting
            // showError's as well, makes it 11 and returns without loading or setting the paging
            // state.
            REFRESH_TYPE = FIRST_LOAD;
            loadNum++;
            if (loadNum > 10) {
                return;
            }
            if(loadMoreNewsListFromClass == 0){
                EventBus.getDefault().post(new LoadMoreNewsListSaveAppidEvent(true));
                Log.e("newInstanceonLoadMore", String.valueOf(appId));
                mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, 0);
            }else if(loadMoreNewsListFromClass == 1){
                if(!MyChannelFragment.noMoreDataAppId.equals("")){
                    Log.e("newInstanceonLoadMore", String.valueOf(appId));
                    mNewsListPresenter.loadNewsList(MyChannelFragment.noMoreDataAppId, mData, REFRESH_TYPE, 0);
                }else{
                    Log.e("newInstanceonLoadMore", String.valueOf(appId));
                    mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, 0);
                }
            }
        } else {
            // With rows present, a batch of 0 ends paging through loadMoreEnd(false), even when it
            // was a REFRESH with nothing new; e.g. 20 rows plus an empty LOAD_MORE page ends it,
            // while any non-empty batch calls loadMoreComplete so the next page can be requested.
            if (count == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Null or empty lists leave the current banner and mBanners as they are. URLs and titles are
     * collected in the banners' order, so a banner position in OnBannerClick indexes the same
     * Banner in mBanners.
     */
    @Override
    public void renderBanner(List<Banner> banners) {
        if(banners == null || banners.size() == 0) return;
        this.mBanners = banners;

        List<String> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Banner banner : banners) {
            String images = banner.getUrl();
            String title = banner.getTitle();
            list.add(images);
            titles.add(title);

        }

        // The custom slot lives inside the banner layout; once it is found, a view stored earlier
        // by addCustomerView is attached through the now-set container.
        customerViewContainer = (FrameLayout) mHeaderView.findViewById(android.support.design.R.id.container);

        if (customView != null) {
            addCustomerView(customView);
        }

        ai.talbevan.ttcloud.sdk.banner.Banner bannerView = (ai.talbevan.ttcloud.sdk.banner.Banner) mHeaderView.findViewById(R.id.banner);
        bannerView.setImages(list);
        bannerView.setImageLoader(new BannerGlideImageloader());
        bannerView.setBannerStyle(5);
        bannerView.setBannerTitles(titles);
        bannerView.start();

        // initial click event
        bannerView.setOnBannerListener(this);

        // Clearing the slot first keeps a single banner when renderBanner runs again.
        ll_banner_container.removeAllViews();
        ll_banner_container.addView(mHeaderView);
    }

    /**
     * Before renderBanner has found the custom slot, the view is only remembered and attached
     * later, and a later call replaces an earlier one; afterwards each call adds its view straight
     * away.
     */
    public void addCustomerView(View customView) {
        if (customerViewContainer == null) {
            this.customView = customView;
        } else {
            ViewGroup parent = (ViewGroup) customView.getParent();
            if (parent != null && parent instanceof ViewGroup)
                parent.removeAllViewsInLayout();
            customerViewContainer.addView(customView);
        }
    }

    /**
     * Opens the image pager with the article. extra_view_url carries getView_url() and
     * extra_video_url carries getSource_url() as text, where String.valueOf turns null into
     * "null".
     */
    private void goToPicActivity(Article article) {
        if (article == null) {
            return;
        }
        String view_url = String.valueOf(article.getSource_url());
        String video_url = article.getView_url();

        Intent intent = new Intent();
        intent.setClass(mContext, ImageInPagerActivity.class);
        intent.putExtra("extra_view_url", video_url);
        intent.putExtra("extra_video_url", view_url);
        intent.putExtra("extra_data", article);
        startActivity(intent);
    }

    /**
     * Opens the H5 page with only the article as extra.
     */
    private void goToH5Activity(Article article) {
        if (article == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, H5Activity.class);
        intent.putExtra("extra_data", article);
        startActivity(intent);
    }

    /**
     * Sends the same extras as goToPicActivity plus the column id and appId, so mData must be set.
     * Request code 100 is the one onActivityResult matches.
     */
    private void goToReaderActivity(Article article) {
        if (article == null) {
            return;
        }
        String view_url = String.valueOf(article.getSource_url());
        String video_url = article.getView_url();

        Intent intent = new Intent();
        intent.setClass(mContext, ReadNewsActivity.class);
        intent.putExtra("extra_view_url", video_url);
        intent.putExtra("extra_video_url", view_url);
        intent.putExtra("extra_data", article);
        intent.putExtra("extra_column_id", mData.getId());
        intent.putExtra("appid", appId);
        Log.e("newInstancederActivity",String.valueOf(appId));
        startActivityForResult(intent, 100);
    }

    /**
     * Acts only on request 100 answered with result code 200: the COUNT extra, default 0, becomes
     * the up count of the adapter row at currentPosition, and the list is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            int currentCount = data.getIntExtra("COUNT", 0);
            Article article = mAdapter.getData().get(currentPosition);
            article.setUp_count(currentCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the Activity as both context and activity and registers with EventBus; onDetach clears
     * both and unregisters, so these fields are null outside the attached span.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mActivity = activity;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        mActivity = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Before reloading, drops this column's cached list and puts the loading view in its loading
     * state; the load then follows the error view's appId choice as a FIRST_LOAD of page 0.
     */
    @Override
    public void onRetry() {

        Log.e("newInstancefragment", "onRetry()");
        Log.e("newInstanceonRetry",String.valueOf(appId));
        removeCache();
        mLoadingView.notifyDataChanged(LoadingView.State.ing);
        REFRESH_TYPE = FIRST_LOAD;
        if(loadMoreNewsListFromClass == 0){
            EventBus.getDefault().post(new LoadMoreNewsListSaveAppidEvent(true));
            Log.e("newInstanceonLoadMore", String.valueOf(appId));
            mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, 0);
        }else if(loadMoreNewsListFromClass == 1){
            if(!MyChannelFragment.noMoreDataAppId.equals("")){
                Log.e("newInstanceonLoadMore", String.valueOf(appId));
                mNewsListPresenter.loadNewsList(MyChannelFragment.noMoreDataAppId, mData, REFRESH_TYPE, 0);
            }else{
                Log.e("newInstanceonLoadMore", String.valueOf(appId));
                mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, 0);
            }
        }
    }

    /**
     * The key is "pref_graphic" plus the column id; with no Config, id stays 0 and that key is
     * removed.
     */
    private void removeCache() {
        // clear the cached list of this column
        TsdSPUtils.remove(ContextHolder.getContext(), "pref_graphic" + id);
    }

    /**
     * An error starts another FIRST_LOAD from page 0 right away; after the tenth reload, counted
     * with those of an empty list, the refresh ends instead.
     */
    @Override
    public void showError(String errorInfo) {
        REFRESH_TYPE = FIRST_LOAD;
        loadNum++;
        if (loadNum > 10) {
            // On giving up no load is sent, so the refresh header is closed here.
            mRefreshLayout.finishRefresh(0);
            return;
        }
        if(loadMoreNewsListFromClass == 0){
            EventBus.getDefault().post(new LoadMoreNewsListSaveAppidEvent(true));
            Log.e("newInstanceonLoadMore", String.valueOf(appId));
            mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, 0);
        }else if(loadMoreNewsListFromClass == 1){
            if(!MyChannelFragment.noMoreDataAppId.equals("")){
                Log.e("newInstanceonLoadMore", String.valueOf(appId));
                mNewsListPresenter.loadNewsList(MyChannelFragment.noMoreDataAppId, mData, REFRESH_TYPE, 0);
            }else{
                Log.e("newInstanceonLoadMore", String.valueOf(appId));
                mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, 0);
            }
        }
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
    public void showRetry() {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.tsd_fragment_graphic;
    }

    /**
     * Delivered on the main thread: the size is stored in ContextHolder and every row is rebound
     * with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TsdFontSizeEvent event) {
        ContextHolder.setFont_size(event.font_size);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the tapped banner's link in H5Activity; taps before any banners arrive, or on a banner
     * with no link, do nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        if (mBanners == null) return;
        Banner banner = mBanners.get(position);
        if (banner == null || TextUtils.isEmpty(banner.getLinkUrl()))
            return;
        OpenActManager.get().goH5Activity(mContext,H5Activity.class,banner.getLinkUrl());
    }

    @Override
    protected void loadData() {
        // autoRefresh runs onRefresh, which sets REFRESH_TYPE again from the adapter size.
        REFRESH_TYPE = FIRST_LOAD;
        mRefreshLayout.autoRefresh();

    }

    /**
     * With an empty list this becomes a FIRST_LOAD, otherwise a REFRESH. Both ask for the newest
     * page, 0; pageNum stays where paging left it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("newInstanceonRefresh2",String.valueOf(appId));
        Log.e("newslistfragment", "onRefresh()");
        if (mAdapter.getData().size() == 0) {
            REFRESH_TYPE = FIRST_LOAD;
        } else {
            REFRESH_TYPE = REFRESH;
        }
        if(loadMoreNewsListFromClass == 0){
            EventBus.getDefault().post(new LoadMoreNewsListSaveAppidEvent(true));
            Log.e("newInstanceonLoadMore", String.valueOf(appId));
            mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, 0);
        }else if(loadMoreNewsListFromClass == 1){
            if(!MyChannelFragment.noMoreDataAppId.equals("")){
                Log.e("newInstanceonLoadMore", String.valueOf(appId));
                mNewsListPresenter.loadNewsList(MyChannelFragment.noMoreDataAppId, mData, REFRESH_TYPE, 0);
            }else{
                Log.e("newInstanceonLoadMore", String.valueOf(appId));
                mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, 0);
            }
        }
    }

    public void refresh() {
    }

    /**
     * Copies the static field LoadMoreNewsListFromClassEvent.loadMoreNewsListFromClass rather than
     * a value from the event object; the mode applies to the next load from any path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreNewsListFromClassEvent(LoadMoreNewsListFromClassEvent loadMoreNewsListFromClassEvent) {
        loadMoreNewsListFromClass = LoadMoreNewsListFromClassEvent.loadMoreNewsListFromClass;
    }

    /**
     * Uses the same appId choice but sends pageNum instead of 0, so with pageNum at 2 it asks for
     * page 3, and in mode 0 posts no LoadMoreNewsListSaveAppidEvent. A mode other than 0 or 1
     * still advances pageNum without loading.
     */
    @Override
    public void onLoadMoreRequested() {

        REFRESH_TYPE = LOAD_MORE;
        pageNum++;
        if(loadMoreNewsListFromClass == 0){
            Log.e("newInstanceonLoadMore", String.valueOf(appId));
            mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, pageNum);
        }else if(loadMoreNewsListFromClass == 1){
            if(!MyChannelFragment.noMoreDataAppId.equals("")){
                Log.e("newInstanceonLoadMore", String.valueOf(appId));
                mNewsListPresenter.loadNewsList(MyChannelFragment.noMoreDataAppId, mData, REFRESH_TYPE, pageNum);
            }else{
                Log.e("newInstanceonLoadMore", String.valueOf(appId));
                mNewsListPresenter.loadNewsList(appId, mData, REFRESH_TYPE, pageNum);
            }
        }

        Log.e("newslistfragment", "onLoadMoreRequested()");
    }

    private void hideSearch() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_search_container.setVisibility(View.GONE);
            }
        }, 550);
    }

    /**
     * Scrolls only when smooth is true and the list exists.
     */
    public void scrollToTop(boolean smooth) {
        if (null != mRecyclerView && smooth)
            mRecyclerView.smoothScrollToPosition(0);
    }

    public void setTouchScrollable(boolean scrollable) {
    }

    /**
     * While opening, pull-to-refresh is turned off; closing turns it back on.
     */
    public void setOpeningState(boolean opening) {
        if (opening) {
            scrollToTop(false);
            setRefreshEnable(false);
            setTouchScrollable(false);
        } else {
            scrollToTop(false);
            setRefreshEnable(true);
            setTouchScrollable(true);
        }
    }

    public void setRefreshEnable(boolean enable) {
        // The null check lets this be called before initView builds the refresh layout.
        if (null != mRefreshLayout)
            mRefreshLayout.setEnableRefresh(enable);
    }

    public void setCustomHolder(CustomHolder customHolder) {
        mCustomHolder = customHolder;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops all video playback whenever the fragment pauses, in addition to the release when a
        // row detaches.
        JZVideoPlayer.releaseAllVideos();
    }
    /**
     * The attached Activity, or null before onAttach and after onDetach.
     */
    @Override
    public Context context() {
        return mContext;
    }


}
