/*
 * Declares a single form-encoded Retrofit 1 POST. It sends a notification id and an int type to
 * the status-update path and hands the untyped result to the callback.
 */
package com.brasavia.xuejiebang.api.message;

import com.brasavia.xuejiebang.utils.NetWorkResult;
import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 旧版接口 (Retrofit 1 回调方式), 供旧版页面使用
 */
public interface MessageCallbackApi {

    @FormUrlEncoded
    @POST("/?/api/v3/notify/update_status/")
    void updateMsgStatus(@Field("id") int id, @Field("type") int type, Callback<NetWorkResult<Object>> callback);
}
