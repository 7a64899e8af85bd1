/*
 * Checks the news SDK's screens for a picture set and a web article opened from a guest's
 * collection, against stub servers. The set-up writes a changed copy of the seed file and resets
 * the servers from it. Each test then takes the Intent that Collected.open returns, checks which
 * activity it names, and builds that activity with Robolectric. Loads run off the main thread, so
 * each check waits on Servers.idleUntil. The two private helpers read the pager's page captions
 * and find the WebView nested inside a layout.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ai.mychannel.android.phone.Collected;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.Shown;
import ai.mychannel.android.phone.activity.LoginActivity;
import ai.mychannel.android.phone.activity.SettingsActivity;
import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.ImagePager;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;

/**
 * A picture set (type 5) and a web article (type 4), opened from a guest's collection: each goes
 * to its own screen by its type; the picture set's comments follow the
 * app's sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureSetAndWebTest {

    /** The seed's three-picture article tech01-006 becomes a picture set. */
    @Before
    public void servers() throws Exception {
        // Reads the shared seed as UTF-8 JSON; the file on disk is never changed, only the copy
        // written below.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(
                new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // get(5) is the sixth entry, counting from zero, and gets type 5 here; every other article
        // keeps the type the seed gives it.
        seed.getAsJsonArray("articles").get(5).getAsJsonObject().addProperty("type", 5);
        // The copy goes to a temp file that is deleted when the JVM exits, so each run writes a
        // fresh file rather than reusing an old one.
        File file = File.createTempFile("pictures-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set only around Servers.reset() and cleared in finally even if the reset
        // throws, so it cannot carry over into later tests.
        System.setProperty("stubserver.seed", file.getPath());
        try {
            Servers.reset();
        } finally {
            System.clearProperty("stubserver.seed");
        }
    }

    @Test
    public void pictureSet() {
        // Collected.open yields the Intent the collection would start; its component shows which
        // screen the article's type picks.
        Intent next = Collected.open("tech01", "tech01-006");
        assertEquals(ImageInPagerActivity.class.getName(), next.getComponent().getClassName());

        ImageInPagerActivity pictures = Robolectric.buildActivity(ImageInPagerActivity.class, next).setup().get();
        ViewPager pager = pictures.findViewById(R.id.frame_pager);
        // The adapter arrives only after the article loads, so this waits for both an adapter and
        // all three pictures.
        Servers.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("陈默", ((TextView) pictures.findViewById(R.id.tv_creator)).getText().toString());
        // Only pages the pager has created are its children, so it is laid out before their
        // captions are read; the caption ends in the picture's place out of the count, as "(1/3)".
        Collected.layout(pager);
        assertTrue(captions(pager).contains("小区里的配送机器人已经会自己坐电梯了。 (1/3)"));

        // Moving to the last page and idling the main looper lets the pager create that page;
        // laying it out again makes its "(3/3)" caption readable.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Collected.layout(pager);
        assertTrue(captions(pager).contains("小区里的配送机器人已经会自己坐电梯了。 (3/3)"));

        // a picture set the server no longer has is reported as no data
        boolean[] none = new boolean[1];
        // A missing article id is put in the SDK's own request parameters and sent straight to the
        // remote source, skipping any screen.
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put(HttpParamsManager.KEY_MID, "tech01-404");
        TalbeVanRemoteDataSource.getInstance().getArticleInfo(params, new TalbeVanDataSource.GetArticleCallback() {
            @Override
            public void onArticleLoaded(Article article, List<ImagePager> list) {
            }

            @Override
            public void onDataNotAvailable() {
                // A one-element array lets the anonymous callback set a flag that the lambda below
                // can read.
                none[0] = true;
            }
        });
        // Passes only once onDataNotAvailable has run; onArticleLoaded leaves the flag unset, so a
        // load that succeeds never ends the wait.
        Servers.idleUntil(() -> none[0]);
    }

    @Test
    public void pictureSetCommentsFollowTheAppsSignIn() {
        ImageInPagerActivity pictures = Robolectric.buildActivity(ImageInPagerActivity.class,
                Collected.open("tech01", "tech01-006")).setup().get();
        // a guest's tap on the comment bar asks to sign in; the prompt's phone login signs user 1 in
        Shown.click(pictures.findViewById(R.id.rl_content1));
        // The guest's tap must leave a dialog showing; getLatestDialog returns the last dialog
        // created.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        Shown.click(prompt.findViewById(R.id.read_news_layout_phone_login));
        // The phone-login choice starts LoginActivity from the picture screen, so that started
        // Intent is what builds the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(pictures).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        Shown.click(login.findViewById(R.id.login_btn));
        // Waits until the login screen finishes and the SDK reports a signed-in user; finishing
        // alone would not show that the SDK saw the sign-in.
        Servers.idleUntil(() -> login.isFinishing() && TalbeVan.newInstance().isLogin());

        // the signed-in user's next tap opens the comments
        Shown.click(pictures.findViewById(R.id.rl_content1));
        // Signed in, the same tap now starts the comments screen instead of the prompt.
        assertEquals(FirstCommentActivity.class.getName(),
                shadowOf(pictures).getNextStartedActivity().getComponent().getClassName());

        // signing out of the app signs the news SDK out too
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The sign-out happens in the app's settings screen, yet the check reads TalbeVan's login
        // state, so the two must stay linked.
        Shown.click(settings.findViewById(R.id.login_out_btn));
        assertFalse(TalbeVan.newInstance().isLogin());
    }

    @Test
    public void webArticle() {
        Intent next = Collected.open("tech01", "tech01-005");
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());

        H5Activity web = Robolectric.buildActivity(H5Activity.class, next).setup().get();
        assertEquals("一文看懂卫星互联网", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The WebView sits somewhere inside ll_webview, so it is found by a depth-first walk.
        WebView page = find(web.findViewById(R.id.ll_webview));
        // The loaded address is built from the newsfeed server's base URL, taken from a system
        // property, plus the channel and article id.
        assertEquals(System.getProperty("mychannel.newsfeed") + "/view/v2/tech01/article/tech01-005",
                shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Joins the title of each created page, one per line, so a check can look for any page's
     * caption with contains.
     */
    private static String captions(ViewGroup pager) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            all.append(((TextView) pager.getChildAt(i).findViewById(R.id.frame_item_title)).getText()).append('\n');
        }
        return all.toString();
    }

    /**
     * Depth-first search returning the first WebView met, the view itself first and then each
     * child in order; null when the tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
