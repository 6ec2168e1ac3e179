/*
 * Wraps each OrganizationApi endpoint in a static helper that takes a Context. Every helper builds
 * a HashMap of the request's values under their wire names, passes it with the context to the
 * inherited getRestAdapter, creates a fresh OrganizationApi proxy from that adapter and calls the
 * matching method with the same values. The map and the actual request are filled separately, so a
 * change to an endpoint's parameters has to be made in both places. Callback helpers return void,
 * and the upload and tag helpers hand back the Observable unsubscribed.
 */
package com.brasavia.xuejiebang.api.organization;

import android.content.Context;
import android.text.TextUtils;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.OrganizationListBean;
import com.brasavia.xuejiebang.model.Integral;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.model.OrganizationCommentListBean;
import com.brasavia.xuejiebang.model.OrganizationMoment;
import com.brasavia.xuejiebang.model.OrganizationMomentsListBean;
import com.brasavia.xuejiebang.model.OrganizationTagListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;

import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;

import rx.Observable;

public class OrganizationRetrofiteUtil extends RetrofitUtil {

    /**
     * Example: manage(ctx, 12, cb) gives the map {group_id=12} and posts the form field
     * group_id=12.
     */
    public static void manage(Context context, int group_id, NetCallback<NetWorkResult<Integral>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", group_id);
        getRestAdapter(context, params).create(OrganizationApi.class).manage(group_id, callback);
    }

    public static void view(Context context, int group_id, NetCallback<NetWorkResult<Organization>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", group_id);
        getRestAdapter(context, params).create(OrganizationApi.class).view(group_id, callback);
    }

    public static void listMoment(Context context, int group_id, int page, NetCallback<NetWorkResult<OrganizationMomentsListBean>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", group_id);
        params.put("page", page);
        getRestAdapter(context, params).create(OrganizationApi.class).listMoment(group_id, page, callback);
    }


    /**
     * Fixes title to "" and is_self to 1, writing both into the map and into the request so that
     * they agree.
     */
    public static void listMyGroup(Context context, int page, NetCallback<NetWorkResult<OrganizationListBean>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", "");
        params.put("is_self", 1);
        params.put("page", page);
        getRestAdapter(context, params).create(OrganizationApi.class).listMyGroup("", 1, page, callback);
    }

    /**
     * Forwards the caller's title and is_self unchanged; a null title would go into the map as a
     * null value.
     */
    public static void listAllGroup(Context context, String title, int is_self, int page, NetCallback<NetWorkResult<OrganizationListBean>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("is_self", is_self);
        params.put("page", page);
        getRestAdapter(context, params).create(OrganizationApi.class).listAllGroup(title, is_self, page, callback);
    }

    /**
     * The TypedFile is sent as a request part but is never put in the map; only the string values
     * are.
     */
    public static Observable<NetWorkResult<Organization>> add(Context context, String title, String notice, String tag, String tag_flag, TypedFile attachFile, String attach_file){
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("notice", notice);
        params.put("tag", tag);
        params.put("tag_flag", tag_flag);
        params.put("attach_file", attach_file);
        // Returns the Observable without subscribing, so the upload starts only when the caller
        // subscribes.
        return getRestAdapter(context, params).create(OrganizationApi.class).add(title, notice, tag, tag_flag, attachFile, attach_file);
    }

    /**
     * As in add, the file goes only into the request, and the map holds just group_id and the
     * string part.
     */
    public static Observable<NetWorkResult<Organization>> updateCover(Context context, int group_id, TypedFile attachFile, String attach_file){
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", group_id);
        params.put("attach_file", attach_file);
        return getRestAdapter(context, params).create(OrganizationApi.class).updateCover(group_id, attachFile, attach_file);
    }

    public static Observable<NetWorkResult<OrganizationTagListBean>> getRecommendTags(Context context, String title){
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        return getRestAdapter(context, params).create(OrganizationApi.class).getRecommendTags(title);
    }

    /**
     * The request body is multipartTypedOutput alone; group_id, content and attach only fill the
     * map, so the caller must also write them into the multipart body.
     */
    public static void addMoment(Context context, MultipartTypedOutput multipartTypedOutput, int group_id, String content, String attach, NetCallback<NetWorkResult<Object>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", group_id);
        params.put("content", content);
        // TextUtils.isEmpty is true for both null and "", so with no attachment the map has no
        // attach_file key at all, rather than an empty value.
        if(!TextUtils.isEmpty(attach)){
            params.put("attach_file", attach);
        }
        getRestAdapter(context, params).create(OrganizationApi.class).addMoment(multipartTypedOutput, callback);
    }

    public static void removeMoment(Context context, int moment_id, NetCallback<NetWorkResult<Object>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("moment_id", moment_id);
        getRestAdapter(context, params).create(OrganizationApi.class).removeMoment(moment_id, callback);
    }

    public static void removeComment(Context context, int comment_id, NetCallback<NetWorkResult<Object>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("comment_id", comment_id);
        getRestAdapter(context, params).create(OrganizationApi.class).removeComment(comment_id, callback);
    }

    public static void voteMoment(Context context, int moment_id, NetCallback<NetWorkResult<Object>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("moment_id", moment_id);
        getRestAdapter(context, params).create(OrganizationApi.class).voteMoment(moment_id, callback);
    }

    /**
     * at_uid goes into the map and the request even when it is 0.
     */
    public static void addMomentComment(Context context, int moment_id, String content, int at_uid, NetCallback<NetWorkResult<Object>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("moment_id", moment_id);
        params.put("content", content);
        params.put("at_uid", at_uid);
        getRestAdapter(context, params).create(OrganizationApi.class).addMomentComment(moment_id, content, at_uid, callback);
    }

    /**
     * Pages comments of one moment; example: (ctx, 5, 2, cb) gives the map {moment_id=5, page=2}.
     */
    public static void listMomentComment(Context context, int moment_id, int page, NetCallback<NetWorkResult<OrganizationCommentListBean>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("moment_id", moment_id);
        params.put("page", page);
        getRestAdapter(context, params).create(OrganizationApi.class).listMomentComment(moment_id, page, callback);
    }

    /**
     * Fetches a single moment by id, using the same map-then-proxy steps as the other helpers.
     */
    public static void viewMoment(Context context, int moment_id, NetCallback<NetWorkResult<OrganizationMoment>> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("moment_id", moment_id);
        getRestAdapter(context, params).create(OrganizationApi.class).viewMoment(moment_id, callback);
    }
}
