package ai.mychannel.android.phone.utils;

import java.util.List;

public class Validation {

    /**
     * True when the list is null or empty.
     */
    public static boolean listIsNull(List list) {
        return list == null || list.size() == 0;
    }
}
