/*
 * One shared instance starts any given activity class with a page URL in its extras; the started
 * page can read it back through getStringExtra.
 */
package ai.talbevan.ttcloud.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens web page activities, passing the page URL in the extra "key_url".
 */
public class OpenActManager {

    private static final String KEY_URL = "key_url";

    private static final OpenActManager INSTANCE = new OpenActManager();

    public static OpenActManager get() {
        return INSTANCE;
    }

    private OpenActManager() {
    }

    public void goH5Activity(Context context, Class<?> cls, String url) {
        Intent intent = new Intent(context, cls);
        // The target reads this through getStringExtra(activity, "key_url"); a null url is stored
        // as null.
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * As goH5Activity, and finishes the calling activity.
     */
    public void goH5ActivityKill(Context context, Class<?> cls, String url) {
        goH5Activity(context, cls, url);
        // The new page is started first; the caller is finished only when the context is an
        // Activity, otherwise the page is just opened.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public String getStringExtra(Activity activity, String key) {
        return activity.getIntent().getStringExtra(key);
    }
}
