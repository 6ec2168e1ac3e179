/*
 * Stores and reads small key/value settings in one private SharedPreferences store for the app.
 * The Context-taking save overloads each write one value and commit at once. The Editor-taking
 * overloads only stage a value and return the same editor, so several puts can be chained on an
 * editor from getEditor and committed by the caller. The load overloads return the stored value,
 * or the given default when the key is absent. Every path goes through getSharedPreferences, which
 * caches the first store in a static field, so later calls reuse it whatever Context they pass.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单数据保存与读取的类
 *
 * @Description 此类只适用于保存与读取小量数据
 * 对于数据量多复杂的可以用文件,数据库保存
 */
public class PreferenceUtil {
    /**
     * Shared key names, so that writers and readers of these entries use the same spelling.
     */
    public static final String INTEGRAL_RULES = "integral_rules";
    public static final String DISCOVER_LIST_TASK = "discover_list_task";
    public static final String TODAY_TOPIC_ID = "today_topic_id";
    public static final String TODAY_TOPIC_TITLE = "today_topic_title";

    /*简单存储的名称*/
    private static final String PREFERENCE_NAME = "xuejiebang_shared_preference";
    /**
     * Cached handle, filled by the first getSharedPreferences call with a non-null context and
     * reused by every method after that.
     */
    private static SharedPreferences sharedPreferences;

    /*******************************************************************/
    /************************直接保存与读取*****************************/
    /*******************************************************************/

    public static void save(Context context, String key, int value) {
        // commit() writes synchronously and returns a success flag, which these overloads do not
        // pass back to the caller.
        getEditor(context).putInt(key, value).commit();
    }

    public static void save(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    public static void save(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }

    public static void save(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();
    }

    public static void save(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }

    /***************************持有editor方式,可以一次保存多个*******************************/
    public static SharedPreferences.Editor save(SharedPreferences.Editor editor, String key, int value) {
        // Nothing is persisted until the caller commits the editor; returning it allows chaining,
        // e.g. save(save(getEditor(ctx), "a", 1), "b", "x").commit() writes both keys in one
        // commit.
        editor.putInt(key, value);
        return editor;
    }

    public static SharedPreferences.Editor save(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
        return editor;
    }

    public static SharedPreferences.Editor save(SharedPreferences.Editor editor, String key, boolean value) {
        editor.putBoolean(key, value);
        return editor;
    }

    public static SharedPreferences.Editor save(SharedPreferences.Editor editor, String key, float value) {
        editor.putFloat(key, value);
        return editor;
    }

    public static SharedPreferences.Editor save(SharedPreferences.Editor editor, String key, long value) {
        editor.putLong(key, value);
        return editor;
    }

    /**
     * Staged like the puts above, so the key is only removed when the editor is committed.
     */
    public static SharedPreferences.Editor remove(SharedPreferences.Editor editor, String key) {
        editor.remove(key);
        return editor;
    }


    /**
     * getInt returns defaultValue when the key is missing, but throws ClassCastException if the
     * key holds a value of another type.
     */
    public static int load(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static String load(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);

    }

    public static boolean load(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);

    }

    public static float load(Context context, String key, float defaultValue) {
        return getSharedPreferences(context).getFloat(key, defaultValue);

    }

    public static long load(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }


    /**
     * Each call returns a new editor; its staged changes are independent of other editors until
     * committed.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // A null context returns null without touching the cache.
        if (context == null) {
            return null;
        }
        // Once cached, the context passed in is ignored.
        if (null != sharedPreferences || null != sharedPreferences) {
            return sharedPreferences;
        }
        // MODE_PRIVATE limits the backing file to this app.
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Removes every key in this store, including those under the constants above, and writes
     * synchronously.
     */
    public static void clearAll(Context context) {
        getSharedPreferences(context).edit().clear().commit();
    }
}
