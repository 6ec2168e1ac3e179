/*
 * Declares the Retrofit 2 wish wall requests, each returning an RxJava Observable. They list
 * wishes by type and tag, view one wish by wish_id, uid and page, post a wish, a wish vote or a
 * comment, delete a wish or a comment, list tags by keyword, and fetch a wish's like view. Reads
 * are GETs with query values, and every write is a form-encoded POST.
 */
package com.brasavia.xuejiebang.api.wish;

import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.model.WishBenison;
import com.brasavia.xuejiebang.model.WishListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface WishApi {

    /**
     * type is an int here, while WishCallbackApi sends the same-named query value as a String.
     */
    @GET("/?/api/v7/wish/list/")
    Observable<NetWorkResult<WishListBean>> getWishWallList(@Query("page") int page, @Query("type") int type, @Query("tag_id") int tag_id);

    @GET("/?/api/v7/wish/view/")
    Observable<NetWorkResult<Wish>> getWishWallDetails(@Query("wish_id") int wish_id, @Query("uid") int uid, @Query("page") int page);

    @FormUrlEncoded
    @POST("/?/api/v7/wish/add/")
    Observable<NetWorkResult<Object>> postWish(@Field("content") String content, @Field("tag_id") int tag_id,
                                               @Field("tag_title") String tag_title, @Field("gender") int gender);

    @FormUrlEncoded
    @POST("/?/api/v7/wish/vote/")
    Observable<NetWorkResult<Object>> postWishVote(@Field("wish_id") int wish_id);

    /**
     * uid and gender are ints, so they are always sent alongside content and wish_id, even when 0.
     */
    @FormUrlEncoded
    @POST("/?/api/v7/wish/comment/")
    Observable<NetWorkResult<Comment>> postWishWallComment(@Field("content") String content, @Field("wish_id") int wish_id,
                                                           @Field("uid") int uid, @Field("gender") int gender);

    @FormUrlEncoded
    @POST("/?/api/v7/wish/remove/")
    Observable<NetWorkResult<Object>> delWish(@Field("wish_id") int wish_id);

    @FormUrlEncoded
    @POST("/?/api/v7/wish/remove_comment/")
    Observable<NetWorkResult<Object>> delWishComment(@Field("comment_id") int comment_id);

    /**
     * Retrofit 2 leaves a null keyword out of the URL, while page, an int, is always sent.
     */
    @GET("/?/api/v7/wish/tag_list/")
    Observable<NetWorkResult<TagListBean>> getWishLabelList(@Query("keyword") String keyword, @Query("page") int page);

    @GET("/?/api/v7/wish/like_view/")
    Observable<NetWorkResult<WishBenison>> getWishLikeView(@Query("wish_id") int wish_id);
}
