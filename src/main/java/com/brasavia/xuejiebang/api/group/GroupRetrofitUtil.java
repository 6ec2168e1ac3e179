/*
 * Wraps each GroupApi endpoint in a static method returning its Rx Observable. Each method copies
 * the values it sends into a map under the same names as the query or form fields and passes that
 * map, with the context, to the inherited getRetrofit. It then builds a GroupApi proxy from the
 * result and calls the matching endpoint with the same arguments. add differs: it builds the
 * multipart parts itself and gives getRetrofit a separate map holding only the text values.
 * Requests run when the returned Observable is subscribed.
 */
package com.brasavia.xuejiebang.api.group;

import android.content.Context;
import android.text.TextUtils;

import com.brasavia.xuejiebang.model.AddGroupTasks;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.model.GroupMomentListBean;
import com.brasavia.xuejiebang.model.JoinResult;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 小队网络工具类
 */
public class GroupRetrofitUtil extends RetrofitUtil {
    /**
     * 获取小队广场头部数据
     */
    public static Observable<NetWorkResult<GroupListBean>> getSquareHeaderData(Context context) {
        Map<String, Object> parameters = new HashMap<String, Object>();


        return getRetrofit(context, parameters).
                create(GroupApi.class).getSquareHeaderData();
    }

    /**
     * 推荐小队列表
     */
    public static Observable<NetWorkResult<GroupListBean>> recommendGroupList(Context context, int page) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // page is boxed into the map and also sent as the page query value.
        parameters.put("page", page);

        return getRetrofit(context, parameters).
                create(GroupApi.class).recommendGroupList(page);
    }

    /**
     * 获取我的小队列表
     */
    public static Observable<NetWorkResult<GroupListBean>> getMeHeaderData(Context context) {
        Map<String, Object> parameters = new HashMap<String, Object>();

        return getRetrofit(context, parameters).
                create(GroupApi.class).getMeHeaderData();
    }

    /**
     * 小队列表
     */
    public static Observable<NetWorkResult<GroupListBean>> getGroupList(Context context, int type, int page) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("type", type);
        parameters.put("page", page);

        return getRetrofit(context, parameters).
                create(GroupApi.class).getGroupList(type, page);
    }

    /**
     * 小队帖子列表
     *
     * @param type       类型
     * @param tag_id     标签id
     * @param moment_ids 帖子id
     * @param page       分页
     */
    public static Observable<NetWorkResult<GroupMomentListBean>> getMomentList(Context context, int type, int tag_id, String
            moment_ids, int page) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("type", type);
        parameters.put("tag_id", tag_id);
        // HashMap accepts a null moment_ids here, while Retrofit leaves a null query value out of
        // the URL, so the map can hold a key the request lacks.
        parameters.put("moment_ids", moment_ids);
        parameters.put("page", page);

        return getRetrofit(context, parameters).
                create(GroupApi.class).getMomentList(type, tag_id, moment_ids, page);
    }

    /**
     * Same path as getMomentList; the map holds only tag_id and page, matching the two query
     * values sent.
     */
    public static Observable<NetWorkResult<GroupMomentListBean>> getMomentListByTagId(Context context, int tag_id, int page) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("tag_id", tag_id);
        parameters.put("page", page);

        return getRetrofit(context, parameters).
                create(GroupApi.class).getMomentListByTagId(tag_id, page);
    }

    /**
     * 某个小队的帖子列表
     *
     * @param type       类型
     * @param group_id   小队id
     * @param astro_name 小队名
     * @param page       分页
     */
    public static Observable<NetWorkResult<GroupMomentListBean>> getMomentListById(Context context, int type, int group_id, String
            astro_name, int page) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("type", type);
        parameters.put("group_id", group_id);
        // astro_name goes into the map and the query as given; an empty string is still sent, and
        // only null is dropped by Retrofit.
        parameters.put("astro_name", astro_name);
        parameters.put("page", page);

        return getRetrofit(context, parameters).
                create(GroupApi.class).getMomentListById(type, group_id, astro_name, page);
    }

    /**
     * Like getMomentList without tag_id: the map keys are type, moment_ids and page, matching the
     * query.
     */
    public static Observable<NetWorkResult<GroupMomentListBean>> getMyMomentList(Context context, int type, String moment_ids, int page) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("type", type);
        parameters.put("moment_ids", moment_ids);
        parameters.put("page", page);

        return getRetrofit(context, parameters).
                create(GroupApi.class).getMyMomentList(type, moment_ids, page);
    }

    /**
     * 推荐小队标签
     */
    public static Observable<NetWorkResult<GroupListBean>> getRecommendTags(Context context, String title) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("title", title);

        return getRetrofit(context, parameters).
                create(GroupApi.class).getRecommendTags(title);
    }

    /**
     * 加入小队
     */
    public static Observable<NetWorkResult<JoinResult>> join(Context context, int group_id) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("group_id", group_id);

        return getRetrofit(context, parameters).
                create(GroupApi.class).join(group_id);
    }

    /**
     * 新建小队
     */
    public static Observable<NetWorkResult<Group>> add(Context context, String title, String notice, String tags,
                                                       String tag_flag, String imgPath, String content_type) {
        // Because text/plain carries no charset here, OkHttp encodes each text part as UTF-8.
        MediaType mediaType = MediaType.parse("text/plain");

        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        // A null or empty path adds no image part, and the request then carries only the four text
        // parts.
        if (!TextUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            String fileName = file.getName();
            // Retrofit writes a PartMap key into the part header as form-data; name="<key>", so
            // this key closes the name early and adds a filename. For example, /sdcard/x/cover.jpg
            // gives name="attach"; filename="cover.jpg", which marks the part as a file upload
            // named attach.
            String attachKey = "attach\"; filename=\"" + fileName;

            // OkHttp reads the file's bytes when the request body is written, not here.
            RequestBody imgRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            params.put(attachKey, imgRequestBody);
        }

        // title, notice, tags and tag_flag must each be non-null, since OkHttp's string
        // RequestBody calls getBytes on the value.
        params.put("title", RequestBody.create(mediaType, title));
        params.put("notice", RequestBody.create(mediaType, notice));
        params.put("tags", RequestBody.create(mediaType, tags));
        params.put("tag_flag", RequestBody.create(mediaType, tag_flag));


        // This map holds only the four text values; the image file goes into no entry of it.
        Map<String, Object> desPara = new HashMap<String, Object>();
        desPara.put("title", title);
        desPara.put("notice", notice);
        desPara.put("tags", tags);
        desPara.put("tag_flag", tag_flag);

        // getRetrofit gets the plain-text map, while the request itself sends the multipart
        // params.
        return getRetrofit(context, desPara).
                create(GroupApi.class).add(params);
    }

    /**
     * 某个小队详情
     */
    public static Observable<NetWorkResult<Group>> getGroupDetail(Context context, int group_id, String astro_name) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("group_id", group_id);
        parameters.put("astro_name", astro_name);

        return getRetrofit(context, parameters).
                create(GroupApi.class).getGroupDetail(group_id, astro_name);
    }

    /**
     * 搜索小队
     */
    public static Observable<NetWorkResult<GroupListBean>> searchGroup(Context context, String keyword, int page) {
        // keyword and page are sent as query values and copied into the map under the same names.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("keyword", keyword);
        parameters.put("page", page);

        return getRetrofit(context, parameters).
                create(GroupApi.class).searchGroup(keyword, page);
    }

    /**
     * 点赞
     */
    public static Observable<NetWorkResult<Object>> momentVote(Context context, int moment_id) {
        // moment_id is posted as a form field and repeated in the map.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("moment_id", moment_id);

        return getRetrofit(context, parameters).
                create(GroupApi.class).momentVote(moment_id);
    }

    /**
     * 更新小队公告
     */
    public static Observable<NetWorkResult<Object>> updateNotice(Context context, int group_id, String notice) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("group_id", group_id);
        // notice is posted form-encoded together with group_id, and both appear in the map.
        parameters.put("notice", notice);

        return getRetrofit(context, parameters).
                create(GroupApi.class).updateNotice(group_id, notice);
    }

    /**
     * 检查是否可以建群
     */
    public static Observable<NetWorkResult<AddGroupTasks>> checkAddGroup(Context context) {
        // The map stays empty because the endpoint takes no parameters.
        Map<String, Object> parameters = new HashMap<>();

        return getRetrofit(context, parameters).
                create(GroupApi.class).checkAddGroup();
    }
}
