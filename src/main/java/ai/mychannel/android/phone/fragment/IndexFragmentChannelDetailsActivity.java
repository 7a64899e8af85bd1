/*
 * Shows a news home screen as a fragment: a tab strip bound to a pager, with one news-list page
 * per channel config. The presenter built in initData, or lazily in onStart or setAppid, loads
 * configs and calls back renderTabLayout, which rebuilds the titles and pages and rebinds the tab
 * strip. Styling setters called before initView has found the tab strip store their values in
 * fields, and initView applies them. mActivity is held only between onAttach and onDetach, and
 * theme switching depends on it.
 */
package ai.mychannel.android.phone.fragment;

import ai.talbevan.flycotabLayout.SlidingTabLayout;
import ai.talbevan.flycotabLayout.listener.OnTabSelectListener;
import cn.jzvd.JZVideoPlayer;
import ai.talbevan.ttcloud.api.NewsFragmentListener;
import ai.talbevan.ttcloud.api.NewsView;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.callback.OnDynamicViewListener;
import ai.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.presenter.TsdIndexPresenter;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.DensityUtil;
import ai.talbevan.ttcloud.sdk.util.TsdSPUtils;
import ai.talbevan.ttcloud.sdk.view.TsdIndexView;
import ai.talbevan.ttcloud.sdk.view.fragment.IndexFragment;
import ai.talbevan.ttcloud.sdk.view.fragment.NewsListFragment;
import ai.talbevan.ttcloud.sdk.view.viewholder.newsholder.CustomHolder;
import ai.talbevan.ttcloud.sdk.widget.LoadingView;
import ai.mychannel.android.phone.view.SlideViewPager;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.SearchActivity;
import ai.mychannel.android.phone.bean.HomeBean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of TsdIndexPresenter and also listens to tab and page changes so that
 * video playback stops when the visible page changes.
 */
public class IndexFragmentChannelDetailsActivity extends ai.talbevan.ttcloud.sdk.view.fragment.BaseFragment implements LoadingView.OnRetryListener, TsdIndexView, NewsView, OnTabSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Bundle keys that newInstance writes and initData reads back.
     */
    public static final String ARG_PARAM1 = "arg_param1";
    public static final String ARG_PARAM2 = "arg_param2";
    private String fileName;
    private boolean mFlag;
    protected TsdIndexPresenter mPresenter;
    public LoadingView mLoadingView;
    private int heightForTabLayout;
    private int mTabBackground;
    private int textSizeTabLayout;
    /**
     * -1 marks the indicator height as not yet requested, so a requested height of 0 can still be
     * applied later by initView.
     */
    private int mTabIndicatorHeight = -1;
    private int mTabIndicatorColor;
    private int mNormalSize;
    private int mMinWidth;
    private int mSelectedSize;
    private int mNormalColor;
    private int mSelectedColor;
    private int mTabTextAppearance;
    public SlidingTabLayout mTabLayout;
    public boolean isHideTabLayout = false;
    public SlideViewPager mViewPager;
    private ImageView searchImg;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private Activity mActivity;
    private OnDynamicViewListener mDynamicViewListener;
    private MyPagerAdapter mAdapter;
    public Fragment mCurrentFragment;
    private CustomHolder mCustomHolder;
    /**
     * Read once when the fragment object is constructed, so a listener registered with
     * TtCloudManager afterwards is not seen by this instance.
     */
    private NewsFragmentListener mNewsFragmentListener = TtCloudManager.getNewsFragmentListener();
    public IndexFragment.AppNameListener appNameListener;
    public View customView;
    private HomeBean dataBean;
    public View rootView;
    /**
     * Stays -1 until setTabLayoutMaxItemCount is called.
     */
    public int maxCount = -1;
    private boolean isHome;
    private String appId;

    public static IndexFragmentChannelDetailsActivity newInstance() {
        return newInstance(null);
    }

    public static IndexFragmentChannelDetailsActivity newInstance(String fileName) {
        return newInstance(fileName, false);
    }

    /**
     * Arguments are attached only for a non-empty fileName, so with null or "" the flag is dropped
     * too and initData leaves fileName null and mFlag false.
     */
    public static IndexFragmentChannelDetailsActivity newInstance(String fileName, boolean flag) {
        IndexFragmentChannelDetailsActivity fragment = new IndexFragmentChannelDetailsActivity();
        if (!TextUtils.isEmpty(fileName)) {
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, fileName);
            args.putBoolean(ARG_PARAM2, flag);
            fragment.setArguments(args);
        }
        return fragment;
    }

    //隐藏导航栏
    @Override
    public void hideTabLayout() {
        // Before initView has run there is no tab strip to hide, so the request is remembered and
        // initView applies it.
        if (mTabLayout == null) {
            isHideTabLayout = true;
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTabLayout_MODE_FIXED() {
    }

    @Override
    public void setTabLayoutMaxItemCount(int num) {
        maxCount = num;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the content view is built so the chosen theme takes effect for the inflated
        // layout; it needs mActivity, which onAttach stores.
        setMyTheme();
        Log.e("indexfragment", "onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void initData() {
        super.initData();
        Log.e("indexfragment","initData()");
        if (getArguments() != null) {
            fileName = getArguments().getString(ARG_PARAM1);
            mFlag = getArguments().getBoolean(ARG_PARAM2, false);
        }
        mLoadingView = new LoadingView(ContextHolder.getContext());
        // Unlike the fallback in onStart and setAppid, this constructor also receives mFlag from
        // the arguments.
        mPresenter = new TsdIndexPresenter(fileName, mFlag, this, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(),
                TalbeVanLocalDataSource.getInstance()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("indexfragment","onCreate()");

    }

    public void setMyTheme() {
        // Theme value 0 selects the default style and any other value selects night.
        int theme = TtCloudManager.getCurrentTheme() == 0 ? R.style.tsd_theme_default : R.style.tsd_theme_night;
        mActivity.setTheme(theme);
    }

    public void setAppNameListener(IndexFragment.AppNameListener appNameListener) {
        this.appNameListener = appNameListener;
    }

    @Override
    public void renderTitle(String name) {
        if (appNameListener != null)
            appNameListener.appName(name);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Skips the update if no loading view has been created or found yet.
        if(mLoadingView == null){
            return;
        }
        mLoadingView.notifyDataChanged(LoadingView.State.done);
    }

    @Override
    public void showRetry() {
        // The error state appears only when the tab strip exists but still has no tabs, so a
        // failed reload leaves tabs already shown in place.
        if (mTabLayout == null){
            return;
        }
        if (mTabLayout.getTabCount() == 0) {
            mLoadingView.notifyDataChanged(LoadingView.State.error);
        }

    }

    @Override
    public void Retry() {
        mLoadingView.notifyDataChanged(LoadingView.State.error);
    }

    @Override
    public void showError(String error) {
        mLoadingView.notifyDataChanged(LoadingView.State.error);
    }

    @Override
    public Context context() {
        return ContextHolder.getContext();
    }

    @Override
    public void onTabSelect(int i) {
        // Stops every playing video when the user switches tabs, so audio from the previous page
        // does not continue.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Does the same when the page changes by swiping, which does not go through the tab
        // callback.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.tsd_fragment_index;
    }

    @Override
    public void initView(final View rootView) {
        Log.e("indexfragment","initView()");
        setMyTheme();
        mLoadingView = rootView.findViewById(R.id.loading_view);
        mViewPager = rootView.findViewById(R.id.bot_news_pager);
        mTabLayout = rootView.findViewById(R.id.tl_8);
        // Negative left padding on the tab strip's first child shifts its content left, outside
        // the normal padding box.
        mTabLayout.getChildAt(0).setPadding(-27, 0, 0, 0);
        searchImg = rootView.findViewById(R.id.search);
        // Stored text sizes are applied only when both are non-zero.
        if (mNormalSize != 0 && mSelectedSize != 0) {
            setTabTextSize(mNormalSize, mSelectedSize);
        }
        // 0 means not set, so a color of 0 requested before the view existed is never applied.
        if (mTabBackground != 0) {
            mTabLayout.setBackgroundColor(mTabBackground);
        }
        if (heightForTabLayout != 0) {
            // Only the height changes; the layout's width and weight beside the search icon stay.
            mTabLayout.getLayoutParams().height = heightForTabLayout;
        }
        if (mTabIndicatorHeight != -1) {
            // The stored value is in pixels, made by setTabIndicatorHeight, and dividing by
            // density turns it back into the dp value that the direct path passes; for example 6
            // px at density 2.0 gives 3.0.
            mTabLayout.setIndicatorHeight(mTabIndicatorHeight / getResources().getDisplayMetrics().density);
        }
        if (mTabIndicatorColor != 0) {
            mTabLayout.setIndicatorColor(mTabIndicatorColor);
        }
        // Keeps up to ten pages on each side of the current one alive, so channels already loaded
        // are not rebuilt when the user swipes back.
        mViewPager.setOffscreenPageLimit(10);
        mViewPager.addOnPageChangeListener(this);
        mLoadingView.setOnRetryListener(this);
        mTabLayout.setOnTabSelectListener(this);
        if (isHideTabLayout) {
            mTabLayout.setVisibility(View.GONE);
        }
        // Registered after this fragment was set as the tab listener at the line above.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        if (mNewsFragmentListener != null) {
            // Passes the activity and this fragment to the app-level listener once the views
            // exist, so the listener can reach the tab strip and pager.
            mNewsFragmentListener.getNewsView(mActivity, this);
        }
    }

    @Override
    protected void loadData() {
        Log.e("loadData", "loadData()");
    }

    public void setAppid(String appId) {
        this.appId = appId;
        // setAppid can be called before initData, so it makes a presenter without the flag if none
        // exists yet, then starts it. Calling it also starts the presenter again even when onStart
        // already has.
        if (mPresenter == null) {
            mPresenter = new TsdIndexPresenter(fileName, this, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(),
                    TalbeVanLocalDataSource.getInstance()));
        }
        mPresenter.onStart();
    }

    public String getAppId(){
        return appId;
    }

    @Override
    public void addCustomView(final View view) {
    }

    @Override
    public void setViewPagerItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    @Override
    public void refreshFragment(int index) {
    }

    @Override
    public void initThemeNight(int i) {
        if (mActivity == null){
            return;
        }
        View decorView = mActivity.getWindow().getDecorView();
        int theme = i == 1 ? R.style.tsd_theme_night : R.style.tsd_theme_default;
        mActivity.setTheme(theme);
        ColorUiUtil.changeTheme(decorView, mActivity.getTheme());
    }

    @Override
    public void setCustomHolder(CustomHolder customHolder) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("indexfragment","onStart()");

        // Fallback if no presenter was built yet; it uses the constructor without mFlag.
        if (mPresenter == null) {
            mPresenter = new TsdIndexPresenter(fileName, this, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(),
                    TalbeVanLocalDataSource.getInstance()));
        }
        // Starting the presenter on every onStart makes it load again each time the fragment
        // becomes visible; onStop pairs with it.
        mPresenter.onStart();
        // Needs searchImg, so initView must have run first. The listener reads mTitles when
        // clicked, so the search screen gets the titles from the latest renderTabLayout.
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SearchActivity.class).putStringArrayListExtra("searchData", mTitles).putExtra("isHome", true));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("indexfragment","onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("indexfragment","onPause()");

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with mPresenter.onStart in onStart.
        mPresenter.onStop();
        Log.e("indexfragment","onStop()");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the fragment is destroyed.
        mPresenter.destroy();
        Log.e("indexfragment","onDestroy()");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("indexfragment","onDestroyView()");

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("loadData", "onViewCreated()");
    }

    @Override
    public void renderTabLayout(@NonNull List<Config> configs) {
        // Clears the loading state before the new tabs are built.
        hideLoading();
        // Both lists are cleared and refilled in step, so titles and pages keep the same index and
        // count.
        mTitles.clear();
        mFragments.clear();
        for (int i = 0; i < configs.size(); i++) {
            Config config = configs.get(i);
            String title = config.getTitle();
            //添加导航栏标签及fragment
            mTitles.add(String.valueOf(title));
            // Each page gets its position and its config; for three configs the pages are indexes
            // 0, 1 and 2 in config order.
            mFragments.add(NewsListFragment.newInstance(i, config));
        }
        // A fresh adapter each time makes the pager drop its old page list and ask for the newly
        // created fragments.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Rebinding after setAdapter makes the tab strip rebuild its tabs from the new page
        // titles.
        mTabLayout.setViewPager(mViewPager);

    }

    @Override
    public IndexFragment getFragment() {
        return null;
    }

    /**
     * Serves pages and titles straight from the fragment's shared lists, so the adapter always
     * reflects the last renderTabLayout call.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.e("titles回调",mTitles.get(position)+"个分类，回调");
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags cached fragments by item id, so ids from object identity
            // let new fragment instances at an old position replace the cached ones instead of
            // being skipped.
            return System.identityHashCode(mFragments.get(position));
        }

    }

    @Override
    public IndexFragmentChannelDetailsActivity getIndexFragmentChannelDetailsActivity() {
        return this;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for theme changes and for the news listener; it is cleared again in onDetach.
        mActivity = activity;
        Log.e("indexfragment","onAttach()");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("indexfragment","onActivityCreated()");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, initThemeNight returns at once instead of touching a detached
        // activity.
        mActivity = null;
        Log.e("indexfragment","onDetach()");

    }

    /**
     * 设置标题tab文字大小
     *
     * @param normalSize   默认大小
     * @param selectedSize 选中大小
     */
    @Override
    public void setTabTextSize(int normalSize, int selectedSize) {
        // Sizes are always kept so initView can apply them if the tab strip does not exist yet.
        mNormalSize = normalSize;
        mSelectedSize = selectedSize;
        if (mTabLayout != null) {
            setTabTextSize_(normalSize, selectedSize);
        }
    }

    @Override
    public void setTabBackground(int background) {
        // Before the view exists the color is stored for initView, otherwise it is applied at
        // once.
        if (mTabLayout == null) {
            mTabBackground = background;
        } else {
            mTabLayout.setBackgroundColor(background);
        }
    }

    /**
     * 设置标题tab字体颜色
     *
     * @param normalColor   默认颜色
     * @param selectedColor 选中颜色
     */
    @Override
    public void setTabTextColors(int normalColor, int selectedColor) {
        if (mTabLayout != null)
            setTabTextColors_(normalColor, selectedColor);
        return;
    }

    /**
     * 设置标题选中时的颜色
     */
    @Override
    public void setTabTextSelectColor(int color) {
        // Applied directly, so the tab strip must already exist when this is called.
        mTabLayout.setTextSelectColor(color);
        return;
    }

    /**
     * 设置下划线高度
     */
    @Override
    public void setTabIndicatorHeight(int width) {
        // The pixel value is used only when the tab strip is missing; with it present the raw dp
        // argument goes straight to setIndicatorHeight.
        int pxHeight = DensityUtil.dip2px(ContextHolder.getContext(), width);
        if (mTabLayout == null) {
            mTabIndicatorHeight = pxHeight;
        } else {
            mTabLayout.setIndicatorHeight(width);
        }
        return;
    }

    @Override
    public void setTipBackground(int background) {
    }

    @Override
    public void setTextTipFail(String color) {
    }

    @Override
    public void setTextTipEmpty(String color) {
    }

    /**
     * 标题tab的高
     *
     */
    @Override
    public void setTabLayoutHeight(int height) {
        // The dp height is converted to pixels with DensityUtil.dip2px before it is stored or
        // applied.
        int pxHeight = DensityUtil.dip2px(ContextHolder.getContext(), height);
        if (mTabLayout == null) {
            heightForTabLayout = pxHeight;
        } else {
            // When the strip already exists its layout params are replaced outright with
            // match-parent width and the new height, unlike the deferred path in initView, which
            // changes only the height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pxHeight);
            mTabLayout.setLayoutParams(lp);
        }
    }

    private void setTabMinWidth_(int minWidth) {
        return;
    }

    /**
     * 下划线颜色
     *
     * @param color 色值
     */
    @Override
    public void setTabIndicatorColor(int color) {
        // Same deferred pattern: stored while the view is absent, applied directly otherwise; a
        // stored 0 is treated as not set.
        if (mTabLayout == null) {
            mTabIndicatorColor = color;
        } else {
            mTabLayout.setIndicatorColor(color);
        }
        return;
    }

    /**
     * 标题按钮的间距
     *
     * @param space 间距
     */
    @Override
    public void setTabSpace(int space) {
        // Converted to pixels; the stored value goes to mMinWidth when the view is absent.
        int px = DensityUtil.dip2px(ContextHolder.getContext(), space);
        if (mTabLayout == null) {
            mMinWidth = px;
        } else {
            setTabMinWidth_(px);
        }
        return;
    }

    @Override
    public void setTabTextAppearance(int res) {
        // The resource id is recorded only while the tab strip does not exist yet.
        if (mTabLayout == null) {
            mTabTextAppearance = res;
        }
        return;
    }

    public void setOnRefreshListener(OnDynamicViewListener listener) {
        mDynamicViewListener = listener;
    }

    /**
     * 设置标题属性
     *
     * @param normalSize   字体常态显示大小
     * @param selectedSize 字体选中显示大小
     */
    private void setTabTextSize_(int normalSize, int selectedSize) {
        return;
    }

    private void setTabTextColors_(int normalColor, int selectedColor) {
        return;
    }

    /**
     * 应用名称回调接口
     */
    public interface AppNameListener {
        void appName(String name);
    }

    /**
     *设置成功的文字提示
     * */
    @Override
    public void setTextTipSuccess(String part, String part2){
        // Both text parts are saved to shared preferences under fixed keys, so they can be read
        // back after the fragment is gone.
        TsdSPUtils.put(ContextHolder.getContext(), "pref_tip_part1", part);
        TsdSPUtils.put(ContextHolder.getContext(), "pref_tip_part2", part2);
    }
}
