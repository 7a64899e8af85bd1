/*
 * Drives MainActivity opened on its Discover tab through Robolectric, with Servers.reset run
 * before each test. open builds the activity and waits until both the card strip and the lower
 * list have rows. The tests then click collect buttons, the another-batch button and list rows,
 * read card titles through cardNames, and check the intents the activity's shadow records. A
 * guest's picks or a login, set up before open, decide whose channels the screen starts from.
 * tearDown takes the controller through pause, stop and destroy after each test.
 */
package ai.mychannel.android.phone.fragment;

import ai.mychannel.android.phone.Shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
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
import ai.mychannel.android.phone.activity.ChannelDetailsActivity;
import ai.mychannel.android.phone.activity.MainActivity;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;

/** The Discover tab: recommended cards with their own collect buttons, another batch, the lower list. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Kept so tearDown can close the activity; stays null when a test never reaches open.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private Activity main;
    private RecyclerView cards;
    private RecyclerView lower;

    @Before
    public void setUp() {
        Servers.reset();
    }

    /** Closes the screen, so its tab (whose lists the fragment class shares) stops listening. */
    @org.junit.After
    public void tearDown() {
        // A test that fails before open leaves no controller, so there is nothing to close.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        // The fragment extra 3 is what opens MainActivity on the Discover tab; setup runs create
        // through resume and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 3)).setup();
        main = controller.get();
        cards = main.findViewById(R.id.discover_top_recycler_view);
        lower = main.findViewById(R.id.discover_bottom_recycler_view);
        // Both lists fill asynchronously, so reads made before this wait could see empty adapters.
        Servers.idleUntil(() -> cards.getAdapter().getItemCount() > 0 && lower.getAdapter().getItemCount() > 0);
    }

    /**
     * Collects the title of every card in adapter order, one row per position.
     */
    private List<String> cardNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            names.add(((TextView) UserChannels.row(cards, i).findViewById(R.id.discover_top_item_text)).getText().toString());
        }
        return names;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void guestCollectsTwoCardsEachByItsOwnButton() {
        // The guest's picks are stored before open, so they are the local channels the screen
        // starts from and the start of the list checked by UserChannels.local.
        UserChannels.pick("{\"id\":1,\"key\":\"tech01\",\"name\":\"科技前沿\"}", "tech01");
        UserChannels.pick("{\"id\":3,\"key\":\"sport01\",\"name\":\"体育快报\"}", "sport01");
        open();
        // The three recommendations include neither picked channel.
        assertEquals(Arrays.asList("数码生活", "跑步圈", "旅行家"), cardNames());

        View first = UserChannels.row(cards, 0);
        View second = UserChannels.row(cards, 1);
        // Clicking two different cards checks that each button acts on its own card and not on the
        // first one.
        first.findViewById(R.id.discover_top_item_collect).performClick();
        second.findViewById(R.id.discover_top_item_collect).performClick();
        assertEquals("已收藏", text(first, R.id.discover_top_item_collect));
        assertEquals("已收藏", text(second, R.id.discover_top_item_collect));
        assertEquals("收藏成功", Shown.toast());
        // The collected channels follow the picks in click order: digi01 from the first card, then
        // run01 from the second.
        assertEquals(Arrays.asList("tech01", "sport01", "digi01", "run01"), UserChannels.local());

        // the strip reloads without the collected channels
        Servers.idleUntil(() -> cardNames().equals(Arrays.asList("旅行家", "美食笔记")));

        // a card opens its channel
        UserChannels.row(cards, 0).findViewById(R.id.discover_top_recycler_view_layout).performClick();
        // getNextStartedActivity takes the recorded intent off the shadow's queue.
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelDetailsActivity.class.getName(), channel.getComponent().getClassName());
        // After the reload the first card is the trip01 channel, so its intent carries that appid.
        assertEquals("trip01", channel.getStringExtra("appid"));
    }

    @Test
    public void userGetsAnotherBatchAndOpensFromTheLowerList() {
        UserChannels.logIn(2, "13800000002");
        open();
        List<String> all = Arrays.asList("跑步圈", "旅行家", "体育快报", "美食笔记");
        // Only the first three of the four recommendable channels are shown at first.
        assertEquals(all.subList(0, 3), cardNames());

        // another batch: three different recommendations, until the fourth one comes up
        int[] batches = {0};
        cards.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                batches[0]++;
            }
        });
        // Up to 30 batches. Each click waits for a fresh change notification and then resets the
        // count, so the next wait needs a new one. The loop stops once the fourth channel shows.
        for (int i = 0; i < 30 && !cardNames().contains("美食笔记"); i++) {
            main.findViewById(R.id.discover_huan_yi_pi).performClick();
            Servers.idleUntil(() -> batches[0] > 0);
            batches[0] = 0;
        }
        // Each batch holds three distinct names, all taken from the four, one of them the fourth.
        assertEquals(3, new HashSet<>(cardNames()).size());
        assertTrue(all.containsAll(cardNames()) && cardNames().contains("美食笔记"));

        // the lower list: each channel with its articles
        View row = UserChannels.row(lower, 0);
        assertEquals("科技前沿", text(row, R.id.discover_bottom_recycler_view_item_name));
        RecyclerView articles = row.findViewById(R.id.discover_bottom_article_rv);
        View article = UserChannels.row(articles, 0);
        assertEquals("人工智能助手走进课堂", text(article, R.id.discover_bottom_article_recycler_view_item_layout_name));

        article.findViewById(R.id.discover_bottom_article_recycler_view_item_layout).performClick();
        // The article opens asynchronously; peek waits without taking the intent, which the next
        // line then takes.
        Servers.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), read.getComponent().getClassName());
        // The reader's address contains the article's iid.
        assertTrue(read.getStringExtra("extra_view_url").contains("tech01-001"));

        UserChannels.row(lower, 0).performClick();
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelDetailsActivity.class.getName(), channel.getComponent().getClassName());
        // A default of -1 makes a missing iscollect extra fail the check.
        assertEquals(1, channel.getIntExtra("iscollect", -1));
    }
}
