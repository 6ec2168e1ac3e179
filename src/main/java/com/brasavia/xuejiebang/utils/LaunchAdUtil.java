/*
 * Keeps the launch ad in preferences as Gson JSON. saveLaunchAd fetches the ad on an IO thread,
 * downloads its image into the launch_ad cache folder when not already there, then stores the ad.
 * getLaunchAd reads it back. isImageExists checks for the image under the MD5 of its URL, the same
 * name OkHttpUtil.downloadSync writes. An empty stored value means no ad.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brasavia.xuejiebang.api.ads.AdsRetrofitUtil;
import com.brasavia.xuejiebang.model.LaunchAd;
import com.google.gson.Gson;

import java.io.File;

import rx.schedulers.Schedulers;

/**
 * 启动广告: 每次启动取下一次要展示的广告并预先下载图片, 闪屏时读取本地保存的广告
 */
public class LaunchAdUtil {
    private static final String KEY_LAUNCH_AD = "launch_ad";
    private static final String DIR_LAUNCH_AD = "launch_ad";
    private static LaunchAdUtil instance;

    public static synchronized LaunchAdUtil getInstance() {
        if (instance == null) {
            instance = new LaunchAdUtil();
        }
        return instance;
    }

    public void saveLaunchAd(final Context context) {
        // Uses the application context so that the background work holds no activity.
        final Context appContext = context.getApplicationContext();
        AdsRetrofitUtil.getLaunchAd(appContext)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                    LaunchAd ad = result == null ? null : result.getData();
                    if (ad == null) {
                        // When the server returns no ad, the stored one is cleared, so getLaunchAd
                        // then returns null.
                        PreferenceUtil.save(appContext, KEY_LAUNCH_AD, "");
                        return;
                    }
                    if (!TextUtils.isEmpty(ad.getLogo()) && !isImageExists(appContext, ad)) {
                        // Blocking download; a null result on failure is not checked, so the ad is
                        // saved even without its image.
                        OkHttpUtil.getInstance().downloadSync(appContext, ad.getLogo(), DIR_LAUNCH_AD);
                    }
                    PreferenceUtil.save(appContext, KEY_LAUNCH_AD, new Gson().toJson(ad));
                }, throwable -> LogUtil.e("load launch ad failed: " + throwable.getMessage()));
    }

    public LaunchAd getLaunchAd(Context context) {
        String json = PreferenceUtil.load(context, KEY_LAUNCH_AD, "");
        // An empty or missing value gives null instead of parsing.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, LaunchAd.class);
    }

    public boolean isImageExists(Context context, LaunchAd ad) {
        if (TextUtils.isEmpty(ad.getLogo())) {
            return false;
        }
        File file = new File(FileUtils.getDirPath(context, DIR_LAUNCH_AD), MD5HexUtil.MD5Encode(ad.getLogo()));
        // A zero-length file counts as missing.
        return file.exists() && file.length() > 0;
    }
}
