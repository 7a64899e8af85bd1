package ai.mychannel.android.phone.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types.
 */
public class RegexUtils {

    /**
     * A mainland mobile number: 11 digits, "1" then 3-9, for example 13812345678.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkMobile(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }
}
