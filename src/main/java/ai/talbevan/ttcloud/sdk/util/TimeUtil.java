/*
 * Turns timestamps into display text. Two methods parse a "yyyy-MM-dd HH:mm:ss" string and bucket
 * the elapsed seconds into fixed labels. Two other methods format millisecond strings into date
 * text. The rest produce the current time in compact forms or turn a count of seconds into mm:ss.
 * Parse or number errors return either the input unchanged or "", never an exception.
 */
package ai.talbevan.ttcloud.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 時間相關工具類
 */

public class TimeUtil {

    /**
     * On a parse failure the original string is returned.
     */
    public static String getNiceDate(String strtime) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String times = strtime;
        try {
            Date date = sdr.parse(strtime);
            long l = System.currentTimeMillis() - date.getTime();
            long r = l / 1000;
            // A time in the future gives a negative difference, so it also lands in this first
            // bucket.
            if (r < 10) {
                times = "刚刚";
            } else if (r >= 10 && r < 60) {
                times = "1分钟之内";
            } else if (r >= 60 && r < 3600) {
                times = "1小时之内";
            } else if (r >= 3600 && r < 24 * 3600) {
                times = "今天";
            } else {
                // Anything a day or more old is shown as month-day and hour:minute, passed along
                // as a millisecond string.
                times = getStrTimeMMDD("" + date.getTime());
            }
        } catch (ParseException e) {
            LogUtil.e("--------友好时间展示错误------");
            e.printStackTrace();
        }

        return times;
    }


    /**
     * Same buckets as getNiceDate up to one day; beyond that whole days are counted up to a week,
     * and older items show the full date.
     */
    public static String getNiceDateFeed(String strtime) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdrToDay = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String times = strtime;
        try {
            Date date = sdr.parse(strtime);
            String day = sdrToDay.format(date);
            long l = System.currentTimeMillis() - date.getTime();
            long r = l / 1000;
            // Whole days, rounded down: 3 days 5 hours gives 3.
            long r2 = r / (60 * 60 * 24);
            if (r < 10) {
                times = "刚刚";
            } else if (r >= 10 && r < 60) {
                times = "1分钟之内";
            } else if (r >= 60 && r < 3600) {
                times = "1小时之内";
            } else if (r >= 3600 && r < 24 * 3600) {
                times = "1天内";
            } else if (r >= 24 * 3600 && r < 7 * 24 * 3600) {
                // Only reached for 1 to 6 days, since 7 days or more falls to the full date below.
                times = r2 + "天前";
            } else {
                times = day;
            }
        } catch (ParseException e) {
            LogUtil.e("--------友好时间展示错误------");
            e.printStackTrace();
        }

        return times;
    }

    public static String getStrTimeMMDD(String cc_time) {
        String re_StrTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        try {
            // The input must be decimal milliseconds; non-numeric text is caught and gives "".
            re_StrTime = sdf.format(Long.valueOf(cc_time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_StrTime;
    }

    public static String getStrTime(String cc_time) {
        String re_StrTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            re_StrTime = sdf.format(Long.valueOf(cc_time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_StrTime;
    }

    public static String getTimestamp() {
        // HH is the 24-hour clock, so 1 AM and 1 PM give distinct stamps.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return df.format(new Date());
    }

    public static String getTimes() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return df.format(new Date());
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间戳（毫秒）
     */
    public static String getTime() {
        Date date = new Date();
        return String.valueOf(date.getTime());
    }

    /**
     * Seconds to mm:ss, for example "125" gives 2 minutes and 5 seconds, "02:05"; 6000 gives
     * "100:00", since minutes are not capped; non-numeric input gives "".
     */
    public static String timeParse(String duration) {
        String time = "";
        try {
            long minute = Long.valueOf(duration) / 60;
            long second = Long.valueOf(duration) % 60;
            if (minute < 10) {
                time += "0";
            }
            time += minute + ":";
            if (second < 10) {
                time += "0";
            }
            time += second;
        } catch (Exception e) {
        }
        return time;
    }
}
