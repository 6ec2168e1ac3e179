/*
 * Declares the Retrofit 1 requests for questions, answers, answer and vote comments, and topics.
 * Four methods return RxJava Observables: addAnswerToQuestion, modifyAnswerToQuestion,
 * getQuickAnswerList and lockAnswer. The rest return void and report through a trailing Callback.
 * Adding and editing an answer are multipart because they carry an attach file and its attach_crc
 * part; every other write is form-encoded.
 */
package com.brasavia.xuejiebang.api.question;

import com.brasavia.xuejiebang.model.AddAnswerToQuestion;
import com.brasavia.xuejiebang.model.AnswerDetailAnswerInfo;
import com.brasavia.xuejiebang.model.QuestionAnswerCommentsInfo;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.QuestionVoteComment;
import com.brasavia.xuejiebang.model.QuestionVoteDetails;
import com.brasavia.xuejiebang.model.Topic;
import com.brasavia.xuejiebang.model.Vote;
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
import rx.Observable;

/**
 * 旧版接口 (Retrofit 1 回调方式), 供旧版页面使用
 */
public interface QuestionCallbackApi {

    @FormUrlEncoded
    @POST("/?/api/v7/answer/comment/")
    void addAnswerComment(@Field("answer_id") int answer_id, @Field("content") String content, Callback<NetWorkResult<Integer>> callback);

    /**
     * Has the same four-part shape as modifyAnswerToQuestion below, except that the first part is
     * the question_id for a new answer instead of the answer_id of an existing one.
     */
    @Multipart
    @POST("/?/api/v3/question/add_answer/")
    Observable<NetWorkResult<AddAnswerToQuestion>> addAnswerToQuestion(@Part("question_id") TypedString question_id, @Part("answer_content") TypedString answer_content, @Part("attach") TypedFile attach, @Part("attach_crc") TypedString attach_crc);

    @Multipart
    @POST("/?/api/v3/question/update_answer/")
    Observable<NetWorkResult<AddAnswerToQuestion>> modifyAnswerToQuestion(@Part("answer_id") TypedString answer_id, @Part("answer_content") TypedString answer_content, @Part("attach") TypedFile attach, @Part("attach_crc") TypedString attach_crc);

    @FormUrlEncoded
    @POST("/?/api/v3/question/vote_comment/")
    void addCommentToQuestionVote(@Field("question_id") int question_id, @Field("at_uid") int at_uid, @Field("content") String content, Callback<NetWorkResult<Integer>> callback);

    @FormUrlEncoded
    @POST("/?/api/v3/question/vote/")
    void addVoteToQuestionVoteOption(@Field("option_id") int option_id, Callback<NetWorkResult<Object>> callback);

    @FormUrlEncoded
    @POST("/?/api/v7/answer/remove/")
    void deleteQuestionAnswer(@Field("answer_id") int answer_id, Callback<NetWorkResult<Object>> callback);

    @FormUrlEncoded
    @POST("/?/api/v7/question/remove/")
    void deleteQuestionVote(@Field("question_id") int question_id, Callback<NetWorkResult<Object>> callback);

    @FormUrlEncoded
    @POST("/?/api/v3/question/remove_vote_comment/")
    void deleteVoteListComment(@Field("comment_id") int comment_id, Callback<NetWorkResult<Object>> callback);

    /**
     * Fetches one page of an answer's comments as QuestionAnswerCommentsInfo, the type that
     * AnswerCommentListAdapter displays; sort is sent as an int.
     */
    @GET("/?/api/v3/answer/comment_list/")
    void getAnswerCommentList(@Query("answer_id") int answer_id, @Query("page") int page, @Query("sort") int sort, Callback<NetWorkResult<List<QuestionAnswerCommentsInfo>>> callback);

    @GET("/?/api/v3/answer/view/")
    void getOneAnswerDetail(@Query("answer_id") int answer_id, Callback<NetWorkResult<AnswerDetailAnswerInfo>> callback);

    @GET("/?/api/v3/question/vote_view/")
    void getQuestionVoteDetailById(@Query("question_id") int question_id, Callback<NetWorkResult<QuestionVoteDetails>> callback);

    @GET("/?/api/v3/question/vote_comment_list/")
    void getQuestionVoteListComment(@Query("question_id") int question_id, @Query("page") int page, @Query("sort") int sort, Callback<NetWorkResult<List<QuestionVoteComment>>> callback);

    @GET("/?/api/v3/question/quick_list/")
    Observable<NetWorkResult<List<QuestionArticle>>> getQuickAnswerList(@Query("page") int page, @Query("exp_ids") String exp_ids);

    @GET("/?/api/v3/topic/today/")
    void getTodayTopic(Callback<NetWorkResult<Topic>> callback);

    /**
     * Uses the same path as MomentsCallbackApi.getDynamicTopicList but sends only page, and the
     * result is read as a bare List of Topic.
     */
    @GET("/?/api/v3/topic/list/")
    void getTopicList(@Query("page") int page, Callback<NetWorkResult<List<Topic>>> callback);

    /**
     * Because this returns an Observable, the lock POST goes out only when a subscriber attaches.
     */
    @FormUrlEncoded
    @POST("/?/api/v3/question/lock/")
    Observable<NetWorkResult<Object>> lockAnswer(@Field("question_id") int question_id);

    @FormUrlEncoded
    @POST("/?/api/v3/answer/vote/")
    void voteAnswer(@Field("answer_id") int answer_id, @Field("value") int value, Callback<NetWorkResult<Vote>> callback);

    /**
     * Shares its path with getQuestionListOfType below. That method never sends keyword or
     * exp_ids, while this one sends them unless they are null, since Retrofit 1 drops null query
     * values.
     */
    @GET("/?/api/v3/question/list/")
    void getQuestionList(@Query("type") String type, @Query("topic_id") int topic_id, @Query("page") int page, @Query("keyword") String keyword, @Query("exp_ids") String exp_ids, Callback<NetWorkResult<List<QuestionArticle>>> callback);

    @GET("/?/api/v3/question/list/")
    void getQuestionListOfType(@Query("type") String type, @Query("topic_id") int topic_id, @Query("page") int page, Callback<NetWorkResult<List<QuestionArticle>>> callback);
}
