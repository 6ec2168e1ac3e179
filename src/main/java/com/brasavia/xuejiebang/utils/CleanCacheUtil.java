/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存 (内部与外部 cache 目录) 的大小与清理
 */
public class CleanCacheUtil {

    public static int getCacheSizeByInt(Context context) {
        // The sum is a long and is capped at Integer.MAX_VALUE before the cast, so caches over
        // about 2 GB report that cap.
        return (int) Math.min(Integer.MAX_VALUE, size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static String getCacheSize(Context context) {
        int bytes = getCacheSizeByInt(context);
        if (bytes < 1024 * 1024) {
            // Below 1 MB the size is shown in KB with one decimal: 1,536 bytes gives 1.5KB, and
            // 3,145,728 bytes gives 3.0MB below.
            return String.format(Locale.CHINA, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fMB", bytes / 1024f / 1024f);
    }

    /**
     * type 1: 内部与外部缓存都清理, 其他: 只清理内部缓存
     */
    public static void cleanCache(Context context, int type) {
        delete(context.getCacheDir());
        if (type == 1) {
            delete(context.getExternalCacheDir());
        }
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    private static void delete(File dir) {
        // Children are emptied before they are deleted, since a non-empty directory can't be
        // removed; the directory passed in is emptied but kept.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
            child.delete();
        }
    }
}
