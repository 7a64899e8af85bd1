/*
 * Empty implementations of both onClickVideo overloads, so a subclass can override only the one it
 * needs.
 */
package ai.talbevan.ttcloud.api;

import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.mychannel.android.phone.bean.ArticleJsonBean;

public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    @Override
    public void onClickVideo(Article news) {

    }

    @Override
    public void onClickVideo(ArticleJsonBean.DataBean.ItemsBean newsBean) {

    }
}
