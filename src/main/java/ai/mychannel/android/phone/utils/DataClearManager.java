package ai.mychannel.android.phone.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and cleaning of the app's internal cache (getCacheDir()).
 */
public class DataClearManager {

    /**
     * Deletes everything inside the internal cache directory; the directory itself stays.
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * Total size of the files under file, as text with one decimal: "0.0KB", "1.5MB", "2.0GB".
     */
    public static String getCacheSize(File file) {
        return getFormatSize(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return oneDecimal(kiloByte) + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return oneDecimal(megaByte) + "MB";
        }
        return oneDecimal(megaByte / 1024) + "GB";
    }

    private static String oneDecimal(double value) {
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
