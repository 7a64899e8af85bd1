package ai.talbevan.ttcloud.sdk.colorUi.util;

import ai.talbevan.ttcloud.sdk.colorUi.widget.ColorUiInterface;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Day/night switching: after Activity.setTheme, changeTheme walks the view tree and lets every
 * themed view (a ColorUiInterface) re-read its theme attributes from the new theme. The rows a
 * RecyclerView keeps aside for reuse are not in the tree: they are dropped, so the list makes
 * them again under the new theme.
 */
public class ColorUiUtil {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public static void changeTheme(View root, Resources.Theme theme) {
        if (root == null || theme == null) {
            return;
        }
        if (root instanceof ColorUiInterface) {
            ((ColorUiInterface) root).setTheme(theme);
        }
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            if (list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
            list.getRecycledViewPool().clear();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeTheme(group.getChildAt(i), theme);
            }
        }
    }

    /**
     * The theme attribute an android:* XML attribute points at ("?attr/name"), or -1 when the
     * value is not a theme reference.
     */
    public static int getThemeAttribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return -1;
        }
        String value = attrs.getAttributeValue(ANDROID_NS, name);
        if (value == null || !value.startsWith("?")) {
            return -1;
        }
        try {
            return Integer.parseInt(value.substring(1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Sets the view's background from the theme attribute backgroundAttr, unless that is -1. */
    public static void applyBackground(View view, int backgroundAttr, Resources.Theme theme) {
        if (backgroundAttr == -1) {
            return;
        }
        TypedArray a = theme.obtainStyledAttributes(new int[]{backgroundAttr});
        if (a.hasValue(0)) {
            view.setBackground(a.getDrawable(0));
        }
        a.recycle();
    }
}
