/*
 * Handles input and result callbacks for a news search view. Text changes switch the view between
 * its empty state and its active state, which shows the search colour and a clear button. Tapping
 * the clear button empties the input and returns the view to the empty state. Of the result
 * callbacks, only the error callback does anything: it hides the loading indicator.
 */
package ai.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.view.TsdNewsSearchView;

import android.text.TextUtils;

import java.util.List;

public class TsdNewsSearchPresenter implements TalbeVanDataSource.LoadSearchResultCallback {
    private final TsdNewsSearchView mNewsSearchView;
    public TsdNewsSearchPresenter(
            TsdNewsSearchView newsSearchView) {
        mNewsSearchView = newsSearchView;
    }

    /**
     * Overload with a page count that is not part of the callback interface; it does nothing.
     */
    public void onLoadedNewsList(List<RecommendNewsEntity.Items> itemses, int totalPages) {

    }

    @Override
    public void onLoadedNewsList(List<Article> articles) {

    }

    @Override
    public void onErrorNewsList() {
        // Only this callback checks the view for null; onTextChanged and onClickIvX assume the
        // view is set.
        if (mNewsSearchView != null){
            mNewsSearchView.hideLoading();
        }
    }
    public void onTextChanged(String text){
        // TextUtils.isEmpty treats null and "" alike, so both lead to the empty state.
        if (TextUtils.isEmpty(text)){
            mNewsSearchView.onTextChangedEmpty();
        }else {
            mNewsSearchView.renderTvSearchColor();
            mNewsSearchView.showIvX();
        }
    }
    public void onClickIvX(){
       // Clears the input first, then resets the view as if the text had become empty.
       mNewsSearchView.clearSearInput();
       mNewsSearchView.onTextChangedEmpty();
    }
}
