/*
 * Tests the "my collections" screens for a guest and a logged-in user. item() takes an article's
 * JSON from the news feed's get endpoint and adds an itemType. The guest test writes that JSON
 * into the local table, and the user test posts it to the backend for user 1. Both then open
 * CollectActivity and check the row and channel counts, that a tapped row opens ReadNewsActivity
 * with the same iid, and keyword search. The user test also loads a second page and opens one
 * channel's own list.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.Collected;
import ai.mychannel.android.phone.Shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.bean.ArticleJsonBean;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My collections: a guest's from the local table, a user's from the server, by channel, searched. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    /**
     * Twenty-seven ids over six channels; each channel key is the text before the dash.
     */
    private static final String[] IIDS = {"tech01-001", "tech01-003", "tech01-004", "tech01-005", "tech01-006",
            "tech01-007", "tech01-101", "tech01-102", "tech01-103", "digi01-001", "digi01-002", "digi01-003",
            "sport01-001", "sport01-002", "sport01-003", "sport01-004", "sport01-005", "sport01-006", "sport01-101",
            "sport01-102", "run01-001", "run01-002", "food01-002", "food01-003", "food01-004", "trip01-001", "trip01-002"};

    @Before
    public void setUp() {
        Servers.reset();
    }


    /** The article JSON the reader keeps when it collects: the news feed's get item with a list type. */
    private static JsonObject item(String iid) throws IOException {
        // The part before the first dash names the channel, e.g. "tech01-001" gives "tech01"; an
        // id with no dash makes indexOf return -1 and substring throw.
        String channel = iid.substring(0, iid.indexOf('-'));
        // Asks the news feed's /rec/v1/<channel>/get/ for this one id and keeps the first entry of
        // data.items.
        JsonObject reply = JsonParser.parseString(Collected.post(System.getProperty("mychannel.newsfeed") + "/rec/v1/"
                + channel + "/get/", "article_ids=" + iid)).getAsJsonObject();
        JsonObject item = reply.getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        item.addProperty("itemType", 100);
        return item;
    }

    /** Taps a row and returns the article the reader is opened with. */
    private static Article open(Activity activity, RecyclerView list, int position) {
        // Scrolling and laying out the whole window makes the holder at that position exist before
        // it is tapped; Shown.click re-enables debounced clicks and runs the looper.
        list.scrollToPosition(position);
        Shown.layout(activity);
        Shown.click(list.findViewHolderForAdapterPosition(position).itemView);
        // peekNextStartedActivity only looks at the intent, so the poll does not use it up;
        // getNextStartedActivity then takes it.
        Servers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), reader.getComponent().getClassName());
        return (Article) reader.getSerializableExtra("extra_data");
    }

    private static String iidAt(RecyclerView list, int position) {
        // Reads the iid the adapter holds at that position, to compare with the article the reader
        // receives.
        return ((ArticleJsonBean.DataBean.ItemsBean) ((BaseQuickAdapter) list.getAdapter()).getItem(position)).getIid();
    }

    @Test
    public void aGuestsCollectionComesFromTheLocalTableAndIsSearchedThere() throws Exception {
        // Two tech01 rows go straight into the local table with the feed's JSON, as the guest's
        // collection.
        LocalArticlesDao dao = new LocalArticlesDao(RuntimeEnvironment.getApplication());
        for (String iid : new String[]{"tech01-001", "tech01-002"}) {
            LocalArticlesBean row = new LocalArticlesBean();
            row.setChannelKey("tech01");
            row.setChannelName("科技前沿");
            row.setIid(iid);
            row.setArticle(item(iid).toString());
            dao.insertArticle(row);
        }
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.my_collect_articles_recycler_view);
        RecyclerView channels = collect.findViewById(R.id.my_collect_articles_channel_recycler_view);
        // A guest's list loads from the table synchronously, so the counts are checked without
        // waiting; both rows are tech01, so there is one channel entry.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, channels.getAdapter().getItemCount());
        // The reader must receive the tapped row's own article, not another row's.
        assertEquals(iidAt(list, 1), open(collect, list, 1).getIid());

        Shown.click(collect.findViewById(R.id.right_image));
        Intent search = shadowOf(collect).getNextStartedActivity();
        SearchLocalArticleActivity find = Robolectric.buildActivity(SearchLocalArticleActivity.class, search).setup().get();
        // An empty keyword gives only a toast.
        Shown.click(find.findViewById(R.id.right_search));
        assertEquals("请输入关键字进行搜索", Shown.toast());
        ((EditText) find.findViewById(R.id.search_edit_text)).setText("芯片");
        Shown.click(find.findViewById(R.id.right_search));
        RecyclerView found = find.findViewById(R.id.search_local_article_recycler_view);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("tech01-002", iidAt(found, 0));
    }

    @Test
    public void aUsersCollectionLoadsPageTwoAndItsRowsOpenTheirOwnArticles() throws Exception {
        // Each article is posted to the backend's api/v1/article for uid 1, with its JSON
        // URL-encoded into the form body.
        for (String iid : IIDS) {
            String channel = iid.substring(0, iid.indexOf('-'));
            Collected.post(System.getProperty("mychannel.backend") + "/api/v1/article", "uid=1&channel_id=" + channel
                    + "&article_id=" + iid + "&json=" + URLEncoder.encode(item(iid).toString(), "UTF-8"));
        }
        // With a user id set, CollectActivity loads from the server asynchronously, hence the
        // waits that follow.
        LoginData.getInstances().setUserId("1");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.my_collect_articles_recycler_view);
        // The first page holds 20 rows. Scrolling to the last one and laying out the screen makes
        // the list load the next page, until it holds 29.
        Servers.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        Shown.layout(collect);
        Servers.idleUntil(() -> list.getAdapter().getItemCount() == 29);
        // Position 25 comes from the second page, so page-two rows must open their own articles.
        assertEquals(iidAt(list, 25), open(collect, list, 25).getIid());

        RecyclerView channels = collect.findViewById(R.id.my_collect_articles_channel_recycler_view);
        Shown.layout(collect);
        // The tap goes to the channel item's text view; the started intent carries a "name" extra
        // that becomes the channel page's title.
        Shown.click(channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_item_text));
        Intent one = shadowOf(collect).getNextStartedActivity();
        assertEquals(CollectArticlesChannelActivity.class.getName(), one.getComponent().getClassName());
        CollectArticlesChannelActivity channel = Robolectric.buildActivity(CollectArticlesChannelActivity.class, one).setup().get();
        RecyclerView rows = channel.findViewById(R.id.collect_articles_channel_recycler_view);
        Servers.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(one.getStringExtra("name"), ((TextView) channel.findViewById(R.id.title)).getText().toString());

        SearchLocalArticleActivity find = Robolectric.buildActivity(SearchLocalArticleActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.search_edit_text)).setText("马拉松");
        Shown.click(find.findViewById(R.id.right_search));
        RecyclerView found = find.findViewById(R.id.search_local_article_recycler_view);
        // Unlike the guest's search, this one waits before counting; two collected articles match
        // the keyword.
        Servers.idleUntil(() -> found.getAdapter().getItemCount() > 0);
        assertEquals(2, found.getAdapter().getItemCount());
    }
}
