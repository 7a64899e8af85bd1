/*
 * Search screen that keeps three fragments in one container: search home, results and keyword
 * list. It switches between them with the fragment library's show/hide calls. Text typed in the
 * keyword box goes through a TextWatcher to TsdNewsSearchPresenter, which calls back into the view
 * methods here to toggle the clear icon and the search button. A search runs startSearch, which
 * hands the trimmed keyword to the results fragment. A host SearchNewsActivityListener from
 * TtCloudManager, when present, gets this activity as a SearchNewsView to restyle the toolbar and
 * also receives every lifecycle callback. A local broadcast with action "simple_action" reapplies
 * the current theme to the whole view tree.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.fragmentation.SupportActivity;
import ai.talbevan.fragmentation.SupportFragment;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.api.SearchNewsActivityListener;
import ai.talbevan.ttcloud.api.SearchNewsView;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.callback.SearchCallback;
import ai.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;
import ai.talbevan.ttcloud.sdk.presenter.TsdNewsSearchPresenter;
import ai.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import ai.talbevan.ttcloud.sdk.view.TsdNewsSearchView;
import ai.talbevan.ttcloud.sdk.view.fragment.KeyWordListFragment;
import ai.talbevan.ttcloud.sdk.view.fragment.SearchNewsFragment;
import ai.talbevan.ttcloud.sdk.view.fragment.SearchResultFragment;
import ai.mychannel.android.phone.R;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * 搜索
 */

public class SearchNewsActivity extends SupportActivity implements TsdNewsSearchView, SearchNewsView, View.OnClickListener, TextView.OnEditorActionListener, SearchCallback {

    /**
     * Indexed by FIRST, SECOND and THREE. onCreate fills it either with new instances or with
     * those the fragment manager restored.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];//维护一个帧布局数组，分别是搜索首页、搜索结果和关键词列表
    public static final int FIRST = 0;//第一个帧布局
    public static final int SECOND = 1;//第二个帧布局
    public static final int THREE = 2;//第三个帧布局
    private ImageView iv_back;
    private ImageView iv_x;
    private EditText et_keyword;
    private Button btn_search;
    private ProgressBar progressBar;
    private SearchNewsActivityListener searchNewsActivityListener;
    private TsdNewsSearchPresenter mSearchPresenter;
    private SearchResultFragment mSearchResultFragment;
    /**
     * Local broadcast action. Any intent carrying it makes MyReceiver refresh the theme.
     */
    private static final String ACTION = "simple_action";
    private LinearLayout ll_actionbar;
    /**
     * Holds an icon id when setToolBarNavigationIcon runs before iv_back exists. Zero means none,
     * and initView then keeps the layout's icon.
     */
    private int mToolBarNavigationIcon;
    private MyReceiver mReceiver;

    /**
     * 此方法中初始化主题，根据主题中的各种属性进行配置
     */
    private void initTheme() {
        // Theme value 0 selects the default style and any other value the night style. It runs
        // before setContentView so the inflated views use it.
        setTheme(TtCloudManager.getCurrentTheme() == 0 ?
                R.style.tsd_theme_default : R.style.tsd_theme_night);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchResultFragment = new SearchResultFragment();
        initTheme();
        setContentView(R.layout.tsd_search);
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.tsd_color_da161d), 0);
        searchNewsActivityListener = TtCloudManager.getSearchNewsActivityListener();
        mReceiver = new MyReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter(ACTION));

        initView();
        // Looked up before the branch, but only the restore path uses it.
        SupportFragment searchNewsFragment = findFragment(SearchNewsFragment.class);
        // A fresh start creates the three fragments and loads them with FIRST shown. After
        // recreation the fragment manager already holds them, so they are only looked up again
        // rather than added a second time.
        if (savedInstanceState == null) {
            // 搜索首页、搜索结果和关键词列表三个帧布局，通过showHideFragment切换显示
            mFragments[FIRST] = new SearchNewsFragment();
            mFragments[SECOND] = new SearchResultFragment();
            mFragments[THREE] = new KeyWordListFragment();
            //装载三个帧布局
            loadMultipleRootFragment(R.id.fl_container, FIRST, mFragments[FIRST], mFragments[SECOND], mFragments[THREE]);
        } else {
            // 这里库已经做了Fragment的重叠问题,不需要额外处理
            mFragments[FIRST] = searchNewsFragment;
            mFragments[SECOND] = findFragment(SearchResultFragment.class);
            mFragments[THREE] = findFragment(KeyWordListFragment.class);
        }
        ((SearchNewsFragment) mFragments[FIRST]).setCallBack(this);
        // Created after initView has attached the TextWatcher. The watcher calls the presenter, so
        // the text must not change between these two points.
        mSearchPresenter = new TsdNewsSearchPresenter(this);
        if (searchNewsActivityListener != null) {
            // The host gets this activity as a SearchNewsView only after initView, so toolbar
            // setters it calls reach the views directly.
            searchNewsActivityListener.getSearchNewsView(this, this);
            searchNewsActivityListener.onCreate(this);
        }
    }

    private void initView() {
        ll_actionbar = (LinearLayout) findViewById(R.id.ll_actionbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        btn_search = (Button) findViewById(R.id.btn_search);
        iv_x = (ImageView) findViewById(R.id.iv_x);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Applies an icon requested through setToolBarNavigationIcon before the views existed.
        if (mToolBarNavigationIcon != 0) {
            iv_back.setImageResource(mToolBarNavigationIcon);
        }
        et_keyword.addTextChangedListener(mTextWatcher);
        et_keyword.setOnClickListener(this);
        //软件盘搜索事件
        et_keyword.setOnEditorActionListener(this);

        iv_x.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    @Override
    public void renderEtSearch(String title) {
        // Text set by code is shown with the cursor hidden; tapping et_keyword shows the cursor
        // again in onClick.
        et_keyword.setCursorVisible(false);
        et_keyword.setText(title);
    }

    @Override
    public void showIvX() {
        iv_x.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIvX() {
        iv_x.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void renderTvSearchColor() {
        btn_search.setEnabled(true);
    }

    @Override
    public void renderTvSearchColorEmpty() {
        btn_search.setEnabled(false);
    }

    @Override
    public void clearSearInput() {
        et_keyword.setText("");
    }

    @SuppressLint("NewApi")
    @Override
    public boolean isCursorVisible() {
        return et_keyword.isCursorVisible();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_x) {
            // The presenter handles the clear tap, and the screen goes back from the results to
            // the search home.
            mSearchPresenter.onClickIvX();
            showHideFragment(mFragments[FIRST], mFragments[SECOND]);
        } else if (id == R.id.iv_back) {
            // The keyboard is hidden before finish so it does not stay up over the previous
            // screen.
            KeyBoardUtil.hide(this);
            finish();
        } else if (id == R.id.btn_search) {
            startSearch();
        } else if (id == R.id.et_keyword) {
            et_keyword.setCursorVisible(true);
            if (!TextUtils.isEmpty(et_keyword.getText())) {
            }
        }
    }

    /**
     * 搜索
     */
    private void startSearch() {
        KeyBoardUtil.hide(this);
        // Trimmed, so input of only spaces counts as empty and nothing is searched, though the
        // keyboard is still hidden.
        String title = et_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // The results fragment is brought to the front before refresh so the new results appear in
        // it.
        showHideFragment(mFragments[SECOND]);
        ((SearchResultFragment) mFragments[SECOND]).refresh(title);
    }

    @Override
    public void onTextChangedEmpty() {
        // Same effect as calling renderTvSearchColorEmpty and hideIvX together.
        btn_search.setEnabled(false);
        iv_x.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onclickItemHistory(String title) {
        // A history tap only fills the box, with the cursor hidden. Unlike onItemClick, it does
        // not start a search.
        KeyBoardUtil.hide(this);
        et_keyword.setCursorVisible(false);
        et_keyword.setText(title);
    }

    /**
     * 软件键盘事件
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        //软键盘点击搜索键时，输入不为空则隐藏软键盘
        boolean hasAction = false;
        // Returns true, consuming the event, only for the keyboard's search key. When the trimmed
        // text is non-empty, startSearch hides the keyboard and runs the search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hasAction = true;
            if (!TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                startSearch();
            }
        }
        return hasAction;
    }

    @Override
    public void loadSuccessNews(List meta, int total_pages) {
        KeyBoardUtil.hide(this);
    }

    @Override
    public void onItemClick(String value) {
        // A null value is ignored. setText fires the TextWatcher, and so the presenter, before the
        // search starts; the selection puts the cursor after the last character.
        if (value != null) {
            et_keyword.setText(value);
            et_keyword.setSelection(value.length());
            startSearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        // Each lifecycle method reads the listener fresh from TtCloudManager rather than keeping
        // the one from onCreate, so a listener registered or cleared later is used.
        if (TtCloudManager.getSearchNewsActivityListener() != null) {
            TtCloudManager.getSearchNewsActivityListener().onDestroy(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (TtCloudManager.getSearchNewsActivityListener() != null) {
            TtCloudManager.getSearchNewsActivityListener().onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TtCloudManager.getSearchNewsActivityListener() != null) {
            TtCloudManager.getSearchNewsActivityListener().onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (TtCloudManager.getSearchNewsActivityListener() != null) {
            TtCloudManager.getSearchNewsActivityListener().onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (TtCloudManager.getSearchNewsActivityListener() != null) {
            TtCloudManager.getSearchNewsActivityListener().onStop(this);
        }
    }

    @Override
    public void setToolBarNavigationIcon(int resId) {
        // Before initView, iv_back is null, so the id is stored and applied in initView. After
        // that, it is set straight away.
        if (iv_back == null) {
            this.mToolBarNavigationIcon = resId;
        } else {
            iv_back.setImageResource(resId);
        }
    }

    @Override
    public void setToolBarBackgroundColor(int color) {
        // Needs initView to have run, since ll_actionbar is only found there. The status bar gets
        // the same color.
        ll_actionbar.setBackgroundColor(color);
        StatusBarUtil.setColorForSwipeBack(this, color, 0);
    }

    @Override
    public void showError(String e) {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void Retry() {

    }

    @Override
    public Context context() {
        return this;
    }

    /**
     * A field initializer, so the watcher exists before onCreate calls initView. Only
     * onTextChanged acts, passing the whole current text to the presenter.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSearchPresenter.onTextChanged(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * An inner class so it can reach this activity's window and theme.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            View decorView = getWindow().getDecorView();
            // 更改主题
            if (TtCloudManager.getCurrentTheme() == 1) {
                setTheme(R.style.tsd_theme_night);
            } else {
                setTheme(R.style.tsd_theme_default);
            }
            ColorUiUtil.changeTheme(decorView, getTheme());
        }
    }
}
