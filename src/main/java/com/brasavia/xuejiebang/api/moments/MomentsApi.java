/*
 * Declares the moments endpoints as Retrofit methods returning Observables of NetWorkResult. They
 * cover paged hot topics and tags, a multipart post, viewing a moment by id and page, and removing
 * a moment or a comment. They also cover adding a comment with an at_uid and voting on a moment.
 */
package com.brasavia.xuejiebang.api.moments;

import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.model.MomentDetail;
import com.brasavia.xuejiebang.model.TagListBean;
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

public interface MomentsApi {

    @GET("/?/api/v7/topic/hot_list/")
    Observable<NetWorkResult<GroupListBean>> getMoreHotTopicList(
            @Query("page") int page

    );
    @Multipart
    @POST("/?/api/v7/moment/add/")
    Observable<NetWorkResult<MomentDetail>> add(
            @PartMap Map<String, RequestBody> params
    );
    @GET("/?/api/v7/moment/tag_list/")
    Observable<NetWorkResult<TagListBean>> getTagList(
            @Query("tag_title") String tag_title,
            @Query("page") int page
    );
    @GET("/?/api/v7/moment/view/")
    Observable<NetWorkResult<MomentDetail>> view(
            @Query("moment_id") int moment_id,
            @Query("page") int page
    );
    @FormUrlEncoded
    @POST("/?/api/v7/moment/remove/")
    Observable<NetWorkResult<Object>> removeMoment(
            @Field("moment_id") int moment_id
    );
    @FormUrlEncoded
    @POST("/?/api/v7/moment/remove_comment/")
    Observable<NetWorkResult<Object>> removeComment(
            @Field("comment_id") int comment_id
    );
    /**
     * at_uid is a primitive int, so a value is always sent; callers must pass some number even
     * when no user is meant.
     */
    @FormUrlEncoded
    @POST("/?/api/v7/moment/comment/")
    Observable<NetWorkResult<Comment>> addComment(
            @Field("moment_id") int moment_id,
            @Field("content") String content,
            @Field("at_uid") int at_uid
    );
    @FormUrlEncoded
    @POST("/?/api/v7/moment/vote/")
    Observable<NetWorkResult<Object>> voteMoment(
            @Field("moment_id") int moment_id
    );

}
