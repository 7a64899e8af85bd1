/*
 * Runs keyword searches: each query is saved to the search history, then sent to the repository
 * with a start offset and a count of 10, and the result or the failure goes to the result view.
 */
package ai.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;
import ai.talbevan.ttcloud.sdk.view.SearchResultView;

import java.util.List;
import java.util.Map;

public class SearchResultPresenter {

    private TalbeVanRepository mRepository;
    private SearchResultView mSearchResultView;

    public SearchResultPresenter(TalbeVanRepository repository, SearchResultView searchResultView) {
        mRepository = repository;
        mSearchResultView = searchResultView;
    }

    /**
     * 保存搜索记录
     */
    public void saveSearch(String keyWord) {
        mRepository.saveSearchHistory(keyWord);

    }

    /**
     * 搜索
     */
    public void getSearchNews(String content, final int start, final int loadType) {
        // The keyword is saved before the request, so it stays in history even when the search
        // fails.
        saveSearch(content);
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("keyword", content);
        // st carries the caller's start value; loadType is handed back unchanged with the results.
        params.put("st", String.valueOf(start));
        params.put("ct", "10");

        mRepository.searchNews(params, new TalbeVanDataSource.LoadSearchResultCallback() {
            @Override
            public void onLoadedNewsList(List<Article> articles) {
                mSearchResultView.loadSuccess(articles, loadType);
            }

            @Override
            public void onErrorNewsList() {
                mSearchResultView.loadFail();
            }
        });
    }
}
