/*
 * Declares the Retrofit 1 endpoints for groups under "/?/api/v3/group/": managing and viewing a
 * group, listing groups, moments and comments, creating a group or its cover by multipart upload,
 * looking up tags, and posting, voting on, commenting on and removing moments. Methods that take a
 * trailing NetCallback return void and run asynchronously, delivering the result to that callback.
 * Methods that return an rx Observable send nothing until something subscribes. Every response
 * arrives wrapped in NetWorkResult with the endpoint's payload type.
 */
package com.brasavia.xuejiebang.api.organization;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.OrganizationListBean;
import com.brasavia.xuejiebang.model.Integral;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.model.OrganizationCommentListBean;
import com.brasavia.xuejiebang.model.OrganizationMoment;
import com.brasavia.xuejiebang.model.OrganizationMomentsListBean;
import com.brasavia.xuejiebang.model.OrganizationTagListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface OrganizationApi {

    /**
     * Sends group_id as a form field, not a query, and expects an Integral payload back.
     */
    @FormUrlEncoded
    @POST("/?/api/v3/group/manage/")
    void manage(@Field("group_id") int group_id, NetCallback<NetWorkResult<Integral>> callback);

    @GET("/?/api/v3/group/view/")
    void view(@Query("group_id") int group_id, NetCallback<NetWorkResult<Organization>> callback);

    @GET("/?/api/v3/group/list_moment/")
    void listMoment(@Query("group_id") int group_id, @Query("page") int page, NetCallback<NetWorkResult<OrganizationMomentsListBean>> callback);

    /**
     * Same path and query parameters as listAllGroup; the two differ only in name, so the is_self
     * value the caller passes decides which groups come back.
     */
    @GET("/?/api/v3/group/list/")
    void listMyGroup(@Query("title") String title, @Query("is_self") int is_self, @Query("page") int page, NetCallback<NetWorkResult<OrganizationListBean>> callback);

    @GET("/?/api/v3/group/list/")
    void listAllGroup(@Query("title") String title, @Query("is_self") int is_self, @Query("page") int page, NetCallback<NetWorkResult<OrganizationListBean>> callback);

    /**
     * The file goes in the "attach" part, while "attach_file" is a separate plain string part sent
     * next to it.
     */
    @Multipart
    @POST("/?/api/v3/group/add/")
    Observable<NetWorkResult<Organization>> add(@Part("title") String title, @Part("notice") String notice, @Part("tag") String tag, @Part("tag_flag") String tag_flag, @Part("attach") TypedFile attach, @Part("attach_file") String attach_file);

    /**
     * Part names differ from parameter names: the Java attach_file is sent as "attach", and
     * attach_type is sent as "attach_file".
     */
    @Multipart
    @POST("/?/api/v3/group/update_cover/")
    Observable<NetWorkResult<Organization>> updateCover(@Part("group_id") int group_id, @Part("attach") TypedFile attach_file, @Part("attach_file") String attach_type);

    @GET("/?/api/v3/group/list_tag/")
    Observable<NetWorkResult<OrganizationTagListBean>> getRecommendTags(@Query("title") String title);

    @POST("/?/api/v3/group/add_moment/")
    void addMoment(@Body MultipartTypedOutput multipartTypedOutput, NetCallback<NetWorkResult<Object>> callback);

    @FormUrlEncoded
    @POST("/?/api/v3/group/remove_moment/")
    void removeMoment(@Field("moment_id") int moment_id, NetCallback<NetWorkResult<Object>> callback);

    @FormUrlEncoded
    @POST("/?/api/v3/group/remove_comment/")
    void removeComment(@Field("comment_id") int comment_id, NetCallback<NetWorkResult<Object>> callback);

    @FormUrlEncoded
    @POST("/?/api/v3/group/vote/")
    void voteMoment(@Field("moment_id") int moment_id, NetCallback<NetWorkResult<Object>> callback);

    /**
     * at_uid is always sent, so a caller with no user to mention still has to pass some int.
     */
    @FormUrlEncoded
    @POST("/?/api/v3/group/add_comment/")
    void addMomentComment(@Field("moment_id") int moment_id, @Field("content") String content, @Field("at_uid") int at_uid, NetCallback<NetWorkResult<Object>> callback);


    /**
     * page selects which page of a moment's comments is returned, as in listMoment.
     */
    @GET("/?/api/v3/group/list_comment/")
    void listMomentComment(@Query("moment_id") int moment_id, @Query("page") int page, NetCallback<NetWorkResult<OrganizationCommentListBean>> callback);


    @GET("/?/api/v3/group/view_moment/")
    void viewMoment(@Query("moment_id") int moment_id,  NetCallback<NetWorkResult<OrganizationMoment>> callback);

}
