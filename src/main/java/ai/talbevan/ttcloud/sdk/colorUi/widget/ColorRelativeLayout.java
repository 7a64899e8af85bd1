package ai.talbevan.ttcloud.sdk.colorUi.widget;

import ai.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose background, when given in XML as a theme attribute ("?attr/..."), is read
 * again from the theme on each ColorUiUtil.changeTheme.
 */
public class ColorRelativeLayout extends RelativeLayout implements ColorUiInterface {
    private int mBackgroundAttr = -1;

    public ColorRelativeLayout(Context context) {
        super(context);
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundAttr = ColorUiUtil.getThemeAttribute(attrs, "background");
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundAttr = ColorUiUtil.getThemeAttribute(attrs, "background");
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ColorUiUtil.applyBackground(this, mBackgroundAttr, theme);
    }
}
