package ai.talbevan.ttcloud.sdk.colorUi.widget;

import ai.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose background, when given in XML as a theme attribute ("?attr/..."), is read
 * again from the theme on each ColorUiUtil.changeTheme.
 */
public class ColorLinearLayout extends LinearLayout implements ColorUiInterface {
    private int mBackgroundAttr = -1;

    public ColorLinearLayout(Context context) {
        super(context);
    }

    public ColorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundAttr = ColorUiUtil.getThemeAttribute(attrs, "background");
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ColorUiUtil.applyBackground(this, mBackgroundAttr, theme);
    }
}
