package ai.mychannel.android.phone;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import org.robolectric.RuntimeEnvironment;

/**
 * For the channel tests: a user logged in as the app saves it, a guest's channels in the local table,
 * a user's on the backend, and what the screens show (list rows, tabs, toasts).
 */
public final class UserChannels {

    private UserChannels() {
    }

    /** Logs a seeded user in the way the app's login saves it. */
    public static void logIn(int id, String mobile) {
        LoginData login = LoginData.getInstances();
        login.setUserId(String.valueOf(id));
        login.setUserMobile(mobile);
        login.setBindMobile(mobile);
    }

    /** The keys of a user's channels, in order, as api/v1/wo_channel gives them. */
    public static List<String> onServer(int uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mychannel.backend")
                + "/api/v1/wo_channel").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("uid=" + URLEncoder.encode(String.valueOf(uid), "UTF-8") + "&system_type=1").getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        JSONArray data = new JSONObject(body.toString("UTF-8")).getJSONArray("data");
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            keys.add(data.getJSONObject(i).getString("key"));
        }
        return keys;
    }

    /** Stores a guest's channel in the local table as the app's collect buttons do. */
    public static void pick(String json, String key) {
        LocalChannelsBean bean = new LocalChannelsBean();
        bean.setIsCollect(1);
        bean.setChannelId(key);
        bean.setChannel(json);
        new LocalArticlesDao(RuntimeEnvironment.getApplication()).insertChannel(bean);
    }

    /** The channel tabs of the my-channels tab, as shown. */
    public static List<String> tabs(android.app.Activity activity) {
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.mychannel_tablayout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((android.widget.TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The keys of a guest's channels, in order, from the local table. */
    public static List<String> local() {
        List<String> keys = new ArrayList<>();
        for (LocalChannelsBean b : new LocalArticlesDao(RuntimeEnvironment.getApplication()).queryChannelAll()) {
            keys.add(b.getChannelId());
        }
        return keys;
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Whether a shown text view under root holds exactly this text. */
    public static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays a list out on a phone-sized screen and returns the view shown at a position. */
    public static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
