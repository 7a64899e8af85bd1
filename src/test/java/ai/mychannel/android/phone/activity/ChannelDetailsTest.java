/*
 * Tests the page that opens when a channel row on the all-channels tab is tapped. openChannel
 * builds MainActivity on that tab, waits for its six rows, taps one and builds
 * ChannelDetailsActivity from the intent MainActivity started. It keeps main, all and page for
 * waitForStar and the tests. A guest's collect and uncollect change the local table at once, and
 * the row's star in the list behind follows. After a recreate the page still sets the SDK's app id
 * to its own channel. A logged-in user's uncollect goes to the backend.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.Shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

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
import ai.mychannel.android.phone.fragment.MyChannelFragment;
import ai.talbevan.ttcloud.api.TtCloudManager;

/** A channel's page from a channel row: its news, its collect button, the lists that follow. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailsTest {

    /**
     * Set by openChannel; waitForStar reads all, and page is kept so a test can recreate the
     * details activity.
     */
    private Activity main;
    private RecyclerView all;
    private ActivityController<ChannelDetailsActivity> page;

    @Before
    public void setUp() {
        Servers.reset();
    }

    /** Opens the all-channels tab and taps a channel row. */
    private ChannelDetailsActivity openChannel(int row) {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 2)).setup().get();
        all = main.findViewById(R.id.all_channel_vertical_recycler_view);
        // The list fills from the server off the main thread; six is the row count this waits for
        // before tapping.
        Servers.idleUntil(() -> all.getAdapter().getItemCount() == 6);
        // row() scrolls and lays the list out so the holder at that position exists before its
        // item is clicked.
        UserChannels.row(all, row).findViewById(R.id.all_channel_vertical_item).performClick();
        // Robolectric only records the start, so the test builds the details activity from the
        // intent that main started.
        page = Robolectric.buildActivity(ChannelDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return page.get();
    }

    private String button(Activity details) {
        return ((TextView) details.findViewById(R.id.channel_details_collect)).getText().toString();
    }

    /** Waits until the all-channels list behind shows the row's star as given. */
    private void waitForStar(int row, int icon) {
        // Each poll lays the list out again through row(), so a rebound row is read; the star is
        // identified by the drawable's resource id.
        Servers.idleUntil(() -> shadowOf(((ImageView) UserChannels.row(all, row).findViewById(
                R.id.all_channel_vertical_item_right_img)).getDrawable()).getCreatedFromResId() == icon);
    }

    @Test
    public void guestReadsTheChannelAndCollectsIt() {
        // Two channels are already collected, so the collected trip01 is appended after them.
        UserChannels.pick("{\"id\":1,\"key\":\"tech01\",\"name\":\"科技前沿\"}", "tech01");
        UserChannels.pick("{\"id\":3,\"key\":\"sport01\",\"name\":\"体育快报\"}", "sport01");
        ChannelDetailsActivity details = openChannel(1);
        assertEquals("旅行家", ((TextView) details.findViewById(R.id.channel_details_title)).getText());
        Servers.idleUntil(() -> UserChannels.shows(details.getWindow().getDecorView(), "三天两夜古镇慢游"));
        assertEquals("+ 收藏", button(details));

        // A guest's collect is synchronous: button, toast and local table are checked right after
        // the click without running the looper.
        details.findViewById(R.id.channel_details_collect).performClick();
        assertEquals("已收藏", button(details));
        assertEquals("收藏成功", Shown.toast());
        assertEquals(Arrays.asList("tech01", "sport01", "trip01"), UserChannels.local());
        waitForStar(1, R.drawable.all_channel_collect_x);

        // A second tap uncollects, leaving the table as it was before the first tap.
        details.findViewById(R.id.channel_details_collect).performClick();
        assertEquals("+ 收藏", button(details));
        assertEquals(Arrays.asList("tech01", "sport01"), UserChannels.local());
        waitForStar(1, R.drawable.all_channel_collect_w);
    }

    @Test
    public void aTurnedPageStaysOnItsChannel() {
        // the my-channels tab had pointed the SDK at its channel before the page opened
        MyChannelFragment.channelKey = "tech01";
        // After the recreate, the app id must be the page's trip01 and not the tech01 set just
        // before.
        openChannel(1);
        page.recreate();
        assertEquals("trip01", TtCloudManager.getAppId());
    }

    @Test
    public void userUncollectsOnTheServer() throws Exception {
        UserChannels.logIn(1, "13800000001");
        ChannelDetailsActivity details = openChannel(0);
        assertEquals("已收藏", button(details));
        details.findViewById(R.id.channel_details_collect).performClick();
        // A logged-in user's change goes to the backend and returns asynchronously, so the test
        // waits for the button text to flip.
        Servers.idleUntil(() -> "+ 收藏".equals(button(details)));
        assertEquals(Arrays.asList("sport01", "food01"), UserChannels.onServer(1));
        waitForStar(0, R.drawable.all_channel_collect_w);
    }
}
