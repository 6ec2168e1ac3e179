/*
 * Declares the feedback endpoints for Retrofit's RestAdapter, which builds a proxy that sends the
 * HTTP requests. Every method returns void and runs asynchronously, handing the parsed
 * NetWorkResult to the NetCallback given as its last argument. @Field values go into a
 * form-encoded POST body, and @Query values are added to the URL, for example page=2&per_page=10.
 */
package com.brasavia.xuejiebang.api.feedback;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.FeedBack;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.Task;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface FeedBackApi {

    @FormUrlEncoded
    @POST("/?/api/v1/feedback/add/")
    void postFeedBack(
            @Field("content") String content,
            NetCallback<NetWorkResult<Object>> callback);

    @GET("/?/api/v1/feedback/list/")
    void getFeedbackList(
            @Query("page") int page,
            @Query("per_page") int count,
            NetCallback<NetWorkResult<List<FeedBack>>> callback);

    @GET("/?/api/v1/feedback/list_event/")
    void getFeedbackListEvent(NetCallback<NetWorkResult<List<Task>>> callback);

    @GET("/?/api/v1/feedback/list_event_info/")
    void getFeedbackListEventInfo(
            @Query("event_id") int event_id,
            @Query("page") int page,
            NetCallback<NetWorkResult<List<QuestionArticle>>> callback);
}
