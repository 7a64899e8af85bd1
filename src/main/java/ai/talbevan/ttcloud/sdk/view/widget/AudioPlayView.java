/*
 * A video player view from the JZVideoPlayerStandard library, used for audio by supplying a
 * different layout; all playback behaviour comes from the parent class.
 */
package ai.talbevan.ttcloud.sdk.view.widget;

import cn.jzvd.JZVideoPlayerStandard;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.util.AttributeSet;

public class AudioPlayView extends JZVideoPlayerStandard {
    public AudioPlayView(Context context) {
        super(context);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tsd_include_audio;
    }
}
