/*
 * Checks the start path against freshly reset server replacements by launching whatever activity
 * the manifest marks as launcher. In a fresh install the channel picker must show every group
 * nickname and channel name that the backend's api/v1/tui endpoint returns, read straight from the
 * server rather than hard-coded. Once first install is marked done, the launcher must hand off to
 * MainActivity and finish. Each of the four radio tabs must then show a different fragment class.
 */
package ai.mychannel.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.mychannel.android.phone.activity.MainActivity;
import ai.mychannel.android.phone.sharedpreference.LoginData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start path: the launcher activity in a fresh install, then after the first install. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void servers() {
        // Restarts the servers on their ports with a fresh world and clears the EventBus and
        // LoginData singletons, so no test sees state left by the one before.
        Servers.reset();
    }

    /**
     * The class comes from the package manager's launch intent, so the test follows the manifest;
     * setup() runs the activity through create, start and resume.
     */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
    }

    @Test
    public void freshInstallListsTheServersRecommendedChannels() throws Exception {
        Activity activity = launch();
        final RecyclerView picker = activity.findViewById(R.id.login_recommend_recycler_view);
        // The picker fills from a reply handled off the main thread, so the main looper is run
        // until items appear, for at most 20 seconds.
        Servers.idleUntil(() -> picker.getAdapter() != null && picker.getAdapter().getItemCount() > 0);
        // Without a measure and layout the RecyclerView has no bound child rows, and texts() would
        // find nothing; 4000 high lets all rows be laid out at once.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        picker.layout(0, 0, 1080, 4000);
        List<String> shown = new ArrayList<>();
        texts(picker, shown);

        String tui = Collected.post(System.getProperty("mychannel.backend") + "/api/v1/tui", "uid=&system_type=1&edition=&qudao=");
        int channels = 0;
        // The reply's data is an array of groups, each with a nickname and its own data array of
        // channels, each with a name.
        for (JsonElement group : new JsonParser().parse(tui)
                .getAsJsonObject().getAsJsonArray("data")) {
            assertTrue(shown.contains(group.getAsJsonObject().get("nickname").getAsString()));
            for (JsonElement channel : group.getAsJsonObject().getAsJsonArray("data")) {
                assertTrue(shown.contains(channel.getAsJsonObject().get("name").getAsString()));
                channels++;
            }
        }
        // Guards against an empty reply, which would let both loops pass without checking
        // anything.
        assertTrue(channels >= 2);
    }

    @Test
    public void afterTheFirstInstallItForwardsToMainActivityWithFourTabs() throws Exception {
        // With first install done, the launcher must not show the picker but start MainActivity.
        LoginData.getInstances().setIsFirstInstall(false);
        Activity launcher = launch();
        // getNextStartedActivity takes the intent the launcher started; Robolectric records it but
        // does not start the activity.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_rg_menu);
        int[] ids = {R.id.rb_mychannel, R.id.rb_allchannel, R.id.rb_discover, R.id.rb_mine};
        Set<Class<?>> shownTabs = new HashSet<>();
        // For each tab: click, run the looper so the fragment switch is carried out, check the tab
        // is checked, then record every visible fragment's class.
        for (int id : ids) {
            ((RadioButton) tabs.findViewById(id)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(id, tabs.getCheckedRadioButtonId());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shownTabs.add(f.getClass());
                }
            }
        }
        // The set drops repeats, so four means four distinct fragment classes were visible across
        // the four clicks.
        assertEquals(4, shownTabs.size());
    }

    /**
     * Depth-first walk that appends each TextView's text in layout order; views that are neither
     * TextView nor ViewGroup are skipped.
     */
    private static void texts(View v, List<String> into) {
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
