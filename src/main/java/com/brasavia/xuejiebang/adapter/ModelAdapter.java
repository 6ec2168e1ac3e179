/*
 * Reports whether the device's active network is connected, and shows toasts from one stored Toast
 * reference. showToast and cancelToast share that field, so at most one toast made by this
 * instance is tracked at a time.
 */
package com.brasavia.xuejiebang.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 旧版页面的网络状态检查与提示
 */
public class ModelAdapter {
    private final Context context;
    private Toast toast;

    public ModelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network, so a
     * null manager never reaches getActiveNetworkInfo.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 显示提示, duration 为毫秒; 新提示替换还在显示的旧提示
     */
    public void showToast(String message, int duration) {
        cancelToast();
        // Only two lengths exist: for example 3000 gives LENGTH_LONG, while 2000 or any smaller
        // value gives LENGTH_SHORT.
        toast = Toast.makeText(context, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
