/*
 * Fetches two pages of channel tech01, column 101, from the news-feed replacement through
 * RestApiImpl.feedList, with the parameters the app's news list sends, and checks that the second
 * page carries on from the first. Each request's callback is waited for by running the main looper
 * through Servers.idleUntil.
 */
package ai.talbevan.ttcloud.sdk.net;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ai.mychannel.android.phone.Servers;
import ai.talbevan.okgo.callback.StringCallback;
import ai.talbevan.okgo.model.Response;
import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;

/** Rules of the news-feed replacement that the jobs rest on, asked through the SDK's RestApiImpl. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedRulesTest {

    @Before
    public void setUp() {
        // Restarts the servers on their ports with a fresh world from the seed, so articles
        // changed by earlier tests cannot change the counts of 5 and 2.
        Servers.reset();
    }

    @Test
    public void feedPageFollowsThePreviousOne() {
        // Channel tech01, column 101 holds 7 articles in pages of 5.
        List<String> first = feedPage(0);
        List<String> second = feedPage(1);
        assertEquals(5, first.size());
        assertEquals(2, second.size());
        // The set drops repeated iids, so the 7 holds only when no iid of page 0 comes back on
        // page 1; on failure the message shows both lists.
        Set<String> all = new LinkedHashSet<>(first);
        all.addAll(second);
        assertEquals(first + " then " + second, 7, all.size());
    }

    /** The iids of one page, asked as NewsListPresenter.loadNewsList asks for it (page_number from 0). */
    private static List<String> feedPage(int page) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("column_id", "101");
        params.put("plt", "android");
        // Pages count from 0, so feedPage(1) is the second page.
        params.put("page_number", page + "");
        params.put("widen", "3");
        // The callback stores the reply here. A failure stores "failed: " plus the error, which
        // ends the wait at once and then breaks the JSON parse below instead of timing out.
        String[] reply = new String[1];
        new RestApiImpl().feedList("tech01", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                reply[0] = response.body();
            }

            @Override
            public void onError(Response<String> response) {
                reply[0] = "failed: " + response.getException();
            }
        });
        Servers.idleUntil(() -> reply[0] != null);
        List<String> iids = new ArrayList<>();
        for (RecommendNewsEntity.Items item : GsonUtil.GsonToBean(reply[0], RecommendNewsEntity.class).data.items) {
            iids.add(item.iid);
        }
        return iids;
    }
}
