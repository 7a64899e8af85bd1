/*
 * A BaseBottomDialog whose layout tsd_dialog_input supplies the EditText and publish button looked
 * up in bindView. The replied-to Comment travels in the argument Bundle and is restored in
 * onCreate. bindView wires a text watcher that recolours the button and a click handler that
 * forwards non-empty text, with that Comment, to the listener from setOnClickListener. It also
 * posts a focus request that opens the keyboard, and dismiss hides the keyboard before closing.
 */
package ai.talbevan.ttcloud.sdk.widget;

import ai.talbevan.bottomdialog.BaseBottomDialog;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.util.ToastUtil;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Bottom comment input. It opens with the keyboard up; the publish button turns blue once there
 * is text, and a tap on it hands the replied-to Comment (from newInstance, else null) and the
 * text to the OnClickListener. The caller sends the comment and dismisses the dialog.
 */
public class EditDialog extends BaseBottomDialog {
    private static final String ARG_COMMENT = "arg_comment";
    /**
     * Length above which each edit shows a warning toast; the text itself is not trimmed.
     */
    private static final int MAX_LENGTH = 100;

    private EditText et_comment;
    private TextView btn_publish;
    private Comment mComment;
    /**
     * Set through setOnClickListener; with none set, a publish tap does nothing.
     */
    private InputDailog.OnClickListener mClickListener;

    public EditDialog() {
    }

    public static EditDialog newInstance(Comment comment) {
        EditDialog dialog = new EditDialog();
        Bundle args = new Bundle();
        // Comment goes in as a Serializable. Passing null leaves mComment null after onCreate.
        args.putSerializable(ARG_COMMENT, comment);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back here, so the Comment is still present when the dialog is recreated from its
        // saved arguments.
        if (getArguments() != null) {
            mComment = (Comment) getArguments().getSerializable(ARG_COMMENT);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tsd_dialog_input;
    }

    @Override
    public void bindView(View view) {
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        btn_publish = (TextView) view.findViewById(R.id.btn_publish);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so deleting back to empty turns the button grey
                // again.
                btn_publish.setBackgroundResource(s.length() == 0
                        ? R.drawable.tsd_shape_pubsh_gay : R.drawable.tsd_shape_pubsh_blue);
                if (s.length() > MAX_LENGTH) {
                    // Shows on every edit while over the limit, e.g. once for each character typed
                    // after the 100th.
                    ToastUtil.showShort(getContext(), "输入的字数已超过限制");
                }
            }
        });
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_comment.getText().toString();
                // TextUtils.isEmpty only rejects zero length, so text made only of spaces is still
                // forwarded.
                if (!TextUtils.isEmpty(content) && mClickListener != null) {
                    mClickListener.onPublishClick(mComment, content);
                }
            }
        });
        // Posted so the focus and keyboard requests run after the view is attached to its window;
        // showSoftInput on a view not yet in a window may not open the keyboard.
        et_comment.post(new Runnable() {
            @Override
            public void run() {
                et_comment.requestFocus();
                InputMethodManager imm = (InputMethodManager) et_comment.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(et_comment, 0);
                }
            }
        });
    }

    public void setOnClickListener(InputDailog.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void dismiss() {
        // et_comment is null if dismiss runs before bindView. The keyboard is hidden before
        // super.dismiss, while the window token is still valid.
        if (et_comment != null) {
            InputMethodManager imm = (InputMethodManager) et_comment.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
            }
        }
        super.dismiss();
    }
}
