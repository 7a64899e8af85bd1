/*
 * Fills the search screen as soon as it is built: saved history is read from the repository and
 * shown at once, while hot keywords are fetched through a callback and shown when they arrive.
 */
package ai.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.view.fragment.SearchNewsView;

import java.util.List;

public class SearchNewsPresenter {

    SearchNewsView mView;
    TalbeVanRepository mRepository;

    public SearchNewsPresenter(TalbeVanRepository repository, SearchNewsView view) {
        mRepository = repository;
        mView = view;
        getHistorySearch();
        getHotSearch();
    }

    /**
     * 获取历史搜索记录
     */
    public void getHistorySearch() {
        List<String> hotSearches = mRepository.getSearchHistory();
        mView.showHist(hotSearches);
    }

    public void clearHistory() {
        // Only the stored history is cleared; the view is not updated here.
        mRepository.clearSearchHistory();
    }

    /**
     * 获取热门搜索关键字
     */
    public void getHotSearch() {
        mRepository.getHotSearch(new TalbeVanDataSource.LoadHotSearchCallback() {
            @Override
            public void onHotSearchLoaded(List<String> hotSearches) {
                mView.showHotSearch(hotSearches);
            }

            // A failed hot-search load leaves the view as it was.
            @Override
            public void onDataNotAvailable() {
            }
        });

    }

}
