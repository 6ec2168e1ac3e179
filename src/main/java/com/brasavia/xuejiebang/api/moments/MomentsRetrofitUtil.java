/*
 * Provides static wrappers for the moments endpoints in two styles. The first group calls
 * getRetrofit and MomentsApi and returns RxJava Observables. The second group sits under the old
 * Retrofit 1 heading, calls getRestAdapter and MomentsCallbackApi, and either returns an
 * Observable or, in the void methods, reports through a NetCallback. Every method first copies its
 * arguments into a fresh map and passes it with the Context to the builder. No state is shared
 * between calls, and none of them subscribes to what it returns.
 */
package com.brasavia.xuejiebang.api.moments;

import android.content.Context;

import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.model.MomentDetail;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.MomentCommentListBean;
import com.brasavia.xuejiebang.model.MomentListBean;
import java.util.List;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class MomentsRetrofitUtil extends RetrofitUtil {
    /**
     * page is stored in the map and also passed as the query value, the same pattern most wrappers
     * here follow for their arguments.
     */
    public static Observable<NetWorkResult<GroupListBean>> getMoreHotTopicList(Context context, int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).getMoreHotTopicList(page);
    }

    public static Observable<NetWorkResult<MomentDetail>> add(Context context, int group_id,
                                                              String content,
                                                              int tag_id,
                                                              String tag_title,
                                                              Map<String, RequestBody> params
    ) {
        // group_id, content, tag_id and tag_title go only into the map handed to getRetrofit. The
        // request body is built from params alone, so the server sees those values only if the
        // caller also placed them in params as parts.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_id", group_id);
        paramsMap.put("content", content);
        paramsMap.put("tag_id", tag_id);
        paramsMap.put("tag_title", tag_title);

        // params is passed through unchanged and is not merged with paramsMap.
        return getRetrofit(context, paramsMap).create(MomentsApi.class).add(params);
    }

    public static Observable<NetWorkResult<TagListBean>> getTagList(Context context, String tag_title, int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // A null tag_title is stored as null in the map, and Retrofit leaves a null @Query value
        // out of the URL, so the list is then requested with page alone.
        paramsMap.put("tag_title", tag_title);
        paramsMap.put("page", page);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).getTagList(tag_title, page);
    }

    public static Observable<NetWorkResult<MomentDetail>> view(Context context, int moment_id, int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("moment_id", moment_id);
        paramsMap.put("page", page);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).view(moment_id, page);
    }
    /**
     * delMoment below also takes a moment_id, but it goes through the Retrofit 1 proxy and a
     * callback instead of returning an Observable.
     */
    public static Observable<NetWorkResult<Object>> removeMoment(Context context, int moment_id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("moment_id", moment_id);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).removeMoment(moment_id);
    }
    public static Observable<NetWorkResult<Object>> removeComment(Context context, int comment_id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("comment_id", comment_id);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).removeComment(comment_id);
    }
    public static Observable<NetWorkResult<Comment>> addComment(Context context, int moment_id, String content, int at_uid) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("moment_id", moment_id);
        // A null content is left out of the form body by Retrofit, while at_uid, being a
        // primitive, is always sent.
        paramsMap.put("content", content);
        paramsMap.put("at_uid", at_uid);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).addComment(moment_id, content, at_uid);
    }
    public static Observable<NetWorkResult<Object>> voteMoment(Context context, int moment_id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("moment_id", moment_id);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).voteMoment(moment_id);
    }

    // 旧版接口 (Retrofit 1), 见 MomentsCallbackApi

    public static Observable<NetWorkResult<MomentListBean>> getMomentList(Context context, int page, int has_more, String type, int topic_id) {
        // Although under the old-interface heading, this method and the next two return
        // Observables from the proxy built by getRestAdapter instead of taking a NetCallback.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("has_more", has_more);
        params.put("type", type);
        params.put("topic_id", topic_id);
        return getRestAdapter(context, params).create(MomentsCallbackApi.class).getMomentList(page, has_more, type, topic_id);
    }

    public static Observable<NetWorkResult<Moment>> getMomentById(Context context, int moment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("moment_id", moment_id);
        return getRestAdapter(context, params).create(MomentsCallbackApi.class).getMomentById(moment_id);
    }

    /**
     * Pages through the comments of one moment, selected by moment_id and page.
     */
    public static Observable<NetWorkResult<MomentCommentListBean>> getMoreMomentCommentsList(Context context, int moment_id, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("moment_id", moment_id);
        params.put("page", page);
        return getRestAdapter(context, params).create(MomentsCallbackApi.class).getMoreMomentCommentsList(moment_id, page);
    }

    /**
     * From here on each method returns nothing; the outcome reaches only callback, which is handed
     * straight to the proxy.
     */
    public static void delComment(Context context, int comment_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", comment_id);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).delComment(comment_id, callback);
    }

    public static void delMoment(Context context, int moment_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("moment_id", moment_id);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).delMoment(moment_id, callback);
    }

    /**
     * The request takes no arguments, so only an empty map is built for getRestAdapter.
     */
    public static void getActiveSeniorList(Context context, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        getRestAdapter(context, params).create(MomentsCallbackApi.class).getActiveSeniorList(callback);
    }

    public static void getChannelList(Context context, int type, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).getChannelList(type, callback);
    }

    /**
     * Overloads getChannelList by its arguments. With channel_id, page and last_id it calls
     * getChannelMessageList on the proxy, while the form taking only type calls getChannelList, so
     * the name alone does not tell which endpoint runs.
     */
    public static void getChannelList(Context context, int channel_id, int page, int last_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channel_id);
        params.put("page", page);
        params.put("last_id", last_id);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).getChannelMessageList(channel_id, page, last_id, callback);
    }

    public static void getDynamicTopicList(Context context, String keyword, int page, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).getDynamicTopicList(keyword, page, callback);
    }

    public static void getHotMomentList(Context context, int per_page, int page, String sort, int topic_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("per_page", per_page);
        params.put("page", page);
        params.put("sort", sort);
        params.put("topic_id", topic_id);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).getHotMomentList(per_page, page, sort, topic_id, callback);
    }

    /**
     * Callback form with no page argument; getMoreHotTopicList at the top takes a page and returns
     * an Observable instead.
     */
    public static void getHotTopicList(Context context, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        getRestAdapter(context, params).create(MomentsCallbackApi.class).getHotTopicList(callback);
    }

    public static void getMyMomentsList(Context context, int uid, String type, int page, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("page", page);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).getMyMomentsList(uid, type, page, callback);
    }

    public static void getNewSister(Context context, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        getRestAdapter(context, params).create(MomentsCallbackApi.class).getNewSister(callback);
    }

    /**
     * Takes the same page, type and topic_id as getMomentList but no has_more, and reports through
     * callback.
     */
    public static void getSeniorMomentList(Context context, int page, String type, int topic_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        params.put("topic_id", topic_id);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).getSeniorMomentList(page, type, topic_id, callback);
    }

    public static void postChannelMomment(Context context, TypedString content, TypedString channel_id, TypedFile attach, String attach_crc, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // content and channel_id are decoded from their TypedString bytes with the platform
        // default charset for the map. A null one is stored as an empty string, while the null
        // itself is still passed to the proxy.
        params.put("content", content == null ? "" : new String(content.getBytes()));
        params.put("channel_id", channel_id == null ? "" : new String(channel_id.getBytes()));
        params.put("attach_crc", attach_crc);
        // attach_crc is wrapped with String.valueOf, so a null value becomes the text "null" in
        // the request while the map keeps the null.
        getRestAdapter(context, params).create(MomentsCallbackApi.class).postChannelMomment(content, channel_id, attach, new TypedString(String.valueOf(attach_crc)), callback);
    }

    /**
     * Unlike addComment above, this sends no at_uid.
     */
    public static void postComment(Context context, int moment_id, String content, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("moment_id", moment_id);
        params.put("content", content);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).postComment(moment_id, content, callback);
    }

    public static void postDynamicTopic(Context context, String topic_title, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_title", topic_title);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).postDynamicTopic(topic_title, callback);
    }

    public static void postMoment(Context context, MultipartTypedOutput body, String content, int topic_id, String topic_title, String attach_crc, NetCallback callback) {
        // content, topic_id, topic_title and attach_crc only feed the map for getRestAdapter. The
        // request sends body as given, so those values reach the server only if body already holds
        // them.
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("topic_id", topic_id);
        params.put("topic_title", topic_title);
        params.put("attach_crc", attach_crc);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).postMoment(body, callback);
    }

    /**
     * Same moment_id as the Observable voteMoment above, but through the Retrofit 1 proxy with a
     * callback; the two overloads differ only in the NetCallback parameter.
     */
    public static void voteMoment(Context context, int moment_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("moment_id", moment_id);
        getRestAdapter(context, params).create(MomentsCallbackApi.class).voteMoment(moment_id, callback);
    }
}
