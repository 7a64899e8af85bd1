/*
 * A small popup that appears as soon as it is constructed, lined up with a target view, and
 * reports a tap through an optional listener. The constructor builds, sizes and shows the popup,
 * so setOnClickDisLikeListener can only be called once it is already on screen. A tap closes the
 * popup before the listener is notified.
 */
package ai.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.DensityUtil;
import ai.mychannel.android.phone.R;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class DisLikeWidget extends PopupWindow {

    /**
     * Stays null until a listener is set; the click handler checks for null before calling it.
     */
    private OnClickListener mClickListener;

    public DisLikeWidget(Activity context, View targetView) {
        super(context);
        initPopupWindow(targetView);
    }

    private void initPopupWindow(View targetView) {
        View popupView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.tsd_disklike, null);

        // The size is given in dp and converted to pixels for the screen density.
        int width = DensityUtil.dip2px(ContextHolder.getContext(), 108.3f);
        int height = DensityUtil.dip2px(ContextHolder.getContext(), 26f);

        setContentView(popupView);
        setWidth(width);
        setHeight(height);
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(ContextHolder.getContext().getResources().getDrawable(R.color.tsd_color_00000000));


        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mClickListener)
                    mClickListener.onClickDisLike();
            }
        });

        final int location[] = new int[2];
        targetView.getLocationInWindow(location);
        // Right edges line up: x is the target's left edge plus its width minus the popup width.
        // For example, a target at x 500 that is 60 px wide, with a 300 px popup, puts the popup
        // at x 260. The popup's top matches the target's top.
        showAtLocation(targetView, Gravity.NO_GRAVITY, location[0] - getWidth() + targetView.getWidth(),
                location[1]);
    }

    public void setOnClickDisLikeListener(OnClickListener listener) {
        this.mClickListener = listener;
    }


    public interface OnClickListener {
        void onClickDisLike();
    }
}
