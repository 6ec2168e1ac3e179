/*
 * Wraps QuestionApi endpoints, and older QuestionCallbackApi ones below the 旧版接口 marker, in static
 * methods that take an Android Context. Each method copies its arguments into a name-to-value map
 * and passes the context and map to getRetrofit or getRestAdapter, inherited from RetrofitUtil. It
 * then calls create for the service interface and invokes the matching endpoint with the same
 * arguments. The first group returns Retrofit 2 Observables; the older group either returns an
 * Observable or returns nothing and hands a NetCallback to the endpoint. The class has no fields,
 * so nothing is shared between calls and each call builds its own map and service proxy.
 */
package com.brasavia.xuejiebang.api.question;

import android.content.Context;

import com.brasavia.xuejiebang.model.ChatRoom;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.KeyWordListBean;
import com.brasavia.xuejiebang.model.PayInfo;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.model.QuestionHeaderBean;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.AddAnswerToQuestion;
import com.brasavia.xuejiebang.model.QuestionArticle;
import java.util.List;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class QuestionRetrofitUtil extends RetrofitUtil{

    /**
     * The request URL is built from the four arguments given to the endpoint, not from the map. A
     * new query parameter therefore has to be added both to the map and to the interface call to
     * appear in each.
     */
    public static Observable<NetWorkResult<Question>> getQuestionDetail(Context context,
                                                                        int question_id,
                                                                        int page,
                                                                        int sort,
                                                                        String related) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        params.put("page", page);
        params.put("sort", sort);
        params.put("related", related);
        // A null related is left out of the URL by Retrofit's @Query handling, while the HashMap
        // still holds a null value under the key related.
        return getRetrofit(context, params).create(QuestionApi.class).getQuestionDetail(question_id,page,sort,related);
    }


    /**
     * question_id travels as a form-encoded body field, not in the URL, and the NetWorkResult
     * payload is untyped Object.
     */
    public static Observable<NetWorkResult<Object>> deleteQuestion(Context context, int question_id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        return getRetrofit(context, params).create(QuestionApi.class).deleteQuestion(question_id);
    }

    /**
     * Same shape as deleteQuestion; only the route differs.
     */
    public static Observable<NetWorkResult<Object>> focusQuestion(Context context, int question_id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        return getRetrofit(context, params).create(QuestionApi.class).focusQuestion(question_id);
    }

    /**
     * The endpoint has no arguments, so getRetrofit receives a new empty HashMap rather than null.
     */
    public static Observable<NetWorkResult<QuestionHeaderBean>> getQuestionHeader(Context context) {
        return getRetrofit(context, new HashMap<String, Object>()).create(QuestionApi.class).getQuestionHeader();
    }

    /**
     * vote_ids and question_ids are passed through unchanged as Strings, in whatever format the
     * caller builds them. A null for either is dropped from the URL but kept as a null entry in
     * the map. The later overloads with a String type go to the older callback endpoints instead.
     */
    public static Observable<NetWorkResult<TimeLinePostListBean>> getQuestionList(Context context,
                                                                                       int page,
                                                                                       int type,
                                                                                       int tag_id,
                                                                                       String vote_ids,
                                                                                       String question_ids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        params.put("tag_id", tag_id);
        params.put("vote_ids", vote_ids);
        params.put("question_ids", question_ids);
        return getRetrofit(context, params).create(QuestionApi.class).getQuestionList(page,type,tag_id,vote_ids,question_ids);
    }

    /**
     * title, invite_uid, anonym and reward go only into the map handed to getRetrofit. The
     * multipart request is built solely from the entries of params, so any field the server should
     * receive has to be in params as a RequestBody part.
     */
    public static Observable<NetWorkResult<Coin>> add(Context context,
                                                                    String title,
                                                                    String invite_uid,
                                                                    int anonym,
                                                                    int reward,
                                                                    Map<String, RequestBody> params) {

        HashMap<String, Object> paramsmap = new HashMap<>();
        paramsmap.put("title", title);
        paramsmap.put("invite_uid", invite_uid);
        paramsmap.put("anonym", anonym);
        paramsmap.put("reward", reward);
        return getRetrofit(context, paramsmap).create(QuestionApi.class).add(params);
    }

    /**
     * As with add, question_id, title and remove_attach reach only the map, and the multipart body
     * is made from params alone.
     */
    public static Observable<NetWorkResult<Object>> update(Context context,
                                                           int question_id,
                                                           String title,
                                                           int remove_attach,
                                                           Map<String, RequestBody> params) {

        HashMap<String, Object> paramsmap = new HashMap<>();
        paramsmap.put("question_id", question_id);
        paramsmap.put("title", title);
        paramsmap.put("remove_attach", remove_attach);
        return getRetrofit(context, paramsmap).create(QuestionApi.class).update(params);
    }

    /**
     * tag_id is posted as the form field tag_id; the result carries no typed payload.
     */
    public static Observable<NetWorkResult<Object>> focusTopic(Context context, int tag_id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("tag_id", tag_id);
        return getRetrofit(context, params).create(QuestionApi.class).focusTopic(tag_id);
    }

    /**
     * keyword is handed over raw and Retrofit percent-encodes it as a query value. A keyword
     * containing spaces or Chinese characters therefore needs no escaping by the caller, though
     * the map keeps the unencoded text.
     */
    public static Observable<NetWorkResult<TimeLinePostListBean>> searchQuestion(Context context,
                                                                                  String keyword,
                                                                                  int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        return getRetrofit(context, params).create(QuestionApi.class).searchQuestion(keyword,page);
    }

    /**
     * No arguments, so getRetrofit gets an empty map; the result is parsed as KeyWordListBean.
     */
    public static Observable<NetWorkResult<KeyWordListBean>> getHotKeyword(Context context) {
        return getRetrofit(context, new HashMap<String, Object>()).create(QuestionApi.class).getHotKeyword();
    }

    /**
     * Posts question_id to the anonymous route and gets a Coin result, the same result type as
     * add.
     */
    public static Observable<NetWorkResult<Coin>> anonymousQuestion(Context context,
                                                                     int question_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        return getRetrofit(context, params).create(QuestionApi.class).anonymousQuestion(question_id);
    }

    public static Observable<NetWorkResult<ChatRoom>> getChatRoomDailyInfo(Context context) {
        return getRetrofit(context, new HashMap<String, Object>()).create(QuestionApi.class).getChatRoomDailyInfo();
    }

    /**
     * Same empty-map pattern and ChatRoom result type as getChatRoomDailyInfo; only the route
     * differs.
     */
    public static Observable<NetWorkResult<ChatRoom>> getChatRoomEnroll(Context context) {
        return getRetrofit(context, new HashMap<String, Object>()).create(QuestionApi.class).getChatRoomEnroll();
    }

    ////////////////////////////在线咨询////////////////////////////
    public static Observable<NetWorkResult<PayInfo>> payAnswer(Context context,
                                                                     int answer_id) {
        // answer_id is posted as a form field and the response is parsed as PayInfo.
        HashMap<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        return getRetrofit(context, params).create(QuestionApi.class).payAnswer(answer_id);
    }

    public static Observable<Response<ResponseBody>> downloadVoice(Context context,
                                                       String file_url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("file_url", file_url);
        // The map key file_url names no request parameter; the URL is the only value sent.
        return getRetrofit(context, params).create(QuestionApi.class).downloadVoice(file_url);
    }

    // 旧版接口 (Retrofit 1), 见 QuestionCallbackApi

    public static void addAnswerComment(Context context, int answer_id, String content, NetCallback callback) {
        // From here on the older adapter from getRestAdapter is used with QuestionCallbackApi.
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        params.put("content", content);
        // The method returns nothing, so the outcome reaches the caller only through the callback
        // given to the endpoint.
        getRestAdapter(context, params).create(QuestionCallbackApi.class).addAnswerComment(answer_id, content, callback);
    }

    /**
     * Each text value is wrapped in a TypedString of String.valueOf, so question_id 12 becomes the
     * text "12". A null answer_content or attach_crc becomes the four-character text "null"
     * instead of being omitted. attach is passed through as the given TypedFile, while the map
     * keeps the unwrapped values.
     */
    public static Observable<NetWorkResult<AddAnswerToQuestion>> addAnswerToQuestion(Context context, int question_id, String answer_content, TypedFile attach, String attach_crc) {
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        params.put("answer_content", answer_content);
        params.put("attach_crc", attach_crc);
        return getRestAdapter(context, params).create(QuestionCallbackApi.class).addAnswerToQuestion(new TypedString(String.valueOf(question_id)), new TypedString(String.valueOf(answer_content)), attach, new TypedString(String.valueOf(attach_crc)));
    }

    /**
     * Same wrapping as addAnswerToQuestion, keyed by answer_id instead of question_id, with the
     * same null-to-"null" conversion.
     */
    public static Observable<NetWorkResult<AddAnswerToQuestion>> modifyAnswerToQuestion(Context context, int answer_id, String answer_content, TypedFile attach, String attach_crc) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        params.put("answer_content", answer_content);
        params.put("attach_crc", attach_crc);
        return getRestAdapter(context, params).create(QuestionCallbackApi.class).modifyAnswerToQuestion(new TypedString(String.valueOf(answer_id)), new TypedString(String.valueOf(answer_content)), attach, new TypedString(String.valueOf(attach_crc)));
    }

    /**
     * at_uid and content are sent alongside question_id; the reply arrives through callback.
     */
    public static void addCommentToQuestionVote(Context context, int question_id, int at_uid, String content, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        params.put("at_uid", at_uid);
        params.put("content", content);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).addCommentToQuestionVote(question_id, at_uid, content, callback);
    }

    /**
     * Only option_id is sent; the outcome arrives through callback.
     */
    public static void addVoteToQuestionVoteOption(Context context, int option_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("option_id", option_id);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).addVoteToQuestionVoteOption(option_id, callback);
    }

    /**
     * Deletes by answer_id and reports through callback, unlike deleteQuestion above, which
     * returns an Observable.
     */
    public static void deleteQuestionAnswer(Context context, int answer_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).deleteQuestionAnswer(answer_id, callback);
    }

    public static void deleteQuestionVote(Context context, int question_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).deleteQuestionVote(question_id, callback);
    }

    public static void deleteVoteListComment(Context context, int comment_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", comment_id);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).deleteVoteListComment(comment_id, callback);
    }

    /**
     * page and sort are passed unchanged to the endpoint and also recorded in the map.
     */
    public static void getAnswerCommentList(Context context, int answer_id, int page, int sort, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        params.put("page", page);
        params.put("sort", sort);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).getAnswerCommentList(answer_id, page, sort, callback);
    }

    public static void getOneAnswerDetail(Context context, int answer_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).getOneAnswerDetail(answer_id, callback);
    }

    public static void getQuestionVoteDetailById(Context context, int question_id, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).getQuestionVoteDetailById(question_id, callback);
    }

    public static void getQuestionVoteListComment(Context context, int question_id, int page, int sort, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        params.put("page", page);
        params.put("sort", sort);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).getQuestionVoteListComment(question_id, page, sort, callback);
    }

    /**
     * Unlike most of the older group, this one returns an Observable, and its payload is a
     * List<QuestionArticle>.
     */
    public static Observable<NetWorkResult<List<QuestionArticle>>> getQuickAnswerList(Context context, int page, String exp_ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("exp_ids", exp_ids);
        return getRestAdapter(context, params).create(QuestionCallbackApi.class).getQuickAnswerList(page, exp_ids);
    }

    /**
     * The map is created but left empty because getTodayTopic sends no arguments.
     */
    public static void getTodayTopic(Context context, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        getRestAdapter(context, params).create(QuestionCallbackApi.class).getTodayTopic(callback);
    }

    public static void getTopicList(Context context, int page, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).getTopicList(page, callback);
    }

    /**
     * Takes a question_id and returns an Observable rather than using a callback.
     */
    public static Observable<NetWorkResult<Object>> lockAnswer(Context context, int question_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        return getRestAdapter(context, params).create(QuestionCallbackApi.class).lockAnswer(question_id);
    }

    /**
     * value is sent unchanged as an int together with answer_id.
     */
    public static void voteAnswer(Context context, int answer_id, int value, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        params.put("value", value);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).voteAnswer(answer_id, value, callback);
    }

    /**
     * Java chooses this overload over the Retrofit 2 getQuestionList by argument types. A String
     * type, an int topic_id and a trailing NetCallback select this one, which goes through
     * getRestAdapter and also sends keyword and exp_ids.
     */
    public static void getQuestionList(Context context, String type, int topic_id, int page, String keyword, String exp_ids, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("topic_id", topic_id);
        params.put("page", page);
        params.put("keyword", keyword);
        params.put("exp_ids", exp_ids);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).getQuestionList(type, topic_id, page, keyword, exp_ids, callback);
    }

    /**
     * This shorter overload omits keyword and exp_ids. It calls getQuestionListOfType, a different
     * interface method from the one the longer overload uses.
     */
    public static void getQuestionList(Context context, String type, int topic_id, int page, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("topic_id", topic_id);
        params.put("page", page);
        getRestAdapter(context, params).create(QuestionCallbackApi.class).getQuestionListOfType(type, topic_id, page, callback);
    }
}
