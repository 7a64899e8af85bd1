/*
 * Shows paged search results for a keyword and opens an article when it is tapped. refresh stores
 * the keyword, resets the page to 0 and asks the SearchResultPresenter for the first page. The
 * adapter's load-more hook asks for the next page with the same keyword. The presenter answers
 * with loadSuccess or loadFail, which advance the page counter and set the adapter's empty, end or
 * complete state. refresh needs onActivityCreated to have built the presenter first.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.fragmentation.SupportFragment;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.presenter.SearchResultPresenter;
import ai.talbevan.ttcloud.sdk.view.SearchResultView;
import ai.talbevan.ttcloud.sdk.view.activity.H5Activity;
import ai.talbevan.ttcloud.sdk.view.activity.ImageInPagerActivity;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SearchResultFragment extends SupportFragment implements SearchResultView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Load types passed to the presenter and handed back in loadSuccess, where they pick how the
     * adapter takes the list.
     */
    public static final int FIRST_LOAD = 0;
    public static final int LOAD_MORE = 2;

    private RecyclerView mRecyclerView;
    private View mNoDataView;
    private Context mContext;
    private GraphicAdapter mAdapter;
    private SearchResultPresenter mPresenter;
    /**
     * Keyword from the last refresh, reused for every load-more request.
     */
    private String mCurrKeyWord;
    //首次加载或是加载更多的页码数
    private int mPageNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tsd_fragment_search, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        mPresenter = new SearchResultPresenter(TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()), this);
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Inflated but not attached; loadSuccess shows it as the empty view when the adapter holds
        // no items.
        mNoDataView = getLayoutInflater().inflate(R.layout.tsd_fragment_searchnews_nodata, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter = new GraphicAdapter();
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Registers this fragment as the adapter's load-more listener, which calls
        // onLoadMoreRequested when the adapter wants more items.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    /**
     * A new keyword starts again from page 0.
     */
    public void refresh(String key) {
        mCurrKeyWord = key;
        mPageNum = 0;
        mPresenter.getSearchNews(key, mPageNum, FIRST_LOAD);
    }

    @Override
    public void loadSuccess(List<Article> list, int type) {
        // The counter goes up on every success, even an empty one, so the next load-more asks for
        // the following page. For example, after refresh loads page 0 it is 1.
        mPageNum++;
        // A null list counts as zero items.
        int size = list == null ? 0 : list.size();
        // A type other than the two constants changes only the page count and load state, not the
        // data.
        switch (type) {
            case FIRST_LOAD:
                mAdapter.firstLoad(list);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(list);
                break;
        }

        // The empty check uses the adapter's whole data. The page-size check uses only this page:
        // fewer than 10 items (say 7) ends load-more, while 10 or more leaves it open.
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
        // Only the load-more state changes and the page counter stays, so a retry asks for the
        // same page.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Article article = (Article) adapter.getItem(position);
        if (article == null) {
            return;
        } else {
            mAdapter.notifyDataSetChanged();
            // Type 5 opens the image pager and type 4 opens the H5 page; any other type opens
            // the reader.
            if (article.getType() == 5) {// 图集
                goToPicActivity(article);
            } else if (article.getType() == 4) {
                goToH5Activity(article);
            } else {
                goToReaderActivity(article);
            }
        }
    }

    private void goToPicActivity(Article article) {
        if (article == null) {
            return;
        }
        // String.valueOf turns a null source URL into the text "null" rather than null.
        String videoUrl = String.valueOf(article.getSource_url());
        String view_url = article.getView_url();
        Intent picIntent = new Intent();
        picIntent.setClass(mContext, ImageInPagerActivity.class);
        // The view URL, the source URL and the article itself are passed under fixed extra keys.
        picIntent.putExtra("extra_view_url", view_url);
        picIntent.putExtra("extra_video_url", videoUrl);
        picIntent.putExtra("extra_data", article);
        startActivity(picIntent);

    }

    private void goToH5Activity(Article article) {
        if (article == null) {
            return;
        }
        Intent h5Intent = new Intent();
        h5Intent.setClass(mContext, H5Activity.class);
        // Only the article is passed here, with no separate URL extras.
        h5Intent.putExtra("extra_data", article);
        startActivity(h5Intent);

    }

    private void goToReaderActivity(Article article) {
        if (article == null) {
            return;
        }
        String videoUrl = String.valueOf(article.getSource_url());
        String view_url = article.getView_url();
        Intent videoIntent = new Intent();
        videoIntent.setClass(mContext, ReadNewsActivity.class);
        videoIntent.putExtra("extra_view_url", view_url);
        videoIntent.putExtra("extra_video_url", videoUrl);
        videoIntent.putExtra("extra_data", article);
        // Unlike the other two targets, the reader is started for a result, with request code 100.
        startActivityForResult(videoIntent, 100);
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the keyword saved by refresh and the page count advanced by loadSuccess.
        mPresenter.getSearchNews(mCurrKeyWord, mPageNum, LOAD_MORE);

    }
}
