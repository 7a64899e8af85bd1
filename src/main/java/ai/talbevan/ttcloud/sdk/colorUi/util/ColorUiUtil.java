package ai.talbevan.ttcloud.sdk.colorUi.util;

import ai.talbevan.ttcloud.sdk.colorUi.widget.ColorRelativeLayout;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Day/night switching: after Activity.setTheme, changeTheme walks the view tree and lets every
 * themed view re-read its theme attributes from the new theme.
 */
public class ColorUiUtil {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public static void changeTheme(View root, Resources.Theme theme) {
        if (root == null || theme == null) {
            return;
        }
        if (root instanceof ColorRelativeLayout) {
            ((ColorRelativeLayout) root).setTheme(theme);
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
}
