/*
 * Customisation surface for the news list, handed to NewsFragmentListener.getNewsView. It sets tip
 * texts and their background, the tab layout's look and size, custom views and holders, or hides
 * the tab bar.
 */
package ai.talbevan.ttcloud.api;

import ai.talbevan.ttcloud.sdk.view.viewholder.newsholder.CustomHolder;

import android.support.annotation.ColorInt;
import android.support.annotation.StyleRes;
import android.view.View;

public interface NewsView {

    void setTextTipEmpty(String text);

    void setTextTipFail(String text);

    void setTextTipSuccess(String text, String uid);

    void setTabLayout_MODE_FIXED();

    void setTabLayoutMaxItemCount(int count);

    void setTabSpace(int space);

    void setTabTextAppearance(@StyleRes int dp);

    void setTabTextColors(@ColorInt int normal, @ColorInt int select);

    /**
     * Takes a unit and a size separately, unlike the other size setters, which take only a dp
     * value.
     */
    void setTabTextSize(int unit, int dp);

    void setTabTextSelectColor(@ColorInt int color);

    void setTabBackground(@ColorInt int color);

    void setTabIndicatorHeight(int dp);

    void setTabIndicatorColor(@ColorInt int color);

    void setTabLayoutHeight(int dp);

    void addCustomView(View view);

    void setCustomHolder(CustomHolder customHolder);

    void setTipBackground(@ColorInt int color);

    void hideTabLayout();
}
