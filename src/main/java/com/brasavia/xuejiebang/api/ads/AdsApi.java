/*
 * Declares the Retrofit 2 endpoints for ads. Each method maps a GET path under the /?/api/v7
 * prefix to an RxJava Observable of a NetWorkResult-wrapped payload, and its arguments become
 * query parameters.
 */
package com.brasavia.xuejiebang.api.ads;

import com.brasavia.xuejiebang.model.AdInformation;
import com.brasavia.xuejiebang.model.LaunchAd;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AdsApi {
    @GET("/?/api/v7/discover/launch_ad/")
    Observable<NetWorkResult<LaunchAd>> getLaunchAd();

    @GET("/?/api/v7/task/ad_download/")
    Observable<NetWorkResult<AdInformation>> getAdDownloadLink(@Query("ad_id") int adId);

    @GET("/?/api/v7/task/reward/")
    Observable<NetWorkResult<AdInformation>> getAdReward(@Query("token") String token);

    @GET("/?/api/v7/task/ad_active/")
    Observable<NetWorkResult<Object>> getADActive(@Query("pkg") String pkg);

    @GET("/?/api/v7/task/ad_block/")
    Observable<NetWorkResult<Object>> getAdBlock(@Query("app_id") int app_id);
}
