/*
 * Parses text into float, double or int, returning the caller's default for null or empty input
 * and for text the parser rejects.
 */
package ai.talbevan.ttcloud.sdk.data.util;

import android.text.TextUtils;

/**
 * 类型转换工具类
 */

public class ConvertUtil {

    /**
     * Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3" and "NaN", so
     * those parse instead of falling back.
     */
    public static float convertToFloat(String str, float defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double convertToDouble(String str, double defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Integer.parseInt rejects decimals, spaces and values past the int range, so "3.5" or
     * "3000000000" return defValue.
     */
    public static int convertToInt(String str, int defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defValue;
        }
    }
}
