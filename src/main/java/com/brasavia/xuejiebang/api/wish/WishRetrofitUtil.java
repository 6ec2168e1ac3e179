/*
 * Wraps the wish wall requests in static methods. Each method copies its request values into a
 * name-to-value map under the same names the request uses, then passes that map to an inherited
 * builder. The Observable methods use getRetrofit and WishApi, and the callback overload of
 * getWishWalllList uses getRestAdapter and WishCallbackApi. The returned Observables are not
 * subscribed here, so nothing is sent until the caller subscribes.
 */
package com.brasavia.xuejiebang.api.wish;

import android.content.Context;

import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.model.WishBenison;
import com.brasavia.xuejiebang.model.WishListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import com.brasavia.xuejiebang.api.callback.NetCallback;

/**
 * 许愿墙
 */
public class WishRetrofitUtil extends RetrofitUtil {

    /**
     * @param type 1 我的心愿, 2 我评论过的, 其他 全部
     * @param tag_id 只看某个标签下的心愿, 0 为不限
     */
    public static Observable<NetWorkResult<WishListBean>> getWishWalllList(Context context, int page, int type, int tag_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        params.put("tag_id", tag_id);
        // For example, page 2, type 1 and tag_id 0 put page=2, type=1 and tag_id=0 in the map and
        // send the same three query values: by the doc comment above, page 2 of my wishes with no
        // tag filter.
        return getRetrofit(context, params).create(WishApi.class).getWishWallList(page, type, tag_id);
    }

    /**
     * @param uid 只看与该用户有关的评论, 0 为全部
     */
    public static Observable<NetWorkResult<Wish>> getWishWallDetails(Context context, int wish_id, int uid, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("wish_id", wish_id);
        params.put("uid", uid);
        params.put("page", page);
        return getRetrofit(context, params).create(WishApi.class).getWishWallDetails(wish_id, uid, page);
    }

    /**
     * HashMap accepts null values, so a null tag_title still creates the tag_title key in the map.
     */
    public static Observable<NetWorkResult<Object>> postWish(Context context, String content, int tag_id, String tag_title, int gender) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("tag_id", tag_id);
        params.put("tag_title", tag_title);
        params.put("gender", gender);
        return getRetrofit(context, params).create(WishApi.class).postWish(content, tag_id, tag_title, gender);
    }

    public static Observable<NetWorkResult<Object>> postWishVote(Context context, int wish_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("wish_id", wish_id);
        return getRetrofit(context, params).create(WishApi.class).postWishVote(wish_id);
    }

    /**
     * @param uid 被回复的用户
     */
    public static Observable<NetWorkResult<Comment>> postWishWallComment(Context context, String content, int wish_id, int uid, int gender) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("wish_id", wish_id);
        params.put("uid", uid);
        params.put("gender", gender);
        // Mirrors the form exactly: content, wish_id, uid and gender go both into the map and into
        // the request.
        return getRetrofit(context, params).create(WishApi.class).postWishWallComment(content, wish_id, uid, gender);
    }

    public static Observable<NetWorkResult<Object>> delWish(Context context, int wish_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("wish_id", wish_id);
        return getRetrofit(context, params).create(WishApi.class).delWish(wish_id);
    }

    public static Observable<NetWorkResult<Object>> delWishComment(Context context, int comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", comment_id);
        return getRetrofit(context, params).create(WishApi.class).delWishComment(comment_id);
    }

    public static Observable<NetWorkResult<TagListBean>> getWishLabelList(Context context, String keyword, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        // A null keyword is still a key in the map but is dropped from the URL, because Retrofit 2
        // omits null query values.
        return getRetrofit(context, params).create(WishApi.class).getWishLabelList(keyword, page);
    }

    public static Observable<NetWorkResult<WishBenison>> getWishLikeView(Context context, int wish_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("wish_id", wish_id);
        return getRetrofit(context, params).create(WishApi.class).getWishLikeView(wish_id);
    }

    // 旧版接口 (Retrofit 1), 见 WishCallbackApi

    public static void getWishWalllList(Context context, int page, String type, int tag_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        params.put("tag_id", tag_id);
        // Returns nothing; the result arrives on the NetCallback, which is passed straight through
        // as the Retrofit 1 Callback. type is stored in the map as the given String, for example
        // "1", and not as an int.
        getRestAdapter(context, params).create(WishCallbackApi.class).getWishWallList(page, type, tag_id, callback);
    }
}
