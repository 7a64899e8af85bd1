/*
 * Checks the SDK's reader, ReadNewsActivity, opened with the extras the my-channels feed passes
 * for channel tech01. Before each test the servers are reset and the app's channel config and
 * MyChannelFragment's static fields are set to match that channel. The package-level helper open
 * builds the reader from an article that article fetches and maps the way the SDK does, so the
 * extras match real feed rows. The tests cover web, video and audio articles, links inside an
 * article's page, and an audio pause and resume. The helpers get, find and icon are package-level,
 * so other classes in the package can call them.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ai.mychannel.android.phone.Collected;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.fragment.MyChannelFragment;
import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;
import ai.talbevan.ttcloud.sdk.data.entity.mapper.RecommendNewsEntityDataMapper;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.view.fragment.PlayAudioFragment;
import ai.talbevan.ttcloud.sdk.view.fragment.VideoFragment;

/** The reader opened from the my-channels feed of tech01 with the extras the feed passes. */
@RunWith(RobolectricTestRunner.class)
public class ReadNewsActivityTest {

    @Before
    public void channel() {
        // Reset comes first so the config and channel fields below apply to a fresh server state.
        Servers.reset();
        // as MyChannelFragment does for the tab shown
        App.getApp().config("tech01", "sk-tech01-7f3a");
        // These static fields are shared by the whole process, so they are set again before every
        // test rather than once.
        MyChannelFragment.channelId = 1;
        MyChannelFragment.channelKey = "tech01";
        MyChannelFragment.channelName = "科技前沿";
    }

    @Test
    public void opensWebVideoAndAudioArticles() throws Exception {
        // Column 101 for the text article, 102 for the video and audio ones, is passed as
        // extra_column_id.
        ReadNewsActivity web = open("tech01-003", 101);
        WebView page = find(web.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        // The WebView must have loaded exactly the view_url of the mapped feed row.
        assertEquals(article("tech01-003").getView_url(), url);
        // Fetching that same URL over HTTP shows that the stub server serves the article's
        // headline there.
        assertTrue(get(url).contains("<h1>开源社区迎来十万名新贡献者</h1>"));
        // the app's hook heard the reader start
        assertTrue(ShadowLog.getLogsForTag("MyReadNewsActivityListener").stream()
                .anyMatch(l -> l.msg.equals("onCreate()")));

        ReadNewsActivity video = open("tech01-104", 102);
        // A video article puts a VideoFragment in container_video, and its root view is the
        // JZVideoPlayer.
        Fragment player = video.getSupportFragmentManager().findFragmentById(R.id.container_video);
        assertTrue(player instanceof VideoFragment);
        // The player's current data source is reduced to a string and must end with the media path
        // for the article's id.
        assertTrue(stream((JZVideoPlayer) player.getView()).endsWith("/media/tech01-104.mp4"));
        assertEquals("视频:无人机送餐实拍", ((TextView) video.findViewById(R.id.tv_video_title)).getText().toString());

        // An audio article uses the same column as the video but gets a PlayAudioFragment in
        // container and a pause button.
        ReadNewsActivity audio = open("tech01-105", 102);
        assertTrue(audio.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PlayAudioFragment);
        assertTrue(stream(audio.findViewById(R.id.jz_video)).endsWith("/media/tech01-105.mp3"));
        assertNotNull(audio.findViewById(R.id.ib_pause));
    }

    @Test
    public void linksInAnArticleOpenTheNextReaderOrTheWebPage() throws Exception {
        ReadNewsActivity reader = open("tech01-003", 101);
        WebView page = find(reader.getWindow().getDecorView(), WebView.class);
        // The reader's WebViewClient must take over an outside link, returning true, and start the
        // web screen with that URL under key_url.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/about.html"));
        Intent web = shadowOf(reader).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/about.html", web.getStringExtra("key_url"));

        // a related article's link, as the page lists them
        ReadNewsActivity next = open("tech01-003", 101);
        page = find(next.getWindow().getDecorView(), WebView.class);
        // Handing the client a related article's view_url starts a lookup on the server; the
        // reader is started only after that returns.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, article("tech01-002").getView_url());
        // peek leaves the Intent queued so the next line can take it; getNextStartedActivity would
        // remove it.
        Servers.idleUntil(() -> shadowOf(next).peekNextStartedActivity() != null);
        Intent article = shadowOf(next).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), article.getComponent().getClassName());
        // The started reader carries the related article itself, whose iid must be tech01-002.
        assertEquals("tech01-002", ((Article) article.getSerializableExtra("extra_data")).getIid());
    }

    @Test
    public void audioPlaysOnAfterAPause() throws Exception {
        // on Wi-Fi the player starts at once; the stream is an hour long
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The shadow MediaPlayer knows this URL as lasting 3,600,000 ms, one hour, with no
        // preparation delay, so it prepares at once and stays in the playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("mychannel.newsfeed")
                + "/media/tech01-105.mp3"), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ReadNewsActivity audio = open("tech01-105", 102);
        JZVideoPlayer player = audio.findViewById(R.id.jz_video);
        // the surface a screen gives the player's texture view
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        Servers.idleUntil(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING);

        // Clicks act on the main thread and are checked at once: pause moves the player to PAUSE,
        // play moves it back to PLAYING.
        audio.findViewById(R.id.ib_pause).performClick();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
        audio.findViewById(R.id.ib_play).performClick();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertTrue(JZMediaManager.isPlaying());
        // The media manager is a shared singleton, so all players are released to keep this
        // playback out of later tests.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Reads the URL at currentUrlMapIndex; String.valueOf turns a null result into "null", so
     * endsWith then fails rather than throwing.
     */
    private static String stream(JZVideoPlayer player) {
        return String.valueOf(JZUtils.getCurrentFromDataSource(player.dataSourceObjects, player.currentUrlMapIndex));
    }

    /**
     * Builds the reader the way the feed does: view and video URLs, the article, its column and
     * the app id as extras. String.valueOf makes a missing source URL the text "null" rather than
     * an absent extra.
     */
    static ReadNewsActivity open(String iid, int column) throws Exception {
        Article article = article(iid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadNewsActivity.class);
        intent.putExtra("extra_view_url", article.getView_url());
        intent.putExtra("extra_video_url", String.valueOf(article.getSource_url()));
        intent.putExtra("extra_data", article);
        intent.putExtra("extra_column_id", column);
        intent.putExtra("appid", "tech01");
        return Robolectric.buildActivity(ReadNewsActivity.class, intent).setup().get();
    }

    /** The feed row of an article, as the SDK maps it. */
    static Article article(String iid) throws Exception {
        // Asks the recommendation endpoint for just this article id and maps the first item, so a
        // request that finds no item fails on get(0).
        String json = Collected.post(System.getProperty("mychannel.newsfeed") + "/rec/v1/tech01/get/", "article_ids=" + iid);
        RecommendNewsEntity entity = new Gson().fromJson(json, RecommendNewsEntity.class);
        return RecommendNewsEntityDataMapper.newInstance().transform(entity.data.items.get(0));
    }


    /**
     * A plain GET whose body is decoded as UTF-8; an error status makes getInputStream throw.
     */
    static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4 KB at a time until read returns -1 at the end of the stream;
            // try-with-resources closes the stream even when reading fails.
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Depth-first, parent before children, returning the first view of the given class; null if
     * none matches.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T in = find(((ViewGroup) v).getChildAt(i), type);
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    /**
     * Returns the resource id the image's drawable was made from, so an icon can be compared with
     * an R.drawable value.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
