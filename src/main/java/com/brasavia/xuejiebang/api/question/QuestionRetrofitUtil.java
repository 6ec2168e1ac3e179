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

public class QuestionRetrofitUtil extends RetrofitUtil{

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
        return getRetrofit(context, params).create(QuestionApi.class).getQuestionDetail(question_id,page,sort,related);
    }


    public static Observable<NetWorkResult<Object>> deleteQuestion(Context context, int question_id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        return getRetrofit(context, params).create(QuestionApi.class).deleteQuestion(question_id);
    }

    public static Observable<NetWorkResult<Object>> focusQuestion(Context context, int question_id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        return getRetrofit(context, params).create(QuestionApi.class).focusQuestion(question_id);
    }

    public static Observable<NetWorkResult<QuestionHeaderBean>> getQuestionHeader(Context context) {
        return getRetrofit(context, new HashMap<String, Object>()).create(QuestionApi.class).getQuestionHeader();
    }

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

    public static Observable<NetWorkResult<Object>> focusTopic(Context context, int tag_id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("tag_id", tag_id);
        return getRetrofit(context, params).create(QuestionApi.class).focusTopic(tag_id);
    }

    public static Observable<NetWorkResult<TimeLinePostListBean>> searchQuestion(Context context,
                                                                                  String keyword,
                                                                                  int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        return getRetrofit(context, params).create(QuestionApi.class).searchQuestion(keyword,page);
    }

    public static Observable<NetWorkResult<KeyWordListBean>> getHotKeyword(Context context) {
        return getRetrofit(context, new HashMap<String, Object>()).create(QuestionApi.class).getHotKeyword();
    }

    public static Observable<NetWorkResult<Coin>> anonymousQuestion(Context context,
                                                                     int question_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        return getRetrofit(context, params).create(QuestionApi.class).anonymousQuestion(question_id);
    }

    public static Observable<NetWorkResult<ChatRoom>> getChatRoomDailyInfo(Context context) {
        return getRetrofit(context, new HashMap<String, Object>()).create(QuestionApi.class).getChatRoomDailyInfo();
    }

    public static Observable<NetWorkResult<ChatRoom>> getChatRoomEnroll(Context context) {
        return getRetrofit(context, new HashMap<String, Object>()).create(QuestionApi.class).getChatRoomEnroll();
    }

    ////////////////////////////在线咨询////////////////////////////
    public static Observable<NetWorkResult<PayInfo>> payAnswer(Context context,
                                                                     int answer_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        return getRetrofit(context, params).create(QuestionApi.class).payAnswer(answer_id);
    }

    public static Observable<Response<ResponseBody>> downloadVoice(Context context,
                                                       String file_url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("file_url", file_url);
        return getRetrofit(context, params).create(QuestionApi.class).downloadVoice(file_url);
    }

}
