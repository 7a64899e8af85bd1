package ai.talbevan.ttcloud.sdk.util;

import android.content.Context;

/**
 * dp to px conversion (same rounding as Util.dip2px).
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return Util.dip2px(context, dpValue);
    }
}
