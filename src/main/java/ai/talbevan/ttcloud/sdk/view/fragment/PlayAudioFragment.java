/*
 * Plays one audio stream through a JZVideoPlayerStandard view and copies the player's state onto
 * the fragment's own controls. newInstance stores the media URL and a cover image URL as
 * arguments, and onCreate reads them back. onActivityCreated binds the views before calling
 * playVideo, which needs those views. playVideo loads the cover, starts playback by clicking the
 * player's start button, and copies the player's time labels and seek bar progress onto the local
 * text views and seek bar. The play, pause and 15-second skip buttons drive the shared
 * JZMediaManager directly, and onDestroy releases all players.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.mychannel.android.phone.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class PlayAudioFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = PlayAudioFragment.class.getSimpleName();
    /**
     * Player view from the layout. Its time labels and seek bar are what the local controls copy
     * from.
     */
    private JZVideoPlayerStandard mPlayerStandard;
    /**
     * Glide options shared by both cover loads. The audio placeholder drawable shows while loading
     * and on error, and the disk cache and memory cache both stay in use.
     */
    protected RequestOptions op = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.tsd_audio_place)
            .error(R.drawable.tsd_audio_place)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)
            .priority(Priority.HIGH);
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Media URL from the first argument. It stays null if no arguments were set.
     */
    private String mPlayUrl;
    /**
     * Cover image URL from the second argument.
     */
    private String mConver;
    private ImageButton ib_play;
    private ImageButton ib_pause;
    private ImageButton ib_quick_15;
    private ImageButton ib_back_15;
    private TextView tv_01;
    private TextView tv_02;
    /**
     * Local seek bar that follows the player's own seek bar through the listener set in playVideo.
     */
    private SeekBar progressBar;
    private ImageView iv_conver;


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The values go into a Bundle rather than fields, so onCreate can read them back when the
     * system recreates the fragment.
     */
    public static PlayAudioFragment newInstance(String param1, String param2) {
        PlayAudioFragment fragment = new PlayAudioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both URLs stay null and playVideo is passed nulls.
        if (getArguments() != null) {
            mPlayUrl = getArguments().getString(ARG_PARAM1);
            mConver = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached and gets no layout parameters
        // from the container.
        View inflate = inflater.inflate(R.layout.tsd_view_audio, null);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views must be bound first, because playVideo uses the player, the text views and the
        // cover image.
        initView(getView());
        playVideo(mPlayUrl, mConver);
    }

    private void initView(View view) {
        mPlayerStandard = (JZVideoPlayerStandard) view.findViewById(R.id.jz_video);
        tv_01 = (TextView) view.findViewById(R.id.tv_01);
        tv_02 = (TextView) view.findViewById(R.id.tv_02);
        progressBar = (SeekBar) view.findViewById(R.id.seekbar);
        ib_quick_15 = (ImageButton) view.findViewById(R.id.ib_quick_15);
        ib_back_15 = (ImageButton) view.findViewById(R.id.ib_back_15);
        ib_pause = (ImageButton) view.findViewById(R.id.ib_pause);
        ib_play = (ImageButton) view.findViewById(R.id.ib_play);
        iv_conver = (ImageView) view.findViewById(R.id.iv_conver);

        // Play and pause go through this fragment's onClick, while each skip button gets its own
        // listener.
        ib_play.setOnClickListener(this);
        ib_pause.setOnClickListener(this);
        ib_quick_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Seeks 15,000 ms past the current position of the shared media manager. Any
                    // exception is swallowed, so the tap then has no effect.
                    JZMediaManager.seekTo(JZMediaManager.getCurrentPosition() + 15 * 1000);
                } catch (Exception e) {

                }
            }
        });

        ib_back_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Works like the forward skip but goes back. For example, at 40,000 ms this
                    // seeks to 25,000 ms.
                    JZMediaManager.seekTo(JZMediaManager.getCurrentPosition() - 15 * 1000);
                } catch (Exception e) {

                }
            }
        });


    }

    public void playVideo(String url, String conver) {
        // This first load reads the stored field mConver, not the conver parameter, and shows it
        // in the standalone cover image.
        Glide.with(this)
                .setDefaultRequestOptions(op)
                .load(mConver)
                .transition(new DrawableTransitionOptions().crossFade(50))
                .into(iv_conver);

        mPlayerStandard.setUp(url, 0, "");
        // The same options load the conver parameter into the player's own thumbnail.
        Glide.with(this)
                .setDefaultRequestOptions(op)
                .load(conver)
                .transition(new DrawableTransitionOptions().crossFade(50))
                .into(mPlayerStandard.thumbImageView);
        // Taps the start button in code after setUp, so playback begins without the user acting.
        mPlayerStandard.startButton.performClick();
        /**
         * 获取播放器的文字控件
         */
        mPlayerStandard.currentTimeTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every change to the player's current-time label is copied into tv_01.
                tv_01.setText(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPlayerStandard.totalTimeTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The total-duration label is copied into tv_02 the same way.
                tv_02.setText(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This listener replaces whatever the player's seek bar had. Each callback is therefore
        // forwarded to the player first, and the value is then mirrored onto the local bar.
        mPlayerStandard.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPlayerStandard.onProgressChanged(seekBar, progress, fromUser);
                Log.i(TAG, "onProgressChanged" + progress + "是否用用户:" + fromUser);
                int max = seekBar.getMax();
                // The player's maximum is copied only while the local maximum is negative.
                // Otherwise the local bar keeps its own maximum and gets the raw progress value.
                // For example, a progress of 50 shows halfway on a bar whose maximum is 100.
                if (progressBar.getMax() < 0) {
                    progressBar.setMax(max);
                }
                progressBar.setProgress(progress);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Forwarded so the player still sees the start of a drag.
                mPlayerStandard.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player handles the seek; the local bar is then updated after a drag.
                mPlayerStandard.onStopTrackingTouch(seekBar);
                Log.i(TAG, "111拖动了停止了" + seekBar.getProgress());
                int progress = seekBar.getProgress();
                progressBar.setProgress(progress);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each tap swaps the two buttons: pausing hides pause and shows play, and playing does the
        // reverse.
        int id = v.getId();
        if (id == R.id.ib_pause) {
            ib_pause.setVisibility(View.GONE);
            ib_play.setVisibility(View.VISIBLE);
            // The player view is set to its paused state before the shared media manager pauses.
            mPlayerStandard.onStatePause();
            JZMediaManager.pause();
        } else if (id == R.id.ib_play) {
            ib_play.setVisibility(View.GONE);
            ib_pause.setVisibility(View.VISIBLE);
            // Puts the player back in its playing state before resuming the shared media manager.
            mPlayerStandard.onStatePlaying();
            JZMediaManager.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseAllVideos is static, so it releases every JZ player, not just this fragment's.
        JZVideoPlayer.releaseAllVideos();
    }

}
