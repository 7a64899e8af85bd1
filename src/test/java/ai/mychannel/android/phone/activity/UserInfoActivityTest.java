/*
 * Follows the profile editor reached from the Mine tab. A gallery picture becomes the new avatar
 * on the server, and a new nickname must pass the editor's checks. Results are then passed back
 * screen by screen until the Mine tab shows the new name. Each screen is built from the intent its
 * predecessor started, and results are delivered with receiveResult in the reverse order of
 * opening.
 */
package ai.mychannel.android.phone.activity;

import static ai.mychannel.android.phone.Shown.click;
import static ai.mychannel.android.phone.Shown.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.sharedpreference.LoginData;

/** The profile editor reached from the Mine tab: a new avatar and a new nickname. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {

    @Before
    public void servers() {
        Servers.reset();
    }

    @Test
    public void changeTheAvatarAndTheNickname() throws Exception {
        // Seeds the stored login directly, writing the same fields the app's login writes.
        LoginData data = LoginData.getInstances();
        data.setUserId("1");
        data.setUserMobile("13800000001");
        data.setNickName("阿明");
        data.setIntegralNum("500");
        data.setBindMobile("13800000001");
        MainActivity main = LoginActivityTest.mineTab();
        TextView name = main.findViewById(R.id.mine_user_name);
        Servers.idleUntil(() -> "阿明".contentEquals(name.getText()));

        click(main.findViewById(R.id.user_info_layout));
        Intent toUserInfo = shadowOf(main).getNextStartedActivity();
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class, toUserInfo).setup().get();

        // the avatar: a picture picked from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(userInfo.findViewById(R.id.user_info_avatar_layout));
        Intent pick = shadowOf(userInfo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Native graphics mode makes Bitmap.compress write a real 64 by 64 PNG, so the app can
        // decode the bytes behind the picked uri.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The uri is registered with the shadow content resolver, so opening it returns a fresh
        // stream of the PNG bytes on every read.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // Delivers the uri as the gallery's OK result, which starts the upload.
        shadowOf(userInfo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Servers.idleUntil(() -> "头像修改成功".equals(toast()));
        // After the upload the profile screen's result code is 100; the Mine tab receives it at
        // the end of the test.
        assertEquals(100, shadowOf(userInfo).getResultCode());
        // The stored avatar URL is fetched for real. The server answers 200 and serves the image
        // as image/jpeg, although a PNG was picked.
        HttpURLConnection avatar = (HttpURLConnection) new URL(LoginData.getInstances().getAvatarUrl()).openConnection();
        assertEquals(200, avatar.getResponseCode());
        assertEquals("image/jpeg", avatar.getContentType());

        // the nickname: empty and unchanged names are refused
        click(userInfo.findViewById(R.id.user_info_nick_name_layout));
        Intent toEdit = shadowOf(userInfo).getNextStartedActivity();
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, toEdit).setup().get();
        EditText field = edit.findViewById(R.id.edit_nick_name);
        // The editor opens with the current nickname already filled in.
        assertEquals("阿明", field.getText().toString());
        // Confirming the unchanged name is refused with 昵称未改变 and the editor stays open.
        // Confirming an empty name is refused with 昵称不能为空.
        click(edit.findViewById(R.id.btn_confirm));
        assertEquals("昵称未改变", toast());
        field.setText("");
        click(edit.findViewById(R.id.btn_confirm));
        assertEquals("昵称不能为空", toast());
        field.setText("明明");
        click(edit.findViewById(R.id.btn_confirm));
        // A new name goes to the server, and the editor finishes once the server answers.
        Servers.idleUntil(edit::isFinishing);
        assertEquals("昵称修改成功", toast());

        // The editor's result goes to the profile screen first, then the profile screen's result
        // goes to the Mine tab. Each screen shows the new name only after its result arrives.
        shadowOf(userInfo).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        assertEquals("明明", ((TextView) userInfo.findViewById(R.id.user_info_nick_name)).getText().toString());
        shadowOf(main).receiveResult(toUserInfo, shadowOf(userInfo).getResultCode(), null);
        assertEquals("明明", name.getText().toString());
        // Logging in again through the server returns the new nickname in the response body, so
        // the change is saved on the server and not only in LoginData.
        assertTrue(RegisterActivityTest.post("login", "phone_number=13800000001&pwd=123456").contains("明明"));
    }
}
