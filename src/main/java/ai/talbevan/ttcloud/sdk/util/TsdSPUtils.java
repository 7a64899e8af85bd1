/*
 * Wraps one private SharedPreferences file. put picks the typed setter from the runtime class of
 * the value and stores anything other than Integer or Boolean as its toString text. get picks the
 * typed getter from the class of the default, so a key must be read with a default of the same
 * kind it was written with; Long values make the round trip as text.
 */
package ai.talbevan.ttcloud.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences (theme, feed cursors, tip texts, ad settings). A value is stored with
 * the type it has; get reads it back with the type of the default value.
 */
public class TsdSPUtils {

    private static final String FILE_NAME = "tsd_sdk_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes go through apply, so they are asynchronous. A null value reaches putString as null,
     * which SharedPreferences treats as removing the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            // For example, put(ctx, k, 5L) stores "5" and get(ctx, k, 0L) returns 5L. Stored text
            // that is not a number makes Long.valueOf throw NumberFormatException.
            String stored = sp.getString(key, null);
            return stored == null ? defaultValue : Long.valueOf(stored);
        }
        // Any other default, null included, is cast to String, so a default of another type such
        // as a Float throws ClassCastException here.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
