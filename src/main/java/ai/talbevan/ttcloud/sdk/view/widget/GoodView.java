/*
 * A PopupWindow that takes no touches or focus and holds one ImageView pinned to the bottom of a
 * FrameLayout. show sizes the popup to the image plus the rise distance and places it so the image
 * starts centred on the anchor. It then runs a translate-and-fade animation on the image and posts
 * the dismiss when the animation ends. DISTANCE, DURATION, FROM_Y_DELTA, FROM_ALPHA and TO_ALPHA
 * are inherited constants, not declared here.
 */
package ai.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.ttcloud.sdk.view.IGoodView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * "+1" effect: the image floats up from the middle of the anchor by DISTANCE dp while fading
 * out over DURATION ms, then the popup closes.
 */
public class GoodView extends PopupWindow implements IGoodView {
    private final FrameLayout mContainer;
    private final ImageView mImageView;
    private final int mDistance;

    public GoodView(Context context) {
        super(context);
        // Converts dp to pixels, rounded to nearest. For example, 25 dp at density 1.5 gives 37.5
        // + 0.5 = 38.
        mDistance = (int) (DISTANCE * context.getResources().getDisplayMetrics().density + 0.5f);
        mContainer = new FrameLayout(context);
        mImageView = new ImageView(context);
        mContainer.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(mContainer);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps pass through to the views beneath, and the anchor keeps focus.
        setTouchable(false);
        setFocusable(false);
        // Lets the popup be placed partly outside the window, e.g. when the anchor is near the top
        // edge.
        setClippingEnabled(false);
    }

    public void setImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    public void show(View anchor) {
        // A second call while the popup is shown restarts the effect instead of stacking popups.
        if (isShowing()) {
            dismiss();
        }
        // Measured unconstrained, so the popup takes the drawable's own size. The height adds
        // mDistance so the image has room to rise inside the popup.
        mImageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mImageView.getMeasuredWidth();
        int height = mImageView.getMeasuredHeight() + mDistance;
        setWidth(width);
        setHeight(height);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - width) / 2;
        // Example: anchor at y=500, 100 tall, image 40 tall, mDistance 110. Then height = 150 and
        // y = 500 + 70 - 150 = 420, so the popup spans 420 to 570 and the image at its bottom
        // spans 530 to 570. That centres the image on the anchor's middle, 550.
        int y = location[1] + (anchor.getHeight() + mImageView.getMeasuredHeight()) / 2 - height;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new TranslateAnimation(0, 0, FROM_Y_DELTA, -mDistance));
        animation.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        animation.setDuration(DURATION);
        // Keeps the image at its risen, faded end state until the popup closes, so it does not
        // jump back first.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted, so the window is removed only after the animation callback has returned.
                mContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mImageView.startAnimation(animation);
    }
}
