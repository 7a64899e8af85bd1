/*
 * Checks the my-channels tab that a guest sees in MainActivity, where channel tech01's columns are
 * NewsListFragment pages inside a pager. The column helper polls until the page for a column index
 * exists and holds enough rows, searching nested fragment managers each time, since pages are made
 * late and their data comes from the stub servers. Most tests then lay the list out with show and
 * read the adapter's data or view holders. Two tests drive GraphicAdapter alone with made-up
 * articles to check how refreshing merges rows and how reused rows and ad rows behave. The last
 * test switches night mode from Settings and reads colours through small helpers.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.Shown;
import ai.mychannel.android.phone.activity.MainActivity;
import ai.mychannel.android.phone.activity.SettingsActivity;
import ai.talbevan.brvah.adapter.base.BaseViewHolder;
import ai.talbevan.flycotabLayout.SlidingTabLayout;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.view.activity.H5Activity;
import ai.talbevan.ttcloud.sdk.view.activity.ImageInPagerActivity;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;
import stubserver.Main;

/**
 * A guest's my-channels tab: the first channel (tech01) shows its columns as SDK pages; the feed
 * column (order 1) pages by page number with its banner, the time column (order 2) by cursors.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    @Before
    public void servers() {
        // Every test starts from the same seed, since later steps rely on exact article ids and
        // counts.
        Servers.reset();
    }

    @Test
    public void feedColumnPagesRefreshesAndShowsBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListFragment feed = column(activity, 0, 5);
        // Wait for five rows, then check the first page's exact order.
        assertEquals("[tech01-001, tech01-002, tech01-003, tech01-004, tech01-005]", iids(feed));
        // one picture, three pictures, text only, one picture, a web article with one picture
        RecyclerView list = show(feed);
        // Adapter positions run one ahead of data indices, as the tap on web + 1 below shows, so
        // positions 1 to 3 are the first three articles.
        assertEquals(101, list.getAdapter().getItemViewType(1));
        assertEquals(102, list.getAdapter().getItemViewType(2));
        assertEquals(100, list.getAdapter().getItemViewType(3));
        assertEquals("人工智能助手走进课堂", title(list, 1));
        // the pinned article is the banner; a tap opens it in the web screen
        ViewPager banner = find(feed.ll_banner_container.findViewById(R.id.banner), ViewPager.class);
        // The banner's first page is the pinned article; its tap starts H5Activity with the
        // article's web view address.
        banner.getChildAt(0).performClick();
        Intent page = next(activity);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_url").endsWith("/view/v2/tech01/article/tech01-001"));

        // the end of the list was shown: the next page follows
        Servers.idleUntil(() -> feed.mAdapter.getData().size() == 7);
        assertEquals("tech01-007", feed.mAdapter.getData().get(6).getIid());

        // pull down: the newest page comes again; each article shows once, the pinned one first,
        // and no tip, as nothing is new
        TextView tip = feed.getView().findViewById(R.id.tip_view);
        // The tip is cleared first, so an empty tip afterwards shows that the refresh set none,
        // not that an old value remained.
        tip.setText("");
        Article shown = feed.mAdapter.getData().get(0);
        ((SmartRefreshLayout) feed.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh swaps in new Article objects, so the first row ceasing to be the same object
        // shows that the refresh has landed.
        Servers.idleUntil(() -> feed.mAdapter.getData().get(0) != shown);
        // Page one comes again, but the merge keeps each id once, with the pinned article first
        // and the rows loaded earlier after it, so the list stays at seven.
        assertEquals("[tech01-001, tech01-002, tech01-003, tech01-004, tech01-005, tech01-006, tech01-007]", iids(feed));
        assertEquals("", tip.getText().toString());

        // a web article opens the web screen, a text article the reader
        int web = feed.mAdapter.getData().indexOf(feed.mAdapter.getData().stream()
                .filter(a -> a.getIid().equals("tech01-005")).findFirst().get());
        show(feed).findViewHolderForAdapterPosition(web + 1).itemView.performClick();
        assertEquals(H5Activity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void withoutNetworkOrKeptPagesTheReloadsStopAfterTen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListFragment feed = column(activity, 0, 5);
        // The server URLs are kept before stopping so the finally block can restart both servers
        // on the same ports.
        String backend = Main.backendUrl();
        String news = Main.newsFeedUrl();
        Main.stop();
        try {
            // Deleting OkGo's cached responses leaves the page nothing to fall back on, so every
            // reload fails.
            for (File kept : new File(activity.getCacheDir(), "okgo").listFiles()) {
                kept.delete();
            }
            ((SmartRefreshLayout) feed.getView().findViewById(R.id.refreshLayout)).autoRefresh();
            // Waits past ten attempts, then sleeps 200 ms and idles to let any further reload run;
            // loadNum must then be exactly 11, so the reloads have stopped.
            Servers.idleUntil(() -> feed.loadNum > 10);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(11, feed.loadNum);
        } finally {
            // Restarted in finally, so later tests still find the servers even if an assertion
            // fails.
            Main.start(Servers.port(backend), Servers.port(news));
        }
    }

    @Test
    public void timeColumnPagesByCursorAndRoutesByType() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        column(activity, 0, 5);
        ViewPager pager = activity.findViewById(R.id.bot_news_pager);
        // Selecting the second tab creates the time column's page, which is then waited for with
        // six rows.
        pager.setCurrentItem(1);
        // five articles, newest first, and the server's ad row in third place
        NewsListFragment time = column(activity, 1, 6);
        // The ad row has no iid, so it appears as null; its item type is 99.
        assertEquals("[tech01-101, tech01-104, null, tech01-102, tech01-105, tech01-103]", iids(time));
        assertEquals(99, time.mAdapter.getData().get(2).getItemType());
        show(time);
        // the ad stand-in gives no ad, so that row goes; the end of the list brings the older page
        Servers.idleUntil(() -> time.mAdapter.getData().size() == 6 && !iids(time).contains("null"));
        assertEquals("[tech01-101, tech01-104, tech01-102, tech01-105, tech01-103, tech01-106]", iids(time));

        // Position 2 is data index 1, tech01-104, a type 2 article; it opens the reader with
        // column 102 and app id tech01.
        show(time).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent video = next(activity);
        assertEquals(ReadNewsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, ((Article) video.getSerializableExtra("extra_data")).getType());
        assertEquals(102, video.getIntExtra("extra_column_id", 0));
        assertEquals("tech01", video.getStringExtra("appid"));

        // Position 6 is data index 5, tech01-106, which opens the picture screen.
        show(time).findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals(ImageInPagerActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void refreshCountsOnlyTheRowsNotShownBefore() {
        GraphicAdapter adapter = new GraphicAdapter();
        // "n" is the only id not already shown, so the return value is 1. The refreshed rows come
        // first in their order, then the old rows they did not repeat: n, b, a, c.
        adapter.firstLoad(articles("a", "b", "c"));
        assertEquals(1, adapter.refreshDataNotClear(articles("n", "b")));
        assertEquals("[n, b, a, c]", adapter.getData().stream().map(Article::getIid).collect(Collectors.toList()).toString());
    }

    @Test
    public void reusedRowsShowOnlyTheirOwnKindAndAdsWithoutIdsLeaveTheList() {
        GraphicAdapter adapter = new GraphicAdapter();
        List<Article> rows = articles("video", "pictures", "ad");
        // Both rows share one item type, so one holder can be bound to each in turn; only their
        // article type differs.
        rows.get(0).setType(2);
        rows.get(1).setType(5);
        rows.get(0).setItemType(Article.TYPE_TL_LEFT_PIC);
        rows.get(1).setItemType(Article.TYPE_TL_LEFT_PIC);
        rows.get(2).setItemType(Article.TYPE_AD);
        adapter.firstLoad(rows);
        ViewGroup parent = new FrameLayout(Robolectric.buildActivity(MainActivity.class).get());
        // a row that showed a video shows a picture set next: only the picture mark stays
        BaseViewHolder row = adapter.createViewHolder(parent, Article.TYPE_TL_LEFT_PIC);
        // Binding a video then a picture set to the same holder shows that the second bind hides
        // the play mark the first one showed.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.getView(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, row.getView(R.id.ll_pic).getVisibility());

        // an ad row without ids goes, and the list hears of it
        int[] changes = new int[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        adapter.bindViewHolder(adapter.createViewHolder(parent, Article.TYPE_AD), 2);
        // The removal and its notice may be posted to the main looper, so it is idled before
        // checking that exactly one change was seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[video, pictures]", adapter.getData().stream().map(Article::getIid).collect(Collectors.toList()).toString());
        assertEquals(1, changes[0]);
    }

    /**
     * Articles that carry only an iid; type and item type are left at their defaults unless a
     * caller sets them.
     */
    private static List<Article> articles(String... iids) {
        List<Article> list = new ArrayList<>();
        for (String iid : iids) {
            Article a = new Article();
            a.setIid(iid);
            list.add(a);
        }
        return list;
    }

    @Test
    public void nightModeDarkensTheShownPageAndTheReaderOpenedAfterAndDayBringsBackTheLight() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListFragment feed = column(activity, 0, 5);
        // The parent fragment's view holds the column tabs; the tabs' first child is the strip
        // holding one title per column.
        View page = feed.getParentFragment().getView();
        ViewGroup columns = (ViewGroup) ((SlidingTabLayout) page.findViewById(R.id.tl_8)).getChildAt(0);
        // day: dark column titles, the selected one in its own colour, and dark row titles
        assertTrue(light(background(page)) && light(background(feed.getView())));
        // Column index 1 is not selected, so it shows the plain title colour, which by day is
        // dark.
        assertFalse(light(textColor(columns.getChildAt(1))));
        assertTrue(textColor(columns.getChildAt(0)) != textColor(columns.getChildAt(1)));
        assertTrue(shades(show(feed)).matches("D+"));
        // a short screen: the rows below it wait aside for reuse
        show(feed, 500);

        // Settings' switch turns night on: the page on screen goes dark with light titles
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The switch is in another activity, yet the tab page already created must change colour.
        Shown.click(settings.findViewById(R.id.night_mode_switch));
        assertFalse(light(background(page)) || light(background(feed.getView())));
        assertTrue(light(textColor(columns.getChildAt(1))));
        assertTrue(shades(show(feed)).matches("L+"));

        // the reader opened now is dark too
        show(feed).findViewHolderForAdapterPosition(3).itemView.performClick();
        ReadNewsActivity reader = Robolectric.buildActivity(ReadNewsActivity.class, next(activity)).setup().get();
        // The reader's content root is the first child of android.R.id.content; its background
        // gives the page colour.
        View article = ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(light(background(article)));
        assertTrue(light(textColor(reader.findViewById(R.id.tv_title))));

        // and off again: both shown screens are light with dark titles
        Shown.click(settings.findViewById(R.id.night_mode_switch));
        // Turning night off must bring back the light colours both on the tab page and in the
        // reader already open.
        assertTrue(light(background(page)) && light(background(article)));
        assertTrue(shades(show(feed)).matches("D+"));
        assertFalse(light(textColor(reader.findViewById(R.id.tv_title))));
    }

    /**
     * Light means the sum of red, green and blue is above 384: white (765) is light, black (0)
     * dark, and grey at 128 each (384) counts as dark.
     */
    private static boolean light(int color) {
        return Color.red(color) + Color.green(color) + Color.blue(color) > 3 * 128;
    }

    private static int background(View view) {
        // The background must be a ColorDrawable, or the cast fails.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int textColor(View text) {
        return ((TextView) text).getCurrentTextColor();
    }

    /** L or D for each row title on screen: light or dark. */
    private static String shades(RecyclerView list) {
        StringBuilder shades = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children with an item_title, the article rows, add a letter; other children are
            // skipped.
            View title = list.getChildAt(i).findViewById(R.id.item_title);
            if (title != null) {
                shades.append(light(textColor(title)) ? 'L' : 'D');
            }
        }
        return shades.toString();
    }

    private static Intent next(MainActivity activity) {
        // Fails at once if nothing was started, rather than failing later on a null Intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The page of column index ci once it shows at least n rows. */
    private static NewsListFragment column(MainActivity activity, int ci, int n) {
        // The lambda cannot assign a local, so the page found is kept in a one-element array.
        NewsListFragment[] found = new NewsListFragment[1];
        Servers.idleUntil(() -> {
            // The search runs again on every poll, as the page and its adapter may not exist yet.
            found[0] = find(activity.getSupportFragmentManager(), ci);
            return found[0] != null && found[0].mAdapter != null && found[0].mAdapter.getData().size() >= n;
        });
        return found[0];
    }

    private static NewsListFragment find(FragmentManager fm, int ci) {
        for (Fragment f : fm.getFragments()) {
            // Pages are told apart by the column index in argument param1; the first match found
            // depth-first wins.
            if (f instanceof NewsListFragment && f.getArguments().getInt("param1") == ci) {
                return (NewsListFragment) f;
            }
            // Only added fragments are searched through their child managers.
            if (f.isAdded()) {
                NewsListFragment in = find(f.getChildFragmentManager(), ci);
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, parent before children, returning the first view of the type; null if none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T in = find(((ViewGroup) v).getChildAt(i), type);
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    /**
     * Ids in adapter order as a list string, with null for rows without an iid.
     */
    private static String iids(NewsListFragment page) {
        List<String> ids = new ArrayList<>();
        for (Article a : page.mAdapter.getData()) {
            ids.add(a.getIid());
        }
        return ids.toString();
    }

    private static RecyclerView show(NewsListFragment page) {
        // 8000 pixels is tall enough to show every row here, which also reaches the list's end.
        return show(page, 8000);
    }

    /**
     * The list is measured and laid out at exactly 1080 wide and the given height, so its holders
     * exist at once.
     */
    private static RecyclerView show(NewsListFragment page, int height) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /**
     * The row at that position must be laid out, or the view holder is null.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_title))
                .getText().toString();
    }
}
