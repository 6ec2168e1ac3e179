/*
 * Declares the Retrofit 2 endpoints for articles: fetching one by id, paged lists by group,
 * comment lists and the daily and random homepage picks. Commenting, voting and favoriting are
 * form-encoded POSTs. Every method returns an Observable of NetWorkResult, with query parameters
 * or form fields taken from its arguments.
 */
package com.brasavia.xuejiebang.api.article;

import com.brasavia.xuejiebang.model.Article;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.DailyArticle;
import com.brasavia.xuejiebang.model.DiscoverArticBean;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleApi {

    @FormUrlEncoded
    @POST("/?/api/v7/article/comment/")
    Observable<NetWorkResult<Comment>> addComment(@Field("article_id") int article_id, @Field("content") String content, @Field("at_uid") int at_uid);

    @GET("/?/api/v7/article/comment_list/")
    Observable<NetWorkResult<TimeLinePost>> getArticleCommentList(@Query("article_id") int article_id, @Query("page") int page);

    @GET("/?/api/v7/homepage/daily_article/")
    Observable<NetWorkResult<DailyArticle>> getDailyArticle();

    @GET("/?/api/v7/article/list/")
    Observable<NetWorkResult<DiscoverArticBean>> getMoreArticle(@Query("group_id") int group_id, @Query("page") int page);

    /**
     * Shares the DailyArticle result type with getDailyArticle, so ArticleRetrofitUtil can choose
     * between the two at runtime behind one return type.
     */
    @GET("/?/api/v7/homepage/random_article/")
    Observable<NetWorkResult<DailyArticle>> getRandomArticle();

    @FormUrlEncoded
    @POST("/?/api/v7/article/favor/")
    Observable<NetWorkResult<Object>> focusArticle(@Field("article_id") int article_id);

    @GET("/?/api/v7/article/view/")
    Observable<NetWorkResult<Article>> getArticleById(@Query("article_id") int article_id);

    @FormUrlEncoded
    @POST("/?/api/v7/article/vote/")
    Observable<NetWorkResult<Object>> vote(@Field("article_id") int article_id);
}
