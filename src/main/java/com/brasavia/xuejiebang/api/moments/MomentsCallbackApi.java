/*
 * Declares the Retrofit 1 requests for moments, channels, topics and senior lists. Three reads
 * return RxJava Observables: getMomentList, getMomentById and getMoreMomentCommentsList. Every
 * other method returns void and delivers its parsed NetWorkResult to the trailing Callback. Plain
 * values go in form-encoded POSTs, file uploads go in multipart POSTs, and postMoment takes a
 * whole prebuilt body.
 */
package com.brasavia.xuejiebang.api.moments;

import com.brasavia.xuejiebang.model.ActiveSeniorListBean;
import com.brasavia.xuejiebang.model.Channel;
import com.brasavia.xuejiebang.model.ChannelMessage;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.MomentCommentListBean;
import com.brasavia.xuejiebang.model.MomentListBean;
import com.brasavia.xuejiebang.model.MomentTopicListBean;
import com.brasavia.xuejiebang.model.NewSisterListBean;
import com.brasavia.xuejiebang.model.Vote;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import java.util.List;
import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;
import rx.Observable;

/**
 * 旧版接口 (Retrofit 1 回调方式), 供旧版页面使用
 */
public interface MomentsCallbackApi {

    /**
     * Unlike the void methods below, this sends nothing until the returned Observable is
     * subscribed; page and has_more are both sent as query values.
     */
    @GET("/?/api/v3/moment/list/")
    Observable<NetWorkResult<MomentListBean>> getMomentList(@Query("page") int page, @Query("has_more") int has_more, @Query("type") String type, @Query("topic_id") int topic_id);

    @GET("/?/api/v7/moment/view/")
    Observable<NetWorkResult<Moment>> getMomentById(@Query("moment_id") int moment_id);

    @GET("/?/api/v3/moment/list_comment/")
    Observable<NetWorkResult<MomentCommentListBean>> getMoreMomentCommentsList(@Query("moment_id") int moment_id, @Query("page") int page);

    @FormUrlEncoded
    @POST("/?/api/v7/moment/remove_comment/")
    void delComment(@Field("comment_id") int comment_id, Callback<NetWorkResult<Object>> callback);

    @FormUrlEncoded
    @POST("/?/api/v7/moment/remove/")
    void delMoment(@Field("moment_id") int moment_id, Callback<NetWorkResult<Object>> callback);

    @GET("/?/api/v3/user/active_senior_list/")
    void getActiveSeniorList(Callback<NetWorkResult<ActiveSeniorListBean>> callback);

    @GET("/?/api/v3/channel/list/")
    void getChannelList(@Query("type") int type, Callback<NetWorkResult<List<Channel>>> callback);

    @GET("/?/api/v3/channel/message_list/")
    void getChannelMessageList(@Query("channel_id") int channel_id, @Query("page") int page, @Query("last_id") int last_id, Callback<NetWorkResult<List<ChannelMessage>>> callback);

    /**
     * Shares the /topic/list/ path with QuestionCallbackApi.getTopicList, but this one also sends
     * a keyword and yields a MomentTopicListBean rather than a bare list.
     */
    @GET("/?/api/v3/topic/list/")
    void getDynamicTopicList(@Query("keyword") String keyword, @Query("page") int page, Callback<NetWorkResult<MomentTopicListBean>> callback);

    /**
     * Yields a bare List of Moment rather than a list bean, with the page size set by the caller
     * through per_page.
     */
    @GET("/?/api/v3/moment/hot_list/")
    void getHotMomentList(@Query("per_page") int per_page, @Query("page") int page, @Query("sort") String sort, @Query("topic_id") int topic_id, Callback<NetWorkResult<List<Moment>>> callback);

    @GET("/?/api/v7/topic/hot_list/")
    void getHotTopicList(Callback<NetWorkResult<MomentTopicListBean>> callback);

    @GET("/?/api/v3/moment/my_list/")
    void getMyMomentsList(@Query("uid") int uid, @Query("type") String type, @Query("page") int page, Callback<NetWorkResult<List<Moment>>> callback);

    @GET("/?/api/v3/user/new_senior_list/")
    void getNewSister(Callback<NetWorkResult<NewSisterListBean>> callback);

    @GET("/?/api/v3/moment/senior_list/")
    void getSeniorMomentList(@Query("page") int page, @Query("type") String type, @Query("topic_id") int topic_id, Callback<NetWorkResult<List<Moment>>> callback);

    /**
     * Multipart because it carries a file. Each text value must be wrapped as a TypedString, and
     * attach_crc goes in the same form as the attach file.
     */
    @Multipart
    @POST("/?/api/v3/channel/add_message/")
    void postChannelMomment(@Part("content") TypedString content, @Part("channel_id") TypedString channel_id, @Part("attach") TypedFile attach, @Part("attach_crc") TypedString attach_crc, Callback<NetWorkResult<Object>> callback);

    @FormUrlEncoded
    @POST("/?/api/v7/moment/comment/")
    void postComment(@Field("moment_id") int moment_id, @Field("content") String content, Callback<NetWorkResult<Integer>> callback);

    @FormUrlEncoded
    @POST("/?/api/v3/topic/add/")
    void postDynamicTopic(@Field("topic_title") String topic_title, Callback<NetWorkResult<Integer>> callback);

    /**
     * No part names are fixed here: the caller assembles every text and file part into the
     * MultipartTypedOutput, which is sent as the entire request body.
     */
    @POST("/?/api/v3/moment/add/")
    void postMoment(@Body MultipartTypedOutput body, Callback<NetWorkResult<Object>> callback);

    @FormUrlEncoded
    @POST("/?/api/v7/moment/vote/")
    void voteMoment(@Field("moment_id") int moment_id, Callback<NetWorkResult<Vote>> callback);
}
