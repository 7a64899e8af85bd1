package ai.mychannel.android.phone;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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
        String body = Collected.post(System.getProperty("mychannel.backend") + "/api/v1/wo_channel",
                "uid=" + Collected.enc(String.valueOf(uid)) + "&system_type=1");
        JSONArray data = new JSONObject(body).getJSONArray("data");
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
