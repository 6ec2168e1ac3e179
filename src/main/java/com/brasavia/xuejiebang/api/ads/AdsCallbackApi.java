/*
 * Declares one Retrofit 1 GET for banners. It sends position, type and topic_id as query values
 * and passes the parsed list of Banner to the callback.
 */
package com.brasavia.xuejiebang.api.ads;

import com.brasavia.xuejiebang.model.Banner;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import java.util.List;
import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 旧版接口 (Retrofit 1 回调方式), 供旧版页面使用
 */
public interface AdsCallbackApi {

    @GET("/?/api/v3/ads/banner/")
    void getBanner(@Query("position") int position, @Query("type") String type, @Query("topic_id") int topic_id, Callback<NetWorkResult<List<Banner>>> callback);
}
