/*
 * Tests of SearchActivity in home mode. The first test checks the chips built from the searchData
 * extra and a keyword search whose second page loads when the list is laid out to its end. It then
 * checks that tapping a result opens ReadNewsActivity with that article's view URL. The second
 * test searches with an empty chip list. Both set the current channel through App.config, and the
 * results are read from the GraphicAdapter once the server answers.
 */
package ai.mychannel.android.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.SearchWorld;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.app.App;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search icon of a channel's news list opens the home search with the channel's column titles. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void homeSearch_showsColumnChips_findsAndLoadsMore_opensArticle() throws Exception {
        SearchWorld.reset(2);
        App.getApp().config("tech01", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putStringArrayListExtra("searchData", new ArrayList<>(Arrays.asList("推荐", "快讯")))
                .putExtra("isHome", true);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        RecyclerView chips = activity.findViewById(R.id.search_words_recycler_view);
        // The chip list has no child views until it is measured and laid out.
        layout(chips);
        assertEquals(2, chips.getChildCount());
        assertEquals("快讯", ((TextView) chips.getChildAt(1).findViewById(R.id.search_item_text)).getText().toString());

        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("科技前沿");
        activity.findViewById(R.id.right_search).performClick();
        final RecyclerView results = activity.findViewById(R.id.search_recycler_view);
        final GraphicAdapter adapter = (GraphicAdapter) results.getAdapter();
        // The first page of "科技前沿" holds ten articles.
        Servers.idleUntil(() -> adapter.getData().size() == 10);
        // scrolled to the end: the next page of the same keyword is appended
        layout(results);
        // Laying out the full list brings its last row into view, which loads the next page. Three
        // more items give 13, the last being the second-page item checked below.
        Servers.idleUntil(() -> adapter.getData().size() == 13);
        assertEquals("科技周报第2期", adapter.getData().get(12).getTitle());

        layout(results);
        // Row 0 opens the reader, and the extra_view_url extra must equal the first article's view
        // URL.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), started.getComponent().getClassName());
        Article first = adapter.getData().get(0);
        assertEquals(first.getView_url(), started.getStringExtra("extra_view_url"));
    }

    @Test
    public void searchBeforeTheTabsHaveLoaded_stillSearches() {
        // The plain server reset is used here, and the search still answers with one result before
        // any tabs have loaded.
        Servers.reset();
        App.getApp().config("tech01", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putStringArrayListExtra("searchData", new ArrayList<String>())
                .putExtra("isHome", true);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("手机");
        activity.findViewById(R.id.right_search).performClick();
        final GraphicAdapter adapter = (GraphicAdapter) ((RecyclerView) activity.findViewById(R.id.search_recycler_view)).getAdapter();
        Servers.idleUntil(() -> adapter.getData().size() == 1);
        assertEquals("快讯:新款手机系统今晚推送", adapter.getData().get(0).getTitle());
    }

    /**
     * Measures exactly 1080 wide and 20000 tall, so the list lays out a tall frame in one pass and
     * binds many rows, including its last.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }
}
