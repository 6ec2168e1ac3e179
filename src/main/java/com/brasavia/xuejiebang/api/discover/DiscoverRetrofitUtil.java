/*
 * Wraps each DiscoverApi endpoint in a static method returning its Rx Observable. Each method puts
 * the values it sends into a map keyed by the same field names and hands that map, with the
 * context, to the inherited getRetrofit. It then creates a DiscoverApi proxy from the result and
 * calls the matching endpoint, so each call builds a fresh proxy. Endpoints with no parameters
 * pass an empty map. With Retrofit's RxJava adapter the request runs only once the returned
 * Observable is subscribed.
 */
package com.brasavia.xuejiebang.api.discover;

import android.content.Context;

import com.brasavia.xuejiebang.model.DiscoverArticBean;
import com.brasavia.xuejiebang.model.DiscoverICooperation;
import com.brasavia.xuejiebang.model.DiscoverListBanner;
import com.brasavia.xuejiebang.model.FeedBackListBean;
import com.brasavia.xuejiebang.model.TaskIntegralListBean;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 发现网络工具类
 */
public class DiscoverRetrofitUtil extends RetrofitUtil {
    /**
     * 发现 banner
     */
    public static Observable<NetWorkResult<DiscoverListBanner>> getBanner(Context context) {
        Map<String, Object> parameters = new HashMap<String, Object>();

        return getRetrofit(context, parameters).
                create(DiscoverApi.class).getBanner();
    }

    /**
     * 发现列表
     */
    public static Observable<NetWorkResult<DiscoverArticBean>> getArticList(Context context) {

        Map<String, Object> parameters = new HashMap<String, Object>();

        return getRetrofit(context, parameters).
                create(DiscoverApi.class).getArticList();
    }

    /**
     * 获取积分说明
     */
    public static Observable<NetWorkResult<TaskIntegralListBean>> getTaskIntegral(Context context) {

        Map<String, Object> parameters = new HashMap<String, Object>();

        return getRetrofit(context, parameters).
                create(DiscoverApi.class).getTaskIntegral();
    }
    /**
     * 推荐app列表
     */
    public static Observable<NetWorkResult<TimeLinePostListBean>> recommendAppList(Context context, String channel) {

        Map<String, Object> parameters = new HashMap<String, Object>();
        // The key matches the @Query name, so getRetrofit sees the same channel pair that the URL
        // carries.
        parameters.put("channel",channel);

        return getRetrofit(context, parameters).
                create(DiscoverApi.class).recommendAppList(channel);
    }

    /**
     * 推荐app下载
     */
    public static Observable<NetWorkResult<Object>> recommendAppDownload(Context context, int recommendId) {

        Map<String, Object> parameters = new HashMap<String, Object>();
        // recommendId is boxed to an Integer in the map; for example 12 is stored as Integer 12
        // and sent as recommend_id=12.
        parameters.put("recommend_id",recommendId);

        return getRetrofit(context, parameters).
                create(DiscoverApi.class).recommendAppDownload(recommendId);
    }

    /**
     * 反馈列表
     */
    public static Observable<NetWorkResult<FeedBackListBean>> feedbackList(Context context, int page) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("page", page);
        return getRetrofit(context, parameters).
                create(DiscoverApi.class).feedbackList(page);
    }

    /**
     * 反馈
     */
    public static Observable<NetWorkResult<Object>> feedback(Context context, String content) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // content is also sent as a form-encoded POST field of the same name, so the map and the
        // body carry the same pair.
        parameters.put("content", content);
        return getRetrofit(context, parameters).
                create(DiscoverApi.class).feedback(content);
    }

    /**
     * 获取合作提示消息
     */
    public static Observable<NetWorkResult<DiscoverICooperation>> getCooperation(Context context) {
        Map<String, Object> parameters = new HashMap<>();

        return getRetrofit(context, parameters).
                create(DiscoverApi.class).getCooperation();
    }
}
