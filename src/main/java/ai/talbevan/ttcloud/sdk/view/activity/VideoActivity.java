/*
 * Presents a video article. The base activity receives the layout id from getViewContentViewId and
 * holds the article in mArticle. This class binds the player and header views and then fills them
 * from the article once listener setup runs. Playback starts as soon as the data is set, using the
 * stream url and the first image as the thumbnail. The player library's static hooks follow the
 * activity's pause, resume, back and destroy events.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.GlideUtils;
import ai.talbevan.ttcloud.sdk.util.SendEventUtil;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.mychannel.android.phone.R;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class VideoActivity extends NewsDetailBaseActivity implements View.OnClickListener {

    private TextView tv_video_title;
    private TextView tv_pub_time;
    private TextView header_item_source;
    private TextView tv_view_count;
    private TextView header_tv_summary;
    private JZVideoPlayerStandard mPlayerStandard;
    private ImageView iv_source_icon;

    @Override
    protected int getViewContentViewId() {
        return R.layout.tsd_activity_video;
    }

    @Override
    public void initView() {
        super.initView();
        mPlayerStandard = findViewById(R.id.jz_video);
        tv_video_title = findViewById(R.id.tv_video_title);
        tv_pub_time = findViewById(R.id.tv_pub_time);
        header_item_source = findViewById(R.id.item_source);
        tv_view_count = findViewById(R.id.tv_view_count);
        header_tv_summary = findViewById(R.id.tv_summary);
        iv_source_icon = findViewById(R.id.iv_source_icon);

        // Of the views wired here, only ib_right goes through onClick, where it triggers share();
        // the back view has its own listener.
        findViewById(R.id.ib_right).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // setData runs after super.initListener and needs mArticle and the views bound in initView
        // to be ready by then.
        setData();
    }

    private void setData() {
        String streamUrl = this.mArticle.getStream_url();
        List<String> image = mArticle.getImages();
        String imageUrl = "";
        // The thumbnail is the first image; with a null or empty list it stays "" and is passed to
        // Glide unchanged.
        if (null != image && image.size() >= 1) {
            imageUrl = image.get(0);
        }
        playVideo(streamUrl, imageUrl);
        showContent(mArticle);
    }

    /**
     * 播放视频
     */
    public void playVideo(String url, String thumb) {
        // 0: normal (non-fullscreen) screen mode
        mPlayerStandard.setUp(url, 0, "");
        // The thumbnail fades into the player's thumbImageView over 50 ms.
        Glide.with(ContextHolder.getContext())
                .load(thumb)
                .transition(new DrawableTransitionOptions().crossFade(50))
                .into(mPlayerStandard.thumbImageView);

        // Simulates a tap on the start button, so playback begins without any user action.
        mPlayerStandard.startButton.performClick();
        // These orientation fields are static, so the values set here apply to every player in the
        // process: landscape in fullscreen and portrait in normal mode.
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Sends a video click event for the article each time playVideo runs.
        SendEventUtil.sendClickVideo(mArticle);
    }

    public void showContent(Article articleData) {
        String strTime = articleData.getPub_time();
        // The raw publish time is converted by getStrTime and then formatted for display by
        // getNiceDateFeed.
        String time = TimeUtil.getNiceDateFeed(TimeUtil.getStrTime(strTime));
        tv_video_title.setText(String.valueOf(articleData.getTitle()));
        tv_pub_time.setText(String.valueOf(time));
        header_item_source.setText(String.valueOf(articleData.getSource_name()));

        // An empty or null summary hides the view, but the text on the following line is still set
        // in every case.
        if (TextUtils.isEmpty(articleData.getSummary())) {
            header_tv_summary.setVisibility(View.GONE);
        }
        header_tv_summary.setText(String.valueOf(articleData.getSummary()));
        // The view count is shown with the suffix "次播放" appended.
        tv_view_count.setText(articleData.getView_count() + "次播放");
        GlideUtils.loadRound(ContextHolder.getContext(), String.valueOf(articleData.getSource_icon()), iv_source_icon);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_right:
                share();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the player library reports that it handled the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by the library once the activity is destroyed.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hands the pause to the library so the current player pauses along with the activity.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the library resume the player that was paused in onPause.
        JZVideoPlayer.goOnPlayOnResume();
    }
}
