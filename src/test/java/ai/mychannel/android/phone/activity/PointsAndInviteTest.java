/*
 * Tests of the Mine tab's links, the points page, the invite page and the two QR-code pages the
 * invite page opens. setUp resets the servers and stores user 1 with 500 points and channel number
 * 100001 in LoginData, which the pages read as they are created. next() takes each started
 * activity's class name in turn, so a row of clicks can be checked one by one. The invite test
 * also checks that an invite page destroyed before its server answer raises no RxJava error, and
 * that the group code can be saved to external storage.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.Shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.sharedpreference.LoginData;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The points page and inviting friends, for user 1 as the login saves it. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndInviteTest {

    @Before
    public void setUp() {
        Servers.reset();
        // These values are read straight from LoginData at creation. The points page shows 500
        // without waiting, and the invite page prefixes 100001 with its label.
        LoginData.getInstances().setUserId("1");
        LoginData.getInstances().setIntegralNum("500");
        LoginData.getInstances().setChannelNumber("100001");
    }

    private static String next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call matches the click
        // just before it; a click that started nothing leaves null and this throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMineTabLeadsToEachService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("fragment", 4)).setup().get();
        // The Mine fragment is attached asynchronously, so its rows are looked up only once they
        // exist.
        Servers.idleUntil(() -> main.findViewById(R.id.mine_ji_fen_layout) != null);
        Shown.click(main.findViewById(R.id.mine_ji_fen_layout));
        assertEquals(JiFenActivity.class.getName(), next(main));
        Shown.click(main.findViewById(R.id.mine_friends_description_layout));
        assertEquals(InviteFriendsActivity.class.getName(), next(main));
        Shown.click(main.findViewById(R.id.mine_exchange_layout));
        assertEquals(ExchangeActivity.class.getName(), next(main));
        Shown.click(main.findViewById(R.id.mine_collect_layout));
        assertEquals(CollectActivity.class.getName(), next(main));
        Shown.click(main.findViewById(R.id.mine_setting_layout));
        assertEquals(SettingsActivity.class.getName(), next(main));
    }

    @Test
    public void pointsPageShowsThePointsAndTasksAndItsButtonsLeadOn() {
        JiFenActivity points = Robolectric.buildActivity(JiFenActivity.class).setup().get();
        assertEquals("500", ((TextView) points.findViewById(R.id.ji_fen_current_num)).getText().toString());
        TextView invite = points.findViewById(R.id.ji_fen_invite_friends_num);
        // The task rewards come from the server, unlike the current points, so the test waits for
        // the invite reward before reading all four.
        Servers.idleUntil(() -> invite.getText().length() > 0);
        assertEquals("+50", invite.getText().toString());
        assertEquals("+10", ((TextView) points.findViewById(R.id.ji_fen_read_news_num)).getText().toString());
        assertEquals("+5", ((TextView) points.findViewById(R.id.ji_fen_share_news_num)).getText().toString());
        assertEquals("+20", ((TextView) points.findViewById(R.id.ji_fen_good_comments_num)).getText().toString());

        Shown.click(points.findViewById(R.id.ji_fen_goto_exchange_btn));
        assertEquals(ExchangeActivity.class.getName(), next(points));
        Shown.click(points.findViewById(R.id.ji_fen_invite_friends_btn));
        assertEquals(InviteFriendsActivity.class.getName(), next(points));
        Shown.click(points.findViewById(R.id.ji_fen_read_news_btn));
        assertEquals(MainActivity.class.getName(), next(points));
    }

    @Test
    public void inviteShowsBothQrCodesAndSavesTheGroupOne() {
        // a page left before the invitation answers takes no image from the answer
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver to a subscriber go to this global handler, so
        // collecting them lets the test prove that none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // This page is destroyed before its invitation request answers. Its late answer must not
        // be applied to the dead page, which the empty list checked at the end of this block
        // confirms.
        Robolectric.buildActivity(InviteFriendsActivity.class).create().destroy();
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        assertEquals("我的频道号：100001",
                ((TextView) invite.findViewById(R.id.invite_friends_channel_number)).getText().toString());
        ImageView banner = invite.findViewById(R.id.invite_friends_img);
        Servers.idleUntil(() -> banner.getDrawable() != null);
        // The default handler is restored before asserting, so a failure here does not leave the
        // collector installed for later tests.
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());

        Shown.click(invite.findViewById(R.id.invite_friends_mdm));
        Intent mdm = shadowOf(invite).getNextStartedActivity();
        assertEquals(MDMActivity.class.getName(), mdm.getComponent().getClassName());
        // The started intent is reused to build MDMActivity so that it receives whatever extras
        // the invite page passed.
        MDMActivity face = Robolectric.buildActivity(MDMActivity.class, mdm).setup().get();
        assertNotNull(((ImageView) face.findViewById(R.id.mdm_content_code)).getDrawable());

        Shown.click(invite.findViewById(R.id.invite_friends_qunfa));
        Intent qunfa = shadowOf(invite).getNextStartedActivity();
        assertEquals(QunFaActivity.class.getName(), qunfa.getComponent().getClassName());
        // Storage is set as mounted and the write permission is granted before QunFaActivity is
        // built, because its save button writes the code image to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QunFaActivity group = Robolectric.buildActivity(QunFaActivity.class, qunfa).setup().get();
        assertNotNull(((ImageView) group.findViewById(R.id.qunfa_content_code)).getDrawable());
        Shown.click(group.findViewById(R.id.qunfa_save_btn));
        // A non-empty file at MyChannel/myCode.jpg shows the image was written, and the page
        // closes itself after saving.
        File saved = new File(Environment.getExternalStorageDirectory(), "MyChannel/myCode.jpg");
        assertTrue(saved.length() > 0);
        assertTrue(group.isFinishing());
    }
}
