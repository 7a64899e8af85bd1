/*
 * Exercises the settings screen's housekeeping rows on Robolectric: cache size and clearing, the
 * About and feedback screens, the night theme switch, the back arrow, and the update check. The
 * update check hands a download to UpdateService and then starts an install intent. Screens are
 * followed by reading the next started activity or service from the shadow. Where a screen has its
 * own work, the test builds it from that intent.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.Shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.service.UpdateService;
import ai.talbevan.ttcloud.api.TtCloudManager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings: clear the cache, feedback, about, the night theme and the update from the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() {
        // Each test starts from reset servers.
        Servers.reset();
    }

    @Test
    public void clearsTheCacheAndOpensFeedbackAboutAndTheNightTheme() throws Exception {
        // A 2048-byte file in the app cache makes the size row read 2048 / 1024 = 2.0KB when the
        // screen opens.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView cacheText = settings.findViewById(R.id.cache_text);
        assertEquals("2.0KB", cacheText.getText().toString());

        Shown.click(settings.findViewById(R.id.clear_cache_layout));
        // Advances the main looper by one second so that any delayed work from the clear has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("清理成功", Shown.toast());
        // After the clear the same row reads 0.0KB and the file no longer exists.
        assertEquals("0.0KB", cacheText.getText().toString());
        assertTrue(!cached.exists());

        Shown.click(settings.findViewById(R.id.about_us_layout));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        Shown.click(settings.findViewById(R.id.feedback_layout));
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback form is built from the intent settings started. Submitting sends the text
        // to the server, and the test waits for the form to finish.
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get();
        ((EditText) form.findViewById(R.id.feed_back_content)).setText("夜间模式很好用");
        Shown.click(form.findViewById(R.id.feed_back_submit));
        Servers.idleUntil(form::isFinishing);
        assertEquals("感谢您的反馈", Shown.toast());

        Shown.click(settings.findViewById(R.id.night_mode_switch));
        assertEquals("开启", Shown.toast());
        // Turning the switch on sets the SDK's current theme to 1.
        assertEquals(1, TtCloudManager.getCurrentTheme());
        Shown.click(settings.findViewById(R.id.back_image));
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The back arrow starts MainActivity with a fragment extra of 4 instead of only finishing.
        assertEquals(4, main.getIntExtra("fragment", 0));
    }

    @Test
    public void checkForUpdateDownloadsTheServersVersionAndHandsItToTheInstaller() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Shown.click(settings.findViewById(R.id.version_layout));
        // The update dialog appears only after the server's version answer, so the test waits
        // until a dialog is showing.
        Servers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        Shown.click(update.findViewById(R.id.right_button));
        assertEquals("开始下载", Shown.toast());
        Intent start = shadowOf(settings).getNextStartedService();
        // The download URL passed to the service is the backend base URL from the
        // mychannel.backend system property followed by /download/mychannel.apk.
        assertEquals(System.getProperty("mychannel.backend") + "/download/mychannel.apk", start.getStringExtra("getDownurl"));

        // The service is created and started by hand with that intent, passing flags 0 and start
        // id 1 to startCommand.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // The install screen is started from the application context once the download ends, so
        // its appearance marks the end of the download.
        Servers.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        File apk = new File(Environment.getExternalStorageDirectory(), "myChannel_down/apk/myChannel.apk");
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // An APK is a ZIP archive, so the saved file must begin with the ZIP signature letters P
        // and K.
        assertEquals('P', bytes[0]);
        assertEquals('K', bytes[1]);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The APK MIME type on the started activity is what hands the file to the package
        // installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
