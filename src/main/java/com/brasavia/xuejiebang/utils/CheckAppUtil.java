/*
 * Reports whether a package is installed and keeps a static map from package name to the token
 * recorded for it; putData for the same package replaces the earlier token, and getData returns
 * null for a package never put.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告应用: 是否已安装, 以及下载时记下的领奖 token (安装完成后凭它领金币)
 */
public class CheckAppUtil {
    private static final Map<String, ApkData> downloads = new HashMap<>();

    public static boolean check(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed,
            // which is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void putData(String packageName, String token) {
        downloads.put(packageName, new ApkData(token));
    }

    public static ApkData getData(String packageName) {
        return downloads.get(packageName);
    }

    public static class ApkData {
        private final String token;

        ApkData(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
