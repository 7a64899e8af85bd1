package ai.mychannel.android.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals("手机号不合法", toast());

        type(activity, R.id.register_phone_number, "13800000001");
        click(send);
        Servers.idleUntil(() -> "获取失败".contentEquals(send.getText()));
        assertEquals("该手机号已存在", toast());

        type(activity, R.id.register_phone_number, "13900000009");
        click(send);
        Servers.idleUntil(() -> send.getText().toString().endsWith("s后重新获取"));
        assertFalse(send.isEnabled());

        type(activity, R.id.register_code, Main.smsCode("13900000009"));
        type(activity, R.id.register_password, "pass99");
        click(activity.findViewById(R.id.register_btn));
        Servers.idleUntil(activity::isFinishing);
        assertEquals("注册成功", toast());
        assertTrue(post("login", "phone_number=13900000009&pwd=pass99").contains("\"code\":0"));
    }

    @Test
    public void retrievePasswordShowsTheServersRefusals() throws Exception {
        RegisterActivity activity = open("2");
        TextView send = activity.findViewById(R.id.register_get_code);

        type(activity, R.id.register_phone_number, "13900000009");
        click(send);
        type(activity, R.id.register_code, "123456");
        type(activity, R.id.register_password, "newpwd");
        click(activity.findViewById(R.id.register_btn));
        Servers.idleUntil(() -> "用户不存在".equals(toast()));

        type(activity, R.id.register_phone_number, "13800000002");
        click(send);
        Servers.idleUntil(() -> send.getText().toString().endsWith("s后重新获取"));
        type(activity, R.id.register_code, "000000".equals(Main.smsCode("13800000002")) ? "111111" : "000000");
        click(activity.findViewById(R.id.register_btn));
        Servers.idleUntil(() -> "验证码不存在".equals(toast()));

        type(activity, R.id.register_code, Main.smsCode("13800000002"));
        click(activity.findViewById(R.id.register_btn));
        Servers.idleUntil(activity::isFinishing);
        assertEquals("密码修改成功", toast());
        assertTrue(post("login", "phone_number=13800000002&pwd=newpwd").contains("\"code\":0"));
    }

    /** A tap; then the looper runs, as ButterKnife lets the next tap through only after that. */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RegisterActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast (SDToast shows its text in a custom view). */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** A plain form POST to the backend, as the app's requests are made. */
    static String post(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Main.backendUrl() + "/api/v1/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
