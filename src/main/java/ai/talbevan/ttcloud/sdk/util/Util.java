/*
 * Small Android helpers: convert dip values to pixels using the screen density, and turn an
 * epoch-seconds time into a relative label that is suppressed past a limit.
 */
package ai.talbevan.ttcloud.sdk.util;

import android.content.Context;

/**
 * 工具类
 */
public class Util {

    /**
     * 获取屏幕的密度。
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * dip to px。
     */
    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 is 4.5 +
        // 0.5, which gives 5.
        return (int)(dip * getScreenDensity(context) + 0.5);
    }

    /**
     * @param dateTime 时间戳（单位：秒）
     * @param limit 时限（单位：秒）
     * @return 超过时限返回 null
     */
    public static String timePadding(long dateTime, long limit) {
        //当前时间
        long now = System.currentTimeMillis() / 1000;

        // Both values are in seconds, so dateTime must not be in milliseconds.
        long moment = now - dateTime;
        //超过时限，就不显示时间
        if (moment > limit) {
            // A gap exactly equal to the limit is still shown.
            return null;
        }

        if (moment < 60) {
            return "刚刚";
        } else if (moment < 60 * 60) {
            // Whole minutes, rounded down: 125 seconds gives 2.
            return (moment / 60) + "分钟前";
        } else if (moment < 60 * 60 * 24) {
            return (moment / 3600) + "小时前";
        } else {
            return (moment / (3600 * 24)) + "天前";
        }
    }

}
