/*
 * Shows news columns as pages in a swipeable pager under a sliding tab strip. A TsdIndexPresenter
 * delivers the column list as Config objects to renderTabLayout, which builds one NewsListFragment
 * per column and binds the pager to the strip. Several styling setters that are called before the
 * strip exists store their values in fields, and initView applies some of those fields later.
 * Column data that arrives before the pager is attached waits in mPendingColumns until initView
 * runs. The presenter is built in initData or lazily in setAppid or onStart, follows onStart and
 * onStop, and is destroyed in onDestroy.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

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
import ai.talbevan.ttcloud.sdk.util.TsdSPUtils;
import ai.talbevan.ttcloud.sdk.view.TsdIndexView;
import ai.talbevan.ttcloud.sdk.view.viewholder.newsholder.CustomHolder;
import ai.talbevan.ttcloud.sdk.widget.LoadingView;
import ai.mychannel.android.phone.view.SlideViewPager;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.SearchActivity;
import ai.mychannel.android.phone.bean.HomeBean;
import ai.mychannel.android.phone.fragment.IndexFragmentChannelDetailsActivity;
import ai.talbevan.ttcloud.sdk.util.DensityUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, as the retry target of the loading view, and as the listener for
 * tab and page changes.
 */
public class IndexFragment extends BaseFragment implements LoadingView.OnRetryListener, TsdIndexView, NewsView, OnTabSelectListener, ViewPager.OnPageChangeListener {

    public SlidingTabLayout mTabLayout;
    public LoadingView mLoadingView;
    public SlideViewPager mViewPager;
    private ImageView searchImg;
    private MyPagerAdapter mAdapter;

    protected TsdIndexPresenter mPresenter;

    /**
     * Argument key for the file name passed to the presenter; ARG_PARAM2 carries the home flag,
     * and initData reads both keys.
     */
    public static final String ARG_PARAM1 = "arg_param1";
    public static final String ARG_PARAM2 = "arg_param2";


    private OnDynamicViewListener mDynamicViewListener;
    public Fragment mCurrentFragment;
    private int mNormalSize;
    private int mSelectedSize;
    private Activity mActivity;

    public View rootView;
    public View customView;

    private String fileName;

    private boolean mFlag;

    /**
     * Fetched once, when the fragment is constructed; initView hands this fragment to it if it is
     * non-null.
     */
    private NewsFragmentListener mNewsFragmentListener = TtCloudManager.getNewsFragmentListener();

    /**
     * Kept in step with mTitles: index i of each list describes the same column, and
     * renderTabLayout rebuilds both lists together.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private ArrayList<String> mTitles = new ArrayList<>();

    /**
     * Static, so every instance shares it; setid and setAppid write it, and renderTabLayout passes
     * it to every column page.
     */
    public static String appid;

    /**
     * Set when hideTabLayout is called before the strip exists, so initView can hide the strip
     * once it is found.
     */
    public boolean isHideTabLayout = false;

    /**
     * 默认值 -1
     */
    public int maxCount = -1;

    private HomeBean dataBean;

    /**
     * Columns that arrived before the pager attached this page; initView shows them.
     */
    private List<Config> mPendingColumns;

    /**
     * mTabIndicatorHeight starts at -1, the others at 0; only the stored height and background
     * are read back, in initView.
     */
    private int mTabBackground, mTabIndicatorHeight = -1, heightForTabLayout, mMinWidth, mTabTextAppearance, mSelectedColor, mNormalColor, mTabIndicatorColor, textSizeTabLayout;
    private boolean isHome;

    private CustomHolder mCustomHolder;

    public AppNameListener appNameListener;

    /**
     * Receives the title string that the presenter passes through renderTitle.
     */
    public interface AppNameListener {
        void appName(String appName);
    }

    /**
     * Without arguments, initData leaves fileName null and mFlag false.
     */
    public static IndexFragment newInstance() {
        return newInstance(null);
    }

    public static IndexFragment newInstance(String fileName) {
        return newInstance(fileName, false);
    }

    /**
     * An empty or null fileName returns a fragment with no arguments, which also drops isHome; for
     * example, newInstance("", true) ends with mFlag false.
     */
    public static IndexFragment newInstance(String fileName, boolean isHome) {
        IndexFragment indexFragment = new IndexFragment();

        if (TextUtils.isEmpty(fileName)) {
            return indexFragment;
        }
        Bundle args = new Bundle();

        args.putString(ARG_PARAM1, fileName);
        args.putBoolean(ARG_PARAM2, isHome);

        indexFragment.setArguments(args);
        return indexFragment;
    }

    @Override
    public void hideTabLayout() {
        // Before the view exists, only the request is recorded, and initView applies it.
        if (mTabLayout == null) {
            isHideTabLayout = true;
            return;
        }
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.tsd_fragment_index;
    }

    @Override
    public void initView(View view) {
        Log.e("indexfragment","initView()");

        setMyTheme();

        mLoadingView = (LoadingView) view.findViewById(R.id.loading_view);
        mViewPager = (SlideViewPager) view.findViewById(R.id.bot_news_pager);
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tl_8);
        // Runs after setMyTheme and after the strip lookup, so the colours come from the theme
        // that was just set.
        setTabTextColorsFromTheme();
        /**
         * Tablayout左边留白
         */
        int padding = DensityUtil.dip2px(getContext(), 10);
        // A negative left padding shifts the tabs left by 10 dp converted to pixels; at density 2
        // that is -20 px.
        mTabLayout.getChildAt(0).setPadding(-padding, 0, 0, 0);

        searchImg = (ImageView) view.findViewById(R.id.search);


        // Deferred sizes are applied only when both are non-zero.
        if (mNormalSize != 0 && mSelectedSize != 0) {
            setTabTextSize(mNormalSize, mSelectedSize);
        }
        // Already in pixels, because setTabLayoutHeight converts before it stores.
        if (heightForTabLayout != 0) {
            mTabLayout.getLayoutParams().height = heightForTabLayout;
        }
        if (mTabBackground != 0) {
            mTabLayout.setBackgroundColor(mTabBackground);
        }
        // Keeps up to 20 pages on each side of the current page alive, so switching columns
        // usually does not recreate them.
        mViewPager.setOffscreenPageLimit(20);
        mViewPager.addOnPageChangeListener(this);
        mLoadingView.setOnRetryListener(this);
        mTabLayout.setOnTabSelectListener(this);
        if (isHideTabLayout) {
            mTabLayout.setVisibility(View.GONE);
        }
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int i) {
            }

            @Override
            public void onTabReselect(int i) {
            }
        });

        // Passes the attached activity and this fragment now that the views exist, so the
        // listener's calls to the NewsView setters can reach the strip directly.
        if (mNewsFragmentListener != null) {
            mNewsFragmentListener.getNewsView(mActivity, IndexFragment.this);
        }
        // Renders columns that arrived early, then clears them so they are rendered only once.
        if (mPendingColumns != null) {
            renderTabLayout(mPendingColumns);
            mPendingColumns = null;
        }
    }

    @Override
    protected void loadData() {
        Log.e("loadData","loadData()");

    }

    public static void setid(String appid) {
        IndexFragment.appid = appid;
    }

    /**
     * Updates the shared static id, creates a presenter if none exists, and starts it with that
     * id.
     */
    public void setAppid(String id) {
        Log.e("setAppid(String appid)", id);
        appid = id;
        if (mPresenter == null) {
            mPresenter = new TsdIndexPresenter(fileName, IndexFragment.this, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()));
        }
        mPresenter.start(appid);
    }

    public String getAppId() {
        return appid;
    }

    public void onRetry() {
        Log.e("indexfragment","onRetry()");
    }

    public void showLoading() {
    }

    public void hideLoading() {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.notifyDataChanged(LoadingView.State.done);
    }

    /**
     * Shows the error state only when no tabs exist yet, so a failure after columns are shown
     * leaves them visible.
     */
    public void showRetry() {
        if (mTabLayout == null) {
            return;
        }
        if (mTabLayout.getTabCount() == 0) {
            mLoadingView.notifyDataChanged(LoadingView.State.error);
        }
    }

    public void Retry() {
        mLoadingView.notifyDataChanged(LoadingView.State.error);
    }

    public void showError(String error) {
        mLoadingView.notifyDataChanged(LoadingView.State.error);
    }

    /**
     * Returns the context from ContextHolder, not the attached activity.
     */
    @Override
    public Context context() {
        return ContextHolder.getContext();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;

        Log.e("indexfragment","onAttach()");
    }

    @Override
    public IndexFragment getFragment() {
        return this;
    }

    @Override
    public void setViewPagerItem(int location) {
        mViewPager.setCurrentItem(location);
    }

    /**
     * Stops every video player whenever a tab is selected.
     */
    @Override
    public void onTabSelect(int i) {
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int i) {
        ///视频播放器滑动到不可见视频是释放视频播放器资源
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Recreates the presenter if needed before forwarding onStart; the search click listener is
     * attached again on each start.
     */
    @Override
    public void onStart() {
        super.onStart();

        Log.e("indexfragment","onStart()");

        if (mPresenter == null) {
            mPresenter = new TsdIndexPresenter(fileName, IndexFragment.this, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()));
        }
        mPresenter.onStart();

        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mActivity, "homesearch");
                // Sends the current column titles and a home flag of true to the search screen.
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
        // Relies on the presenter that initData or onStart created.
        mPresenter.onStop();

        Log.e("indexfragment","onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mPresenter.destroy();

        Log.e("indexfragment","onDestroy()");


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("indexfragment","onDestroyView()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // Sets the activity theme before the base class creates the view.
        setMyTheme();

        Log.e("indexfragment","onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        Log.e("loadData","onViewCreated()");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("indexfragment","onCreate()");
    }

    /**
     * Reads the arguments, builds a loading view on the holder's context, and creates the
     * presenter with the home flag. The lazy constructors in setAppid and onStart leave the flag
     * out.
     */
    @Override
    public void initData() {
        super.initData();
        Log.e("indexfragment","initData()");
        if (null != getArguments()) {
            fileName = getArguments().getString(ARG_PARAM1);
            mFlag = getArguments().getBoolean(ARG_PARAM2, false);
        }

        mLoadingView = new LoadingView(ContextHolder.getContext());
        mPresenter = new TsdIndexPresenter(fileName, mFlag, this, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()));
    }

    @Override
    public void renderTitle(String data) {
        if (appNameListener != null) {
            appNameListener.appName(data);
        }
    }

    /**
     * Defers while the pager has not been found or the fragment is not added; only the latest list
     * is kept.
     */
    @Override
    public void renderTabLayout(@NonNull List<Config> data) {
        if (mViewPager == null || !isAdded()) {
            mPendingColumns = data;
            return;
        }

        // Sets the app id on NewsListFragment before any column page is created.
        NewsListFragment.setApp(appid);
        hideLoading();
        mTitles.clear();
        mFragments.clear();
        // Column i becomes a NewsListFragment built from appid, i and its Config; String.valueOf
        // turns a null title into "null".
        for (int i = 0; i < data.size(); i++) {
            Config channelInfo = data.get(i);
            String title = channelInfo.getTitle();
            mTitles.add(String.valueOf(title));
            mFragments.add(NewsListFragment.newInstance(appid, i, channelInfo));
            Log.e("NewListFragment-appid:", appid);
        }
        // Uses the child fragment manager because the pages are nested inside this fragment; a new
        // adapter is built on every render.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Called after setAdapter, because the strip takes its titles from the adapter.
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * Reads mFragments and mTitles at call time, so it reflects whatever renderTabLayout filled in
     * last.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        private MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            Log.e("titles回调", mTitles.get(position) + "个分类，回调");

            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * POSITION_NONE makes the pager drop every page and request it again whenever the data set
         * changes.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    public void setAppNameListener(AppNameListener listener) {
        this.appNameListener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.e("indexfragment","onActivityCreated()");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mActivity = null;

        Log.e("indexfragment","onDetach()");


    }

    public void setOnRefreshListener(OnDynamicViewListener l) {
        mDynamicViewListener = l;
    }

    /**
     * A value of 1 selects the night theme and any other value the default; nothing happens while
     * detached, and the tab text is recoloured only if the strip exists.
     */
    public void initThemeNight(int nowTheme) {
        if (mActivity == null) {
            return;
        }
        View decorView = mActivity.getWindow().getDecorView();
        int theme;
        if (nowTheme == 1) {
            theme = R.style.tsd_theme_night;
        } else {
            theme = R.style.tsd_theme_default;
        }
        mActivity.setTheme(theme);
        ColorUiUtil.changeTheme(decorView, mActivity.getTheme());
        if (mTabLayout != null) {
            setTabTextColorsFromTheme();
        }
    }

    /**
     * The column titles in the theme's colours: the accent for the selected one, the main text for
     * the others.
     */
    private void setTabTextColorsFromTheme() {
        // Index 0 of the array is colorAccent (selected text) and index 1 is tsd_text_main (other
        // text); a missing attribute yields 0. recycle releases the array.
        TypedArray colors = mActivity.getTheme().obtainStyledAttributes(new int[]{R.attr.colorAccent, R.attr.tsd_text_main});
        mTabLayout.setTextSelectColor(colors.getColor(0, 0));
        mTabLayout.setTextUnselectColor(colors.getColor(1, 0));
        colors.recycle();
    }

    public void refreshFragment(int id) {
    }

    /**
     * A current theme of 0 selects the default theme and any other value the night theme; a value
     * of 2 gives night here but default in initThemeNight.
     */
    public void setMyTheme() {
        int theme;
        if (TtCloudManager.getCurrentTheme() == 0) {
            theme = R.style.tsd_theme_default;
        } else {
            theme = R.style.tsd_theme_night;
        }
        mActivity.setTheme(theme);
        ColorUiUtil.changeTheme(rootView, mActivity.getTheme());
    }


    /**
     * Always stores the sizes, so initView can apply them if the strip does not exist yet.
     */
    @Override
    public void setTabTextSize(int textSize, int selectSize) {

        this.mNormalSize = textSize;
        this.mSelectedSize = selectSize;

        if (mTabLayout != null) {
            setTabTextSize_(textSize, selectSize);
        }
    }

    private void setTabTextSize_(int textSize, int selectSize) {
    }

    @Override
    public void setTabTextAppearance(int appearance) {

        if (mTabLayout == null) {
            this.mTabTextAppearance = appearance;
            return;
        }
    }

    @Override
    public void setTabTextColors(int normalColor, int selectedColor) {
    }

    private void setTabTextColors_(int normalColor, int selectedColor) {
    }


    @Override
    public void setTabTextSelectColor(int color) {
    }

    @Override
    public void setTabIndicatorColor(int color) {

        if (mTabLayout == null) {
            this.mTabIndicatorColor = color;
            return;
        }
    }

    /**
     * Converts dp to pixels first, so the stored value is in pixels; 40 dp at density 3 becomes
     * 120 px. When the strip exists, it gets new LinearLayout parameters with full width.
     */
    @Override
    public void setTabLayoutHeight(int tabHeight) {
        tabHeight = ai.talbevan.ttcloud.sdk.util.DensityUtil.dip2px(ContextHolder.getContext(), tabHeight);
        if (mTabLayout == null) {
            heightForTabLayout = tabHeight;
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight);
        mTabLayout.setLayoutParams(params);
    }

    /**
     * A colour int; initView applies a stored value only when it is non-zero.
     */
    @Override
    public void setTabBackground(int background) {
        if (mTabLayout == null) {
            mTabBackground = background;
            return;
        }
        mTabLayout.setBackgroundColor(background);

    }

    @Override
    public void setTabIndicatorHeight(int indicatorHeight) {
        // Converted to pixels and stored only while the strip does not exist.
        indicatorHeight = ai.talbevan.ttcloud.sdk.util.DensityUtil.dip2px(ContextHolder.getContext(), indicatorHeight);
        if (mTabLayout == null) {
            mTabIndicatorHeight = indicatorHeight;
        }
    }

    /**
     * Converted to pixels; stored as mMinWidth before the view exists, otherwise passed to
     * setTabMinWidth_.
     */
    @Override
    public void setTabSpace(int space) {
        space = ai.talbevan.ttcloud.sdk.util.DensityUtil.dip2px(ContextHolder.getContext(), space);


        if (mTabLayout == null) {
            mMinWidth = space;
        } else {
            setTabMinWidth_(space);
        }
    }

    private void setTabMinWidth_(int poss) {

    }

    @Override
    public void setTextTipFail(String errorText) {

    }

    @Override
    public void setTextTipEmpty(String nothingText) {

    }

    @Override
    public void setTipBackground(int background) {

    }

    /**
     * Persists both parts through TsdSPUtils under the keys pref_tip_part1 and pref_tip_part2.
     */
    @Override
    public void setTextTipSuccess(String part1, String part2) {

        TsdSPUtils.put(ContextHolder.getContext(), "pref_tip_part1", part1);
        TsdSPUtils.put(ContextHolder.getContext(), "pref_tip_part2", part2);
    }

    @Override
    public void addCustomView(View view) {


    }

    @Override
    public void setCustomHolder(CustomHolder customHolder) {

    }

    @Override
    public IndexFragmentChannelDetailsActivity getIndexFragmentChannelDetailsActivity() {
        return null;
    }

    /**
     * Stored as given, replacing the default of -1.
     */
    @Override
    public void setTabLayoutMaxItemCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void setTabLayout_MODE_FIXED() {
    }
}
