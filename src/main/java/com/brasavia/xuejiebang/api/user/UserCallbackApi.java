/*
 * Declares the Retrofit 1 requests for accounts and users: college and major lookups, SMS and
 * mobile verification, password change and reset, registration, avatar upload, settings updates,
 * and per-user lists paged by page and uid. Every method returns void and hands its parsed
 * NetWorkResult to the trailing Callback. Most writes are form-encoded; postAvatar and
 * registerForSenior are multipart because they send a file.
 */
package com.brasavia.xuejiebang.api.user;

import com.brasavia.xuejiebang.model.College;
import com.brasavia.xuejiebang.model.Major;
import com.brasavia.xuejiebang.model.ModifyAvatar;
import com.brasavia.xuejiebang.model.ProvinceCollegeSeniorCount;
import com.brasavia.xuejiebang.model.Register;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.UserHome;
import com.brasavia.xuejiebang.model.UserRelatedGeneralBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import java.util.List;
import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * 旧版接口 (Retrofit 1 回调方式), 供旧版页面使用
 */
public interface UserCallbackApi {

    @GET("/?/api/v3/user/auto_complete_college/")
    void autoCompleteCollege(@Query("keyword") String keyword, Callback<NetWorkResult<List<College>>> callback);

    @GET("/?/api/v3/user/auto_complete_major/")
    void autoCompleteMajor(@Query("keyword") String keyword, Callback<NetWorkResult<List<Major>>> callback);

    /**
     * Sends mobile, sms_code, type and invite_code together; verifyMobile below posts the same
     * mobile, type and invite_code fields without the code.
     */
    @FormUrlEncoded
    @POST("/?/api/v7/user/verify_sms/")
    void checkVerifyCode(@Field("mobile") String mobile, @Field("sms_code") String sms_code, @Field("type") String type, @Field("invite_code") String invite_code, Callback<NetWorkResult<Object>> callback);

    @FormUrlEncoded
    @POST("/?/api/v7/setting/forget_password/")
    void forgetPassword(@Field("mobile") String mobile, @Field("sms_code") String sms_code, @Field("password") String password, Callback<NetWorkResult<Object>> callback);

    /**
     * This call and the other calls taking (page, uid) share one shape and one result type, a List
     * of UserRelatedGeneralBean, and differ only in path.
     */
    @GET("/?/api/v3/user/agree_list/")
    void getAgreeList(@Query("page") int page, @Query("uid") int uid, Callback<NetWorkResult<List<UserRelatedGeneralBean>>> callback);

    @GET("/?/api/v3/user/invitation_list/")
    void getInvitationList(@Query("page") int page, @Query("uid") int uid, Callback<NetWorkResult<List<UserRelatedGeneralBean>>> callback);

    /**
     * Both uid and user_name are sent; a null user_name is left out of the query by Retrofit 1.
     */
    @GET("/?/api/v7/user/info/")
    void getLoginUserInfo(@Query("uid") int uid, @Query("user_name") String user_name, Callback<NetWorkResult<User>> callback);

    @GET("/?/api/v3/user/favorite_list/")
    void getMyFavourite(@Query("page") int page, @Query("uid") int uid, Callback<NetWorkResult<List<UserRelatedGeneralBean>>> callback);

    @GET("/?/api/v3/user/focus_question_list/")
    void getMyFocusQuestionList(@Query("page") int page, @Query("uid") int uid, Callback<NetWorkResult<List<UserRelatedGeneralBean>>> callback);

    @GET("/?/api/v3/user/answer_list/")
    void getMyPostAnswers(@Query("page") int page, @Query("uid") int uid, Callback<NetWorkResult<List<UserRelatedGeneralBean>>> callback);

    @GET("/?/api/v3/user/senior_count/")
    void getSeniorCountByProvince(Callback<NetWorkResult<List<ProvinceCollegeSeniorCount>>> callback);

    /**
     * Sends six query values. The ints is_new, question_id, vote_id, page and province_id are
     * always present, even as 0, and only a null college is dropped.
     */
    @GET("/?/api/v3/user/senior_list/")
    void getSeniorListInfoByProvince(@Query("is_new") int is_new, @Query("college") String college, @Query("question_id") int question_id, @Query("vote_id") int vote_id, @Query("page") int page, @Query("province_id") int province_id, Callback<NetWorkResult<List<User>>> callback);

    @GET("/?/api/v3/user/homepage/")
    void getUserHomepage(@Query("uid") int uid, @Query("user_name") String user_name, @Query("page") int page, Callback<NetWorkResult<List<UserHome>>> callback);

    @FormUrlEncoded
    @POST("/?/api/v7/setting/update_password/")
    void modifyPassword(@Field("old_password") String old_password, @Field("password") String password, Callback<NetWorkResult<String>> callback);

    @Multipart
    @POST("/?/api/v7/setting/add_avatar/")
    void postAvatar(@Part("attach") TypedFile attach, @Part("attach_crc") TypedString attach_crc, Callback<NetWorkResult<ModifyAvatar>> callback);

    /**
     * Senior and student registration post to the same path. This multipart form wraps every value
     * as a TypedString and adds the attach file. registerForStudent sends is_senior as an int
     * field, adds grade, and sends no school, major or attach.
     */
    @Multipart
    @POST("/?/api/v3/user/register/")
    void registerForSenior(@Part("is_senior") TypedString is_senior, @Part("user_name") TypedString user_name, @Part("password") TypedString password, @Part("mobile") TypedString mobile, @Part("sms_code") TypedString sms_code, @Part("category") TypedString category, @Part("school") TypedString school, @Part("major") TypedString major, @Part("attach") TypedFile attach, @Part("invite_code") TypedString invite_code, Callback<NetWorkResult<Register>> callback);

    @FormUrlEncoded
    @POST("/?/api/v3/user/register/")
    void registerForStudent(@Field("is_senior") int is_senior, @Field("user_name") String user_name, @Field("password") String password, @Field("mobile") String mobile, @Field("sms_code") String sms_code, @Field("grade") String grade, @Field("category") String category, @Field("invite_code") String invite_code, Callback<NetWorkResult<Register>> callback);

    @GET("/?/api/v3/user/search_college/")
    void searchSeniorsByCollegeName(@Query("college") String college, Callback<NetWorkResult<List<College>>> callback);

    @FormUrlEncoded
    @POST("/?/api/v3/setting/update/")
    void updateSetting(@Field("type") String type, @Field("content") String content, Callback<NetWorkResult<String>> callback);

    @FormUrlEncoded
    @POST("/?/api/v7/user/verify_mobile/")
    void verifyMobile(@Field("mobile") String mobile, @Field("type") String type, @Field("invite_code") String invite_code, Callback<NetWorkResult<Integer>> callback);

    @FormUrlEncoded
    @POST("/?/api/v7/user/verify_username/")
    void verifyUserName(@Field("user_name") String user_name, Callback<NetWorkResult<Object>> callback);

    /**
     * Differs from getMyPostAnswers only in path, my_answer_list instead of answer_list; both take
     * page and uid.
     */
    @GET("/?/api/v3/user/my_answer_list/")
    void getMyAnswers(@Query("page") int page, @Query("uid") int uid, Callback<NetWorkResult<List<UserRelatedGeneralBean>>> callback);
}
