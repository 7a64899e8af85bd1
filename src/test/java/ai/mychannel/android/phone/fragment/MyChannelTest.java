/*
 * Checks MainActivity's my-channels tab: its tab strip lists a guest's picked channels or a
 * logged-in user's channels, and its pages show the current channel's news. guestPicks stores two
 * channels locally before launch. The tests then switch channels through the drawer or a tab and
 * check the headlines shown, TtCloudManager's app id and MyChannelFragment's static channel
 * fields. One test opens ChannelDetailsActivity for another channel in between, to check that the
 * first channel's second column still loads its own news.
 */
package ai.mychannel.android.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.UserChannels;
import ai.mychannel.android.phone.activity.ChannelDetailsActivity;
import ai.mychannel.android.phone.activity.MainActivity;
import ai.talbevan.okgo.OkGo;
import ai.talbevan.ttcloud.api.TtCloudManager;

/** The my-channels tab shows one tab per channel, each with that channel's news. */
@RunWith(RobolectricTestRunner.class)
public class MyChannelTest {

    @Before
    public void setUp() {
        Servers.reset();
    }

    /** A guest's channels, as the first-run picker stores them. */
    private static void guestPicks() {
        // Pick order is tab order, so sport01 is tab 0 and trip01 is tab 1.
        UserChannels.pick("{\"id\":3,\"key\":\"sport01\",\"name\":\"体育快报\"}", "sport01");
        UserChannels.pick("{\"id\":6,\"key\":\"trip01\",\"name\":\"旅行家\"}", "trip01");
    }

    @Test
    public void guestSeesTheLocalChannelsAndEachOnesNews() {
        guestPicks();
        // the first channel's columns come before the pager has attached its page
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // Waits until OkGo has no running calls, then idles the main looper so their posted
        // results run. Only after that is the activity made visible.
        Servers.idleUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = launch.visible().get();
        View screen = activity.getWindow().getDecorView();
        // The tabs follow the order of the guest's picks.
        assertEquals(java.util.Arrays.asList("体育快报", "旅行家"), UserChannels.tabs(activity));
        Servers.idleUntil(() -> UserChannels.shows(screen, "主队主场三比一逆转"));

        // the drawer's row makes its channel the current one
        activity.findViewById(R.id.slide_btn).performClick();
        RecyclerView drawer = activity.findViewById(R.id.dialog_right_recycler_view);
        // Drawer row 1 is the second channel, trip01.
        UserChannels.row(drawer, 1).findViewById(R.id.pop_window_recycler_view_item_text_view).performClick();
        Servers.idleUntil(() -> UserChannels.shows(screen, "三天两夜古镇慢游"));
        assertEquals("trip01", TtCloudManager.getAppId());
        // These fields are static, so they hold the last selected channel for every reader of the
        // class until the next selection.
        assertEquals("trip01 旅行家 6", MyChannelFragment.channelKey + " " + MyChannelFragment.channelName + " " + MyChannelFragment.channelId);

        // Tab 0 switches back, and both the headline and the app id return to sport01.
        tab(activity, 0).performClick();
        Servers.idleUntil(() -> UserChannels.shows(screen, "主队主场三比一逆转"));
        assertEquals("sport01", TtCloudManager.getAppId());
    }

    @Test
    public void aChannelsColumnsLoadItsOwnNewsAfterAnotherChannelsPage() {
        guestPicks();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Servers.idleUntil(() -> UserChannels.shows(screen, "主队主场三比一逆转"));
        ViewPager columns = activity.findViewById(R.id.bot_news_pager);

        // Another channel's details screen is opened over the first, with trip01's appid, id and
        // title.
        Activity other = Robolectric.buildActivity(ChannelDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChannelDetailsActivity.class).putExtra("appid", "trip01").putExtra("channelid", 6).putExtra("title", "旅行家")).setup().get();
        Servers.idleUntil(() -> UserChannels.shows(other.getWindow().getDecorView(), "三天两夜古镇慢游"));

        // back on the first channel, its second column loads when turned to
        columns.setCurrentItem(1);
        Servers.idleUntil(() -> UserChannels.shows(screen, "本周赛程:足球联赛第十轮"));
    }

    /**
     * Tab i's view sits two levels down: the i-th child of the tab layout's first child.
     */
    static View tab(Activity activity, int i) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.mychannel_tablayout)).getChildAt(0)).getChildAt(i);
    }

    @Test
    public void userSeesTheChannelsOfWoChannel() {
        UserChannels.logIn(1, "13800000001");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A logged-in user's channels arrive from the server, so the test waits for all three tabs
        // before it checks their order.
        Servers.idleUntil(() -> UserChannels.tabs(activity).size() == 3);
        assertEquals(java.util.Arrays.asList("科技前沿", "体育快报", "美食笔记"), UserChannels.tabs(activity));
        Servers.idleUntil(() -> UserChannels.shows(activity.getWindow().getDecorView(), "人工智能助手走进课堂"));
    }
}
