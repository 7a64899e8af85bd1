/*
 * Wraps android.util.Log so that messages are written only while isDebug is true. isDebug starts
 * from TtCloudManager.LOG and, as a public non-final field, can be changed at runtime. The
 * one-argument methods use the fixed tag "ContentBotLog", and the two-argument methods use the
 * caller's tag.
 */
package ai.talbevan.ttcloud.sdk.util;

import ai.talbevan.ttcloud.api.TtCloudManager;

import android.util.Log;

public class LogUtil {
    public static boolean isDebug = TtCloudManager.LOG;
    private static final String TAG = "ContentBotLog";

    /**
     * Throws so that even a reflective call cannot create an instance; the class has only static
     * members.
     */
    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }
}
