/*
 * Sets up process-wide state when the app starts. It stores the application context in a static
 * field, loads the saved user, starts the image loader and push registration, and applies the
 * saved day/night mode. Static helpers then read the package version, the build channel from
 * manifest meta-data, and the device make and model for any caller that passes a context.
 */
package com.brasavia.xuejiebang.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;

import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 学姐帮 Application: 保存全局 Context, 载入已保存的登录用户, 初始化图片加载、小米推送与日/夜间模式
 */
public class XuejiebangApplication extends Application {
    private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";
    /**
     * Null until onCreate runs; getAppContext and e both return this field, so a call made before
     * the application starts gets null.
     */
    private static Context appContext;

    public static boolean sdkEnabled = true;
    /** 评论长按中, 期间不响应用户名点击 */
    public static boolean isLongClick;
    public static boolean a;
    public static boolean commentLongClicked;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getAppContext already returns a context while the rest of onCreate
        // runs.
        appContext = getApplicationContext();
        UserUtil.getUser(this);
        // The image loader singleton has to be initialized once before any display call; here it
        // gets the library's default configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
        // A false or missing preference means day mode; setDefaultNightMode affects activities
        // created after this call.
        AppCompatDelegate.setDefaultNightMode(PreferenceUtil.load(this, "app_daynight_mode", false)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context e() {
        return appContext;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for basic package info only. Looking up the app's own package should
            // not fail, so NameNotFoundException is rethrown unchecked instead of being handled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * @return 渠道, 即 manifest 中的 meta-data UMENG_CHANNEL, 没有时为 ""
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. toString also covers a
            // UMENG_CHANNEL value that the manifest stored as a number. Every failure path returns
            // "".
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
