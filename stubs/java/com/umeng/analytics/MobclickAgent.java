// Stand-in for Umeng analytics (not served): records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Would count an event under eventId; the stand-in does nothing. */
    public static void onEvent(Context context, String eventId) {
    }
}
