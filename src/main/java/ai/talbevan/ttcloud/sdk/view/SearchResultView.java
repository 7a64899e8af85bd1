/*
 * Declares a success callback with a page of articles and its page number, and a failure callback.
 */
package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.domain.Article;

import java.util.List;

public interface SearchResultView {
    void loadSuccess(List<Article> entity, int pageNo);
    void loadFail();
}
