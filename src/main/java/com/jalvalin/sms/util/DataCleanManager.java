/*
 * Measures and empties the app's cache: the internal cache folder always, the external one only
 * while external storage reports MEDIA_MOUNTED. getFolderSize walks a tree recursively, summing
 * file lengths; getFormatSize turns the byte total into a short string in K, M or G;
 * deleteContents removes a tree depth first, children before their parent.
 */
package com.jalvalin.sms.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/*
 * 缓存大小统计与清除：内部缓存目录，以及存储已挂载时的外部缓存目录
 */

public class DataCleanManager {

    /**
     * @return the size of both cache folders, e.g. "0K", "1.5K", "1.5M", "1.5G"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null; getFolderSize then counts 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) throws Exception {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file adds its length; a folder adds the sum of its children.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, which counts as an empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a folder that is not empty.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * Bytes in K up to 1024K, then M, then G, with at most two decimals.
     */
    private static String getFormatSize(long size) {
        if (size == 0) {
            return "0K";
        }
        // For example, 1,572,864 bytes is 1536 K, not below 1024, so it becomes 1.5 M.
        double kilo = size / 1024d;
        if (kilo < 1024) {
            return format(kilo) + "K";
        }
        double mega = kilo / 1024;
        if (mega < 1024) {
            return format(mega) + "M";
        }
        return format(mega / 1024) + "G";
    }

    private static String format(double value) {
        // Rounds half up to two decimals; stripTrailingZeros turns 1.50 into 1.5, and
        // toPlainString prints 10.00 as "10" instead of "1E+1".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
