/*
 * Shows one custom-layout toast at a time, from any thread. Calls made off the main thread are
 * posted to a main-looper handler, so the toast is always built on the main thread. The static
 * toast field is shared: each new message cancels the one it holds and replaces it, and cancel()
 * clears it.
 */
package ai.mychannel.android.phone.utils;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.app.App;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * describe: 自定义Toast工具类
 */
public class SDToast {

    private static Toast toast;
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(final String text, final int duration) {
        // Comparing the loopers tells whether the caller is already on the main thread; if so, the
        // toast is shown at once with no handler hop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text, duration);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
        }
    }

    private static void show(String text, int duration) {
        // Null or empty text shows nothing and leaves any toast already on screen alone.
        if (TextUtils.isEmpty(text)) return;
        // Cancelling before replacing stops messages from queueing up behind one another.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(App.getApp());
        View inflate = LayoutInflater.from(App.getApp()).inflate(R.layout.toast, null);
        TextView textView = inflate.findViewById(R.id.tv_toast);
        textView.setText(text);
        toast.setView(inflate);
        toast.setDuration(duration);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Setting the field to null makes a second cancel(), or a later show(), skip the
            // cancel step.
            toast = null;
        }
    }
}
