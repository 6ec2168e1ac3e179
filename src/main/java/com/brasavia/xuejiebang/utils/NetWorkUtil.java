/*
 * Reads the active network from ConnectivityManager through the application context and reduces it
 * either to connected or not, or to one of the five TYPE codes.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brasavia.xuejiebang.application.XuejiebangApplication;

/**
 * 网络状态
 */
public class NetWorkUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_4G = 3;
    public static final int TYPE_WIFI = 4;

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) XuejiebangApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no manager or no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * 0 无网络, 1 2G, 2 3G, 3 4G, 4 WIFI
     */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        // A missing or disconnected network counts as TYPE_NONE.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Wi-Fi is checked first; only the remaining networks are sorted by subtype.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // GPRS, EDGE, CDMA and 1xRTT count as 2G, and LTE as 4G. Any other subtype, unknown
        // included, is reported as TYPE_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            default:
                return TYPE_3G;
        }
    }
}
