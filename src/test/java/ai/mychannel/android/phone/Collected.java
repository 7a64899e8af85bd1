/*
 * Robolectric test helper that sets up a collected article from a live feed. open fetches the
 * article by id with a form POST to the base URL in the mychannel.newsfeed system property and
 * marks the first returned item with row type 100. It stores that item as the only row in the
 * local articles table, starts CollectArticlesChannelActivity for the channel, lays out the list
 * and clicks the first row. It then waits through Servers.idleUntil for the screen that click
 * starts; layout, post and enc also work on their own.
 */
package ai.mychannel.android.phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ai.mychannel.android.phone.activity.CollectArticlesChannelActivity;
import ai.mychannel.android.phone.bean.ArticleJsonBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

/**
 * A guest's way to an article: the article saved in the local collection as the reader's collect
 * saves it, then a tap on its row in the channel's collection screen. Returns the screen that tap
 * starts.
 */
public final class Collected {

    private Collected() {
    }

    public static Intent open(String channelKey, String iid) {
        // If the system property is unset, the URL begins with "null", and the URL constructor's
        // failure comes out of post as an IllegalStateException.
        String json = post(System.getProperty("mychannel.newsfeed") + "/rec/v1/" + channelKey + "/get/",
                "article_ids=" + iid);
        // Expects at least one item in the reply; an empty items list makes get(0) throw
        // IndexOutOfBoundsException.
        ArticleJsonBean got = GsonUtil.GsonToBean(json, ArticleJsonBean.class);
        LocalArticlesBean row = new LocalArticlesBean();
        row.setChannelKey(channelKey);
        // The channel key also serves as the display name, matching the "name" extra below.
        row.setChannelName(channelKey);
        row.setIid(iid);
        // the reader stores the item with the list row type it was shown with (here a row without pictures)
        got.getData().getItems().get(0).setItemType(100);
        row.setArticle(GsonUtil.GsonString(got.getData().getItems().get(0)));
        LocalArticlesDao dao = new LocalArticlesDao(RuntimeEnvironment.getApplication());
        // Clearing first makes this the only collected row, so adapter position 0 is this article.
        dao.deleteArticleAll();
        dao.insertArticle(row);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectArticlesChannelActivity.class)
                .putExtra("key", channelKey).putExtra("name", channelKey);
        CollectArticlesChannelActivity screen =
                Robolectric.buildActivity(CollectArticlesChannelActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.collect_articles_channel_recycler_view);
        // Laid out by hand so the RecyclerView creates its view holders; without a layout pass,
        // findViewHolderForAdapterPosition(0) returns null.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click may start the next screen later, so this waits until a start is queued before
        // taking it.
        Servers.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Unlike peekNextStartedActivity, this removes the intent from the shadow's queue.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Measures and lays out a view as a phone screen would. */
    public static void layout(View view) {
        // Width is forced to exactly 1080 px, and height may grow up to 1920 px; layout then uses
        // whatever height was measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** A plain form POST; returns the reply body. */
    public static String post(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is written as UTF-8 bytes, and the stream is closed before the reply is
            // read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For an error status, getInputStream throws an IOException, which is rethrown below
            // as an IllegalStateException.
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream; the loop stops on any count that is not
                // positive.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encodes a form value as UTF-8 application/x-www-form-urlencoded text, e.g. "a b&c" becomes
     * "a+b%26c".
     */
    public static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
