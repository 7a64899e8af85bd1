/*
 * Video-click callback, with one overload per article model, registered through
 * TtcClient.Builder.setOnMultiPurposeListener.
 */
package ai.talbevan.ttcloud.api;

import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.mychannel.android.phone.bean.ArticleJsonBean;

public interface OnMultiPurposeListener {

    void onClickVideo(Article news);

    void onClickVideo(ArticleJsonBean.DataBean.ItemsBean newsBean);
}
