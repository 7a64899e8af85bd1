/*
 * Each draw rebuilds a circle path centred in the view, with a radius of half the shorter side. It
 * clips the canvas to that circle, lets ImageView draw normally, then restores the canvas.
 */
package ai.talbevan.ttcloud.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits it (round avatars).
 */
public class TsdCircleImageView extends ImageView {
    private final Path mClip = new Path();

    public TsdCircleImageView(Context context) {
        super(context);
    }

    public TsdCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        mClip.reset();
        // For example, a 200x120 view gives centre (100, 60) and radius 60, so the left and right
        // ends are cut off.
        mClip.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        // Save and restore keep the clip from affecting anything drawn after the image.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
