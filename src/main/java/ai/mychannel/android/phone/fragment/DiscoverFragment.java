/*
 * Shows the discover screen: a horizontal row of recommendations at the top and a vertical channel
 * list below, both filled from one POST to api/v1/find. onCreateView binds the views, registers
 * with EventBus, builds both adapters and then sends the first request. Login and channel events,
 * pull-to-refresh and the discover_huan_yi_pi button all send the request again. The flag passed
 * to requestDiscoverData picks the mode: true redraws only the top row with up to three random
 * picks, while false shows the first three picks and also refills the channel list. Adapters,
 * context and activity sit in static fields so the static setters and navigation helpers can reach
 * them, and onDestroyView clears them.
 */
package ai.mychannel.android.phone.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.presenter.SearchResultPresenter;
import ai.talbevan.ttcloud.sdk.view.activity.H5Activity;
import ai.talbevan.ttcloud.sdk.view.activity.ImageInPagerActivity;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.adapter.DiscoverBottomRecyclerViewAdapter;
import ai.mychannel.android.phone.adapter.DiscoverTopRecyclerViewAdapter;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.DiscoverBean;
import ai.mychannel.android.phone.bean.eventbus.AllChannelVerticalEvent;
import ai.mychannel.android.phone.bean.eventbus.ChannelDetailsEvent;
import ai.mychannel.android.phone.bean.eventbus.ChannelTypeDetailsEvent;
import ai.mychannel.android.phone.bean.eventbus.DiscoverTopCollectEvent;
import ai.mychannel.android.phone.bean.eventbus.LoginSuccessEvent;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.talbevan.ttcloud.sdk.util.DensityUtil;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DiscoverFragment extends BaseFragment {

    @BindView(R.id.discover_top_recycler_view)
    RecyclerView discoverTopRecyclerView;
    @BindView(R.id.discover_bottom_recycler_view)
    RecyclerView discoverBottomRecyclerView;
    @BindView(R.id.discover_smart_refresh_layout)
    SmartRefreshLayout discoverSmartRefreshLayout;
    Unbinder unbinder;
    /**
     * Written only by the isRefreshTop == false path of requestDiscoverData. It is static, so it
     * is shared by every instance.
     */
    static  List<DiscoverBean.DataBean.ChannelBean> channel;
    /**
     * The pool initRandomData samples from. It is assigned on the isRefreshTop path just before
     * initRandomData reads it.
     */
    private static List<DiscoverBean.DataBean.TuiBean> tuiData;
    /**
     * Static so the static setters can reach the adapters. They are recreated in each onCreateView
     * and nulled in onDestroyView by the instance that created them.
     */
    static DiscoverTopRecyclerViewAdapter discoverTopRecyclerViewAdapter;
    static DiscoverBottomRecyclerViewAdapter discoverBottomRecyclerViewAdapter;
    private int mPageNum = 0;
    private static final int FIRST_LOAD = 0;
    List<Article> articleBean;
    private SearchResultPresenter mPresenter;
    private ArrayList<List<Article>> listAtricles;
    @BindView(R.id.discover_top)
    RelativeLayout discoverTop;
    private int channelNamePosition = 0;
    private LocalArticlesDao localArticlesDao;
    /**
     * Kept static for the static navigation helpers and the click handler, which have no instance
     * to call getContext on.
     */
    private static Context mContext;
    private static Activity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // Binding must come first, because initView and both adapter setups use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView. The @Subscribe handlers below receive
        // events only while the fragment is registered.
        EventBus.getDefault().register(this);
        localArticlesDao = new LocalArticlesDao(getContext());
        mContext = getContext();
        // Must be set before initDiscoverBottomRecyclerViewAdapter, which passes mActivity into
        // the adapter's constructor.
        mActivity = getActivity();
        listAtricles = new ArrayList<>();
        initView();
        initDiscoverTopRecyclerViewAdapter();
        initDiscoverBottomRecyclerViewAdapter();
        // Runs last because its callback writes into the adapters created just above.
        requestDiscoverData(false);
        return view;
    }

    /**
     * Runs on the main thread because the reload touches views. Login and the three channel events
     * reload with true, which only reshuffles the top row. DiscoverTopCollectEvent reloads with
     * false, which also refills the channel list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(LoginSuccessEvent event) {
        requestDiscoverData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void discoverTopCollectEvent(DiscoverTopCollectEvent event) {
        requestDiscoverData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelTypeDetailsEvent(ChannelTypeDetailsEvent event) {
        requestDiscoverData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelDetailsEvent(ChannelDetailsEvent event) {
        requestDiscoverData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allChannelVerticalEvent(AllChannelVerticalEvent event) {
        requestDiscoverData(true);
    }

    /**
     * Sends uid, system_type "1", the app version and qudao. The Gson-parsed reply is used only
     * when its code is 0 and discoverTop is still bound. onFailure does nothing, so the previous
     * contents stay on screen.
     */
    public void requestDiscoverData(boolean isRefreshTop){
        Map<String, String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/find", map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                DiscoverBean discoverBean = GsonUtil.GsonToBean(response, DiscoverBean.class);
                // unbind in onDestroyView nulls discoverTop, so this check drops replies that
                // arrive after the views are gone.
                if (discoverBean.getCode() == 0 && discoverTop != null) {
                    channelNamePosition = 0;
                    if (isRefreshTop) {
                        // With an empty user id, a recommendation is dropped when
                        // queryChannelByChannelId returns 1 for its key. With a non-empty id, the
                        // server list is used as is.
                        if ("".equals(LoginData.getInstances().getUserId())) {
                            List<DiscoverBean.DataBean.TuiBean> tui = discoverBean.getData().getTui();
                            List<DiscoverBean.DataBean.TuiBean> tuiBeanList = new ArrayList<>();
                            for (int i = 0; i < tui.size(); i++) {
                                int flag = localArticlesDao.queryChannelByChannelId(tui.get(i).getKey() + "");
                                if (flag != 1) {
                                    tuiBeanList.add(tui.get(i));
                                }
                            }
                            // The whole top section is hidden when no recommendation is left to
                            // show.
                            if(tuiBeanList.size() == 0){
                                discoverTop.setVisibility(View.GONE);
                            }else {
                                discoverTop.setVisibility(View.VISIBLE);
                            }
                            tuiData = tuiBeanList;
                        } else {
                            tuiData = discoverBean.getData().getTui();
                            if(tuiData.size() == 0){
                                discoverTop.setVisibility(View.GONE);
                            }else {
                                discoverTop.setVisibility(View.VISIBLE);
                            }
                        }
                        // This path leaves the channel list and the static channel field
                        // unchanged.
                        List<DiscoverBean.DataBean.TuiBean> listRandomData = initRandomData();
                        discoverTopRecyclerViewAdapter.setDiscoverTopRecyclerViewData(listRandomData, true);
                    } else {
                        if ("".equals(LoginData.getInstances().getUserId())) {
                            List<DiscoverBean.DataBean.TuiBean> tui = discoverBean.getData().getTui();
                            List<DiscoverBean.DataBean.TuiBean> tuiBeanList = new ArrayList<>();
                            for (int i = 0; i < tui.size(); i++) {
                                int flag = localArticlesDao.queryChannelByChannelId(tui.get(i).getKey() + "");
                                if (flag != 1) {
                                    tuiBeanList.add(tui.get(i));
                                }
                            }
                            // Shows at most the first three. With 5 remaining items, subList(0, 3)
                            // gives items 0 to 2; with 2 items, both are shown.
                            if (tuiBeanList.size() <= 3) {
                                setDiscoverDataTopRecyclerViewData(tuiBeanList);

                            } else {
                                setDiscoverDataTopRecyclerViewData(tuiBeanList.subList(0, 3));
                            }
                            if(tuiBeanList.size() == 0){
                                discoverTop.setVisibility(View.GONE);
                            }else {
                                discoverTop.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (discoverBean.getData().getTui().size() <= 3) {
                                setDiscoverDataTopRecyclerViewData(discoverBean.getData().getTui());
                            } else {
                                setDiscoverDataTopRecyclerViewData(discoverBean.getData().getTui().subList(0, 3));
                            }
                            if(discoverBean.getData().getTui().size() == 0){
                                discoverTop.setVisibility(View.GONE);
                            }else {
                                discoverTop.setVisibility(View.VISIBLE);
                            }
                        }
                        // Only this path refreshes the bottom list.
                        channel = discoverBean.getData().getChannel();
                        setDiscoverBottomRecyclerViewData(discoverBean.getData().getChannel());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    private void initDiscoverBottomRecyclerViewAdapter() {
        // The adapter receives the static mActivity, which onCreateView has already set.
        discoverBottomRecyclerViewAdapter = new DiscoverBottomRecyclerViewAdapter(getContext(),mActivity);
        discoverBottomRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        discoverBottomRecyclerView.setAdapter(discoverBottomRecyclerViewAdapter);
    }

    /**
     * The adapter must already exist. It is null before onCreateView and after onDestroyView of
     * the instance that owns it.
     */
    public static void setDiscoverBottomRecyclerViewData(List<DiscoverBean.DataBean.ChannelBean> channelData) {
        discoverBottomRecyclerViewAdapter.setDiscoverBottomRecyclerViewData(channelData);
    }

    public static void setDiscoverDataTopRecyclerViewData(List<DiscoverBean.DataBean.TuiBean> tuiData) {
        // Passes false, while the random-refresh path in requestDiscoverData calls the adapter
        // directly with true.
        discoverTopRecyclerViewAdapter.setDiscoverTopRecyclerViewData(tuiData, false);
    }

    private void initDiscoverTopRecyclerViewAdapter() {
        discoverTopRecyclerViewAdapter = new DiscoverTopRecyclerViewAdapter(getContext());
        discoverTopRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // EvenItemDecoration sets the gaps between the horizontal items, using the screen width.
        discoverTopRecyclerView.addItemDecoration(new EvenItemDecoration());
        discoverTopRecyclerView.setAdapter(discoverTopRecyclerViewAdapter);
    }

    private void initView() {
        discoverSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh is called as soon as the request is sent, so the refresh indicator
                // closes without waiting for the reply.
                requestDiscoverData(false);
                discoverSmartRefreshLayout.finishRefresh();
            }
        });
    }

    //横向RecyclerView的分割线
    class EvenItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Screen metrics are read on each call, so the gaps follow the current display width.
            WindowManager wm = getActivity().getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            //计算出间隔的大小：屏幕宽度减去300dp后四等分
            int space = (outMetrics.widthPixels - DensityUtil.dip2px(getContext(), 300)) / 4;
            outRect.left = space;
            outRect.right = space;
            // Integer arithmetic: with space 45, 225 / 4 truncates to 56.
            final int firstSpace = 5 * space / 4;
            //每行4个item，按所在列计算左右间隔
            int itemPosition = parent.getChildAdapterPosition(view);
            // Offsets depend on the column within groups of four. With space 20 and firstSpace 25:
            // column 0 gives left 20 and right 5, column 1 gives left 15 and right 10, column 3
            // gives left 5 and right 20. Each item's left plus right is always 25.
            outRect.left = space * (itemPosition % 4 + 1) - (itemPosition % 4) * firstSpace;
            outRect.right = (itemPosition % 4 + 1) * firstSpace - space * (itemPosition % 4 + 1);
            // Items at adapter position 4 and above also get a top gap equal to space.
            if (itemPosition >= 4) {
                outRect.top = space;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls discoverTop, which is the field requestDiscoverData's callback checks
        // before touching views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // A newer instance (a restarted MainActivity's) may already hold the statics; clear only
        // this one's.
        if (mActivity == getActivity()) {
            mContext = null;
            mActivity = null;
            discoverTopRecyclerViewAdapter = null;
            discoverBottomRecyclerViewAdapter = null;
        }
    }

    @OnClick({R.id.discover_everybody_watch, R.id.discover_huan_yi_pi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discover_everybody_watch:

                break;
            case R.id.discover_huan_yi_pi://换一批

                // Logs the Umeng "change" event through the static context, then redraws the top
                // row only.
                MobclickAgent.onEvent(mContext, "change");
                requestDiscoverData(true);

                break;
        }
    }

    /**
     * Returns tuiData itself, not a copy, when it has fewer than three entries. Otherwise it
     * returns three distinct entries by redrawing repeated indices. For example, with 4 entries
     * and draws 2, 2, 1: rdIndex1 is redrawn until it is not 2, say 0; then rdIndex2 = 1 differs
     * from both and is kept, giving entries 2, 0, 1. At least three entries guarantee the loops
     * end.
     */
    public static List<DiscoverBean.DataBean.TuiBean> initRandomData() {
        if (tuiData.size() < 3) {
            return tuiData;
        }
        Random rd = new Random();
        List<DiscoverBean.DataBean.TuiBean> discoverBeans = new ArrayList<>();
        int tuiLength = tuiData.size();
        int rdIndex0 = rd.nextInt(tuiLength);
        int rdIndex1 = rd.nextInt(tuiLength);
        int rdIndex2 = rd.nextInt(tuiLength);
        while (rdIndex0 == rdIndex1) {
            rdIndex1 = rd.nextInt(tuiLength);
        }
        while (rdIndex2 == rdIndex1 || rdIndex2 == rdIndex0) {
            rdIndex2 = rd.nextInt(tuiLength);
        }
        discoverBeans.add(tuiData.get(rdIndex0));
        discoverBeans.add(tuiData.get(rdIndex1));
        discoverBeans.add(tuiData.get(rdIndex2));
        return discoverBeans;
    }


    private static void goToPicActivity(Article article) {
        // A null article returns without navigating.
        if (article == null) {
            return;
        }
        // The source URL is sent under the key "extra_video_url", alongside the view URL and the
        // whole article.
        String source_url = String.valueOf(article.getSource_url());
        String view_url = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(mContext, ImageInPagerActivity.class);
        intent.putExtra("extra_view_url", view_url);
        intent.putExtra("extra_video_url", source_url);
        intent.putExtra("extra_data", article);
        mContext.startActivity(intent);
    }

    /**
     * 跳转H5新闻
     */
    private static void goToH5Activity(Article article) {
        if (article == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, H5Activity.class);
        intent.putExtra("extra_data", article);
        // Starts from the static mContext, so it needs a live onCreateView that has not yet been
        // followed by this instance's onDestroyView.
        mContext.startActivity(intent);
    }

    private static void goToReaderActivity(Article article) {
        if (article == null) {
            return;
        }
        String source_url = String.valueOf(article.getSource_url());
        String view_url = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(mContext, ReadNewsActivity.class);
        intent.putExtra("extra_view_url", view_url);
        intent.putExtra("extra_video_url", source_url);
        intent.putExtra("extra_data", article);
        // Started for a result with request code 100, so the reply is delivered to the hosting
        // activity's onActivityResult rather than to this fragment.
        mActivity.startActivityForResult(intent, 100);

    }

}
