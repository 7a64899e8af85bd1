// Stand-in for Umeng third-party sign-in (not served): no platform app is asked; getPlatformInfo completes with a stand-in profile of that platform's account on this device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** The action code Umeng reports for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Context mContext;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /**
     * Calls onStart now and, once the caller's code has run on, onComplete with the profile:
     * uid, openid, unionid, access_token, refresh_token, expires_in, name, gender, iconurl.
     * The ids are stable for one platform on one device.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final Map<String, String> profile = profile(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    /** Would pass a platform app's answer on; the stand-in starts no other app, so there is none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Map<String, String> profile(SHARE_MEDIA platform) {
        String account = platform.name() + ":" + deviceId();
        String uid = hex(account);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("openid", uid);
        map.put("unionid", hex("union:" + account));
        map.put("access_token", hex("access:" + account));
        map.put("refresh_token", hex("refresh:" + account));
        map.put("expires_in", "7200");
        map.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + uid.substring(0, 6));
        map.put("gender", "");
        map.put("iconurl", "");
        return map;
    }

    /** ANDROID_ID, or when the device has none an id kept in this app's preferences. */
    private String deviceId() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        SharedPreferences prefs = mContext.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    private static String hex(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }
}
