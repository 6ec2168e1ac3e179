/*
 * Keeps a static list of activities so finishAll can close them together; addActivity casts its
 * argument to Activity.
 */
package com.brasavia.xuejiebang.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册/认证流程中的页面, 流程完成后一起关闭
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Context context) {
        activities.add((Activity) context);
    }

    public static void removeActivity(Context context) {
        activities.remove(context);
    }

    public static void finishAll() {
        // Looping over a copy keeps changes to the list from breaking the iteration, and
        // activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
