/*
 * Drives the settings screen's account rows through Robolectric against the test servers. Each
 * test seeds the stored login, either directly through loggedIn or by a WeChat login on the login
 * screen. It then builds each screen from the intent the previous screen started, taps views, and
 * idles the servers until the expected toast or view state appears. LoginData is one shared
 * instance read by every screen, so the assertions read it to see what the settings screen
 * changed.
 */
package ai.mychannel.android.phone.activity;

import static ai.mychannel.android.phone.Shown.click;
import static ai.mychannel.android.phone.Shown.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import stubserver.Main;

/** Settings' account rows: log out, and binding a phone, WeChat and QQ to the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void servers() {
        // Each test begins with Servers.reset, because these tests change server-side bindings
        // that later steps rely on.
        Servers.reset();
    }

    @Test
    public void theMineTabShowsTheUserUntilLogout() {
        loggedIn(1, "13800000001", "阿明", 500, "");
        MainActivity main = LoginActivityTest.mineTab();
        TextView name = main.findViewById(R.id.mine_user_name);
        // The name is filled in after the server answers, so the test waits for it instead of
        // asserting at once. contentEquals compares the view's CharSequence without converting it
        // to a String.
        Servers.idleUntil(() -> "阿明".contentEquals(name.getText()));
        assertEquals("500", ((TextView) main.findViewById(R.id.mine_ji_fen_text)).getText().toString());

        click(main.findViewById(R.id.mine_setting_layout));
        // The settings screen is built from the intent the Mine tab started, so it receives
        // whatever extras that tap put on it.
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        // The stored phone 13800000001 is shown with its middle four digits masked, keeping the
        // first three and the last four.
        assertEquals("138****0001", ((TextView) settings.findViewById(R.id.phone_bind_num)).getText().toString());
        click(settings.findViewById(R.id.login_out_btn));
        assertEquals("已退出", toast());
        // Logging out empties the stored user id; the id is an empty string, not null.
        assertEquals("", LoginData.getInstances().getUserId());
        assertEquals(View.GONE, settings.findViewById(R.id.login_out_btn).getVisibility());

        // Hands the settings screen's result code back to the Mine tab as if settings had
        // finished. The tab shows the logged-out name only after this.
        shadowOf(main).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);
        assertEquals("未登录", name.getText().toString());
    }

    @Test
    public void bindAndUnbindWeChatAndQq() {
        loggedIn(1, "13800000001", "阿明", 500, "");
        // Built without an intent, so the screen takes its account state only from LoginData.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch weChat = settings.findViewById(R.id.wechat_bind_switch);
        Switch qq = settings.findViewById(R.id.qq_bind_switch);

        click(weChat);
        // Waits for both the toast and the checked switch, because the bind answer arrives from
        // the server after the click returns.
        Servers.idleUntil(() -> "绑定成功".equals(toast()) && weChat.isChecked());
        click(qq);
        Servers.idleUntil(() -> qq.isChecked());
        assertEquals("绑定成功", toast());
        click(qq);
        // Unbinding is detected by the stored QQ token becoming empty. The toast and the switch
        // are checked after that.
        Servers.idleUntil(() -> LoginData.getInstances().getQQToken().isEmpty());
        assertEquals("解绑成功", toast());
        assertFalse(qq.isChecked());

        // the WeChat account is now user 1's; user 2 cannot take it
        loggedIn(2, "13800000002", "小红", 20, "wx-demo-0002");
        // A new screen is built so that its switches are set from the second user's stored data.
        // The nonempty WeChat token makes that switch start checked.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch weChat2 = settings.findViewById(R.id.wechat_bind_switch);
        assertTrue(weChat2.isChecked());
        // The first tap unbinds the second user's token. The second tap tries to bind the WeChat
        // account again and is refused with 该微信号已绑定, which leaves the switch off.
        click(weChat2);
        Servers.idleUntil(() -> LoginData.getInstances().getWechatToken().isEmpty());
        assertFalse(weChat2.isChecked());
        click(weChat2);
        Servers.idleUntil(() -> "该微信号已绑定".equals(toast()));
        assertFalse(weChat2.isChecked());
    }

    @Test
    public void bindAndUnbindAPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_wx));
        // The WeChat login button signs in through the server. The login screen finishing marks
        // that the account has been stored.
        Servers.idleUntil(login::isFinishing);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.phone_bind_layout));
        // The binding screen is built from the intent the phone row started.
        BindingPhoneActivity binding = Robolectric.buildActivity(BindingPhoneActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView send = binding.findViewById(R.id.binding_phone_get_code);
        ((EditText) binding.findViewById(R.id.binding_phone_number)).setText("13900000007");
        click(send);
        // The button's countdown text ending in s后重新获取 shows that the code request was accepted
        // and the countdown has begun.
        Servers.idleUntil(() -> send.getText().toString().endsWith("s后重新获取"));
        ((EditText) binding.findViewById(R.id.binding_phone_code)).setText(Main.smsCode("13900000007"));
        // The code typed in just before comes from Main's own record for that number, so the bind
        // request is accepted.
        click(binding.findViewById(R.id.binding_phone_btn));
        Servers.idleUntil(binding::isFinishing);
        assertEquals("绑定成功", toast());

        // A fresh settings screen reads the newly bound phone 13900000007 and shows it masked as
        // 139****0007.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView number = settings.findViewById(R.id.phone_bind_num);
        assertEquals("139****0007", number.getText().toString());
        // On a bound account the phone row opens a confirm dialog. Its positive button sends the
        // unbind, and the test waits for the 解绑成功 toast.
        click(settings.findViewById(R.id.phone_bind_layout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servers.idleUntil(() -> "解绑成功".equals(toast()));
        // The number view on the same screen is cleared to an empty string rather than hidden.
        assertEquals("", number.getText().toString());

        // WeChat is now the account's only sign-in: it cannot be unbound
        Switch weChat = settings.findViewById(R.id.wechat_bind_switch);
        // The refusal leaves the switch checked, so the tap does not change the view.
        click(weChat);
        Servers.idleUntil(() -> "不能解绑".equals(toast()));
        assertTrue(weChat.isChecked());
    }

    /** Stores a user as the app's login saves it. */
    private static void loggedIn(int id, String phone, String nickname, int points, String weChatToken) {
        // The id and the points are stored as strings. The phone is written both as the login
        // mobile and as the bound mobile, which is what the phone row shows.
        LoginData data = LoginData.getInstances();
        data.setUserId(id + "");
        data.setUserMobile(phone);
        data.setNickName(nickname);
        data.setIntegralNum(points + "");
        data.setWechatToken(weChatToken);
        data.setBindMobile(phone);
    }
}
