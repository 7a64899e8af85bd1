/*
 * Forwards video-click events to the listener that TtCloudManager holds, with one overload for
 * each of two article types. Each call looks the listener up again, so a listener set or cleared
 * later takes effect on the next click. When no listener is set or the argument is null, the event
 * is dropped without error.
 */
package ai.talbevan.ttcloud.sdk.util;

import ai.talbevan.ttcloud.api.OnMultiPurposeListener;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.mychannel.android.phone.bean.ArticleJsonBean;

public class SendEventUtil {

    public static void sendClickVideo(Article article) {
        OnMultiPurposeListener onMultiPurposeListener = TtCloudManager.getOnMultiPurposeListener();
        if (onMultiPurposeListener == null || article == null) return;
        onMultiPurposeListener.onClickVideo(article);
    }

    public static void sendClickVideo(ArticleJsonBean.DataBean.ItemsBean itemsBean) {
        OnMultiPurposeListener onMultiPurposeListener = TtCloudManager.getOnMultiPurposeListener();
        if (onMultiPurposeListener == null || itemsBean == null) return;
        onMultiPurposeListener.onClickVideo(itemsBean);
    }
}
