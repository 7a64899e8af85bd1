/*
 * Tests of logging in that start from MainActivity's Mine tab. The phone test stores a guest
 * article and a collected channel in the local database first. It then fails twice on the login
 * screen and logs in, hands result code 102 back to the main screen, and checks that the name is
 * shown and that both guest items were uploaded for uid 1. The second test logs in with WeChat
 * straight from the Mine tab's dialog, then clears the stored login and uses QQ on the login
 * screen, which must give a different user. Server state is read through
 * RegisterActivityTest.post.
 */
package ai.mychannel.android.phone.activity;

import static ai.mychannel.android.phone.Shown.click;
import static ai.mychannel.android.phone.activity.RegisterActivityTest.post;
import static ai.mychannel.android.phone.Shown.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;

/** Logging in from the Mine tab: with phone and password, and through the WeChat / QQ sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void servers() {
        Servers.reset();
    }

    @Test
    public void phoneLoginUploadsTheGuestsDataAndShowsTheUser() throws Exception {
        // The guest data is written before any login: one offline article under tech01 and one
        // collected channel, digi01. Both are expected on the server under uid 1 after login.
        LocalArticlesDao dao = new LocalArticlesDao(RuntimeEnvironment.getApplication());
        LocalArticlesBean article = new LocalArticlesBean();
        article.setChannelKey("tech01");
        article.setIid("guest-iid-1");
        article.setArticle("{\"iid\":\"guest-iid-1\",\"title\":\"离线文章\"}");
        dao.insertArticle(article);
        LocalChannelsBean channel = new LocalChannelsBean();
        channel.setChannelId("2");
        channel.setIsCollect(1);
        channel.setChannel("{\"id\":2,\"key\":\"digi01\",\"name\":\"数码生活\"}");
        dao.insertChannel(channel);

        MainActivity main = mineTab();
        TextView name = main.findViewById(R.id.mine_user_name);
        click(main.findViewById(R.id.user_info_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.read_news_layout_phone_login));
        // The dialog's phone option starts LoginActivity. The intent is kept so that the login's
        // result can later be delivered back to the main screen under the same request.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        type(login, R.id.login_username, "13800000001");
        // The password stays "wrong" for the second try, so the "user does not exist" toast comes
        // from the unknown number alone.
        type(login, R.id.login_password, "wrong");
        click(login.findViewById(R.id.login_btn));
        // Server answers arrive asynchronously, so each refusal is awaited through its toast
        // instead of being asserted straight after the click.
        Servers.idleUntil(() -> "用户密码错误".equals(toast()));
        type(login, R.id.login_username, "13800000099");
        click(login.findViewById(R.id.login_btn));
        Servers.idleUntil(() -> "用户不存在".equals(toast()));
        type(login, R.id.login_username, "13800000001");
        type(login, R.id.login_password, "123456");
        click(login.findViewById(R.id.login_btn));
        // On success the login screen closes itself, so isFinishing marks the point where its
        // toast and result code are set.
        Servers.idleUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(102, shadowOf(login).getResultCode());
        assertEquals("1", LoginData.getInstances().getUserId());

        // The two activities were built separately, so the result is passed to the main screen by
        // hand. Code 102 makes it show the logged-in user's nickname.
        shadowOf(main).receiveResult(toLogin, 102, null);
        assertEquals("阿明", name.getText().toString());
        // The form is that of the user's channel and article lists: an empty key, page 1, 10 per
        // page.
        assertTrue(post("wo_channel", "uid=1").contains("digi01"));
        assertTrue(post("wo_article", "uid=1&key=&page=1&page_size=10").contains("guest-iid-1"));

        // the my-channels tab now shows the user's channels, the uploaded one among them
        click(main.findViewById(R.id.rb_mychannel));
        // Until the my-channels fragment has loaded, the pager or its adapter may be missing, so
        // the check returns false and keeps waiting.
        Servers.idleUntil(() -> {
            ViewPager pager = main.findViewById(R.id.container);
            if (pager == null || pager.getAdapter() == null) {
                return false;
            }
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                if ("数码生活".contentEquals(pager.getAdapter().getPageTitle(i))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void weChatFromTheMineTabAndQqFromTheLoginScreen() {
        MainActivity main = mineTab();
        TextView name = main.findViewById(R.id.mine_user_name);
        click(main.findViewById(R.id.user_info_layout));
        Dialog choices = ShadowDialog.getLatestDialog();
        assertNotNull(choices.findViewById(R.id.read_news_layout_qq_login));
        // The WeChat option logs in without opening LoginActivity, so success is seen in the Mine
        // tab's name label.
        click(choices.findViewById(R.id.read_news_layout_wechat_login));
        Servers.idleUntil(() -> name.getText().toString().startsWith("微信用户"));
        assertEquals("登录成功", toast());
        String weChatUser = LoginData.getInstances().getUserId();
        assertTrue(!weChatUser.isEmpty() && !LoginData.getInstances().getWechatToken().isEmpty());

        // Clearing the stored login makes the QQ login start as a guest and not as the WeChat
        // user.
        LoginData.getInstances().clearData();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_qq));
        Servers.idleUntil(login::isFinishing);
        assertEquals(102, shadowOf(login).getResultCode());
        assertTrue(LoginData.getInstances().getNickName().startsWith("QQ用户"));
        assertTrue(!LoginData.getInstances().getUserId().isEmpty()
                && !weChatUser.equals(LoginData.getInstances().getUserId()));
    }

    /** The main screen opened on the Mine tab. */
    static MainActivity mineTab() {
        // The int extra fragment=4 chooses the tab. The intent is built from the application
        // context because no activity exists yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 4);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
