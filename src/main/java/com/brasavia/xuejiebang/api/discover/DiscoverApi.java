package com.brasavia.xuejiebang.api.discover;

import com.brasavia.xuejiebang.model.DiscoverArticBean;
import com.brasavia.xuejiebang.model.DiscoverICooperation;
import com.brasavia.xuejiebang.model.DiscoverListBanner;
import com.brasavia.xuejiebang.model.FeedBackListBean;
import com.brasavia.xuejiebang.model.TaskIntegralListBean;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 发现
 */
public interface DiscoverApi {
    /**
     * 发现 banner
     */
    @GET("/?/api/v7/discover/banner_list/")
    Observable<NetWorkResult<DiscoverListBanner>> getBanner();

    /**
     * 发现列表
     */
    @GET("/?/api/v7/discover/list/")
    Observable<NetWorkResult<DiscoverArticBean>> getArticList();

    /**
     * 获取积分说明
     */
    @GET("/?/api/v8/task/integral/")
    Observable<NetWorkResult<TaskIntegralListBean>> getTaskIntegral();

    /**
     * 推荐app列表
     */
    @GET("/?/api/v8/discover/recommend_app_list/")
    Observable<NetWorkResult<TimeLinePostListBean>> recommendAppList(@Query("channel") String channel);


    /**
     * 推荐app下载
     */
    @GET("/?/api/v7/discover/recommend_app_download/")
    Observable<NetWorkResult<Object>> recommendAppDownload(@Query("recommend_id") int recommendId);

    /**
     * 反馈列表
     */
    @GET("/?/api/v7/discover/feedback_list/")
    Observable<NetWorkResult<FeedBackListBean>> feedbackList(@Query("page") int page);

    /**
     * 反馈
     */
    @FormUrlEncoded
    @POST("/?/api/v7/discover/feedback/")
    Observable<NetWorkResult<Object>> feedback(@Field("content") String content);

    /**
     * 获取合作提示
     */
    @GET("/?/api/v8/task/cooperation/")
    Observable<NetWorkResult<DiscoverICooperation>> getCooperation();
}
