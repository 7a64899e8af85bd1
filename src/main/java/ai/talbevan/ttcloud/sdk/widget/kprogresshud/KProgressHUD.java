/*
 * Wraps a plain Dialog whose content is a vertical LinearLayout built in code: a ProgressBar above
 * a details TextView that stays hidden until setDetailsLabel gets non-empty text. create builds
 * the object, and the setters return this for chaining. show and dismiss check isShowing first, so
 * repeated calls do nothing extra.
 */
package ai.talbevan.ttcloud.sdk.widget.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal progress indicator: a dark rounded box in the middle of the screen with a spinner and
 * an optional line of text under it. While shown, the screen behind it takes no touches.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog mDialog;
    private final ProgressBar mSpinner;
    private final TextView mDetailsLabel;

    private KProgressHUD(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside taps do not close it; only dismiss does.
        mDialog.setCancelable(false);

        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels, truncated, e.g. 48 at density 3.0; the label gets half of it as top
        // padding.
        int padding = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha 0xCC, which is 204 of 255: black at about 80% opacity.
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        mSpinner = new ProgressBar(context);
        box.addView(mSpinner);

        mDetailsLabel = new TextView(context);
        mDetailsLabel.setTextColor(Color.WHITE);
        mDetailsLabel.setPadding(0, padding / 2, 0, 0);
        mDetailsLabel.setVisibility(TextView.GONE);
        box.addView(mDetailsLabel);

        mDialog.setContentView(box);
        // Makes the window background transparent so only the rounded box shows, not the default
        // dialog frame.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Only the spinning style exists.
     */
    public KProgressHUD setStyle(Style style) {
        // Any other value, null included, makes the spinner determinate.
        mSpinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        return this;
    }

    public KProgressHUD setDetailsLabel(String label) {
        mDetailsLabel.setText(label);
        // Null or empty text hides the label, so the box shrinks to the spinner alone.
        mDetailsLabel.setVisibility(TextUtils.isEmpty(label) ? TextView.GONE : TextView.VISIBLE);
        return this;
    }

    public KProgressHUD show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
