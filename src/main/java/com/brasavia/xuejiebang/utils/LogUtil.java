/*
 * Wraps logcat calls that print only while the mutable OPEN_DEBUG flag is true; d and e share one
 * fixed tag.
 */
package com.brasavia.xuejiebang.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    public static boolean OPEN_DEBUG = false;
    private static final String TAG = "xuejiebang";

    public static void d(String msg) {
        // String.valueOf writes a null message as the text null.
        if (OPEN_DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (OPEN_DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (OPEN_DEBUG) Log.e(TAG, String.valueOf(msg));
    }
}
