/*
 * Adds to LoadDataView a callback for a page of articles, with its page number and a first-load
 * flag, and one for a banner list.
 */
package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Banner;

import java.util.List;

public interface NewsListView extends LoadDataView {
    /**
     * load success
     * @param entity entity
     */
    void loadSuccess(List<Article> entity,int pageNo,boolean firstLoadData);

    void renderBanner(List<Banner> banners);

}
