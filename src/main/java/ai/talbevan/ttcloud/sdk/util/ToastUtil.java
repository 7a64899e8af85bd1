package ai.talbevan.ttcloud.sdk.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast helpers.
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast in the middle of the screen; duration is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showCenter(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
