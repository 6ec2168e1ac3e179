/*
 * Declares the Retrofit 2 endpoints for answers, their comments, labels and invitations. Reads are
 * GETs with query parameters, and simple writes are form-encoded POSTs whose arguments become
 * fields. Adding and updating an answer are multipart POSTs that take a prebuilt part map, so text
 * fields and an optional file travel in one request. Each call returns an Observable of
 * NetWorkResult.
 */
package com.brasavia.xuejiebang.api.answer;

import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface AnswerApi {
    /**
     * 获取回答详情
     */
    @GET("/?/api/v8/answer/view/")
    Observable<NetWorkResult<AnswerDetail>> getAnswer(@Query("answer_id") int answer_id, @Query("page") int page);

    /**
     * Map keys become part names. AnswerRetrofitUtil builds this map, including keys that carry a
     * filename, before calling here.
     */
    @Multipart
    @POST("/?/api/v8/answer/add/")
    Observable<NetWorkResult<Coin>> addAnswer(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/?/api/v8/answer/update/")
    Observable<NetWorkResult<Object>> updateAnswer(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("/?/api/v8/answer/vote/")
    Observable<NetWorkResult<Object>> voteAnswer(@Field("answer_id") int answerId);

    @FormUrlEncoded
    @POST("/?/api/v8/answer/dislike/")
    Observable<NetWorkResult<Object>> disLikeAnswer(@Field("answer_id") int answerId);

    /**
     * Removing, labelling, commenting and inviting use the v7 path prefix, while viewing, adding,
     * updating, voting and disliking use v8.
     */
    @FormUrlEncoded
    @POST("/?/api/v7/answer/remove/")
    Observable<NetWorkResult<Object>> removeAnswer(@Field("answer_id") int answerId);

    @FormUrlEncoded
    @POST("/?/api/v7/answer/add_label/")
    Observable<NetWorkResult<Object>> addLabel(@Field("answer_id") int answer_id,@Field("label_id") int label_id);

    @FormUrlEncoded
    @POST("/?/api/v7/answer/remove_comment/")
    Observable<NetWorkResult<Object>> removeComment(@Field("comment_id") int comment_id);
    @FormUrlEncoded
    @POST("/?/api/v7/answer/comment/")
    Observable<NetWorkResult<Comment>> addComment(@Field("answer_id") int answer_id, @Field("content") String content, @Field("at_uid")int at_uid);


    /**
     * uid is sent as a String field, unlike the int ids used by the other endpoints.
     */
    @FormUrlEncoded
    @POST("/?/api/v7/answer/invite/")
    Observable<NetWorkResult<Object>> inviteUser(@Field("question_id") int question_id, @Field("uid") String uid);

}
