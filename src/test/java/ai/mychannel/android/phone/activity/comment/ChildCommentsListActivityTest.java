/*
 * Opens a collected news item's comments in the reader, taps the single comment to open its reply
 * thread, and posts two replies through the comment dialogs. It checks the reply count and the
 * text of each reply row. The user stored before the reader opens is the one who posts. publish
 * and text each run the looper or the list layout first, because dialogs and list rows can only be
 * reached after that.
 */
package ai.mychannel.android.phone.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ai.mychannel.android.phone.Collected;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.talbevan.ttcloud.sdk.widget.EditDialog;

/** The reply thread of one comment: its replies, a reply to the comment and a reply to a reply. */
@RunWith(RobolectricTestRunner.class)
public class ChildCommentsListActivityTest {

    @Before
    public void servers() {
        Servers.reset();
    }

    @Test
    public void replyThread() {
        Intent open = Collected.open("tech01", "tech01-001");
        // Stored user 2 becomes the author of the replies posted below.
        LoginData.getInstances().setUserId("2");
        LoginData.getInstances().setNickName("小红");
        ReadNewsActivity reader = Robolectric.buildActivity(ReadNewsActivity.class, open).setup().get();
        RecyclerView comments = reader.findViewById(R.id.recyclerview);
        // Comments arrive from the server, so the test waits until the one comment is in the
        // adapter. It then lays the list out so that a view holder exists before the tap.
        Servers.idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        Collected.layout(comments);
        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();

        ChildCommentsListActivity thread =
                Robolectric.buildActivity(ChildCommentsListActivity.class, next).setup().get();
        RecyclerView replies = thread.findViewById(R.id.recyclerview);
        TextView count = thread.findViewById(R.id.tv_reply_count);
        // The count 1条回复 appears once the thread has loaded. The header then holds the comment's
        // author and text, and row 0 holds the existing reply.
        Servers.idleUntil(() -> "1条回复".equals(count.getText().toString()));
        assertEquals("小红", ((TextView) thread.findViewById(R.id.tv_user_nick)).getText().toString());
        assertEquals("我们学校也开始用了，确实方便。", ((TextView) thread.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("批改作文也能用吗？", text(replies, 0));

        // a reply to the comment
        thread.findViewById(R.id.rl_content1).performClick();
        // Tapping the comment body opens an EditDialog, found by its class name used as the
        // fragment tag. The new reply is appended as row 1.
        publish(thread, EditDialog.class.getName(), "也能批改数学");
        Servers.idleUntil(() -> "2条回复".equals(count.getText().toString()));
        assertEquals("也能批改数学", text(replies, 1));

        // a reply to the first reply, by 阿明
        replies.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a reply opens a ChildEditDialog instead. The posted reply shows as @, the
        // replied-to nickname, //, then the text, appended as row 2.
        publish(thread, ChildEditDialog.class.getName(), "可以的");
        Servers.idleUntil(() -> "3条回复".equals(count.getText().toString()));
        assertEquals("@阿明//可以的", text(replies, 2));
    }

    private static void publish(AppCompatActivity screen, String dialog, String text) {
        // DialogFragment.show commits its transaction asynchronously, so the main looper is idled
        // before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment input = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(dialog);
        ((EditText) input.getView().findViewById(R.id.et_comment)).setText(text);
        input.getView().findViewById(R.id.btn_publish).performClick();
    }

    private static String text(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row without a bound holder, so the
        // list goes through Collected.layout before each lookup.
        Collected.layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_content)).getText().toString();
    }
}
