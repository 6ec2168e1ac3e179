/*
 * Declares the Retrofit 2 endpoints for questions, topics, search, paid answers and the chat room,
 * each returning an RxJava Observable of NetWorkResult, except downloadVoice, which returns the
 * raw response. Every route starts with "/?", so it resolves to the root path of the base URL and
 * the API route sits in the query string. The @Query values are then appended after it with "&".
 * For example, getQuestionDetail(5, 1, 0, "x") requests
 * /?/api/v9/question/view/&question_id=5&page=1&sort=0&related=x. @FormUrlEncoded and @Multipart
 * methods send their values in the POST body instead, so their URL is only the fixed route.
 */
package com.brasavia.xuejiebang.api.question;

import com.brasavia.xuejiebang.model.ChatRoom;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.KeyWordListBean;
import com.brasavia.xuejiebang.model.PayInfo;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.model.QuestionHeaderBean;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 问题相关的API
 */
public interface QuestionApi {

    /**
     * 获取问题详情
     * question_id	问题ID
     * page	页数
     * sort	排序
     * related	相关问题
     *
     */
    @GET("/?/api/v9/question/view/")
    Observable<NetWorkResult<Question>> getQuestionDetail(
            @Query("question_id") int question_id,
            @Query("page") int page,
            @Query("sort") int sort,
            @Query("related") String related);

    /**
     * 删除问题
     * question_id	问题ID
     *
     */
    @FormUrlEncoded
    @POST("/?/api/v7/question/remove/")
    Observable<NetWorkResult<Object>> deleteQuestion(
            @Field("question_id") int question_id
    );

    /**
     *
     * 关注问题
     * question_id	问题ID
     *
     */
    @FormUrlEncoded
    @POST("/?/api/v7/question/focus/")
    Observable<NetWorkResult<Object>> focusQuestion(
            @Field("question_id") int question_id
    );

    /**
     * Takes no arguments, so the request URL carries only the fixed route and the response is
     * parsed as QuestionHeaderBean.
     */
    @GET("/?/api/v7/question/user_list/")
    Observable<NetWorkResult<QuestionHeaderBean>> getQuestionHeader();

    /**
     问题列表
     page	页数
     type	类型
     tag_id	Int	标签ID
     vote_ids	String
     question_ids	String	问题ID
     */
    @GET("/?/api/v8/question/list/")
    Observable<NetWorkResult<TimeLinePostListBean>> getQuestionList(
            @Query("page") int page,
            @Query("type") int type,
            @Query("tag_id") int tag_id,
            @Query("vote_ids") String vote_ids,
            @Query("question_ids") String question_ids
    );

    /**
     * Each map entry becomes one multipart form-data part named by its key, with the content type
     * set by the caller's RequestBody. A null map is rejected by Retrofit with
     * IllegalArgumentException. An empty map fails when OkHttp builds the body, because a
     * multipart body needs at least one part.
     */
    @Multipart
    @POST("/?/api/v7/question/add/")
    Observable<NetWorkResult<Coin>> add(
            @PartMap Map<String, RequestBody> questionparams
            );

    /**
     * Same multipart shape and empty or null map rules as add, but the payload is untyped Object
     * instead of Coin.
     */
    @Multipart
    @POST("/?/api/v7/question/update/")
    Observable<NetWorkResult<Object>> update(
            @PartMap Map<String, RequestBody> questionparams
    );

    /**
     * 关注话题
     * tag_id	话题ID
     *
     */
    @FormUrlEncoded
    @POST("/?/api/v7/topic/focus/")
    Observable<NetWorkResult<Object>> focusTopic(
            @Field("tag_id") int tag_id
    );

    /**
     * 搜索问题
     * 参数名	参数类型	备注
     keyword	String	搜索关键词
     page	页数
     */
    @GET("/?/api/v7/search/question/")
    Observable<NetWorkResult<TimeLinePostListBean>> searchQuestion(
            @Query("keyword") String keyword,
            @Query("page") int page
    );

    /**
     * 关键词推荐
     */
    @GET("/?/api/v7/search/hot_keyword_list/")
    Observable<NetWorkResult<KeyWordListBean>> getHotKeyword(
    );

    /**
     *  匿名发起问题
     */
    @FormUrlEncoded
    @POST("/?/api/v8/question/anonymous/")
    Observable<NetWorkResult<Coin>> anonymousQuestion(
            @Field("question_id") int question_id
    );

    ////////////////////////////// 在线咨询 ////////////////////////////////

//    01、问题

    /**
     * 回答付费
     * answer_id	回答ID
     */
    @FormUrlEncoded
    @POST("/?/api/v8/answer/pay_answer/")
    Observable<NetWorkResult<PayInfo>> payAnswer(
            @Field("answer_id") int answer_id
    );

//    02、聊天室

    /**
     * 获取聊天室每日信息
     */
    @GET("/?/api/v9/chat_room/daily_info/")
    Observable<NetWorkResult<ChatRoom>> getChatRoomDailyInfo(
    );

    /**
     * 报名
     */
    @GET("/?/api/v9/chat_room/enroll/")
    Observable<NetWorkResult<ChatRoom>> getChatRoomEnroll(
    );

    /**
     * 下载语音
     */
    @GET
    Observable<Response<ResponseBody>> downloadVoice(@Url String url);

}
