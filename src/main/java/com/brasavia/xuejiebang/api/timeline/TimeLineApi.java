/*
 * Declares the Retrofit routes behind the home timeline: activity info, paged timeline posts,
 * recommended users, recommended focus users and the holiday list. Each route returns an Rx
 * Observable of NetWorkResult wrapping its model.
 */
package com.brasavia.xuejiebang.api.timeline;

import com.brasavia.xuejiebang.model.HolidayListBean;
import com.brasavia.xuejiebang.model.TimeLineFortune;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.model.UserListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path starts with "/?", so the route travels as the query string of the host root, and page
 * is appended after it; as a primitive int it is always sent, 0 included.
 */
public interface TimeLineApi {
    //获取活动信息
    @GET("/?/api/v7/homepage/event/")
    Observable<NetWorkResult<TimeLineFortune>> getFortune();

    //获取首页时间轴
    @GET("/?/api/v8/homepage/list/")
    Observable<NetWorkResult<TimeLinePostListBean>> getTimeLineList(@Query("page") int page);

    //获取推荐用户
    @GET("/?/api/v7/homepage/recommend_user_list/")
    Observable<NetWorkResult<TimeLinePost>> getRecommendUserList(@Query("page") int page);

    //获取推荐关注用户
    @GET("/?/api/v7/homepage/recommend_focus_user_list/")
    Observable<NetWorkResult<UserListBean>> getFocusUserList(@Query("page") int page);

    //获取假期列表
    @GET("/?/api/v7/homepage/holiday_list/")
    Observable<NetWorkResult<HolidayListBean>> getHolidayList();
}
