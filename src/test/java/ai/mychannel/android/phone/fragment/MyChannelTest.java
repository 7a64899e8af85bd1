package ai.mychannel.android.phone.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.UserChannels;
import ai.mychannel.android.phone.activity.MainActivity;
import ai.talbevan.ttcloud.api.TtCloudManager;

/** Job 2: the my-channels tab shows one tab per channel, each with that channel's news. */
@RunWith(RobolectricTestRunner.class)
public class MyChannelTest {

    @Before
    public void setUp() {
        Servers.reset();
    }

    @Test
    public void guestSeesTheLocalChannelsAndEachOnesNews() {
        // as the first-run picker stores them
        UserChannels.pick("{\"id\":3,\"key\":\"sport01\",\"name\":\"体育快报\"}", "sport01");
        UserChannels.pick("{\"id\":6,\"key\":\"trip01\",\"name\":\"旅行家\"}", "trip01");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();

        assertEquals(java.util.Arrays.asList("体育快报", "旅行家"), UserChannels.tabs(activity));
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
        Servers.idleUntil(() -> UserChannels.tabs(activity).size() == 3);
        assertEquals(java.util.Arrays.asList("科技前沿", "体育快报", "美食笔记"), UserChannels.tabs(activity));
        Servers.idleUntil(() -> UserChannels.shows(activity.getWindow().getDecorView(), "人工智能助手走进课堂"));
    }
}
