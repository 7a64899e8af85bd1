/*
 * Shows hot search tags and the search history, and passes a tapped keyword on to a
 * SearchCallback. onActivityCreated binds the views and then builds a SearchNewsPresenter over the
 * repository; the presenter calls back showHotSearch and showHist. Each time the fragment becomes
 * visible it asks the presenter for the history again. A clear footer under the history list
 * clears the history and reloads it. Tapping either a hot tag or a history row sends the keyword
 * to the callback set through setCallBack, if one is set.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.flowlayout.FlowLayout;
import ai.talbevan.flowlayout.TagAdapter;
import ai.talbevan.flowlayout.TagFlowLayout;
import ai.talbevan.fragmentation.SupportFragment;
import ai.talbevan.ttcloud.sdk.callback.SearchCallback;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.presenter.SearchNewsPresenter;
import ai.talbevan.ttcloud.sdk.view.adapter.HistorySearchAdapter;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class SearchNewsFragment extends SupportFragment implements SearchNewsView, TagFlowLayout.OnTagClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set in onAttach and cleared in onDetach. It is used for the layout manager and to inflate
     * the tag views.
     */
    private Context mContext;

    private SearchNewsPresenter mPresenter;

    private TagFlowLayout mFlowLayout;
    /**
     * Hot keywords last shown, kept so that a tag position can be mapped back to its keyword.
     */
    private List<String> mHot;
    private RecyclerView mRecyclerView;
    /**
     * Footer holding the clear action. It is created once and moved onto each new history adapter.
     */
    private View mClearView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tsd_fragment_search_news, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        // Built after initView; the clear footer's listener and onSupportVisible both call this
        // presenter.
        mPresenter = new SearchNewsPresenter(TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()), this);
    }

    private void initView(View view) {
        mFlowLayout = (TagFlowLayout) view.findViewById(R.id.flowlayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Inflated against the list's parent for its layout parameters but not attached, so it can
        // be added as a footer later.
        mClearView = getLayoutInflater().inflate(R.layout.tsd_item_searchnews_clear, (ViewGroup) mRecyclerView.getParent(), false);
        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears first and then requests the history, so the list is redrawn from what
                // remains.
                mPresenter.clearHistory();
                mPresenter.getHistorySearch();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mFlowLayout.setOnTagClickListener(this);

    }

    @Override
    public void showHotSearch(List<String> list) {
        // Kept for onTagClick, which reads the keyword at the tapped position.
        mHot = list;
        // A new adapter is built for each list and replaces the tags shown before.
        MyTagAdapter adapter = new MyTagAdapter(list);
        mFlowLayout.setAdapter(adapter);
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
    public void showHist(List<String> histories) {
        // A new adapter for each call replaces the whole history list.
        HistorySearchAdapter historySearchAdapter = new HistorySearchAdapter(histories);
        historySearchAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(historySearchAdapter);
        // The same footer view is reused, and a view that still has a parent can't be added again.
        // The parent left from the previous adapter is therefore emptied first.
        ViewGroup parent = (ViewGroup) mClearView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        historySearchAdapter.addFooterView(mClearView, 0);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position indexes the list last given to showHotSearch.
        String key = mHot.get(position);
        if (mCallback != null) {
            mCallback.onItemClick(key);
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The history adapter holds strings, so the item is cast to the keyword.
        String key = (String) adapter.getItem(position);
        if (mCallback != null) {
            mCallback.onItemClick(key);
        }
    }

    /**
     * Turns each hot keyword into a tag view built from the hot-tag layout.
     */
    public class MyTagAdapter extends TagAdapter<String> {


        public MyTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String o) {
            // Inflates with mContext, so this needs the fragment to be attached.
            TextView tv = (TextView) View.inflate(mContext, R.layout.tsd_item_hottag,
                    null);
            tv.setText(o);
            return tv;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads the history each time the page becomes visible. This relies on onActivityCreated
        // having already built mPresenter.
        mPresenter.getHistorySearch();
    }

    /**
     * Receives the chosen keyword. While it is null, taps on tags and history rows do nothing.
     */
    private SearchCallback mCallback;

    public void setCallBack(SearchCallback callback) {
        mCallback = callback;
    }
}
