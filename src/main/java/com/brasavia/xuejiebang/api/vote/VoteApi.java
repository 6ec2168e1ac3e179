/*
 * Declares the Retrofit 2 vote requests, each returning an RxJava Observable that sends nothing
 * until subscribed. They cover viewing a vote by id with sort and page, choosing an option,
 * creating a vote, commenting, and removing a comment or a whole vote. VoteRetrofitUtil creates
 * this interface on a Retrofit built from a matching parameter map.
 */
package com.brasavia.xuejiebang.api.vote;

import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.VoteDetail;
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

public interface VoteApi {

    @GET("/?/api/v7/vote/view/")
    Observable<NetWorkResult<VoteDetail>> getVote(@Query("vote_id") int vote_id, @Query("sort") int sort, @Query("page") int page);

    @FormUrlEncoded
    @POST("/?/api/v7/vote/choice/")
    Observable<NetWorkResult<Object>> voteChoice(@Field("vote_option_id") int vote_option_id);

    /**
     * The whole multipart form arrives as a map from part name to RequestBody, so the caller
     * chooses every part name, including any image part.
     */
    @Multipart
    @POST("/?/api/v7/vote/add/")
    Observable<NetWorkResult<VoteDetail>> addVote(@PartMap Map<String, RequestBody> params);

    /**
     * at_uid is a primitive int, so it is always in the form, even when it is 0.
     */
    @FormUrlEncoded
    @POST("/?/api/v7/vote/comment/")
    Observable<NetWorkResult<Comment>> addComment(@Field("vote_id") int vote_id, @Field("content") String content, @Field("at_uid") int at_uid);

    @FormUrlEncoded
    @POST("/?/api/v7/vote/remove_comment/")
    Observable<NetWorkResult<Object>> removeComment(@Field("comment_id") int comment_id);

    @FormUrlEncoded
    @POST("/?/api/v7/vote/remove/")
    Observable<NetWorkResult<Object>> removeVote(@Field("vote_id") int vote_id);
}
