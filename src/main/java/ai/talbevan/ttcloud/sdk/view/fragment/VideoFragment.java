/*
 * Builds a JZVideoPlayerStandard in code as the fragment's entire view, using the two URLs passed
 * in through newInstance's argument Bundle. onCreate reads the URLs back, and onCreateView sizes
 * the player, sets it up and starts it with a simulated tap. The lifecycle callbacks forward
 * resume, pause and teardown to JZVideoPlayer's static methods, not to this player instance.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

import com.bumptech.glide.Glide;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Video player page of a video article: a 16:9 player that starts the video at once, with the
 * cover image shown until it plays. It pauses and resumes with the page and stops when the page
 * goes away.
 */
public class VideoFragment extends Fragment {
    private static final String ARG_VIDEO_URL = "video_url";
    private static final String ARG_IMAGE_URL = "image_url";

    private String mVideoUrl;
    private String mImageUrl;

    /**
     * The URLs go into the argument Bundle so they are still there when the system recreates the
     * fragment.
     */
    public static VideoFragment newInstance(String videoUrl, String imageUrl) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_URL, videoUrl);
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment is created without newInstance, both URLs stay null.
        if (getArguments() != null) {
            mVideoUrl = getArguments().getString(ARG_VIDEO_URL);
            mImageUrl = getArguments().getString(ARG_IMAGE_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JZVideoPlayerStandard player = new JZVideoPlayerStandard(inflater.getContext());
        int width = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic, e.g. a 1080 px wide screen gives 1080 * 9 / 16 = 607 px, with the
        // fraction dropped.
        player.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));

        player.setUp(mVideoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        Glide.with(this).load(mImageUrl).into(player.thumbImageView);
        // These are static fields, so they set the orientations for every JZVideoPlayer in the
        // process, not just this one.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Clicking the start button in code begins playback as soon as the view is built, with no
        // tap from the user.
        player.startButton.performClick();
        return player;
    }

    @Override
    public void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released in onDestroyView, so playback ends when the view is torn down, even if the
        // fragment itself is kept, for instance on a back stack.
        JZVideoPlayer.releaseAllVideos();
    }
}
