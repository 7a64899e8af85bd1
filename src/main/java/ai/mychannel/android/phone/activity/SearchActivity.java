/*
 * Runs a keyword search over articles and shows the results as a paged list, then opens a
 * different screen for a tapped article depending on its type. onCreate applies the saved theme,
 * binds the views, reads the launch extras and then builds the adapter. initData must run before
 * initAdapter, because the branch initAdapter takes depends on isHome. A tap on the search button
 * sends the text to the presenter as a first load from page 0, and scrolling to the end calls
 * onLoadMoreRequested for the next page. The presenter answers through loadSuccess or loadFail,
 * tagged FIRST_LOAD or LOAD_MORE, so the adapter either replaces or appends its data.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.presenter.SearchResultPresenter;
import ai.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import ai.talbevan.ttcloud.sdk.util.TsdSPUtils;
import ai.talbevan.ttcloud.sdk.view.SearchResultView;
import ai.talbevan.ttcloud.sdk.view.activity.H5Activity;
import ai.talbevan.ttcloud.sdk.view.activity.ImageInPagerActivity;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;
import ai.talbevan.ttcloud.sdk.view.fragment.SearchResultFragment;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.adapter.SearchRecyclerViewAdapter;
import ai.mychannel.android.phone.bean.AllChannelBean;
import ai.mychannel.android.phone.bean.HomeBean;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SearchResultView {

    /**
     * Request tags passed to the presenter and handed back in loadSuccess to choose between
     * replacing and appending the list.
     */
    public static final int FIRST_LOAD = 0;
    public static final int LOAD_MORE = 2;

    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.search_recycler_view)
    RecyclerView searchRecyclerView;

    /**
     * Holds the article results; it is created only on the isHome path of initAdapter, so it stays
     * null otherwise.
     */
    private GraphicAdapter mAdapter;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private SearchResultPresenter mPresenter;
    /**
     * Zero-based page index; startSearch resets it to 0 and each load-more request adds one, so
     * the first extra page requested is 1.
     */
    private int mPageNum = 0;
    /**
     * Text of the last started search, reused by every load-more request so later pages follow the
     * same query even if the edit text changes.
     */
    String keyWord;
    /**
     * 没有数据时展示的View
     */
    private View mNoDataView;

    SearchRecyclerViewAdapter searchRecyclerViewAdapter;
    SearchResultFragment searchResultFragment;
    private ArrayList<String> mTitles;
    /**
     * Launch extra that decides whether searchData is read as a list of title strings into mTitles
     * or as a serialized AllChannelBean.DataBean into dataBean.
     */
    boolean isHome;
    HomeBean homeData;
    AllChannelBean.DataBean dataBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout resolves its attributes
        // from the chosen theme.
        initTheme();
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, 0, 0);
        // From API 23 on, the status bar gets dark icons for a light background and the layout may
        // draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        initData();
        initAdapter();
    }

    private void initTheme() {
        View rootView = getWindow().getDecorView();
        // A stored value of 0, or no stored value, selects the default theme; any other value
        // selects the night theme.
        int theme = (int) TsdSPUtils.get(this, "pre_theme", 0);
        if (theme == 0) {
            setTheme(R.style.tsd_theme_default);
        } else {
            setTheme(R.style.tsd_theme_night);
        }
        ColorUiUtil.changeTheme(rootView, getTheme());
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra reads as false, so the channel branch is taken.
        isHome = intent.getBooleanExtra("isHome", false);
        if (isHome) {
            mTitles = getIntent().getStringArrayListExtra("searchData");
        } else {
            dataBean  = (AllChannelBean.DataBean) intent.getSerializableExtra("searchData");
        }
    }

    private void initAdapter() {
        if (isHome) {
            // Inflated with the RecyclerView's parent for layout params but not attached;
            // loadSuccess installs it only when the list ends up empty.
            mNoDataView = getLayoutInflater().inflate(R.layout.tsd_fragment_searchnews_nodata, (ViewGroup) searchRecyclerView.getParent(), false);
            ((TextView) mNoDataView.findViewById(R.id.nodata_tv)).setText("没有找到相关内容，请试一下其它关键词");
            mPresenter = new SearchResultPresenter(TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()), this);
            mAdapter = new GraphicAdapter();
            mAdapter.setOnItemClickListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            searchRecyclerView.setLayoutManager(layoutManager);
            searchRecyclerView.setAdapter(mAdapter);
            // Registers this activity as the load-more listener, so reaching the bottom of the
            // list calls onLoadMoreRequested.
            mAdapter.setOnLoadMoreListener(this, searchRecyclerView);
            searchEditText.addTextChangedListener(mTextWatcher);

            searchRecyclerViewAdapter = new SearchRecyclerViewAdapter(this);
            searchRecyclerViewAdapter.setHomeData(mTitles, isHome);
        } else {
            // Missing channel data leaves the search adapter unset, and this branch never creates
            // the presenter.
            if (dataBean == null) {
                return;
            }
            searchRecyclerViewAdapter = new SearchRecyclerViewAdapter(this);
            searchRecyclerViewAdapter.setData(dataBean.getType(), isHome);
        }
        RecyclerView searchWordsView = findViewById(R.id.search_words_recycler_view);
        searchWordsView.setLayoutManager(new GridLayoutManager(this, 4));
        searchWordsView.setAdapter(searchRecyclerViewAdapter);
    }

    @OnClick({R.id.back_image, R.id.right_search, R.id.search_delete_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.right_search:
                startSearch();
                break;
            case R.id.search_delete_icon:
                // An already empty field is left as it is.
                if ("".equals(searchEditText.getText().toString())) {
                    return;
                }
                searchEditText.setText("");
                break;
        }
    }

    private void startSearch() {
        if (mPresenter == null) {
            return;
        }
        KeyBoardUtil.hide(this);
        keyWord = searchEditText.getText().toString();
        // a new search starts again from the first page
        mPageNum = 0;
        // FIRST_LOAD makes loadSuccess replace the adapter's data instead of appending to it.
        mPresenter.getSearchNews(keyWord == null ? "" : keyWord, 0, FIRST_LOAD);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Article article = (Article) adapter.getItem(position);
        if (article == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        // Type 5 opens the image pager and 4 the H5 page; every other type opens the reader.
        if (article.getType() == 5) {
            goToPicActivity(article);
        } else if (article.getType() == 4) {
            goToH5Activity(article);
        } else {
            goToReaderActivity(article);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is advanced before the request, so after a first load at page 0 the first
        // load-more asks for page 1 with the saved keyWord.
        mPageNum++;
        mPresenter.getSearchNews(keyWord, mPageNum, LOAD_MORE);
    }

    @Override
    public void loadSuccess(List<Article> list, int type) {
        // A null list counts as zero new items.
        int size = list == null ? 0 : list.size();
        switch (type) {
            case FIRST_LOAD:
                mAdapter.firstLoad(list);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(list);
                break;
            default:
                break;
        }
        // The adapter's total data is checked, not just this page, so an empty page after earlier
        // results ends paging instead of showing the empty view.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else if (size < Integer.valueOf("10")) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadFail() {
        // Every failure, whether from a first load or a later page, is reported only through the
        // adapter's load-more state.
        // The failed page is requested again on retry.
        mPageNum--;
        mAdapter.loadMoreFail();
    }


    /**
     * 进入图片模式
     *
     * @param article 要展示的文章
     */
    private void goToPicActivity(Article article) {
        if (article == null) {
            return;
        }
        // String.valueOf turns a null source URL into the text "null" instead of throwing.
        String videoUrl = String.valueOf(article.getSource_url());
        String viewUrl = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(this, ImageInPagerActivity.class);
        intent.putExtra("extra_view_url", viewUrl);
        intent.putExtra("extra_video_url", videoUrl);
        intent.putExtra("extra_data", article);
        startActivity(intent);
    }

    /**
     * 进入H5页面
     *
     * @param article 要展示的文章
     */
    private void goToH5Activity(Article article) {
        if (article == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, H5Activity.class);
        intent.putExtra("extra_data", article);
        startActivity(intent);
    }

    private void goToReaderActivity(Article article) {
        if (article == null) {
            return;
        }
        String videoUrl = String.valueOf(article.getSource_url());
        String viewUrl = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(this, ReadNewsActivity.class);
        intent.putExtra("extra_view_url", viewUrl);
        intent.putExtra("extra_video_url", videoUrl);
        intent.putExtra("extra_data", article);
        // Unlike the other two screens, the reader is started for a result, under request code
        // 100.
        startActivityForResult(intent, 100);
    }
}
