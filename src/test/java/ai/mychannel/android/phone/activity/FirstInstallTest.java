/*
 * Robolectric tests of the first-run channel picker, LoginRecommendActivity, run against the local
 * servers, which are reset before each test. start() builds the activity and waits for its three
 * groups to load, and tap() clicks one tag inside a group's nested list. The guest test checks
 * that the button refuses fewer than two picks and that a second tap on a tag removes its pick. It
 * then checks that picks are kept in the local table and that two picks open MainActivity and
 * clear the first-install flag. The logged-in test checks that picks and unpicks go to the user's
 * server list instead.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.Shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.UserChannels;
import ai.mychannel.android.phone.sharedpreference.LoginData;

/** The first-run picker fills from tui; tags pick channels; two open the app. */
@RunWith(RobolectricTestRunner.class)
public class FirstInstallTest {

    private LoginRecommendActivity activity;
    private RecyclerView groups;

    @Before
    public void setUp() {
        Servers.reset();
    }

    private void start() {
        activity = Robolectric.buildActivity(LoginRecommendActivity.class).setup().get();
        groups = activity.findViewById(R.id.login_recommend_recycler_view);
        // The groups arrive asynchronously, so the test waits until the adapter holds all three;
        // reading rows earlier would find an empty list.
        Servers.idleUntil(() -> groups.getAdapter().getItemCount() == 3);
    }

    /** Taps the tag-th tag of the group-th group. */
    private void tap(int group, int tag) {
        // Each group row holds its own RecyclerView of tags, so the tag is looked up inside the
        // group-th row, not in the outer list.
        RecyclerView tags = UserChannels.row(groups, group).findViewById(R.id.first_recommend_rv);
        UserChannels.row(tags, tag).performClick();
    }

    private TextView button() {
        return activity.findViewById(R.id.login_recommend_select_channel_num);
    }

    @Test
    public void guestPicksTwoChannelsIntoTheLocalTableAndOpensTheApp() {
        start();
        assertEquals("科技", ((TextView) UserChannels.row(groups, 0).findViewById(R.id.first_recommend_title)).getText());

        // No tag is picked yet, so the click only shows the minimum-two toast and starts nothing.
        button().performClick();
        assertEquals("至少选择2个频道", Shown.toast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Tag (0,0) is tapped twice with (1,0) between, so it ends unpicked and only sport01 is
        // left in the table.
        tap(0, 0);
        tap(1, 0);
        tap(0, 0);
        assertEquals(Arrays.asList("sport01"), UserChannels.local());
        assertEquals("至少选择2个频道", button().getText().toString());
        // A second pick gives sport01 and trip01 in tap order, and the button text changes from
        // the hint to the open label.
        tap(2, 1);
        assertEquals(Arrays.asList("sport01", "trip01"), UserChannels.local());
        assertEquals("打开APP", button().getText().toString());

        button().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(LoginData.getInstances().getIsFirstInstall());
        // lets the click debouncer of the views' bindings open again for the next test
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void userPicksAndUnpicksOnTheServer() throws Exception {
        UserChannels.logIn(2, "13800000002");
        start();
        tap(1, 1);
        tap(2, 0);
        // After both picks the server list has four entries; unpicking (1,1) brings it back to
        // three, and the local table stays empty because a logged-in user's picks go only to the
        // server.
        Servers.idleUntil(() -> UserChannels.onServer(2).size() == 4);
        tap(1, 1);
        Servers.idleUntil(() -> UserChannels.onServer(2).size() == 3);
        assertEquals(Arrays.asList("tech01", "digi01", "food01"), UserChannels.onServer(2));
        assertEquals(Arrays.asList(), UserChannels.local());
    }
}
