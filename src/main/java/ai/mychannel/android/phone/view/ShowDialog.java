/*
 * The confirm dialog of the points shop: a message made of a prefix, a number and a suffix, with
 * cancel and confirm buttons. Confirm closes it and calls posttionClick.
 */
package ai.mychannel.android.phone.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class ShowDialog {

    private static ShowDialog instance;

    public interface clickLinstener {
        void posttionClick();
    }

    public static ShowDialog getInstance() {
        if (instance == null) {
            instance = new ShowDialog();
        }
        return instance;
    }

    private ShowDialog() {
    }

    public void showDialog(Activity activity, String prefix, String number, String suffix, final clickLinstener linstener) {
        // The number stands out from the text around it.
        SpannableStringBuilder message = new SpannableStringBuilder(prefix);
        int start = message.length();
        message.append(number);
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A00")), start, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.append(suffix);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        linstener.posttionClick();
                    }
                })
                .show();
    }
}
