/*
 * Builds the channel home screen: loads the user's channel list from the local channel table or
 * from the server, turns it into one tab and one pager page per channel, and points the app's
 * content configuration at whichever channel is selected. isFirstAndNoLogin picks the source,
 * setHomeData runs initData to build four parallel lists (titles, app ids, keys, fragments) that
 * share one index per tab, then wires the pager, the tab strip and the selection callbacks. Tab
 * clicks and side-panel clicks update the static channelId, channelKey and channelName, call
 * App.config with the channel's id and key, and tell that page's fragment which app id to show. A
 * slide-in side panel lists the channels and opens the editor, and helper methods measure the
 * screen, status bar and navigation bar.
 */
package ai.mychannel.android.phone.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import ai.talbevan.flycotabLayout.SlidingTabLayout;
import ai.talbevan.flycotabLayout.listener.OnTabSelectListener;
import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.sdk.util.ScreenUtils;
import ai.talbevan.ttcloud.sdk.view.fragment.IndexFragment;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.edit.ChannelActivity;
import ai.mychannel.android.phone.activity.edit.EditChannelAdapter;
import ai.mychannel.android.phone.adapter.PopWindowRecyclerViewAdapter;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.HomeBean;
import ai.mychannel.android.phone.bean.eventbus.AllChannelVerticalEvent;
import ai.mychannel.android.phone.bean.eventbus.ChannelDetailsEvent;
import ai.mychannel.android.phone.bean.eventbus.ChannelTypeDetailsEvent;
import ai.mychannel.android.phone.bean.eventbus.DiscoverTopCollectEvent;
import ai.mychannel.android.phone.bean.eventbus.EditRefreshEvent;
import ai.mychannel.android.phone.bean.eventbus.LoadMoreNewsListFromClassEvent;
import ai.mychannel.android.phone.bean.eventbus.LoadMoreNewsListSaveAppidEvent;
import ai.mychannel.android.phone.bean.eventbus.LoadNewsListChannelDetailsEvent;
import ai.mychannel.android.phone.bean.eventbus.LoginSuccessEvent;
import ai.mychannel.android.phone.bean.eventbus.MyChannelEvent;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.talbevan.ttcloud.sdk.util.DensityUtil;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.view.SlideViewPager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that owns the channel tabs; the view must be bound and the DAO created before any
 * channel load runs, because the load paths query the DAO and touch the bound views.
 */
public class MyChannelFragment extends BaseFragment {

    @BindView(R.id.mychannel_tablayout)
    SlidingTabLayout mychannelTablayout;
    @BindView(R.id.slide_right_layout)
    LinearLayout dialogRight;
    @BindView(R.id.dialog_right_shade)
    LinearLayout dialogRightShade;
    @BindView(R.id.dialog_right_type)
    TextView dialogRightType;
    @BindView(R.id.dialog_right_recycler_view)
    RecyclerView dialogRightRecyclerView;
    @BindView(R.id.mychannel_title_layout)
    RelativeLayout mychannelTitleLayout;
    @BindView(R.id.slide_btn)
    ImageView slideBtn;
    @BindView(R.id.container)
    SlideViewPager container;

    /**
     * Looked up lazily and cached by getRealWidth and getRealHeight, so the first call needs an
     * attached context.
     */
    private WindowManager wm;

    /**
     * 侧边栏是否处于关闭状态
     */
    boolean isClicik = true;
    /**
     * fragmentList, titleDatas, appIdList and appKeyList are parallel: entry i of each belongs to
     * tab i, and initData replaces all four together.
     */
    ArrayList<Fragment> fragmentList;
    ArrayList<String> titleDatas;
    private String appId;
    ArrayList<String> appIdList;
    ArrayList<String> appKeyList;

    /**
     * Index of the channel whose key matches appId; setHomeData passes it to the tab strip's
     * onPageSelected, and it stays 0 unless a key matches.
     */
    private int position = 0;

    /**
     * 当前频道
     */
    private int currentTab;

    /**
     * Last channel list loaded; null until the first load, then handed to the channel editor and
     * to the side-panel adapter.
     */
    private ArrayList<HomeBean.DataBean> dataBean;

    /**
     * Array copy of titleDatas, made at the end of initData and indexed by tab position in the
     * selection callbacks.
     */
    private String[] titleList;

    Unbinder unbinder;

    // 当前选中的频道
    public static int channelId;
    /**
     * These statics are overwritten on every tab or side-panel selection, so other code reading
     * them sees the most recently chosen channel.
     */
    public static String channelKey;
    public static String channelName;

    // 本地化的文章库
    private LocalArticlesDao localArticlesDao;


    /**
     * Binds views, registers for events, posts the initial load request, creates the DAO and only
     * then loads channels; moving isFirstAndNoLogin above the DAO creation would leave
     * localArticlesDao null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("mychannelfragment", "onCreateView()");
        View view = inflater.inflate(R.layout.activity_news_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, so the check keeps a second
            // onCreateView on this instance from failing before unregister in onDetach.
            EventBus.getDefault().register(this);
        }

        // Posted before the channel list exists, so it carries only the fixed value 1 and no
        // channel data.
        sendMessageToNewsList();

        // Must exist before isFirstAndNoLogin, which reads the channel table through it.
        localArticlesDao = new LocalArticlesDao(this.getContext());

        isFirstAndNoLogin();

        return view;
    }

    /**
     * Static marker holding the app id of the tab that reported no more data; empty means none,
     * and the tab-select callback resets it.
     */
    public static String noMoreDataAppId = "";

    private void sendMessageToNewsList() {
        EventBus.getDefault().post(new LoadMoreNewsListFromClassEvent(1));
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("mychannelfragment", "onstart()");


    }

    /**
     * First launch with saved channels loads them locally and clears the first-run flag; first
     * launch with none fetches from the server; later launches load locally when the user id is
     * empty and fetch from the server otherwise.
     */
    private void isFirstAndNoLogin() {
        if (LoginData.getInstances().getIsFirst()) {
            List<LocalChannelsBean> list = localArticlesDao.queryChannelAll();
            ArrayList<HomeBean.DataBean> dataBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Each row's channel column holds a DataBean serialized as JSON, the same form
                // saveTuiJianChannel writes with GsonString.
                dataBeans.add(GsonUtil.GsonToBean(list.get(i).getChannel(), HomeBean.DataBean.class));
            }

            dataBean = dataBeans;

            if (dataBean.size() > 0) {

                setHomeData(dataBeans);

                // 改回去
                LoginData.getInstances().setIsFirst(false);

                Log.e("isfirstnologin", "第一次,选择推荐频道，不去请求保存");
            } else {

                // 第一次安装
                getHomeData();
                Log.e("isfirstnologin", "第一次,未选择推荐频道，保存全部频道");
            }

        } else {
            // An empty user id is treated as logged out; the local list is used even if it has no
            // rows, since initData then adds a placeholder tab.
            if ("".equals(LoginData.getInstances().getUserId())) {
                List<LocalChannelsBean> list = localArticlesDao.queryChannelAll();
                ArrayList<HomeBean.DataBean> dataBeans = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    dataBeans.add(GsonUtil.GsonToBean(list.get(i).getChannel(), HomeBean.DataBean.class));
                }

                dataBean = dataBeans;

                setHomeData(dataBeans);

                Log.e("isfirstnologin", "非第一次未登录");
            } else {
                getHomeData();

                Log.e("isfirstnologin", "登录");
            }
        }

    }

    // 记录没有更多数据的频道appId
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreNewsListSaveAppidEvent(LoadMoreNewsListSaveAppidEvent event) {
        // Reads the app id of the tab that is showing now; appIdList is only set after a first
        // setHomeData, so this event must not arrive before channels have loaded.
        noMoreDataAppId = appIdList.get(currentTab);
        Log.e("noMoreDataAppId", noMoreDataAppId);
    }

    // 重新加载频道
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void myChannelEvent(MyChannelEvent event) {
        // Runs the same source choice as onCreateView, rebuilding every list, the adapter and the
        // tab listeners from scratch.
        isFirstAndNoLogin();
    }

    /**
     * This subscriber and the next five accept their events and take no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewsListChannelDetailsEvent(LoadNewsListChannelDetailsEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allChannelVerticalEvent(AllChannelVerticalEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelDetailsEvent(ChannelDetailsEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void discoverTopCollectEvent(DiscoverTopCollectEvent event) {

        return;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelTypeDetailsEvent(ChannelTypeDetailsEvent event) {

        return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(LoginSuccessEvent event) {

        return;
    }

    /**
     * Posts the user id, system type 1, app version and qudao to the channel endpoint; the HashMap
     * capacity of 1 is only a sizing hint and the map grows to hold all four entries.
     */
    private void getHomeData() {
        Map<String, String> params = new HashMap<>(1);
        params.put("uid", LoginData.getInstances().getUserId());
        params.put("system_type", "1");
        params.put("edition", App.versionName);
        params.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/wo_channel", params, new BaseObserver() {
            @Override
            public void onSuccess(String data) {
                // Only a response with code 0 changes the screen; any other code, and any failure
                // through the empty onFailure, leaves the current tabs in place.
                HomeBean homeBean = GsonUtil.GsonToBean(data, HomeBean.class);
                if (homeBean.getCode() == 0) {

                    dataBean = (ArrayList<HomeBean.DataBean>) homeBean.getData();

                    // An empty server list still goes through setHomeData, which shows a single
                    // placeholder tab; saving and clearing the first-run flag happen only when the
                    // list has entries.
                    if (homeBean.getData().size() == 0) {

                        setHomeData(homeBean.getData());
                    }

                    if (homeBean.getData().size() > 0) {
                        setHomeData(homeBean.getData());

                        if (LoginData.getInstances().getIsFirst()) {

                            Log.e("isfirstnologin", "第一次保存");
                            // Stores the recommended channels locally so a later logged-out launch
                            // can read them through isFirstAndNoLogin.
                            saveTuiJianChannel(homeBean.getData());
                            LoginData.getInstances().setIsFirst(false);

                        }
                    }

                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {

            }
        });

    }

    /**
     * Rebuilds the whole tab set: initData must run first because every later step indexes its
     * lists, currentTab goes back to 0, and a new adapter replaces the old one on each call.
     */
    private void setHomeData(List<HomeBean.DataBean> data) {

        initData(data);

        currentTab = 0;

        container.setViewPagerIsSlide(false);

        // With an empty list, channelId becomes 0 while channelKey and channelName take the
        // placeholder entries that initData added, both "".
        channelId = data.size() == 0 ? 0 : data.get(0).getId();

        channelKey = appIdList.size() == 0 ? "" : appIdList.get(0);

        channelName = titleList.length == 0 ? "" : titleList[0];

        // 加载配置文件
        Log.e("loadData", "配置第一个tab的appId");

        // Configures the app for the first channel before the adapter is attached, so page 0
        // starts with the matching id and key.
        App.getApp().config(appIdList.size() == 0 ? "" : appIdList.get(0), appKeyList.size() == 0 ? "" : appKeyList.get(0));

        // 加载哪个界面
        ((IndexFragment) fragmentList.get(0)).setAppid(appIdList.size() == 0 ? "" : appIdList.get(0));

        // The adapter keeps the very list objects built by initData, not copies, so it sees
        // whatever they hold when pages are created.
        MyViewPageAdapter newsViewPagerAdpater = new MyViewPageAdapter(this.getChildFragmentManager(), titleDatas, fragmentList);
        container.setAdapter(newsViewPagerAdpater);

        mychannelTablayout.setViewPager(container);
        mychannelTablayout.setTextBold(1);

        // Shifts the first child of the tab strip left by a dp amount converted to pixels: 30 dp
        // with no channels, 10 dp otherwise.
        if (data.size() == 0) {
            int px = DensityUtil.dip2px(this.getContext(), 30);
            mychannelTablayout.getChildAt(0).setPadding(-px, 0, 0, 0);
        } else {
            int px = DensityUtil.dip2px(this.getContext(), 10);
            mychannelTablayout.getChildAt(0).setPadding(-px, 0, 0, 0);
        }

        mychannelTablayout.setTabSpaceEqual(false);

        // 文字选中颜色
        mychannelTablayout.setTextSelectColor(Color.rgb(246, 118, 48));

        // 文字未选中颜色
        mychannelTablayout.setTextUnselectColor(0xffffffff);

        // 指示条颜色
        mychannelTablayout.setIndicatorColor(0xfff3f6f6);

        // 指示条高度
        mychannelTablayout.setIndicatorHeight(6);

        // 指示条宽度
        mychannelTablayout.setIndicatorWidth(10);

        mychannelTablayout.setIndicatorStyle(1);

        // Marks the tab at position as selected in the strip, using the index that initData found.
        mychannelTablayout.onPageSelected(position);

        // Every lookup here uses the same position across data, appIdList, appKeyList, titleList
        // and fragmentList, which holds only while those lists stay parallel.
        mychannelTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                channelId = data.get(position).getId();

                // appid
                channelKey = appIdList.get(position);

                channelName = titleList[position];

                // 加载配置文件
                Log.e("onTabSelectloadData", "appIdList.get(position)");
                // The app is reconfigured before the page's fragment gets its app id, in the same
                // order setHomeData uses for the first tab.
                App.getApp().config(appIdList.get(position), appKeyList.get(position));

                // 加载哪个界面
                ((IndexFragment) fragmentList.get(position)).setAppid(appIdList.get(position));

                // 记录当前tab
                currentTab = position;

                // Clearing on any tab change ties the no-more-data marker to the tab that set it,
                // so the next tab starts without it.
                if (!noMoreDataAppId.equals("")) {
                    noMoreDataAppId = "";
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // setOnPageChangeListener replaces any earlier listener, and all three callbacks here do
        // nothing.
        container.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /*
     * @use 保存第一次的推荐频道
     * @param
     * @return
     * **/

    private void saveTuiJianChannel(List<HomeBean.DataBean> data) {

        for (int i = 0; i < data.size(); i++) {
            // String concatenation turns the key into text, so a null key becomes the text "null"
            // in the lookup and the stored id.
            int queryChannelByChannelId = localArticlesDao.queryChannelByChannelId("" + data.get(i).getKey());

            if (queryChannelByChannelId != 1) {
                LocalChannelsBean localChannelsBean = new LocalChannelsBean();
                localChannelsBean.setChannelId("" + data.get(i).getKey());
                localChannelsBean.setIsCollect(1);
                localChannelsBean.setChannel(GsonUtil.GsonString(data.get(i)));
                localArticlesDao.insertChannel(localChannelsBean);
            }
        }

    }

    /**
     * Builds one title, app id, key and news fragment per channel, so index i always refers to
     * channel i; an empty input gives a single empty placeholder, so the pager and tab strip
     * always have at least one page.
     */
    private void initData(List<HomeBean.DataBean> data) {

        // Clearing the old lists also empties them for any adapter still holding them; fresh lists
        // are assigned right after.
        if (titleDatas != null && titleDatas.size() > 0) {
            titleDatas.clear();
        }
        if (fragmentList != null && fragmentList.size() > 0) {
            fragmentList.clear();
        }
        if (appIdList != null && appIdList.size() > 0) {
            appIdList.clear();
        }
        if (appKeyList != null && appKeyList.size() > 0) {
            appKeyList.clear();
        }

        titleDatas = new ArrayList<>();
        fragmentList = new ArrayList<>();

        appIdList = new ArrayList<>();
        appKeyList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            // A null appId is treated as "" so equals can run; if several keys match, position
            // ends at the last matching index.
            String appId = this.appId;
            if (appId == null) {
                appId = "";
            }

            if (appId.equals(data.get(i).getKey())) {
                position = i;
            }


            titleDatas.add(data.get(i).getName());
            appIdList.add(data.get(i).getKey());
            appKeyList.add(data.get(i).getSecret_key());
            // Each channel gets its own new SDK news fragment; setHomeData and the click handlers
            // cast these to IndexFragment when setting the app id.
            fragmentList.add(TalbeVan.newInstance().getNewsFragment());
        }

        // 没有频道时添加一个空的频道
        if (data.size() == 0) {
            titleDatas.add("");
            appIdList.add("");
            appKeyList.add("");
            fragmentList.add(TalbeVan.newInstance().getNewsFragment());
        }

        // Passing a zero-length array lets toArray allocate one of the right size; titleList is
        // the array the callbacks index.
        titleList = titleDatas.toArray(new String[0]);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.e("mychannelfragment", "onAttach()");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("mychannelfragment", "onCreate()");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.e("mychannelfragment", "onActivityCreated()");

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("mychannelfragment", "onResume()");

    }

    @Override
    public void onPause() {
        super.onPause();

        Log.e("mychannelfragment", "onPause()");

    }

    @Override
    public void onStop() {
        super.onStop();

        Log.e("mychannelfragment", "onStop()");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.e("mychannelfragment", "onDestroyView()");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("mychannelfragment", "onDestroy()");

    }

    /**
     * Unbinding and unregistering happen on detach rather than in onDestroyView, so event
     * subscribers stay active until the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        Log.e("mychannelfragment", "onDetach()");

        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * isClicik true means the panel is closed: the click opens it, animates it in and rebuilds its
     * contents, otherwise hides it and animates it out.
     */
    @OnClick(R.id.slide_btn)
    public void onViewClicked() {

        MobclickAgent.onEvent(mContext, "homesidebar");
        if (isClicik) {
            dialogRight.setVisibility(View.VISIBLE);
            isClicik = false;
            rightInAnim();
            initSlide();
        } else {
            dialogRight.setVisibility(View.GONE);
            isClicik = true;
            rightOutAnim();
        }
    }

    /**
     * Rebuilt every time the panel opens, so the list adapter gets the current dataBean and
     * currentTab each time.
     */
    private void initSlide() {
        // 点击遮罩关闭侧边栏
        dialogRightShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRight.setVisibility(View.GONE);
                isClicik = true;
                rightOutAnim();
            }
        });

        // 编辑
        dialogRightType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "edit");
                // The extra compiles only because DataBean is Parcelable; the editor receives the
                // list as it stands when the panel opened.
                mContext.startActivity(new Intent(mContext, ChannelActivity.class).putParcelableArrayListExtra("homeDataBean", dataBean));
                dialogRight.setVisibility(View.GONE);
                isClicik = true;
                rightOutAnim();
            }
        });

        PopWindowRecyclerViewAdapter dialogRightRecyclerViewAdapter = new PopWindowRecyclerViewAdapter(getContext(), dataBean == null ? null : dataBean, currentTab);
        dialogRightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dialogRightRecyclerView.setAdapter(dialogRightRecyclerViewAdapter);
        dialogRightRecyclerViewAdapter.setItemClickListener(new PopWindowRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                channelId = dataBean.get(position).getId();
                channelKey = appIdList.get(position);
                channelName = titleList[position];
                mychannelTablayout.setCurrentTab(position);
                container.setCurrentItem(position, true);
                App.getApp().config(appIdList.get(position), appKeyList.get(position));

                // 加载哪个界面
                ((IndexFragment) fragmentList.get(position)).setAppid(appIdList.get(position));
                currentTab = position;
            }
        });

    }

    /**
     * Slides the panel from its place towards the right by an offset derived from the screen width
     * over 300 ms; fillAfter false means the view is not held at the end position.
     */
    public void rightOutAnim() {
        int realWidth = getRealWidth();
        int px = DensityUtil.dip2px(this.getContext(), realWidth);
        Animation mHiddenAction = new TranslateAnimation(0, px, 0, 0);
        mHiddenAction.setDuration(300);
        mHiddenAction.setFillAfter(false);
        dialogRight.setAnimation(mHiddenAction);
        mHiddenAction.startNow();
    }

    /**
     * Mirror of rightOutAnim: starts at the same offset and moves to 0, so the panel appears to
     * enter from the right.
     */
    public void rightInAnim() {
        int realWidth = getRealWidth();
        int px = DensityUtil.dip2px(this.getContext(), realWidth);
        Animation mHiddenAction = new TranslateAnimation(px, 0, 0, 0);
        mHiddenAction.setDuration(300);
        mHiddenAction.setFillAfter(false);
        dialogRight.setAnimation(mHiddenAction);
        mHiddenAction.startNow();
    }

    /**
     * From API 17 getRealSize includes system decoration such as an on-screen navigation bar;
     * older versions use getSize.
     */
    public int getRealWidth() {
        if (wm == null) {
            wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            // 可能有虚拟按键的情况
            wm.getDefaultDisplay().getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            wm.getDefaultDisplay().getSize(outPoint);
        }

        return outPoint.x;
    }

    /**
     * Popup form of the side panel: it inflates its own layout, gives the popup an explicit height
     * below the title bar on API 24 and up, and wires its shade, edit and list clicks to the same
     * tabs.
     */
    private void showRightPopWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View inflate = layoutInflater.inflate(R.layout.dialog_right, null);
        final PopupWindow pop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        pop.setAnimationStyle(R.style.ActionSheetDialogRight);


        pop.setFocusable(true);

        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                mychannelTitleLayout.getLocationOnScreen(location);
                if (isShowNavBar(pop.getContentView().getContext())) {
                    // Height is the screen height minus the title bar, with the navigation bar
                    // height added back when isShowNavBar reports no bar.
                    pop.setHeight(ScreenUtils.getScreenHeight(getContext()) - mychannelTitleLayout.getHeight());
                } else {
                    pop.setHeight(ScreenUtils.getScreenHeight(getContext()) - mychannelTitleLayout.getHeight() + getNavigationBarHeight(getContext()));
                }
                pop.showAtLocation(
                        mychannelTitleLayout, Gravity.NO_GRAVITY, location[0],
                        location[1] + mychannelTitleLayout.getHeight());

                pop.update();
            } else {
                pop.setHeight(ScreenUtils.getScreenHeight(getContext()) + getNavigationBarHeight(getContext()));
                pop.showAsDropDown(mychannelTitleLayout, 0, 0);
                pop.update();
            }
        }

        // 点击遮罩关闭弹窗
        LinearLayout dialogRightShade = (LinearLayout) inflate.findViewById(R.id.dialog_right_shade);

        dialogRightShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // 编辑
        TextView dialogRightType = (TextView) inflate.findViewById(R.id.dialog_right_type);
        dialogRightType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers a static callback on the editor adapter whose positions are one ahead
                // of tab indices: editClick(3) selects tab 2.
                EditChannelAdapter.setEditItemClickListernerInterface(
                        new EditChannelAdapter.EditItemClickListernerInterface() {

                            @Override
                            public void editClick(int position) {

                                // 直接跳转
                                mychannelTablayout.setCurrentTab(position - 1);
                                currentTab = position - 1;
                                container.setCurrentItem(position - 1, true);

                            }
                        }
                );

                // 跳转后关闭
                mContext.startActivity(new Intent(mContext, ChannelActivity.class)
                        .putParcelableArrayListExtra("homeDataBean", dataBean));
                pop.dismiss();

            }
        });

        RecyclerView dialogRightRecyclerView = (RecyclerView) inflate.findViewById(R.id.dialog_right_recycler_view);

        PopWindowRecyclerViewAdapter dialogRightRecyclerViewAdapter = new PopWindowRecyclerViewAdapter(getContext(), dataBean == null ? null : dataBean, currentTab);
        dialogRightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dialogRightRecyclerView.setAdapter(dialogRightRecyclerViewAdapter);
        dialogRightRecyclerViewAdapter.setItemClickListener(new PopWindowRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {

                // This list only moves the tab and pager and reconfigures the app; it does not
                // update the statics or currentTab.
                mychannelTablayout.setCurrentTab(position);
                container.setCurrentItem(position, true);
                App.getApp().config(appIdList.get(position), appKeyList.get(position));

                // 加载哪个界面
                ((IndexFragment) fragmentList.get(position)).setAppid(appIdList.get(position));

            }
        });
    }

    /**
     * 在API 24及以上计算弹窗高度后在锚点下方显示弹窗
     *
     * @param popupWindow
     * @param anchor
     * @param yoff
     */
    public void adapterApiV24ForShowAsDropDown(PopupWindow popupWindow, View anchor, int yoff) {
        // Returns without showing anything when either argument is null.
        if (popupWindow == null) {
            return;
        }
        if (anchor == null) {
            return;
        }
        int bottom = 0;
        // Height is the space under the anchor plus the offset: screen height 1920, anchor bottom
        // 300 and status bar 60 give 1560, plus |yoff|.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            if (isShowNavBar(popupWindow.getContentView().getContext())) {
                DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
                int i = dm.heightPixels;//Screen Height
                bottom = i - rect.bottom - getStatusBarHeight();
                bottom = bottom + Math.abs(yoff);
            } else {
                bottom = getRealHeight() - rect.bottom - getStatusBarHeight();
                bottom = bottom + Math.abs(yoff);
            }

            popupWindow.setHeight(bottom);
        }

        popupWindow.showAsDropDown(anchor, 0, yoff);

    }

    /**
     * 是否显示了虚拟按键，显示了就做处理
     *
     * @param context
     * @return
     */
    public boolean isShowNavBar(Context context) {
        if (context == null) {
            return false;
        }
        Rect r = new Rect();
        try {
            Activity activity = (Activity) context;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        int mBottom = r.height();
        int mHeight = getStatusBarHeight();
        if (mBottom == (getRealHeight() - mHeight)) {
            return false;
        }
        return true;
    }

    /**
     * 获取屏幕实际高度（包含虚拟按键）
     *
     * @return 屏幕实际高度
     */
    public int getRealHeight() {

        if (wm == null) {
            wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }

        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            // 可能有虚拟按键的情况
            wm.getDefaultDisplay().getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            wm.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.y;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断是否有虚拟按键的依据
     *
     * @param context
     * @return
     */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (resourceId > 0) {
            hasNav = res.getBoolean(resourceId);
        }

        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNav;
    }

    /**
     * False when hasNavigationBar is false; below API 17 it is true; from 17 on, every branch
     * gives the same result, true exactly when the global force_fsg_nav_bar setting is 0 or
     * absent.
     */
    public static boolean isNavigationBarShowing(Context context) {
        if (!hasNavigationBar(context)) {
            return false;
        }
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 17) {
            if ("Xiaomi".equals(Build.MANUFACTURER)) {
                //小米
                result = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) == 0;
            }

            if ("Vivo".equals(Build.MANUFACTURER)) {
                //vivo
                result = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) == 0;
            } else if ("Huawei".equals(Build.MANUFACTURER)) {
                //华为
                result = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) == 0;
            } else {
                //其它手机
                result = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) == 0;
            }
        }
        return result;
    }


    /**
     * 获取虚拟按键的高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        if (!isNavigationBarShowing(context)) {
            return 0;
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = 0;
        if (resourceId > 0 && !hasMenuKey) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    /**
     * Accepts edit-refresh events without acting on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editRefreshEventBus(EditRefreshEvent event) {
    }


    /**
     * Pager adapter over the lists setHomeData passes in; a null or empty list gives a count of 0,
     * a null item and "" titles, though initData's placeholder keeps the count at least 1 after a
     * load.
     */
    public class MyViewPageAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragmentList;
        private ArrayList<String> titleList;

        public MyViewPageAdapter(FragmentManager childFragmentManager, ArrayList<String> titleList, ArrayList<Fragment> fragmentList) {
            super(childFragmentManager);
            this.titleList = titleList;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null || fragmentList.size() == 0 ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList == null || titleList.size() == 0 ? "" : titleList.get(position);


        }
    }


}
