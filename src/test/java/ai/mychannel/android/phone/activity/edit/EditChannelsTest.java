/*
 * Drives the channel editor opened from the my-channels drawer. Rows are dragged with synthetic
 * touch events, removed with their delete icons, and saved with the finish button. A guest's order
 * is saved to the local table and reopens MainActivity with the tabs in that order; a logged-in
 * user's order is saved on the server. openEditor sets the grid field that drag and delete read,
 * so each test must call openEditor first.
 */
package ai.mychannel.android.phone.activity.edit;

import ai.mychannel.android.phone.Shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.UserChannels;
import ai.mychannel.android.phone.activity.MainActivity;

/** The drawer's edit entry; drag, delete (keeping two), save, more channels. */
@RunWith(RobolectricTestRunner.class)
public class EditChannelsTest {

    /**
     * The editor's grid, replaced each time openEditor builds a new editor.
     */
    private RecyclerView grid;

    @Before
    public void setUp() {
        Servers.reset();
    }

    /** Opens the drawer of the my-channels tab and taps its edit entry. */
    private ChannelActivity openEditor(Activity main) {
        main.findViewById(R.id.slide_btn).performClick();
        main.findViewById(R.id.dialog_right_type).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // The editor is built from the intent the drawer's edit entry started.
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, edit).setup().get();
        grid = activity.findViewById(R.id.edit_recycler_view);
        return activity;
    }

    /** Drags the label of one tile onto another, as a finger does. */
    private void drag(int from, int to) throws Exception {
        View source = UserChannels.row(grid, from);
        View target = UserChannels.row(grid, to);
        // The drag starts at the centre of the source tile.
        float x = source.getLeft() + source.getWidth() / 2f;
        float y = source.getTop() + source.getHeight() / 2f;
        // past the target's middle, as a finger carries a tile over its neighbour
        float tx = target.getLeft() + target.getWidth() / 2f + Math.signum(to - from) * target.getWidth() * 0.6f;
        float ty = target.getTop() + target.getHeight() / 2f;
        // All events share one down time, and each event's own time is given relative to it.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(150);
        // Ten moves, 20 ms apart, step in a straight line from start to end, with move i at i/10
        // of the way.
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            UserChannels.row(grid, 0);
        }
        // Lifting at the end point, 300 ms after the press, drops the tile.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, tx, ty, 0));
        UserChannels.row(grid, 0);
    }

    private void delete(int position) {
        UserChannels.row(grid, position).findViewById(R.id.delete_icon).performClick();
    }

    @Test
    public void guestReordersDeletesAndSavesToTheLocalTable() throws Exception {
        UserChannels.pick("{\"id\":1,\"key\":\"tech01\",\"name\":\"科技前沿\",\"secret_key\":\"sk-tech01-7f3a\"}", "tech01");
        UserChannels.pick("{\"id\":3,\"key\":\"sport01\",\"name\":\"体育快报\",\"secret_key\":\"sk-sport01-9d04\"}", "sport01");
        UserChannels.pick("{\"id\":5,\"key\":\"food01\",\"name\":\"美食笔记\",\"secret_key\":\"sk-food01-3e18\"}", "food01");
        ChannelActivity activity = openEditor(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(3, grid.getAdapter().getItemCount());

        // Trace: the grid holds tech01, sport01, food01, and dragging the third tile to the front
        // gives food01, tech01, sport01. Deleting position 2 drops sport01. Deleting position 1 is
        // refused because at least two channels must remain.
        drag(2, 0);
        delete(2);
        delete(1);
        assertEquals("请最少保留2个频道", Shown.toast());
        assertEquals(2, grid.getAdapter().getItemCount());

        // As a guest, finishing writes the order to the local table and restarts MainActivity with
        // a fragment extra of 1.
        activity.findViewById(R.id.my_category_finish_text).performClick();
        assertEquals(Arrays.asList("food01", "tech01"), UserChannels.local());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fragment", 0));
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The rebuilt main screen shows its tabs in the saved order.
        assertEquals(Arrays.asList("美食笔记", "科技前沿"), UserChannels.tabs(main));

        ChannelActivity again = openEditor(main);
        // More channels restarts MainActivity with a fragment extra of 2.
        again.findViewById(R.id.my_category_more_channel_text).performClick();
        // lets the click debouncer of the views' bindings open again for the next test
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent more = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("fragment", 0));
    }

    @Test
    public void userSavesTheNewOrderOnTheServer() throws Exception {
        // User 1's three channels come from the server, so the test waits for the tabs before
        // opening the editor.
        UserChannels.logIn(1, "13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Servers.idleUntil(() -> UserChannels.tabs(main).size() == 3);
        ChannelActivity activity = openEditor(main);

        // Dragging the first tile past the last one moves it to the end. The restart of
        // MainActivity follows the server's answer to the save, so the test waits for it.
        drag(0, 2);
        activity.findViewById(R.id.my_category_finish_text).performClick();
        Servers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("fragment", 0));
        // The server keeps the new order, with the dragged tech01 now last.
        assertEquals(Arrays.asList("sport01", "food01", "tech01"), UserChannels.onServer(1));
    }
}
