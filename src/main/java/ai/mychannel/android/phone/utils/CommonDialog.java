/*
 * A single shared instance builds and shows a new AlertDialog on each showDialog call. No dialog
 * state is kept between calls.
 */
package ai.mychannel.android.phone.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A confirm dialog: a message, a left button that only closes it and a right button that calls
 * the listener.
 */
public class CommonDialog {

    private static final CommonDialog INSTANCE = new CommonDialog();

    public static CommonDialog getInstance() {
        return INSTANCE;
    }

    public void showDialog(Activity context, String message, String leftText, String rightText,
                           final clickLinstener listener) {
        // Needs an Activity rather than a plain Context, because an AlertDialog must be attached
        // to an activity window.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(leftText, null)
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes after this call. The listener must not be null, or a
                        // tap on the right button throws.
                        listener.posttionClick();
                    }
                })
                .show();
    }

    /**
     * Callback for the right button only.
     */
    public interface clickLinstener {
        void posttionClick();
    }
}
