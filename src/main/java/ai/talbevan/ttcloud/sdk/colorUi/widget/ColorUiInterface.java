package ai.talbevan.ttcloud.sdk.colorUi.widget;

import android.content.res.Resources;

/**
 * A view that ColorUiUtil.changeTheme repaints: it reads its themed colours again from the theme.
 */
public interface ColorUiInterface {
    void setTheme(Resources.Theme theme);
}
