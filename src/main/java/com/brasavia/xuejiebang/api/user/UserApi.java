/*
 * Declares the server calls for accounts and user profiles. These cover login and registration
 * with SMS and invite-code checks, third-party login, lookups of users, schools, courses and
 * grades, paged personal lists, daily sign-in, do-not-disturb settings and image uploads. Each
 * method maps to one route: GET calls send query parameters, simple POSTs send url-encoded form
 * fields, and uploads send multipart parts. Every call returns an RxJava Observable wrapping a
 * NetWorkResult around that route's model bean, so callers subscribe and unpack results the same
 * way everywhere. The interface keeps no state, and the order of calls such as verify code, then
 * register, is left to callers.
 */
package com.brasavia.xuejiebang.api.user;

import com.brasavia.xuejiebang.model.BestSisterListBean;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.ConditionListBean;
import com.brasavia.xuejiebang.model.CourseListBean;
import com.brasavia.xuejiebang.model.FindSiterListBean;
import com.brasavia.xuejiebang.model.GradeListBean;
import com.brasavia.xuejiebang.model.MsgSettingListBean;
import com.brasavia.xuejiebang.model.Register;
import com.brasavia.xuejiebang.model.SchoolListBean;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.model.UpdateAvatar;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.UserListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation of this interface from the annotations, and the base URL
 * comes from the Retrofit instance that creates it. Because every path starts with a slash, each
 * route resolves from the host root of that base URL rather than below any base path. With the
 * RxJava adapter, a request is sent only when the returned Observable is subscribed, and each new
 * subscription sends it again. Methods that share a route, such as searchSchool and
 * searchSchoolWithNoParam, differ only in which parameters are present in the request.
 */
public interface UserApi {
    //用户主页
    @GET("/?/api/v9/user/homepage/")
    Observable<NetWorkResult<TimeLinePostListBean>> getHomePage(@Query("type") int type, @Query("uid") int uid, @Query("page") int page);

    //获取用户信息
    @GET("/?/api/v7/user/info/")
    Observable<NetWorkResult<User>> getUserInfo(@Query("uid") int uid, @Query("user_name") String username);

    //获取用户列表
    @GET("/?/api/v7/user/list/")
    Observable<NetWorkResult<UserListBean>> getUserList(@Query("college") String college, @Query("question_id") int question_id, @Query("is_invited") int is_invited,
                                                   @Query("vote_id") int vote_id, @Query("moment_id") int moment_id, @Query("group_id") int group_id, @Query("page") int page);

    //关注用户
    @FormUrlEncoded
    @POST("/?/api/v7/user/focus/")
    Observable<NetWorkResult<Object>> focusUser(@Field("uid") String uid);

    //手机号验证码
    @FormUrlEncoded
    @POST("/?/api/v7/user/verify_mobile/")
    Observable<NetWorkResult<Object>> getMobileCode(@Field("type") int type, @Field("mobile") String mobile);

    //我的关注用户列表
    @GET("/?/api/v7/user/focus_list/")
    Observable<NetWorkResult<UserListBean>> getMyFollowPeople(@Query("page") int page);

    //活跃用户列表
    @GET("/?/api/v7/user/active_list/")
    Observable<NetWorkResult<UserListBean>> getActiveList(@Query("page") int page);

    //年级列表
    @GET("/?/api/v7/user/grade_list/")
    Observable<NetWorkResult<GradeListBean>> getGradeList();

     //用户 - 我的粉丝列表
    @GET("/?/api/v7/user/fans_list/")
    Observable<NetWorkResult<UserListBean>> getMyFans(@Query("page") int page);

    //我的回答
    @GET("/?/api/v8/answer/my_list/")
    Observable<NetWorkResult<TimeLinePostListBean>> getMyAnswers(@Query("page") int page);

    //我的投票
    @GET("/?/api/v7/vote/my_list/")
    Observable<NetWorkResult<TimeLinePostListBean>> getMyVotes(@Query("page") int page, @Query("type") int type);

    //个人提问
    @GET("/?/api/v8/question/my_list/")
    Observable<NetWorkResult<TimeLinePostListBean>> getMyQuestions(@Query("page") int page);

    //关注的问题
    @GET("/?/api/v7/question/focus_list/")
    Observable<NetWorkResult<TimeLinePostListBean>> getMyFocusQuestions(@Query("page") int page);

    //我的收藏
    @GET("/?/api/v7/article/favorite_list/")
    Observable<NetWorkResult<TimeLinePostListBean>> getMyCollect(@Query("page") int page);

    //关注的话题
    @GET("/?/api/v7/topic/focus_list/")
    Observable<NetWorkResult<TagListBean>> getMyFocusTopic(@Query("page") int page);

    //查找学校
    @GET("/?/api/v7/search/school/")
    Observable<NetWorkResult<SchoolListBean>> searchSchool(@Query("grade") String grade, @Query("school") String keyWord);

    //查找学校
    @GET("/?/api/v7/search/school/")
    Observable<NetWorkResult<SchoolListBean>> searchSchoolWithNoParam(@Query("school") String keyWord);

    //查找用户
    @GET("/?/api/v7/search/user/")
    Observable<NetWorkResult<UserListBean>> searchUser(@Query("keyword") String keyword, @Query("page") int page);

    @GET("/?/api/v7/user/school_list/")
    Observable<NetWorkResult<SchoolListBean>> getSchoolList(@Query("grade") String grade, @Query("mobile") String mobile, @Query("page") int page);

    /**
     * Sends page alone, for callers that have neither grade nor mobile. The page argument is a
     * primitive int, so it can never be null and is always in the query, whatever value the caller
     * passes.
     */
    @GET("/?/api/v7/user/school_list/")
    Observable<NetWorkResult<SchoolListBean>> getSchoolListWithNoParam(@Query("page") int page);

    /**
     * Course list filtered by grade, on the same route as getCourseListWithNoParam. As with the
     * school list, a null grade is dropped from the query, so getCourseList(null, 1) asks for the
     * same page 1 as getCourseListWithNoParam(1). grade is a String here, while registration and
     * the social-binding call also send grade as a String form field, so the same grade value can
     * pass through all three.
     */
    @GET("/?/api/v7/user/course_list/")
    Observable<NetWorkResult<CourseListBean>> getCourseList(@Query("grade") String grade, @Query("page") int page);

    /**
     * Unfiltered course list for one page on the same route as getCourseList, for callers that
     * have no grade to send. page is an int, so it is sent in every request.
     */
    @GET("/?/api/v7/user/course_list/")
    Observable<NetWorkResult<CourseListBean>> getCourseListWithNoParam(@Query("page") int page);

    //查询课程
    @GET("/?/api/v7/search/course/")
    Observable<NetWorkResult<CourseListBean>> searchCourse(@Query("course") String course);

    //申请优秀姐姐
    @GET("/?/api/v7/user/apply_senior/")
    Observable<NetWorkResult<ConditionListBean>> applySenior();

    //提交认证申请
    @Multipart
    @POST("/?/api/v7/user/apply_approval/")
    Observable<NetWorkResult<Object>> applyApproval(@Part MultipartBody.Part file, @Part("apply_content") RequestBody apply_content);

    //设置页——勿扰时段列表
    @GET("/?/api/v7/setting/list_no_disturbing/")
    Observable<NetWorkResult<MsgSettingListBean>> getNoDisturbingList();

    //设置页——提交设置
    @Multipart
    @POST("/?/api/v7/setting/update_no_disturbing/")
    Observable<NetWorkResult<MsgSettingListBean>> updateNoDisturbing(@PartMap Map<String, RequestBody> description);

    //注册
    @FormUrlEncoded
    @POST("/?/api/v7/user/register/")
    Observable<NetWorkResult<Register>> registerPost(@Field("gender") int gender,
                                                     @Field("user_name") String username,
                                                     @Field("password") String password,
                                                     @Field("grade") String grade,
                                                     @Field("school") String school,
                                                     @Field("course") String course,
                                                     @Field("mobile") String mobile,
                                                     @Field("sms_code") String smsCode,
                                                     @Field("invite_code") String inviteCode);

    //验证用户名是否存在
    @FormUrlEncoded
    @POST("/?/api/v7/user/verify_username/")
    Observable<NetWorkResult<Object>> verifyUserName(@Field("user_name") String username);

    //验证邀请码或手机号验证码是否正确
    @FormUrlEncoded
    @POST("/?/api/v7/user/verify_sms/")
    Observable<NetWorkResult<Object>> verifySms(@Field("type") int type,
                                                @Field("mobile") String mobile,
                                                @Field("sms_code") String smsCode,
                                                @Field("invite_code") String inviteCode);

    //登录
    @FormUrlEncoded
    @POST("/?/api/v7/user/login/")
    Observable<NetWorkResult<User>> login(@Field("user_name") String username,
                                          @Field("password") String password);
    //第三方登录
    @FormUrlEncoded
    @POST("/?/api/v8/user/social_login_and_setting/")
    Observable<NetWorkResult<User>> socialLogin(@Field("type") int type,
                                                @Field("open_id") String open_id,
                                                @Field("union_id") String union_id,
                                                @Field("user_name") String user_name,
                                                @Field("gender") String gender,
                                                @Field("avatar_file") String avatar_file,
                                                @Field("country") String country,
                                                @Field("province") String province,
                                                @Field("city") String city,
                                                @Field("location") String location,
                                                @Field("signature") String signature,
                                                @Field("scope") String scope,
                                                @Field("language") String language,
                                                @Field("access_token") String access_token,
                                                @Field("refresh_token") String refresh_token,
                                                @Field("expires_in") String expires_in);

    @FormUrlEncoded
    //检查第三方登录接口
    @POST("/?/api/v8/user/check_social_login/")
    Observable<NetWorkResult<User>> checkSocialLogin(@Field("type") int type,
                                                @Field("open_id") String openid);


    @FormUrlEncoded
    //第三方登录绑定账号
    @POST("/?/api/v8/user/social_login_and_setting/")
    Observable<NetWorkResult<User>> socialLoginAndSetting(@Field("type") int type,
                                                          @Field("open_id") String open_id,
                                                          @Field("union_id") String union_id,
                                                          @Field("user_name") String user_name,
                                                          @Field("gender") String gender,
                                                          @Field("avatar_file") String avatar_file,
                                                          @Field("country") String country,
                                                          @Field("province") String province,
                                                          @Field("city") String city,
                                                          @Field("location") String location,
                                                          @Field("signature") String signature,
                                                          @Field("scope") String scope,
                                                          @Field("language") String language,
                                                          @Field("access_token") String access_token,
                                                          @Field("refresh_token") String refresh_token,
                                                          @Field("expires_in") String expires_in,
                                                          @Field("gender") int genderCode,
                                                          @Field("grade") String grade,
                                                          @Field("school") String school,
                                                          @Field("course") String course);
    //签到
    @FormUrlEncoded
    @POST("/?/api/v8/task/sign_in/")
    Observable<NetWorkResult<Object>> signIn(@Field("question_id") int question_id, @Field("answer_content") String answer_content);

    //查询今天是否已签到
    @GET("/?/api/v7/task/verify_sign_in/")
    Observable<NetWorkResult<Coin>> verifySignIn();

    //查找优秀姐姐列表
    @GET("/?/api/v8/user/find_senior_list/")
    Observable<NetWorkResult<FindSiterListBean>> findSeniorList();

    //获取最佳排行列表
    @GET("/?/api/v7/user/best_list/")
    Observable<NetWorkResult<BestSisterListBean>> getBestList(@Query("type") int type);

    //更换头像
    @Multipart
    @POST("/?/api/v7/setting/add_avatar/")
    Observable<NetWorkResult<UpdateAvatar>> addAvatar(@Part MultipartBody.Part file);

    //更换封面
    @Multipart
    @POST("/?/api/v7/setting/add_cover/")
    Observable<NetWorkResult<UpdateAvatar>> addCover(@Part MultipartBody.Part file);

}
