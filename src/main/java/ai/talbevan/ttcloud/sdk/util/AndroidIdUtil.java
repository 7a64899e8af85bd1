package ai.talbevan.ttcloud.sdk.util;

import android.os.Build;

import java.util.UUID;

/**
 * Device pseudo-id sent as "guid": built from fixed build properties, so it stays the same across
 * launches and reinstalls without asking for any permission.
 */
public class AndroidIdUtil {

    public static String getUniquePsuedoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        String hardware = Build.FINGERPRINT + Build.ID + Build.TYPE;
        return new UUID(device.hashCode(), hardware.hashCode()).toString();
    }
}
