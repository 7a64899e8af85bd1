/*
 * Tests the all-channels tab, opened on MainActivity with a fragment extra of 2, for a guest and
 * for a logged-in user. Rows are read back as their letter headings and names, and star icons are
 * identified by the drawable they were created from. Collecting and uncollecting by star is
 * checked through toasts, the stored channel list and the my-channels tabs. Both tests end by
 * switching to the my-channels tab and waiting for its tabs to settle.
 */
package ai.mychannel.android.phone.fragment;

import ai.mychannel.android.phone.Shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.UserChannels;
import ai.mychannel.android.phone.activity.MainActivity;

/** The all-channels tab lists types and channels by pinyin; its stars collect; my channels follow. */
@RunWith(RobolectricTestRunner.class)
public class AllChannelsTest {

    /**
     * Set by open, which each test calls before using the helpers below.
     */
    private Activity main;
    private RecyclerView channels;

    @Before
    public void setUp() {
        Servers.reset();
    }

    /** Opens the app on the all-channels tab, as "more channels" does. */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 2)).setup().get();
        channels = main.findViewById(R.id.all_channel_vertical_recycler_view);
        // The server's six channels load asynchronously, so open waits until all six rows are in
        // the adapter.
        Servers.idleUntil(() -> channels.getAdapter().getItemCount() == 6);
    }

    /** Each row as shown: its letter heading when it has one, then its name. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < channels.getAdapter().getItemCount(); i++) {
            View row = UserChannels.row(channels, i);
            TextView tag = row.findViewById(R.id.tag);
            // A row's heading is included only when its tag view is visible, followed by a space
            // and the name, giving strings such as K 科技前沿.
            rows.add((tag.getVisibility() == View.VISIBLE ? tag.getText() + " " : "")
                    + ((TextView) row.findViewById(R.id.all_channel_vertical_item_name)).getText());
        }
        return rows;
    }

    private void star(int position) {
        UserChannels.row(channels, position).findViewById(R.id.all_channel_vertical_item_right_img).performClick();
    }

    private int starIcon(int position) {
        ImageView star = UserChannels.row(channels, position).findViewById(R.id.all_channel_vertical_item_right_img);
        // all_channel_collect_x marks a collected channel and all_channel_collect_w one that is
        // not collected, as the guest test's first checks show.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    /** Goes back to the my-channels tab and returns its channel tabs once they settle on n. */
    private List<String> myChannels(int n) {
        // Taps the my-channels tab, then waits because its tabs reload after the switch.
        main.findViewById(R.id.rb_mychannel).performClick();
        Servers.idleUntil(() -> UserChannels.tabs(main).size() == n);
        return UserChannels.tabs(main);
    }

    @Test
    public void guestSeesTypesAndSortedChannelsAndCollectsLocally() {
        UserChannels.pick("{\"id\":1,\"key\":\"tech01\",\"name\":\"科技前沿\",\"secret_key\":\"sk-tech01-7f3a\"}", "tech01");
        UserChannels.pick("{\"id\":3,\"key\":\"sport01\",\"name\":\"体育快报\",\"secret_key\":\"sk-sport01-9d04\"}", "sport01");
        open();
        RecyclerView types = main.findViewById(R.id.all_channel_type_horizontal_recycler_view);
        // The type strip holds three entries, with 体育 second.
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals("体育", ((TextView) UserChannels.row(types, 1).findViewById(R.id.all_channel_horizontal_item_text)).getText());
        assertEquals(Arrays.asList("K 科技前沿", "L 旅行家", "M 美食笔记", "P 跑步圈", "S 数码生活", "T 体育快报"), rows());
        // Row 0, tech01, is already collected; row 1, 旅行家, is not.
        assertEquals(R.drawable.all_channel_collect_x, starIcon(0));
        assertEquals(R.drawable.all_channel_collect_w, starIcon(1));

        // Trace: starring row 1 collects trip01, and starring row 0 removes tech01. The tap on row
        // 5, sport01, is refused because only two channels remain. The local list ends as sport01,
        // trip01.
        star(1);
        assertEquals("收藏成功", Shown.toast());
        assertEquals(R.drawable.all_channel_collect_x, starIcon(1));
        star(0);
        assertEquals("取消收藏", Shown.toast());
        star(5);
        assertEquals("请最少保留2个频道", Shown.toast());
        assertEquals(Arrays.asList("sport01", "trip01"), UserChannels.local());

        assertEquals(Arrays.asList("体育快报", "旅行家"), myChannels(2));
    }

    @Test
    public void userCollectsOnTheServerKeepingTwo() throws Exception {
        // User 2's collected channels come from the server, so each star tap waits for the
        // server's toast.
        UserChannels.logIn(2, "13800000002");
        open();
        assertEquals(R.drawable.all_channel_collect_x, starIcon(0));
        // Trace: row 5 is not collected yet for this user, so starring it collects sport01, and
        // row 0 then removes tech01. Row 4, digi01, cannot be removed while only two channels are
        // collected.
        star(5);
        Servers.idleUntil(() -> "收藏成功".equals(Shown.toast()));
        star(0);
        Servers.idleUntil(() -> "取消收藏".equals(Shown.toast()));
        star(4);
        Servers.idleUntil(() -> "请最少保留2个频道".equals(Shown.toast()));
        assertEquals(Arrays.asList("digi01", "sport01"), UserChannels.onServer(2));

        assertEquals(Arrays.asList("数码生活", "体育快报"), myChannels(2));
    }
}
