/*
 * Toolbar colour setter for the article detail screen; ReadNewsView extends it.
 */
package ai.talbevan.ttcloud.api;

import android.support.annotation.ColorInt;

public interface NewsDetailView {
    /**
     * 设置标题栏背景颜色
     *
     * @param colorRes 颜色
     */
    void setToolBarBackgroundColor(@ColorInt int colorRes);
}
