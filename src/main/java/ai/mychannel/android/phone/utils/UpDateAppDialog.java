/*
 * Builds an update prompt on AlertDialog with a message and two buttons, inflated once in the
 * constructor. Either button first tells the optional ClickButton listener, then dismisses the
 * dialog. setConstraintUpdate() reduces it to the right button only, and setContentText() fills
 * the message, which works because the views exist from construction on.
 */
package ai.mychannel.android.phone.utils;

import ai.mychannel.android.phone.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class UpDateAppDialog extends AlertDialog {
    private Context context;
    private TextView left_button, right_button, content_text;
    private ClickButton onClickListenerButton;

    public UpDateAppDialog(@NonNull Context context) {
        // Passing 0 changes nothing, because the two-argument constructor always applies
        // R.style.dialog whatever themeResId holds.
        this(context,0);
    }

    public UpDateAppDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.dialog);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.app_update_layout, null);
        setView(inflate);
        // Only taps outside the dialog are blocked; the dialog's cancelable setting is left as it
        // was.
        setCanceledOnTouchOutside(false);
        left_button = inflate.findViewById(R.id.left_button);

        right_button = inflate.findViewById(R.id.right_button);

        content_text = inflate.findViewById(R.id.content_text);

        // The callback runs before dismissal, so the dialog is still showing inside it; the
        // isShowing check skips dismiss() if the callback has already closed it.
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListenerButton != null) {
                    onClickListenerButton.rightClick();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListenerButton != null) {
                    onClickListenerButton.leftClick();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    public void setContentText(String content) {
        content_text.setText(content);
    }

    /**
     * With the left button GONE, the right button is the only way to act on the prompt, and it
     * gets a different background drawable for the single-button layout.
     */
    public void setConstraintUpdate() {
        left_button.setVisibility(View.GONE);
        right_button.setBackgroundResource(R.drawable.tsd_shape_dialog_bg);
    }

    /**
     * A null listener is allowed; the buttons then just dismiss the dialog.
     */
    public void setOnClickListenerButton(ClickButton onClickListenerButton) {
        this.onClickListenerButton = onClickListenerButton;
    }

    /**
     * leftClick is called for left_button and rightClick for right_button, each just before the
     * dialog closes.
     */
    public interface ClickButton {
        void leftClick();

        void rightClick();
    }
}
