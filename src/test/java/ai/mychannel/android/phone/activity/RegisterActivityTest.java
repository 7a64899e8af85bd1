/*
 * Tests of RegisterActivity in its two modes, chosen by the type extra: "1" signs up and "2"
 * resets a password. Both go through the send-code button and the submit button against the
 * stubserver backend. The test reads the real SMS code from Main.smsCode. Success is confirmed by
 * logging in through post, which other tests use to query the backend.
 */
package ai.mychannel.android.phone.activity;

import static ai.mychannel.android.phone.Shown.click;
import static ai.mychannel.android.phone.Shown.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.mychannel.android.phone.Collected;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;

import stubserver.Main;

/** Sign-up and password reset on RegisterActivity, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void servers() {
        Servers.reset();
    }

    @Test
    public void registerWithTheCodeSentToTheNumber() throws Exception {
        RegisterActivity activity = open("1");
        TextView send = activity.findViewById(R.id.register_get_code);

        type(activity, R.id.register_phone_number, "1234");
        click(send);
        // A malformed number is refused before any request, so its toast can be asserted straight
        // away.
        assertEquals("手机号不合法", toast());

        type(activity, R.id.register_phone_number, "13800000001");
        click(send);
        // For an existing number the button shows the failure text and the server's refusal
        // appears as a toast.
        Servers.idleUntil(() -> "获取失败".contentEquals(send.getText()));
        assertEquals("该手机号已存在", toast());

        type(activity, R.id.register_phone_number, "13900000009");
        click(send);
        // An accepted request starts a countdown on the button, which stays disabled while it
        // runs.
        Servers.idleUntil(() -> send.getText().toString().endsWith("s后重新获取"));
        assertFalse(send.isEnabled());

        type(activity, R.id.register_code, Main.smsCode("13900000009"));
        type(activity, R.id.register_password, "pass99");
        click(activity.findViewById(R.id.register_btn));
        Servers.idleUntil(activity::isFinishing);
        assertEquals("注册成功", toast());
        // A login response containing "code":0 shows the new account and password were stored.
        assertTrue(post("login", "phone_number=13900000009&pwd=pass99").contains("\"code\":0"));
    }

    @Test
    public void retrievePasswordShowsTheServersRefusals() throws Exception {
        RegisterActivity activity = open("2");
        TextView send = activity.findViewById(R.id.register_get_code);

        // The code is requested for a number the server does not know, so the reset is refused as
        // an unknown user.
        type(activity, R.id.register_phone_number, "13900000009");
        click(send);
        type(activity, R.id.register_code, "123456");
        type(activity, R.id.register_password, "newpwd");
        click(activity.findViewById(R.id.register_btn));
        Servers.idleUntil(() -> "用户不存在".equals(toast()));

        type(activity, R.id.register_phone_number, "13800000002");
        click(send);
        Servers.idleUntil(() -> send.getText().toString().endsWith("s后重新获取"));
        // Picks a code that differs from the real one: 000000, or 111111 if the real code happens
        // to be 000000.
        type(activity, R.id.register_code, "000000".equals(Main.smsCode("13800000002")) ? "111111" : "000000");
        click(activity.findViewById(R.id.register_btn));
        Servers.idleUntil(() -> "验证码不存在".equals(toast()));

        type(activity, R.id.register_code, Main.smsCode("13800000002"));
        click(activity.findViewById(R.id.register_btn));
        Servers.idleUntil(activity::isFinishing);
        assertEquals("密码修改成功", toast());
        assertTrue(post("login", "phone_number=13800000002&pwd=newpwd").contains("\"code\":0"));
    }

    private static RegisterActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A plain form POST to the backend, as the app's requests are made. */
    static String post(String endpoint, String form) throws Exception {
        // Joins the backend base URL, /api/v1/ and the endpoint, and posts the form to it.
        return Collected.post(Main.backendUrl() + "/api/v1/" + endpoint, form);
    }
}
