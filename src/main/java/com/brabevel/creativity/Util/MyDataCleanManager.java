/*
 * Measures and empties the app's internal and external cache folders by walking each folder tree
 * recursively. A null or missing folder counts as zero bytes and is skipped when clearing.
 * Directories add no bytes of their own; only files count.
 */
package com.brabevel.creativity.Util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** The app's cache folders: their size and their clearing. */
public class MyDataCleanManager {

    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    /** The size of both cache folders, as "12.3KB". */
    public static String getTotalCacheSize(Context context) {
        double size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        String[] units = {"Byte", "KB", "MB", "GB"};
        int unit = 0;
        // For example, 1536 bytes divides once by 1024 to give 1.5 with unit KB, so the result is
        // "1.5KB". The loop stops at GB, so 2048 GB prints as "2048.0GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Each child's contents are deleted before the child itself, because File.delete does not
     * remove a directory that still has entries. The folder passed in is kept.
     */
    private static void deleteContent(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContent(child);
                child.delete();
            }
        }
    }
}
