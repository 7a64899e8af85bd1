/*
 * Extends LoadDataView with search screen commands: recommended items with a load type, history
 * item clicks, showIvX and hideIvX toggles, search input text and button colour states, and a
 * cursor visibility query.
 */
package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;

import java.util.List;

/**
 * 搜索视图接口
 */

public interface TsdNewsSearchView extends LoadDataView{
    void loadSuccessNews(List<RecommendNewsEntity.Items> data, int loadType);

    void onclickItemHistory(String keyword);

    void onTextChangedEmpty();

    void showIvX();

    void hideIvX();

    void clearSearInput();

    boolean isCursorVisible();

    void renderEtSearch(String keyword);

    void renderTvSearchColor();

    void renderTvSearchColorEmpty();
}
