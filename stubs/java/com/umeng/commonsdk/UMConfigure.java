// Stand-in for Umeng's common SDK set-up (not served): nothing to set up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Would start the Umeng SDKs; the stand-ins need no set-up. */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
