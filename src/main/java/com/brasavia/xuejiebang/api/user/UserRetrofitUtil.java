/*
 * Builds user-account requests, such as login, registration, SMS codes, profile lists, avatar
 * upload and sign-in, as static helpers that keep no state between calls. Each method copies its
 * arguments into a fresh HashMap keyed by server field names and passes that map with the Context
 * to an inherited builder. It then calls the matching method of the API interface proxy with the
 * same values in the same order. Methods above the old-style marker use getRetrofit and UserApi
 * and return an Observable of NetWorkResult. Those below use getRestAdapter and UserCallbackApi,
 * return nothing and report through a NetCallback. Some names, such as verifyUserName and
 * getMyAnswers, exist in both styles as overloads told apart by their parameters.
 */
package com.brasavia.xuejiebang.api.user;

import android.content.Context;
import android.text.TextUtils;

import com.brasavia.xuejiebang.model.BestSisterListBean;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.ConditionListBean;
import com.brasavia.xuejiebang.model.CourseListBean;
import com.brasavia.xuejiebang.model.FindSiterListBean;
import com.brasavia.xuejiebang.model.GradeListBean;
import com.brasavia.xuejiebang.model.MsgSetting;
import com.brasavia.xuejiebang.model.MsgSettingListBean;
import com.brasavia.xuejiebang.model.Register;
import com.brasavia.xuejiebang.model.RegisterInfo;
import com.brasavia.xuejiebang.model.SchoolListBean;
import com.brasavia.xuejiebang.model.SocialLogin;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.model.UpdateAvatar;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.UserListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * 用户模块接口工具类
 */
public class UserRetrofitUtil extends RetrofitUtil {

    /**
     * 获取消息免打扰列表
     *
     * @param context Context
     * @return Observable
     */
    public static Observable<NetWorkResult<MsgSettingListBean>> getNoDisturbingList(final Context context) {
        // The map stays empty because this endpoint takes no arguments, but it is still built:
        // every getRetrofit call in this class takes a map.
        HashMap<String, Object> params = new HashMap<>();
        // create is called again on each invocation, and the Observable from UserApi is returned
        // without being subscribed here, so the caller decides when it is consumed.
        return getRetrofit(context, params).create(UserApi.class).getNoDisturbingList();
    }

    /**
     * 设置消息免打扰
     *
     * @param context    Context
     * @param settingLis 免打扰列表
     * @return Observable
     */
    public static Observable<NetWorkResult<MsgSettingListBean>> updateNoDisturbing(final Context context,
                                                                                   final List<MsgSetting> settingLis) {
        // Unlike most methods here, params receives text values, because each status is turned
        // into a string before it is stored.
        HashMap<String, Object> params = new HashMap<>();
        // Every part sent for a setting is a plain-text body built with this media type.
        MediaType textType = MediaType.parse("text/plain");
        // One request body per setting key; this map, not params, is what the endpoint receives.
        Map<String, RequestBody> requestBodies = new HashMap<>();
        // A null list throws NullPointerException at the loop. An empty list leaves both maps
        // empty and the request is still built. If two settings share a key, HashMap.put keeps
        // only the later one in each map.
        for (MsgSetting bean : settingLis) {
            String key = bean.getKey();
            // Concatenating with an empty string turns the status into text, so a status of 1
            // becomes "1". The same string then goes into both the body and params, so the two
            // maps carry identical values.
            String value = bean.getStatus() + "";
            requestBodies.put(bean.getKey(), RequestBody.create(textType, value));
            params.put(key, value);
        }
        // Only requestBodies is sent; params goes to getRetrofit alone.
        return getRetrofit(context, params).create(UserApi.class).updateNoDisturbing(requestBodies);
    }

    /**
     * 获取用户信息
     *
     * @param context  Context
     * @param uid      用户ID
     * @param userName 用户名
     * @return Observable
     */
    public static Observable<NetWorkResult<User>> getUserInfo(final Context context, final int uid,
                                                              final String userName) {
        HashMap<String, Object> params = new HashMap<>();
        // The int is autoboxed to Integer, because the map holds Object values so that numbers and
        // strings can share it.
        params.put("uid", uid);
        // A null userName is stored as a null value, which HashMap allows, so nothing here rejects
        // a missing name.
        params.put("user_name", userName);
        // Both identifiers are passed to the endpoint together, in the same order as they were put
        // into the map.
        return getRetrofit(context, params).create(UserApi.class).getUserInfo(uid, userName);
    }

    /**
     * 发送短信验证码
     *
     * @param context Context
     * @param type    验证码用途
     * @param mobile  手机号
     * @return Observable
     */
    public static Observable<NetWorkResult<Object>> getMobileCode(final Context context, final int type,
                                                                  final String mobile) {
        HashMap<String, Object> params = new HashMap<>();
        // The code's purpose travels as an int here, while the callback-style verifyMobile further
        // down takes it as a String.
        params.put("type", type);
        params.put("mobile", mobile);
        // No check is made on the mobile number's format; it is sent as given.
        return getRetrofit(context, params).create(UserApi.class).getMobileCode(type, mobile);
    }

    /**
     * 验证短信验证码
     *
     * @param context    Context
     * @param type       验证码用途
     * @param mobile     手机号
     * @param code       验证码
     * @param inviteCode 邀请码
     * @return Observable
     */
    public static Observable<NetWorkResult<Object>> verifySms(final Context context, final int type,
                                                              final String mobile,
                                                              final String code, final String inviteCode) {
        HashMap<String, Object> params = new HashMap<>();
        // The keys follow the server's field names rather than the Java parameter names.
        params.put("type", type);
        params.put("mobile", mobile);
        // The code parameter is stored under sms_code, not under its own name.
        params.put("sms_code", code);
        // A null invite code is still put into the map as a null value, so the key is always
        // present.
        params.put("invite_code", inviteCode);
        // Argument order here must match UserApi.verifySms, because the values are bound by
        // position: type, mobile, code, invite code.
        return getRetrofit(context, params).create(UserApi.class).verifySms(type, mobile, code, inviteCode);
    }

    /**
     * 验证用户名是否存在
     *
     * @param context  Context
     * @param userName 用户名
     * @return Observable
     */
    public static Observable<NetWorkResult<Object>> verifyUserName(final Context context, final String userName) {
        HashMap<String, Object> params = new HashMap<>();
        // The two overloads of verifyUserName differ only in style: this one returns an
        // Observable, while the one at the end of the class delivers its result through a
        // callback.
        params.put("user_name", userName);
        // The body type is Object, so callers only learn whether the name check succeeded, not any
        // typed data.
        return getRetrofit(context, params).create(UserApi.class).verifyUserName(userName);
    }

    /**
     * 获取学校列表
     *
     * @param context   Context
     * @param grade     年级
     * @param mobile    手机号
     * @param page      页码
     * @param isNeedRun true-使用无参数接口，false-用有参数接口
     * @return Observable
     */
    public static Observable<NetWorkResult<SchoolListBean>> getSchoolList(final Context context, final String grade,
                                                                          final String mobile, final int page,
                                                                          final boolean isNeedRun) {
        HashMap<String, Object> params = new HashMap<>();
        // With isNeedRun true, grade and mobile are ignored and only the page is sent, through the
        // variant without those fields. Example: page 2 with isNeedRun true gives params {page=2}
        // and calls getSchoolListWithNoParam(2).
        if (isNeedRun) {
            params.put("page", page);
            return getRetrofit(context, params).create(UserApi.class)
                    .getSchoolListWithNoParam(page);
        } else {
            // In this branch all three values go into both the map and the call, and a null grade
            // or mobile is passed through unchanged.
            params.put("grade", grade);
            params.put("mobile", mobile);
            params.put("page", page);
            // The order must match UserApi.getSchoolList: grade, mobile, page.
            return getRetrofit(context, params).create(UserApi.class)
                    .getSchoolList(grade, mobile, page);
        }
    }

    /**
     * 获取课程列表
     *
     * @param context   Context
     * @param grade     年级
     * @param page      页码
     * @param isNeedRun true-使用无参数接口，false-用有参数接口
     * @return Observable
     */
    public static Observable<NetWorkResult<CourseListBean>> getCourseList(final Context context, final String grade,
                                                                          final int page, final boolean isNeedRun) {
        HashMap<String, Object> params = new HashMap<>();
        // Same split as getSchoolList: isNeedRun true drops grade and sends only the page, so page
        // 1 yields params {page=1} and getCourseListWithNoParam(1).
        if (isNeedRun) {
            params.put("page", page);
            return getRetrofit(context, params).create(UserApi.class)
                    .getCourseListWithNoParam(page);
        } else {
            // Grade is added only on this branch, so the map always reflects exactly what the
            // chosen endpoint receives.
            params.put("grade", grade);
            params.put("page", page);
            return getRetrofit(context, params).create(UserApi.class).getCourseList(grade, page);
        }
    }

    /**
     * 搜索学校
     *
     * @param context   Context
     * @param grade     年级
     * @param keyword   关键字
     * @param isNeedRun true-使用无参数接口，false-用有参数接口
     * @return Observable
     */
    public static Observable<NetWorkResult<SchoolListBean>> searchSchool(final Context context, final String grade,
                                                                         final String keyword,
                                                                         final boolean isNeedRun) {
        HashMap<String, Object> params = new HashMap<>();
        // With isNeedRun true, grade is dropped and only the keyword is sent.
        if (isNeedRun) {
            // The search keyword is stored under school, the server's field for a school search.
            params.put("school", keyword);
            return getRetrofit(context, params).create(UserApi.class).searchSchoolWithNoParam(keyword);
        } else {
            params.put("grade", grade);
            params.put("school", keyword);
            // Order is grade, then keyword, matching UserApi.searchSchool.
            return getRetrofit(context, params).create(UserApi.class).searchSchool(grade, keyword);
        }

    }

    /**
     * 搜索课程
     *
     * @param context Context
     * @param keyword 关键字
     * @return Observable
     */
    public static Observable<NetWorkResult<CourseListBean>> searchCourse(final Context context, final String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        // The keyword goes under course, so a course search and a school search use different
        // field names for the same kind of input.
        params.put("course", keyword);
        return getRetrofit(context, params).create(UserApi.class).searchCourse(keyword);
    }

    /**
     * 注册
     *
     * @param context   Context
     * @param user 注册实体类
     * @return Observable
     */
    public static Observable<NetWorkResult<Register>> registerPost(final Context context, final RegisterInfo user) {
        // user must be non-null: the first getter call below throws on null. Each getter is read
        // once for the map and again for the call, so the two agree as long as the getters return
        // stable values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("gender", user.getGender());
        params.put("user_name", user.getUser_name());
        // The password is placed in the map and passed as given; nothing here encodes or checks
        // it.
        params.put("password", user.getPassword());
        params.put("grade", user.getGrade());
        params.put("school", user.getSchool());
        params.put("course", user.getCourse());
        params.put("mobile", user.getMobile());
        params.put("sms_code", user.getSms_code());
        params.put("invite_code", user.getInvite_code());
        // These nine values are bound by position, so this order must match UserApi.registerPost:
        // gender, user name, password, grade, school, course, mobile, SMS code, invite code.
        return getRetrofit(context, params).create(UserApi.class)
                .registerPost(user.getGender(), user.getUser_name(),
                        user.getPassword(), user.getGrade(), user.getSchool(),
                        user.getCourse(), user.getMobile(), user.getSms_code(),
                        user.getInvite_code());
    }

    /**
     * 年级选择列表
     *
     * @param context Context
     * @return Observable
     */
    public static Observable<NetWorkResult<GradeListBean>> getGradeList(final Context context) {
        HashMap<String, Object> params = new HashMap<>();
        // The grade list takes no input, so the map stays empty.
        return getRetrofit(context, params).create(UserApi.class).getGradeList();
    }

    /**
     * 我的问答
     *
     * @param context Context
     * @param page    页码
     * @return Observable
     */
    public static Observable<NetWorkResult<TimeLinePostListBean>> getMyQuestions(final Context context,
                                                                                 final int page) {
        HashMap<String, Object> params = new HashMap<>();
        // The page is passed as given, with no range check here; the same holds for every paged
        // method below.
        params.put("page", page);
        // The result uses the same timeline list type as the other question and answer lists.
        return getRetrofit(context, params).create(UserApi.class).getMyQuestions(page);
    }

    /**
     * 我关注的问题
     *
     * @param context Context
     * @param page    页码
     * @return Observable
     */
    public static Observable<NetWorkResult<TimeLinePostListBean>> getMyFocusQuestions(final Context context,
                                                                                      final int page) {
        HashMap<String, Object> params = new HashMap<>();
        // Same paging pattern as getMyQuestions, but against the focused-questions endpoint.
        params.put("page", page);
        return getRetrofit(context, params).create(UserApi.class).getMyFocusQuestions(page);
    }

    /**
     * 我关注的话题
     *
     * @param context Context
     * @param page    页码
     * @return Observable
     */
    public static Observable<NetWorkResult<TagListBean>> getMyFocusTopic(final Context context, final int page) {
        HashMap<String, Object> params = new HashMap<>();
        // Focused topics come back as a TagListBean rather than timeline posts.
        params.put("page", page);
        return getRetrofit(context, params).create(UserApi.class).getMyFocusTopic(page);
    }

    /**
     * 我的回答
     *
     * @param context Context
     * @param page    页码
     * @return Observable
     */
    public static Observable<NetWorkResult<TimeLinePostListBean>> getMyAnswers(final Context context, final int page) {
        HashMap<String, Object> params = new HashMap<>();
        // The user is not named in the arguments, so the endpoint chooses whose answers to return;
        // compare the callback-style getMyAnswers, which also takes a uid.
        params.put("page", page);
        return getRetrofit(context, params).create(UserApi.class).getMyAnswers(page);
    }

    /**
     * 我的收藏
     *
     * @param context Context
     * @param page    页码
     * @return Observable
     */
    public static Observable<NetWorkResult<TimeLinePostListBean>> getMyCollect(final Context context, final int page) {
        HashMap<String, Object> params = new HashMap<>();
        // Same single-page pattern for the collection list.
        params.put("page", page);
        return getRetrofit(context, params).create(UserApi.class).getMyCollect(page);
    }

    /**
     * 我的投票
     *
     * @param context Context
     * @param page    页码
     * @param type    投票类型
     * @return Observable
     */
    public static Observable<NetWorkResult<TimeLinePostListBean>> getMyVotes(final Context context, final int page,
                                                                             final int type) {
        HashMap<String, Object> params = new HashMap<>();
        // Both page and type are ints and go into the map and the call in the same order.
        params.put("page", page);
        params.put("type", type);
        return getRetrofit(context, params).create(UserApi.class).getMyVotes(page, type);
    }

    /**
     * 我的粉丝
     *
     * @param context Context
     * @param page    页码
     * @return Observable
     */
    public static Observable<NetWorkResult<UserListBean>> getMyFans(final Context context, final int page) {
        HashMap<String, Object> params = new HashMap<>();
        // Fans, followed people and active users all return UserListBean with the same paging.
        params.put("page", page);
        return getRetrofit(context, params).create(UserApi.class).getMyFans(page);
    }

    /**
     * 我关注的人
     *
     * @param context Context
     * @param page    页码
     * @return Observable
     */
    public static Observable<NetWorkResult<UserListBean>> getMyFollowPeople(final Context context, final int page) {
        HashMap<String, Object> params = new HashMap<>();
        // Same page-only request as getMyFans, against the follow-list endpoint.
        params.put("page", page);
        return getRetrofit(context, params).create(UserApi.class).getMyFollowPeople(page);
    }

    /**
     * 活跃用户
     *
     * @param context Context
     * @param page    页码
     * @return Observable
     */
    public static Observable<NetWorkResult<UserListBean>> getActiveList(final Context context, final int page) {
        HashMap<String, Object> params = new HashMap<>();
        // Active users are paged the same way as the other user lists.
        params.put("page", page);
        return getRetrofit(context, params).create(UserApi.class).getActiveList(page);
    }

    /**
     * 关注或取消关注用户
     *
     * @param context Context
     * @param uid     用户id
     * @return Observable
     */
    public static Observable<NetWorkResult<Object>> focusUser(final Context context, final String uid) {
        HashMap<String, Object> params = new HashMap<>();
        // uid is a String here, unlike the int uid in getUserInfo, so whatever text the caller
        // holds is sent unchanged.
        params.put("uid", uid);
        // One endpoint handles both directions; this method sends no flag saying which one is
        // wanted.
        return getRetrofit(context, params).create(UserApi.class).focusUser(uid);
    }

    /**
     * 找学姐
     *
     * @param context Context
     * @return Observable
     */
    public static Observable<NetWorkResult<FindSiterListBean>> findSeniorList(final Context context) {
        HashMap<String, Object> params = new HashMap<>();
        // No parameters, so the map stays empty.
        return getRetrofit(context, params).create(UserApi.class).findSeniorList();
    }

    /**
     * 申请学姐（检测认证条件）
     *
     * @param context Context
     * @return Observable
     */
    public static Observable<NetWorkResult<ConditionListBean>> applySenior(final Context context) {
        HashMap<String, Object> params = new HashMap<>();
        // The result is a ConditionListBean, the list of requirements the endpoint reports.
        return getRetrofit(context, params).create(UserApi.class).applySenior();
    }

    /**
     * 申请学姐（附件认证）
     *
     * @param context      Context
     * @param filePath     上传文件路径
     * @param applyContent 申请理由
     * @return Observable
     */
    public static Observable<NetWorkResult<Object>> applyApproval(final Context context, final String filePath,
                                                                  final String applyContent) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the reason goes into the map; the attachment is never added to params.
        params.put("apply_content", applyContent);
        // body stays null when there is no file, and that null is what the endpoint receives.
        MultipartBody.Part body = null;
        // TextUtils.isEmpty is true for both null and "", so either value skips the attachment.
        if (!TextUtils.isEmpty(filePath)) {
            // The file's existence is not checked here; OkHttp reads its contents only when the
            // request body is written.
            File file = new File(filePath);
            // The part is labelled image/jpg whatever the file's real type.
            RequestBody requestBody = RequestBody
                    .create(MediaType.parse("image/jpg"), file);
            // The form field is attach, and the part's file name is taken from the last path
            // segment, so "/sdcard/a/card.png" is sent as "card.png".
            body = MultipartBody.Part
                    .createFormData("attach", file.getName(), requestBody);
        }
        // The reason is converted by RetrofitUtil.requestBodyText before being passed, while the
        // map keeps the raw string.
        return getRetrofit(context, params).create(UserApi.class).applyApproval(body, RetrofitUtil.requestBodyText(applyContent));
    }

    /**
     * 设置头像
     *
     * @param context Context
     * @param imgBody 头像文件
     * @return Observable
     */
    public static Observable<NetWorkResult<UpdateAvatar>> addAvatar(final Context context,
                                                                    final MultipartBody.Part imgBody, String imgPath) {
        // The image travels only as the ready-made multipart part, so the map stays empty and the
        // caller must build imgBody.
        HashMap<String, Object> params = new HashMap<>();
        // The part is handed over as given; no media type or form field name is set here.
        return getRetrofit(context, params).create(UserApi.class).addAvatar(imgBody);
    }

    /**
     * 上传背景封面
     *
     * @param context    Context
     * @param fileBody 背景图
     * @return Observable
     */
    public static Observable<NetWorkResult<UpdateAvatar>> addCover(final Context context,
                                                                   final MultipartBody.Part fileBody) {
        // Same shape as addAvatar: the map is empty and the cover image arrives as a prepared
        // part.
        HashMap<String, Object> params = new HashMap<>();

        // The result type is UpdateAvatar, shared with addAvatar.
        return getRetrofit(context, params).create(UserApi.class).addCover(fileBody);
    }

    /**
     * 时间轴的用户主页
     *
     * @param context Context
     * @param type    类型
     * @param uid     用户id
     * @param page    页码
     * @return Observable
     */
    public static Observable<NetWorkResult<TimeLinePostListBean>> getHomePage(final Context context, final int type,
                                                                              final int uid, final int page) {
        HashMap<String, Object> mParams = new HashMap<>();
        // The map is named mParams here but serves the same role as params elsewhere.
        mParams.put("type", type);
        mParams.put("uid", uid);
        mParams.put("page", page);
        // Order is type, uid, page, matching UserApi.getHomePage.
        return getRetrofit(context, mParams).create(UserApi.class).getHomePage(type, uid, page);
    }

    /**
     * 第三方登录
     *
     * @param context Context
     * @param social  第三方登录用户信息
     * @param user    注册新用户信息
     * @return Observable
     */
    public static Observable<NetWorkResult<User>> socialLogin(final Context context, final SocialLogin social,
                                                              final RegisterInfo user) {

        // social must be non-null, since every entry below reads from it.
        HashMap<String, Object> mParams = new HashMap<>();
        // Sixteen social fields are copied under their server names; nulls are kept as null
        // values.
        mParams.put("type", social.getType());
        mParams.put("open_id", social.getOpen_id());
        mParams.put("union_id", social.getUnion_id());
        mParams.put("user_name", social.getUser_name());
        mParams.put("gender", social.getGender());
        mParams.put("avatar_file", social.getAvatar_file());
        mParams.put("country", social.getCountry());
        mParams.put("province", social.getProvince());
        mParams.put("city", social.getCity());
        mParams.put("location", social.getLocation());
        mParams.put("signature", social.getSignature());
        mParams.put("scope", social.getScope());
        mParams.put("language", social.getLanguage());
        mParams.put("access_token", social.getAccess_token());
        mParams.put("refresh_token", social.getRefresh_token());
        // The token fields are copied as the getters return them, with no check on expiry.
        mParams.put("expires_in", social.getExpires_in());

        // A registration object switches to the endpoint that also sets profile fields; without
        // it, only the social data is sent.
        if (user != null) {
            // Putting gender again replaces the social gender in the map, so the map holds the
            // registration gender while the call below still passes both values.
            mParams.put("gender", user.getGender());
            mParams.put("grade", user.getGrade());
            mParams.put("school", user.getSchool());
            mParams.put("course", user.getCourse());
            // Twenty arguments bound by position: the sixteen social fields in the same order as
            // the map, then gender, grade, school and course from user.
            return getRetrofit(context, mParams).create(UserApi.class)
                    .socialLoginAndSetting(social.getType(), social.getOpen_id(), social.getUnion_id(),
                            social.getUser_name(), social.getGender(), social.getAvatar_file(),
                            social.getCountry(), social.getProvince(), social.getCity(), social.getLocation(),
                            social.getSignature(), social.getScope(), social.getLanguage(),
                            social.getAccess_token(), social.getRefresh_token(), social.getExpires_in(),
                            user.getGender(), user.getGrade(), user.getSchool(), user.getCourse());
        } else {
            // The same sixteen social fields without the profile part; the map then keeps the
            // social gender.
            return getRetrofit(context, mParams).create(UserApi.class)
                    .socialLogin(social.getType(), social.getOpen_id(), social.getUnion_id(),
                            social.getUser_name(), social.getGender(), social.getAvatar_file(),
                            social.getCountry(), social.getProvince(), social.getCity(), social.getLocation(),
                            social.getSignature(), social.getScope(), social.getLanguage(),
                            social.getAccess_token(), social.getRefresh_token(), social.getExpires_in());
        }

    }

    /**
     * 用户登录
     *
     * @param context  Context
     * @param userName 用户名
     * @param password 密码
     * @return Observable
     */
    public static Observable<NetWorkResult<User>> login(final Context context, final String userName,
                                                        final String password) {
        HashMap<String, Object> params = new HashMap<>();
        // The credentials go into the map and the call as given.
        params.put("user_name", userName);
        params.put("password", password);
        // A successful result carries a User.
        return getRetrofit(context, params).create(UserApi.class).login(userName, password);
    }

    /**
     * 排行榜
     *
     * @param context Context
     * @param type    类别
     * @return Observable
     */
    public static Observable<NetWorkResult<BestSisterListBean>> getBestList(final Context context, final int type) {
        HashMap<String, Object> params = new HashMap<>();
        // type picks the ranking category and is the only value sent.
        params.put("type", type);
        return getRetrofit(context, params).create(UserApi.class).getBestList(type);
    }

    /**
     * 获取用户列表
     *
     * @param context     Context
     * @param college     搜索的学校
     * @param question_id 提问ID
     * @param is_invited  是否是邀请回答接口
     * @param vote_id     投票ID
     * @param moment_id   系列问题ID
     * @param group_id    个人小组ID
     * @param page        页码
     * @return Observable
     */
    public static Observable<NetWorkResult<UserListBean>> getUserList(final Context context, final String college,
                                                                      final int question_id, final int is_invited,
                                                                      final int vote_id, final int moment_id,
                                                                      final int group_id, final int page) {
        HashMap<String, Object> params = new HashMap<>();
        // A null college is still stored under its key.
        params.put("college", college);
        // Each id is a primitive int, so callers must pass some number even when an id does not
        // apply; every id is always in both the map and the call.
        params.put("question_id", question_id);
        params.put("is_invited", is_invited);
        params.put("vote_id", vote_id);
        params.put("moment_id", moment_id);
        params.put("group_id", group_id);
        params.put("page", page);

        // Seven values bound by position in this order: college, question_id, is_invited, vote_id,
        // moment_id, group_id, page.
        return getRetrofit(context, params).create(UserApi.class)
                .getUserList(college, question_id, is_invited, vote_id, moment_id, group_id, page);
    }

    /**
     * 我的签到
     *
     * @param context     Context
     * @param question_id 问题ID
     * @param answer      回答内容
     * @return Observable
     */
    public static Observable<NetWorkResult<Object>> signIn(final Context context, final int question_id,
                                                           final String answer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        // The answer text is stored under answer_content.
        params.put("answer_content", answer);
        return getRetrofit(context, params).create(UserApi.class).signIn(question_id, answer);
    }

    /**
     * 检查签到
     *
     * @param context Context
     * @return Observable
     */
    public static Observable<NetWorkResult<Coin>> verifySignIn(final Context context) {
        HashMap<String, Object> params = new HashMap<>();
        // No input; the result is a Coin.
        return getRetrofit(context, params).create(UserApi.class).verifySignIn();
    }

    /**
     * 搜索用户
     *
     * @param context Context
     * @param keyword 关键字
     * @param page    页码
     * @return Observable
     */
    public static Observable<NetWorkResult<UserListBean>> searchUser(final Context context, final String keyword,
                                                                     final int page) {
        HashMap<String, Object> params = new HashMap<>();
        // keyword and page go into the map in the same order as the call.
        params.put("keyword", keyword);
        params.put("page", page);
        return getRetrofit(context, params).create(UserApi.class).searchUser(keyword, page);
    }

    /**
     * 检查第三方是否存在
     *
     * @param context  Context
     * @param type     第三方类型
     * @param open_id  第三方授权应用和用户唯一标识
     * @return Observable
     */

    public static Observable<NetWorkResult<User>> checkSocialLogin(final Context context,final int type,final String open_id){
        HashMap<String, Object> params = new HashMap<>();
        // Only the social type and the open_id are sent, with no tokens, so this call asks about
        // an account rather than logging in.
        params.put("type", type);
        params.put("open_id", open_id);
        // A found account comes back as a User.
        return  getRetrofit(context, params).create(UserApi.class).checkSocialLogin(type, open_id);
    }

    // 旧版接口 (Retrofit 1), 见 UserCallbackApi

    public static void autoCompleteCollege(Context context, String keyword, NetCallback callback) {
        // From here on, getRestAdapter and UserCallbackApi are used instead: these methods return
        // void and the outcome reaches callback, which is passed as the last argument.
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        // The map is built the same way as above, even though the call style differs.
        getRestAdapter(context, params).create(UserCallbackApi.class).autoCompleteCollege(keyword, callback);
    }

    /**
     * Identical to autoCompleteCollege except for the endpoint called.
     */
    public static void autoCompleteMajor(Context context, String keyword, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        getRestAdapter(context, params).create(UserCallbackApi.class).autoCompleteMajor(keyword, callback);
    }

    /**
     * type is a String here, unlike the int in verifySms, and the map order mobile, sms_code,
     * type, invite_code matches the call.
     */
    public static void checkVerifyCode(Context context, String mobile, String sms_code, String type, String invite_code, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("type", type);
        params.put("invite_code", invite_code);
        getRestAdapter(context, params).create(UserCallbackApi.class).checkVerifyCode(mobile, sms_code, type, invite_code, callback);
    }

    /**
     * The new password is sent with the mobile number and SMS code, with no old password involved.
     */
    public static void forgetPassword(Context context, String mobile, String sms_code, String password, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("password", password);
        getRestAdapter(context, params).create(UserCallbackApi.class).forgetPassword(mobile, sms_code, password, callback);
    }

    /**
     * The uid is sent alongside the page, so these lists can be fetched for any user, not only the
     * signed-in one.
     */
    public static void getAgreeList(Context context, int page, int uid, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("uid", uid);
        getRestAdapter(context, params).create(UserCallbackApi.class).getAgreeList(page, uid, callback);
    }

    /**
     * Same page-and-uid pattern as getAgreeList.
     */
    public static void getInvitationList(Context context, int page, int uid, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("uid", uid);
        getRestAdapter(context, params).create(UserCallbackApi.class).getInvitationList(page, uid, callback);
    }

    /**
     * Same fields as the Observable getUserInfo, but the result arrives through callback.
     */
    public static void getLoginUserInfo(Context context, int uid, String user_name, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("user_name", user_name);
        getRestAdapter(context, params).create(UserCallbackApi.class).getLoginUserInfo(uid, user_name, callback);
    }

    /**
     * Page and uid again, in the same order as the call.
     */
    public static void getMyFavourite(Context context, int page, int uid, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("uid", uid);
        getRestAdapter(context, params).create(UserCallbackApi.class).getMyFavourite(page, uid, callback);
    }

    /**
     * The callback counterpart of getMyFocusQuestions, with an added uid.
     */
    public static void getMyFocusQuestionList(Context context, int page, int uid, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("uid", uid);
        getRestAdapter(context, params).create(UserCallbackApi.class).getMyFocusQuestionList(page, uid, callback);
    }

    /**
     * Page plus uid, as in the other callback lists.
     */
    public static void getMyPostAnswers(Context context, int page, int uid, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("uid", uid);
        getRestAdapter(context, params).create(UserCallbackApi.class).getMyPostAnswers(page, uid, callback);
    }

    /**
     * No arguments, so the map stays empty and only callback is passed.
     */
    public static void getSeniorCountByProvince(Context context, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        getRestAdapter(context, params).create(UserCallbackApi.class).getSeniorCountByProvince(callback);
    }

    /**
     * Six values bound by position: is_new, college, question_id, vote_id, page, province_id. The
     * ints cannot be omitted, so each is always sent.
     */
    public static void getSeniorListInfoByProvince(Context context, int is_new, String college, int question_id, int vote_id, int page, int province_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_new", is_new);
        params.put("college", college);
        params.put("question_id", question_id);
        params.put("vote_id", vote_id);
        params.put("page", page);
        params.put("province_id", province_id);
        getRestAdapter(context, params).create(UserCallbackApi.class).getSeniorListInfoByProvince(is_new, college, question_id, vote_id, page, province_id, callback);
    }

    /**
     * uid and user_name are both sent, as in getUserInfo, plus a page.
     */
    public static void getUserHomepage(Context context, int uid, String user_name, int page, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("user_name", user_name);
        params.put("page", page);
        getRestAdapter(context, params).create(UserCallbackApi.class).getUserHomepage(uid, user_name, page, callback);
    }

    /**
     * Both the old and the new password are sent as given.
     */
    public static void modifyPassword(Context context, String old_password, String password, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("old_password", old_password);
        params.put("password", password);
        getRestAdapter(context, params).create(UserCallbackApi.class).modifyPassword(old_password, password, callback);
    }

    /**
     * String.valueOf on a String returns it unchanged, but a null attach_crc becomes the text
     * "null" in the part, while the map keeps a real null.
     */
    public static void postAvatar(Context context, TypedFile attach, String attach_crc, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("attach_crc", attach_crc);
        // The file is handed over as a TypedFile, and the checksum travels as a separate text
        // part.
        getRestAdapter(context, params).create(UserCallbackApi.class).postAvatar(attach, new TypedString(String.valueOf(attach_crc)), callback);
    }

    /**
     * The map takes the raw values, including student_card_path; the card image itself is sent as
     * attach.
     */
    public static void registerForSenior(Context context, int is_senior, String user_name, String password, String mobile, String sms_code, String category, String school, String major, String student_card_path, TypedFile attach, String invite_code, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_senior", is_senior);
        params.put("user_name", user_name);
        params.put("password", password);
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("category", category);
        params.put("school", school);
        params.put("major", major);
        params.put("student_card_path", student_card_path);
        params.put("invite_code", invite_code);
        // Each text field is wrapped in a TypedString through String.valueOf: is_senior 1 becomes
        // "1" and a null user_name becomes the text "null". The order must match
        // UserCallbackApi.registerForSenior, with attach placed before invite_code.
        getRestAdapter(context, params).create(UserCallbackApi.class).registerForSenior(new TypedString(String.valueOf(is_senior)), new TypedString(String.valueOf(user_name)), new TypedString(String.valueOf(password)), new TypedString(String.valueOf(mobile)), new TypedString(String.valueOf(sms_code)), new TypedString(String.valueOf(category)), new TypedString(String.valueOf(school)), new TypedString(String.valueOf(major)), attach, new TypedString(String.valueOf(invite_code)), callback);
    }

    /**
     * Unlike registerForSenior, the values are passed raw rather than wrapped in TypedString, and
     * there is no file.
     */
    public static void registerForStudent(Context context, int is_senior, String user_name, String password, String mobile, String sms_code, String grade, String category, String invite_code, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_senior", is_senior);
        params.put("user_name", user_name);
        params.put("password", password);
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("grade", grade);
        params.put("category", category);
        params.put("invite_code", invite_code);
        // Eight values bound by position: is_senior, user_name, password, mobile, sms_code, grade,
        // category, invite_code.
        getRestAdapter(context, params).create(UserCallbackApi.class).registerForStudent(is_senior, user_name, password, mobile, sms_code, grade, category, invite_code, callback);
    }

    /**
     * college is the only field sent.
     */
    public static void searchSeniorsByCollegeName(Context context, String college, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("college", college);
        getRestAdapter(context, params).create(UserCallbackApi.class).searchSeniorsByCollegeName(college, callback);
    }

    /**
     * type and content are generic, so one endpoint serves different settings.
     */
    public static void updateSetting(Context context, String type, String content, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);
        getRestAdapter(context, params).create(UserCallbackApi.class).updateSetting(type, content, callback);
    }

    /**
     * type and invite_code are Strings, unlike the int type in getMobileCode.
     */
    public static void verifyMobile(Context context, String mobile, String type, String invite_code, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("invite_code", invite_code);
        getRestAdapter(context, params).create(UserCallbackApi.class).verifyMobile(mobile, type, invite_code, callback);
    }

    /**
     * The callback overload of verifyUserName; the field name user_name matches the Observable
     * version.
     */
    public static void verifyUserName(Context context, String user_name, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_name", user_name);
        getRestAdapter(context, params).create(UserCallbackApi.class).verifyUserName(user_name, callback);
    }

    /**
     * An overload of getMyAnswers that takes a uid and delivers through callback, while the
     * Observable version sends only the page.
     */
    public static void getMyAnswers(Context context, int page, int uid, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("uid", uid);
        getRestAdapter(context, params).create(UserCallbackApi.class).getMyAnswers(page, uid, callback);
    }
}
