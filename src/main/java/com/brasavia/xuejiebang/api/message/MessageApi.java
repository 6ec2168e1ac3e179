/*
 * Declares the notification endpoints as Retrofit methods returning Observables: an unread count,
 * paged unread and read lists filtered by a type value, marking a type as read, and sending a
 * regid together with an env value.
 */
package com.brasavia.xuejiebang.api.message;

import com.brasavia.xuejiebang.model.MessageListBean;
import com.brasavia.xuejiebang.model.XjbMessage;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MessageApi {
//消息列表

    @GET("/?/api/v7/notify/unread_count/")
    Observable<NetWorkResult<XjbMessage>> getNewMessageCount();

    @GET("/?/api/v7/notify/unread_list/")
    Observable<NetWorkResult<MessageListBean>> getUnreadMessageList(
            @Query("type") int type,
            @Query("page") int page
    );
    @GET("/?/api/v7/notify/read_list/")
    Observable<NetWorkResult<MessageListBean>> getRreadMessageList(
            @Query("type") int type,
            @Query("page") int page
    );

    @FormUrlEncoded
    @POST("/?/api/v7/notify/mark_read/")
    Observable<NetWorkResult<Object>> markRead(
            @Field("type") int type);

    /**
     * env travels as a form field next to regid; MessageRetrofitUtil.addRegid computes the number
     * it sends.
     */
    @FormUrlEncoded
    @POST("/?/api/v7/setting/add_regid/")
    Observable<NetWorkResult<Object>> addRegid(
            @Field("regid") String regid,
            @Field("env") int env
    );
}
