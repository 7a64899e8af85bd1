/*
 * Tests the page listing one channel type's channels. openType builds MainActivity on the
 * all-channels tab and waits for three types. It taps one and builds ChannelTypeDetailsActivity
 * from the started intent, then waits for two channel rows. name and star go through
 * UserChannels.row, which lays the list out again on each call. A guest's stars change the local
 * table synchronously, and a last-two-channels rule refuses an uncollect. A logged-in user's stars
 * reach the backend asynchronously.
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

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.UserChannels;

/** A channel type's channels (all_detail), collected and uncollected from their stars. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTypeDetailsTest {

    private Activity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        Servers.reset();
    }

    /** Opens the all-channels tab and taps a type. */
    private ChannelTypeDetailsActivity openType(int type) {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 2)).setup().get();
        RecyclerView types = main.findViewById(R.id.all_channel_type_horizontal_recycler_view);
        // The type strip fills from the server off the main thread, so this waits for its three
        // entries before tapping.
        Servers.idleUntil(() -> types.getAdapter().getItemCount() == 3);
        UserChannels.row(types, type).performClick();
        ChannelTypeDetailsActivity activity = Robolectric.buildActivity(ChannelTypeDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.channel_type_details_recycler_view);
        Servers.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        return activity;
    }

    private String name(int position) {
        return ((TextView) UserChannels.row(list, position).findViewById(R.id.all_channel_vertical_item_name)).getText().toString();
    }

    private void star(int position) {
        UserChannels.row(list, position).findViewById(R.id.all_channel_vertical_item_right_img).performClick();
    }

    @Test
    public void guestCollectsAndUncollectsLocally() {
        // The guest starts with tech01 and sport01 in the local table.
        UserChannels.pick("{\"id\":1,\"key\":\"tech01\",\"name\":\"科技前沿\"}", "tech01");
        UserChannels.pick("{\"id\":3,\"key\":\"sport01\",\"name\":\"体育快报\"}", "sport01");
        ChannelTypeDetailsActivity activity = openType(1);
        assertEquals("体育", ((TextView) activity.findViewById(R.id.title_text)).getText());
        assertEquals(Arrays.asList("体育快报", "跑步圈"), Arrays.asList(name(0), name(1)));

        // Collecting 跑步圈 gives three channels and uncollecting 体育快报 leaves two; the last tap would
        // leave one, so it is refused with the toast and run01 stays.
        star(1);
        assertEquals("收藏成功", Shown.toast());
        star(0);
        assertEquals("取消收藏", Shown.toast());
        star(1);
        assertEquals("请最少保留2个频道", Shown.toast());
        assertEquals(Arrays.asList("tech01", "run01"), UserChannels.local());

        // the all-channels list behind follows: 跑步圈 (P, fourth) is starred now
        RecyclerView all = main.findViewById(R.id.all_channel_vertical_recycler_view);
        // The list behind is polled, laid out again each time, until that row's star has the
        // collected drawable.
        Servers.idleUntil(() -> shadowOf(((ImageView) UserChannels.row(all, 3).findViewById(
                R.id.all_channel_vertical_item_right_img)).getDrawable()).getCreatedFromResId() == R.drawable.all_channel_collect_x);
    }

    @Test
    public void userCollectsAndUncollectsOnTheServer() throws Exception {
        // Server round trips are asynchronous, so each tap waits for its own toast. The two toasts
        // differ, so the second wait cannot pass on the first one's text.
        UserChannels.logIn(1, "13800000001");
        openType(0);
        assertEquals(Arrays.asList("科技前沿", "数码生活"), Arrays.asList(name(0), name(1)));
        star(1);
        Servers.idleUntil(() -> "收藏成功".equals(Shown.toast()));
        star(0);
        Servers.idleUntil(() -> "取消收藏".equals(Shown.toast()));
        // Collecting digi01 appends it, and uncollecting tech01 removes it from user 1's list.
        assertEquals(Arrays.asList("sport01", "food01", "digi01"), UserChannels.onServer(1));
    }
}
