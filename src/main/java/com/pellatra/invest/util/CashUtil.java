/*
 * Reports and clears the app's cache directories. getTotalCacheSize sums the internal cache and,
 * when external storage is mounted, the external cache, then formats the byte count with
 * getFormatSize. Both sizes come from the recursive getFolderSize. clearAllCache walks the same
 * two directories with deleteDir.
 */
package com.pellatra.invest.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches: the internal cache directory and, when external storage
 * is mounted, the external one.
 */
public class CashUtil {

    /** The total size of both caches as text, e.g. "0.0B", "12.50KB", "3.21MB". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes the contents of a directory; the directory itself stays. */
    private static void deleteDir(File dir) {
        // A null directory, or one whose listing fails (listFiles gives null), is left alone.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectory contents are removed first because File.delete fails on a non-empty
            // directory.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file contributes its length; a directory sums its children recursively.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes the raw double is printed, e.g. 500 gives "500.0B".
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Example: 1536 bytes is 1.5 kilobytes, which rounds half-up to two places as
            // "1.50KB".
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        // Sizes of 1024 GB or more are still shown in GB.
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
