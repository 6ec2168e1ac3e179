/*
 * Static helpers that turn ad requests into AdsApi calls, or, for banners, into a call on the
 * older callback interface. Each helper fills a params map with the same values it passes as
 * arguments. It hands that map to the inherited getRetrofit or getRestAdapter, then creates the
 * interface from the result. Observable helpers return the call without subscribing, so no request
 * runs until the caller subscribes.
 */
package com.brasavia.xuejiebang.api.ads;

import android.content.Context;

import com.brasavia.xuejiebang.model.AdInformation;
import com.brasavia.xuejiebang.model.LaunchAd;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import com.brasavia.xuejiebang.api.callback.NetCallback;

public class AdsRetrofitUtil extends RetrofitUtil {

    public static Observable<NetWorkResult<LaunchAd>> getLaunchAd(Context context) {
        Map<String, Object> params = new HashMap<>();
        // The launch ad takes no arguments, so the map stays empty, but getRetrofit still receives
        // it.
        return getRetrofit(context, params).create(AdsApi.class).getLaunchAd();
    }

    public static Observable<NetWorkResult<AdInformation>> getAdDownloadLink(Context context, int adId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ad_id", adId);
        return getRetrofit(context, params).create(AdsApi.class).getAdDownloadLink(adId);
    }

    public static Observable<NetWorkResult<AdInformation>> getAdReward(Context context, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        return getRetrofit(context, params).create(AdsApi.class).getAdReward(token);
    }

    public static Observable<NetWorkResult<Object>> getAdActive(Context context, String pkg) {
        Map<String, Object> params = new HashMap<>();
        params.put("pkg", pkg);
        return getRetrofit(context, params).create(AdsApi.class).getADActive(pkg);
    }

    public static Observable<NetWorkResult<Object>> getAdBlock(Context context, int app_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", app_id);
        return getRetrofit(context, params).create(AdsApi.class).getAdBlock(app_id);
    }

    // 旧版接口 (Retrofit 1), 见 AdsCallbackApi

    public static void getBanner(Context context, int position, String type, int topic_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("type", type);
        params.put("topic_id", topic_id);
        // Unlike the helpers above, this returns nothing. The outcome reaches the caller only
        // through the NetCallback handed to the Retrofit 1 interface.
        getRestAdapter(context, params).create(AdsCallbackApi.class).getBanner(position, type, topic_id, callback);
    }
}
