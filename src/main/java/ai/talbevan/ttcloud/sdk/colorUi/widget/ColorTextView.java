package ai.talbevan.ttcloud.sdk.colorUi.widget;

import ai.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose text colour, when given in XML as a theme attribute ("?attr/..."), is read again
 * from the theme on each ColorUiUtil.changeTheme. An AppCompatTextView, as a TextView of an
 * AppCompat screen is.
 */
public class ColorTextView extends AppCompatTextView implements ColorUiInterface {
    private int mTextColorAttr = -1;

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextColorAttr = ColorUiUtil.getThemeAttribute(attrs, "textColor");
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (mTextColorAttr == -1) {
            return;
        }
        TypedArray a = theme.obtainStyledAttributes(new int[]{mTextColorAttr});
        if (a.hasValue(0)) {
            setTextColor(a.getColorStateList(0));
        }
        a.recycle();
    }
}
