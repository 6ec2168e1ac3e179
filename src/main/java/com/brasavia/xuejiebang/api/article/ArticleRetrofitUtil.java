/*
 * Static helpers that turn article actions into ArticleApi calls, or, for two older actions, into
 * ArticleCallbackApi calls reporting through a NetCallback. Each fills a params map with the
 * request's own values, passes it to the inherited getRetrofit or getRestAdapter, and creates the
 * interface from the result. Observable helpers return their call unsubscribed, while callback
 * helpers return nothing.
 */
package com.brasavia.xuejiebang.api.article;

import android.content.Context;

import com.brasavia.xuejiebang.model.Article;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.DailyArticle;
import com.brasavia.xuejiebang.model.DiscoverArticBean;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import com.brasavia.xuejiebang.api.callback.NetCallback;

public class ArticleRetrofitUtil extends RetrofitUtil {

    public static Observable<NetWorkResult<Article>> getArticleById(Context context, int article_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", article_id);
        return getRetrofit(context, params).create(ArticleApi.class).getArticleById(article_id);
    }

    public static Observable<NetWorkResult<Object>> vote(Context context, int article_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", article_id);
        return getRetrofit(context, params).create(ArticleApi.class).vote(article_id);
    }
    /**
     * is_random picks the endpoint: true calls getRandomArticle, false calls getDailyArticle.
     * Neither takes arguments, so params stays empty for both.
     */
    public static Observable<NetWorkResult<DailyArticle>> getDailyArticle(Context context, boolean is_random) {
        Map<String, Object> params = new HashMap<>();
        ArticleApi api = getRetrofit(context,params).create(ArticleApi.class);
        return is_random?api.getRandomArticle():api.getDailyArticle();
    }

    /**
     * Lists articles of one group one page at a time. group_id and page go both into params and
     * into the query.
     */
    public static Observable<NetWorkResult<DiscoverArticBean>> getMoreArticle(Context context, int group_id,int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", group_id);
        params.put("page",page);
        return getRetrofit(context, params).create(ArticleApi.class).getMoreArticle(group_id,page);
    }

    public static Observable<NetWorkResult<Object>> focusArticle(Context context, int article_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", article_id);
        return getRetrofit(context, params).create(ArticleApi.class).focusArticle(article_id);
    }
    public static Observable<NetWorkResult<Comment>> addComment(Context context, int article_id,String content,int at_uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", article_id);
        params.put("content",content);
        params.put("at_uid",at_uid);
        return getRetrofit(context, params).create(ArticleApi.class).addComment(article_id,content,at_uid);
    }
    /**
     * Comments come back typed as TimeLinePost, one page per call, chosen by page.
     */
    public static Observable<NetWorkResult<TimeLinePost>>getArticleCommentList(Context context, int article_id, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", article_id);
        params.put("page",page);
        return getRetrofit(context, params).create(ArticleApi.class).getArticleCommentList(article_id,page);
    }

    // 旧版接口 (Retrofit 1), 见 ArticleCallbackApi

    public static void comment(Context context, int article_id, String content, int at_uid, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", article_id);
        params.put("content", content);
        params.put("at_uid", at_uid);
        // addComment above sends the same three values through Retrofit 2 and returns an
        // Observable. This variant goes through the Retrofit 1 adapter and reports only via the
        // callback.
        getRestAdapter(context, params).create(ArticleCallbackApi.class).comment(article_id, content, at_uid, callback);
    }

    /**
     * This overload sends type, id and value through the older interface and reports via the
     * callback. The Observable vote above sends only article_id.
     */
    public static void vote(Context context, String type, int id, int value, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("value", value);
        getRestAdapter(context, params).create(ArticleCallbackApi.class).vote(type, id, value, callback);
    }
}
