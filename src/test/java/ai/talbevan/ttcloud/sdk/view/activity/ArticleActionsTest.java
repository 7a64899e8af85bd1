/*
 * Drives ReadNewsActivity for tech01 articles against the test backend and checks each action both
 * on screen and in the backend's record. The @Before method resets the servers, configures App for
 * tech01 and sets MyChannelFragment's static channel fields, which a guest's local collect stores
 * with the article. login writes user 1's saved login data; tests without it act as a guest.
 * exists and points ask the backend directly through Collected.post, so the assertions see stored
 * state and not only the screen.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import static ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivityTest.icon;
import static ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivityTest.open;
import static ai.mychannel.android.phone.Shown.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import ai.mychannel.android.phone.Collected;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.fragment.MyChannelFragment;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.talbevan.ttcloud.api.TalbeVan;

/**
 * Like, collect, share and the reading report in the reader of tech01-003 (1 like, 60 reads), and
 * like, collect and comments in a reader opened by its address alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleActionsTest {

    @Before
    public void channel() {
        Servers.reset();
        // Configures the app for channel tech01 with that channel's key.
        App.getApp().config("tech01", "sk-tech01-7f3a");
        // Static fields outlive earlier tests, so each one is set here to match tech01.
        MyChannelFragment.channelId = 1;
        MyChannelFragment.channelKey = "tech01";
        MyChannelFragment.channelName = "科技前沿";
    }

    @Test
    public void likeAndUnlike() throws Exception {
        login();
        ReadNewsActivity reader = open("tech01-003", 101);
        TextView count = reader.findViewById(R.id.read_news_liek_num);
        // Waits for the seeded count of one like to load before clicking.
        Servers.idleUntil(() -> count.getText().toString().equals("1"));

        // A like raises the count to 2, sets is_zan to 1 and swaps the icon to its liked form.
        reader.findViewById(R.id.iv_like).performClick();
        Servers.idleUntil(() -> exists("tech01-003").get("is_zan").getAsInt() == 1);
        assertEquals("2", count.getText().toString());
        assertEquals(R.drawable.like_icon_x, icon(reader.findViewById(R.id.iv_like)));
        assertEquals(2, exists("tech01-003").getAsJsonObject("article").get("zan_num").getAsInt());

        // Unliking goes through the read_news_like view, so both views are shown to toggle the
        // same like.
        reader.findViewById(R.id.read_news_like).performClick();
        Servers.idleUntil(() -> exists("tech01-003").get("is_zan").getAsInt() == 0);
        assertEquals("1", count.getText().toString());
        assertEquals(R.drawable.like_icon, icon(reader.findViewById(R.id.iv_like)));
    }

    @Test
    public void userCollectsOnTheServer() throws Exception {
        login();
        ReadNewsActivity reader = open("tech01-003", 101);
        ImageView collect = reader.findViewById(R.id.iv_collect);
        collect.performClick();
        // The toast marks the end of the request, and only then are the backend and the icon
        // checked.
        Servers.idleUntil(() -> "收藏成功".equals(toast()));
        assertEquals(1, exists("tech01-003").get("is_collection").getAsInt());
        assertEquals(R.drawable.collect_icon_x, icon(collect));

        collect.performClick();
        Servers.idleUntil(() -> "取消收藏".equals(toast()));
        assertEquals(0, exists("tech01-003").get("is_collection").getAsInt());
        assertEquals(R.drawable.collect_icon, icon(collect));
    }

    @Test
    public void guestCollectsOnThePhone() throws Exception {
        ReadNewsActivity reader = open("tech01-003", 101);
        LocalArticlesDao local = new LocalArticlesDao(RuntimeEnvironment.getApplication());
        ImageView collect = reader.findViewById(R.id.iv_collect);
        collect.performClick();
        Servers.idleUntil(() -> "收藏成功".equals(toast()));
        // The query returns 1 while the article is stored on the phone and 0 once it is removed.
        assertEquals(1, local.queryArticleByChannelKeyAndIid("tech01", "tech01-003"));
        assertEquals("科技前沿", local.queryArticleAll().get(0).getChannelName());

        collect.performClick();
        // The guest's removal is checked at once, with no wait.
        assertEquals(0, local.queryArticleByChannelKeyAndIid("tech01", "tech01-003"));
        assertEquals(R.drawable.collect_icon, icon(collect));
    }

    @Test
    public void shareThroughTheSheetEarnsTheSharePoints() throws Exception {
        login();
        ReadNewsActivity reader = open("tech01-003", 101);
        reader.findViewById(R.id.iv_share).performClick();
        // The share button shows a sheet; picking its first option and idling the main looper
        // closes it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.view_share_weixin).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        assertNotEquals("分享失败", toast());
        // the finished share is reported: user 1's 500 points gain the seed's 5 per share
        Servers.idleUntil(() -> points() == 505);
        // The report also raises the article's share count from 0 to 1.
        assertEquals(1, exists("tech01-003").getAsJsonObject("article").get("share_num").getAsInt());
    }

    @Test
    public void readingPastTenSecondsIsReported() throws Exception {
        login();
        ReadNewsActivity reader = open("tech01-003", 101);
        NestedScrollView scroll = reader.findViewById(R.id.scrollView);
        View screen = reader.getWindow().getDecorView();
        // two scroll gestures of over five seconds each of the wall clock the reader times them
        // by: the total steps from under ten seconds to over eleven, past ten without ending on it
        for (int gesture = 0; gesture < 2; gesture++) {
            // a small screen, so the page (whose web view stays empty here) can scroll
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 150);
            // For 5.5 seconds of real time, the page scrolls between 1 and 2 pixels every 30 ms.
            long end = System.currentTimeMillis() + 5500;
            for (int i = 0; System.currentTimeMillis() < end; i++) {
                scroll.scrollTo(0, i % 2 + 1);
                Thread.sleep(30);
            }
            // A pause and a short idle let the reader end the gesture before the next one starts.
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Reading past ten seconds raises the seeded read count from 60 to 61.
        Servers.idleUntil(() -> readNum() == 61);
    }

    @Test
    public void readerOpenedByItsAddressActsOnItsArticle() throws Exception {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the article's address is given; the reader is then started from the intent the host
        // recorded.
        TalbeVan.newInstance().openReadNews(host, ReadNewsActivityTest.article("tech01-001").getView_url());
        ReadNewsActivity reader = Robolectric.buildActivity(ReadNewsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // the seed's one comment on tech01-001
        RecyclerView comments = reader.findViewById(R.id.recyclerview);
        // Comments load for the article found from its address alone.
        Servers.idleUntil(() -> comments.getAdapter().getItemCount() == 1);

        reader.findViewById(R.id.iv_like).performClick();
        Servers.idleUntil(() -> exists("tech01-001").get("is_zan").getAsInt() == 1);
        reader.findViewById(R.id.iv_collect).performClick();
        Servers.idleUntil(() -> "收藏成功".equals(toast()));
        assertEquals(1, exists("tech01-001").get("is_collection").getAsInt());
    }

    private static int readNum() throws Exception {
        return exists("tech01-003").getAsJsonObject("article").get("read_num").getAsInt();
    }

    /** User 1's points on the backend, as the points page asks for them. */
    private static int points() {
        // The backend's base address comes from the mychannel.backend system property;
        // integral_num is user 1's points.
        String json = Collected.post(System.getProperty("mychannel.backend") + "/api/v1/sys_setup", "uid=1&system_type=1");
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data").get("integral_num").getAsInt();
    }


    /**
     * Without a stored user id the reader acts as a guest.
     */
    private static void login() {
        // what LoginActivity's save-login writes for user 1
        LoginData data = LoginData.getInstances();
        data.setUserId("1");
        data.setUserMobile("13800000001");
        data.setNickName("阿明");
        data.setIntegralNum("500");
        data.setBindMobile("13800000001");
    }

    /** The backend's view of tech01 article iid for user 1. */
    private static JsonObject exists(String iid) throws Exception {
        // The reply's data object holds is_zan, is_collection and the article's counts for user 1.
        String json = Collected.post(System.getProperty("mychannel.backend") + "/api/v1/article_exists",
                "uid=1&channel_id=tech01&article_id=" + iid + "&system_type=1");
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data");
    }
}
