/*
 * Declares two form-encoded Retrofit 1 POSTs for articles, each answering through a callback. The
 * comment call takes article_id, content and at_uid and yields an Integer; the vote call takes
 * type, id and value and yields an ArticleVote.
 */
package com.brasavia.xuejiebang.api.article;

import com.brasavia.xuejiebang.model.ArticleVote;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 旧版接口 (Retrofit 1 回调方式), 供旧版页面使用
 */
public interface ArticleCallbackApi {

    @FormUrlEncoded
    @POST("/?/api/v7/article/comment/")
    void comment(@Field("article_id") int article_id, @Field("content") String content, @Field("at_uid") int at_uid, Callback<NetWorkResult<Integer>> callback);

    @FormUrlEncoded
    @POST("/?/api/v3/article/vote/")
    void vote(@Field("type") String type, @Field("id") int id, @Field("value") int value, Callback<NetWorkResult<ArticleVote>> callback);
}
