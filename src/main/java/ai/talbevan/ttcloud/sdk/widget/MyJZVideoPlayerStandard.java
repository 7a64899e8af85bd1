package ai.talbevan.ttcloud.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * List video player that tells a VisibleListener when its idle cover comes and goes: gone() when
 * a video starts (a tap on play), visible() when the player is back at its cover (set up,
 * finished or failed).
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public interface VisibleListener {
        void visible();

        void gone();
    }

    private VisibleListener mVisibleListener;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleListener(VisibleListener listener) {
        mVisibleListener = listener;
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (mVisibleListener != null) {
            mVisibleListener.visible();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (mVisibleListener != null) {
            mVisibleListener.gone();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mVisibleListener != null) {
            mVisibleListener.visible();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (mVisibleListener != null) {
            mVisibleListener.visible();
        }
    }
}
