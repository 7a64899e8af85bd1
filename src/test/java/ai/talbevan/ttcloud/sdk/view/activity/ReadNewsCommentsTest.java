/*
 * Checks the comments under an article in the SDK's reader: the first page of ten, loading the
 * next page by pulling up, and writing a comment as a guest and as a signed-in user. The servers
 * are reset before each test, and extra comments are posted to the backend before the reader
 * opens. The private helpers open the comment editor, which is a DialogFragment found by the
 * EditDialog class name, press its publish button, read a row's text from the list, and send a
 * pull-up gesture. Every helper that clicks idles the main looper afterwards, so what the click
 * posts has run before the next check.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ai.mychannel.android.phone.Collected;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.activity.LoginActivity;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.widget.EditDialog;

/** The comments under an article: the list with paging, and writing one. */
@RunWith(RobolectricTestRunner.class)
public class ReadNewsCommentsTest {

    @Before
    public void servers() {
        // Each test starts from the seed's comments, so the count of ten below is not changed by
        // comments posted in an earlier test.
        Servers.reset();
    }

    @Test
    public void readAndWriteComments() {
        // 10 more comments by user 2, so the seed's one falls on the second page of 10
        for (int i = 1; i <= 10; i++) {
            // Posted before the reader opens, so the first load already sees all eleven comments.
            Collected.post(System.getProperty("mychannel.backend") + "/api/v1/comment",
                    "uid=2&article_id=tech01-001&pid=0&puid=0&yid=0&comment=" + Collected.enc("第" + i + "条"));
        }
        Intent open = Collected.open("tech01", "tech01-001");
        ReadNewsActivity reader = Robolectric.buildActivity(ReadNewsActivity.class, open).setup().get();
        RecyclerView comments = reader.findViewById(R.id.recyclerview);
        TextView count = reader.findViewById(R.id.tv_comment_num);
        // Only the first page arrives: ten rows out of eleven comments.
        Servers.idleUntil(() -> comments.getAdapter().getItemCount() == 10);
        Collected.layout(reader.getWindow().getDecorView());
        // The count shown is ten, the number of rows loaded so far, not the eleven on the server.
        assertEquals("10", count.getText().toString());
        // Newest first: the last one posted, "第10条", heads the list.
        assertEquals("第10条", text(comments, 0));

        // Dragging up on the refresh layout at the list's end asks for page two, which holds only
        // the seed's comment.
        pullUp(reader.findViewById(R.id.comment_smart_refresh));
        Servers.idleUntil(() -> comments.getAdapter().getItemCount() == 11);
        Collected.layout(reader.getWindow().getDecorView());
        // The seed's comment lands at position 10, after the ten on the first page.
        assertEquals("我们学校也开始用了，确实方便。", text(comments, 10));

        // a guest is asked to log in
        EditText input = openEditor(reader);
        input.setText("写得好");
        publish(reader);
        // A guest's publish shows a login prompt instead of sending.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.read_news_layout_phone_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        // or through QQ, which signs the guest in
        publish(reader);
        ShadowDialog.getLatestDialog().findViewById(R.id.read_news_layout_qq_login).performClick();
        Servers.idleUntil(() -> LoginData.getInstances().getNickName().startsWith("QQ用户"));

        // a user's blank comment is refused, a written one is sent and the list reloads
        LoginData.getInstances().setUserId("1");
        // Text of only spaces counts as empty and is refused with a toast, so the check that runs
        // first must trim it.
        input.setText("   ");
        publish(reader);
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
        input.setText("写得好");
        publish(reader);
        // After a comment is sent the list reloads from the first page, so the new comment appears
        // at the top.
        Servers.idleUntil(() -> "写得好".equals(text(comments, 0)));
        // The reload replaces the list with page one, ten rows, rather than adding to the pages
        // already loaded.
        assertEquals(10, comments.getAdapter().getItemCount());
        // The editor is closed after a send: either it is gone from the fragment manager or it is
        // no longer added.
        assertTrue(editor(reader) == null || !editor(reader).isAdded());
    }

    /**
     * A tap on the comment bar opens the editor; idling lets its view exist before the input field
     * is looked up.
     */
    private static EditText openEditor(ReadNewsActivity reader) {
        reader.findViewById(R.id.rl_content1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return editor(reader).getView().findViewById(R.id.et_comment);
    }

    /**
     * The editor is shown under its class name as the tag; null when it was never shown or has
     * been removed.
     */
    private static DialogFragment editor(ReadNewsActivity reader) {
        return (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag(EditDialog.class.getName());
    }

    private static void publish(ReadNewsActivity reader) {
        editor(reader).getView().findViewById(R.id.btn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The holder exists only after the list has scrolled there and laid out; without the layout
     * findViewHolderForAdapterPosition returns null.
     */
    private static String text(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Collected.layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_content)).getText().toString();
    }

    /** A finger drawn upwards over the comment list. */
    private static void pullUp(View layout) {
        // All events share one down time and are 10 ms apart, so the view reads them as a single
        // gesture.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // From y 600 down to 100 in two moves is a 500-pixel upward drag, which goes past the
        // touch slop and counts as a pull to load more.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 100, 0));
        // Idling lets the load request that the gesture posted start before the caller waits on
        // the server.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
