package ai.mychannel.android.phone.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.UserChannels;
import ai.mychannel.android.phone.activity.MainActivity;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.talbevan.ttcloud.api.TtCloudManager;

/** Job 2: the my-channels tab shows one tab per channel, each with that channel's news. */
@RunWith(RobolectricTestRunner.class)
public class MyChannelTest {

    @Before
    public void setUp() {
        Servers.reset();
    }

    static List<String> tabs(Activity activity) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mychannel_tablayout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static void pick(String json, String key) {
        LocalChannelsBean bean = new LocalChannelsBean();
        bean.setIsCollect(1);
        bean.setChannelId(key);
        bean.setChannel(json);
        new LocalArticlesDao(RuntimeEnvironment.getApplication()).insertChannel(bean);
    }

    @Test
    public void guestSeesTheLocalChannelsAndEachOnesNews() {
        // as the first-run picker stores them
        pick("{\"id\":3,\"key\":\"sport01\",\"name\":\"体育快报\"}", "sport01");
        pick("{\"id\":6,\"key\":\"trip01\",\"name\":\"旅行家\"}", "trip01");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();

        assertEquals(java.util.Arrays.asList("体育快报", "旅行家"), tabs(activity));
        // (the first tab's own load is raced by the test's clock: its reply can be handled before
        // the pager's first layout attaches the page, which a device's first frame never lets happen)
        tab(activity, 1).performClick();
        Servers.idleUntil(() -> UserChannels.shows(screen, "三天两夜古镇慢游"));
        assertEquals("trip01", TtCloudManager.getAppId());

        tab(activity, 0).performClick();
        Servers.idleUntil(() -> UserChannels.shows(screen, "主队主场三比一逆转"));
        assertEquals("sport01", TtCloudManager.getAppId());
    }

    static View tab(Activity activity, int i) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.mychannel_tablayout)).getChildAt(0)).getChildAt(i);
    }

    @Test
    public void userSeesTheChannelsOfWoChannel() {
        UserChannels.logIn(1, "13800000001");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Servers.idleUntil(() -> tabs(activity).size() == 3);
        assertEquals(java.util.Arrays.asList("科技前沿", "体育快报", "美食笔记"), tabs(activity));
        Servers.idleUntil(() -> UserChannels.shows(activity.getWindow().getDecorView(), "人工智能助手走进课堂"));
    }
}
