/*
 * Declares the group endpoints for Retrofit 2, each returning an RxJava Observable of
 * NetWorkResult. Reads are GETs with query parameters, single-value writes are form-encoded POSTs,
 * and group creation is a multipart POST whose parts the caller builds in full. GroupRetrofitUtil
 * repeats each query and field name as a key in the map it hands to getRetrofit, so renaming a
 * parameter here means changing that key too. Retrofit leaves String query values that are null
 * out of the URL; for example, a null astro_name in getGroupDetail sends only group_id.
 */
package com.brasavia.xuejiebang.api.group;

import com.brasavia.xuejiebang.model.AddGroupTasks;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.model.GroupMomentListBean;
import com.brasavia.xuejiebang.model.JoinResult;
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

/**
 * 小队
 */
public interface GroupApi {
    /**
     * 获取小队广场头部数据
     */
    @GET("/?/api/v8/group/group_list/")
    Observable<NetWorkResult<GroupListBean>> getSquareHeaderData();

    /**
     * 推荐小队列表
     */
    @GET("/?/api/v7/group/recommend_group_list/")
    Observable<NetWorkResult<GroupListBean>> recommendGroupList(@Query("page") int page);

    /**
     * 获取我的小队列表
     */
    @GET("/?/api/v7/group/my_group_list/")
    Observable<NetWorkResult<GroupListBean>> getMeHeaderData();

    /**
     * 小队列表
     */
    @GET("/?/api/v7/group/list/")
    Observable<NetWorkResult<GroupListBean>> getGroupList(@Query("type") int type,
                                                          @Query("page") int page);

    /**
     * 小队帖子列表
     *
     * @param type       类型
     * @param tag_id     标签id
     * @param moment_ids 帖子id
     * @param page       分页
     */
    @GET("/?/api/v10/group/moment_list/")
    Observable<NetWorkResult<GroupMomentListBean>> getMomentList(@Query("type") int type,
                                                                 @Query("tag_id") int tag_id,
                                                                 @Query("moment_ids") String moment_ids,
                                                                 @Query("page") int page);

    /**
     * Uses the same path as getMomentList but sends only tag_id and page, leaving type and
     * moment_ids off the query entirely instead of sending a zero or empty value.
     */
    @GET("/?/api/v10/group/moment_list/")
    Observable<NetWorkResult<GroupMomentListBean>> getMomentListByTagId(@Query("tag_id") int tag_id,
                                                                         @Query("page") int page);
    /**
     * 某个小队的帖子列表
     * @param type 类型
     * @param group_id 小队id
     * @param astro_name 小队名字
     * @param page 分页
     */
    @GET("/?/api/v10/group/group_moment_list/")
    Observable<NetWorkResult<GroupMomentListBean>> getMomentListById(@Query("type") int type,
                                                                     @Query("group_id") int group_id,
                                                                     @Query("astro_name") String astro_name,
                                                                     @Query("page") int page);

    /**
     * Sends type, moment_ids and page with no tag or group id. Retrofit drops a null moment_ids
     * from the URL, so a caller can pass null to leave it out.
     */
    @GET("/?/api/v10/group/my_moment_list/")
    Observable<NetWorkResult<GroupMomentListBean>> getMyMomentList(@Query("type") int type,
                                                                   @Query("moment_ids") String moment_ids,
                                                                   @Query("page") int page);

    /**
     * 推荐小队标签
     */
    @GET("/?/api/v7/group/tag_list/")
    Observable<NetWorkResult<GroupListBean>> getRecommendTags(@Query("title") String title);

    /**
     * 加入小队
     */
    @FormUrlEncoded
    @POST("/?/api/v7/group/join/")
    Observable<NetWorkResult<JoinResult>> join(@Field("group_id") int group_id);

    /**
     * 新建小队
     */
    @Multipart
    @POST("/?/api/v7/group/add/")
    Observable<NetWorkResult<Group>> add(@PartMap Map<String, RequestBody> params);

    /**
     * 某个小队详情
     */
    @GET("/?/api/v7/group/view/")
    Observable<NetWorkResult<Group>> getGroupDetail(@Query("group_id") int group_id,
                                                    @Query("astro_name") String astro_name);

    /**
     * 搜索小队
     */
    @GET("/?/api/v7/search/group/")
    Observable<NetWorkResult<GroupListBean>> searchGroup(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/?/api/v7/moment/vote/")
    Observable<NetWorkResult<Object>> momentVote(@Field("moment_id") int moment_id);

    /**
     * 更新小队公告
     */
    @FormUrlEncoded
    @POST("/?/api/v7/group/update/")
    Observable<NetWorkResult<Object>> updateNotice(@Field("group_id") int group_id, @Field("notice") String notice);

    /**
     * 检查是否可以建群
     */
    @GET("/?/api/v8/group/check_add_group/")
    Observable<NetWorkResult<AddGroupTasks>> checkAddGroup();
}
