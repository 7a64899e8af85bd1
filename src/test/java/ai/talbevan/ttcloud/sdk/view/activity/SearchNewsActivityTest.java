/*
 * Checks the SDK's news search from start to end: opening it through TalbeVan.openSearchNews, the
 * hot words, a search with paging, the history and clearing it. One host activity asks TalbeVan to
 * open search, and the Intent it started builds SearchNewsActivity, which holds a home fragment
 * and a result fragment that are hidden and shown in turn. Each step waits on Servers.idleUntil
 * for the server's answer, then reads the adapters' data. The private layout helper lays a list
 * out very tall, so every row gets a view and the end of the list is reached.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.SearchWorld;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.app.App;
import ai.talbevan.flowlayout.TagFlowLayout;
import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.sdk.util.ACache;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;
import ai.talbevan.ttcloud.sdk.view.adapter.HistorySearchAdapter;
import ai.talbevan.ttcloud.sdk.view.fragment.SearchNewsFragment;
import ai.talbevan.ttcloud.sdk.view.fragment.SearchResultFragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's news search, opened through TalbeVan.openSearchNews. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {

    @Test
    public void hotWords_emptyKeyword_searchWithPaging_history_openArticle() throws Exception {
        SearchWorld.reset(2);
        App.getApp().config("tech01", "");
        // The host is a bare Activity; openSearchNews only starts an Intent, which is then taken
        // from the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TalbeVan.newInstance().openSearchNews(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        SearchNewsActivity activity = Robolectric.buildActivity(SearchNewsActivity.class, open).setup().get();
        // Both fragments exist from the start; only which one is hidden changes.
        SearchNewsFragment home = activity.findFragment(SearchNewsFragment.class);
        SearchResultFragment result = activity.findFragment(SearchResultFragment.class);

        final TagFlowLayout hot = home.getView().findViewById(R.id.flowlayout);
        // The hot words come from the server, so this waits until the flow layout holds four tags.
        Servers.idleUntil(() -> hot.getChildCount() == 4);
        assertEquals("人工智能", ((TextView) hot.getChildAt(0)).getText().toString());

        // an empty keyword searches nothing and stays on the search home
        activity.findViewById(R.id.btn_search).performClick();
        // A condition that is always true just runs what is queued once; with no keyword nothing
        // is requested and the results stay hidden.
        Servers.idleUntil(() -> true);
        assertTrue(result.isHidden());

        // the keyboard's search key searches as the button does
        ((EditText) activity.findViewById(R.id.et_keyword)).setText("科技前沿");
        ((EditText) activity.findViewById(R.id.et_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView results = result.getView().findViewById(R.id.recyclerview);
        final GraphicAdapter adapter = (GraphicAdapter) results.getAdapter();
        // The first page brings ten results and shows the result fragment.
        Servers.idleUntil(() -> adapter.getData().size() == 10);
        assertFalse(result.isHidden());
        // Laying the list out 20000 pixels tall shows its end, which asks for the next page; here
        // that page holds three more, for 13 in all.
        layout(results);
        Servers.idleUntil(() -> adapter.getData().size() == 13);

        layout(results);
        // Position 2 maps to data index 2, so the list has no header row in front.
        results.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), read.getComponent().getClassName());
        // The started reader gets that row's view_url as extra_view_url.
        assertEquals(adapter.getData().get(2).getView_url(), read.getStringExtra("extra_view_url"));

        // back on the search home the keyword is in the history; a hot word starts a new search
        activity.findViewById(R.id.iv_x).performClick();
        Servers.idleUntil(() -> !home.isHidden());
        RecyclerView history = home.getView().findViewById(R.id.recyclerview);
        assertEquals("科技前沿", ((HistorySearchAdapter) history.getAdapter()).getData().get(0));
        // The fourth hot word runs its own search, which returns one result with a known title.
        hot.getChildAt(3).performClick();
        Servers.idleUntil(() -> adapter.getData().size() == 1);
        assertEquals("快讯:新款手机系统今晚推送", adapter.getData().get(0).getTitle());

        // the clear footer empties the history kept in the file cache
        activity.findViewById(R.id.iv_x).performClick();
        Servers.idleUntil(() -> !home.isHidden());
        layout(history);
        // The clear row is the list's last child once laid out; its first child holds the label
        // and takes the click.
        ViewGroup footer = (ViewGroup) history.getChildAt(history.getChildCount() - 1);
        assertEquals("清除搜索历史", ((TextView) footer.getChildAt(0)).getText().toString());
        footer.getChildAt(0).performClick();
        assertEquals(0, ((HistorySearchAdapter) history.getAdapter()).getData().size());
        // Clearing empties the adapter and also removes the history stored in ACache under
        // SearchHistoryEntity, so a new screen would not bring it back.
        assertNull(ACache.get(RuntimeEnvironment.getApplication()).getAsObject("SearchHistoryEntity"));
    }

    /**
     * 1080 by 20000 pixels, exact, is far taller than any result list here, so all rows are
     * created at once.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }
}
