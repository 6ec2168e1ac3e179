/*
 * Static helpers that turn answer actions into AnswerApi calls. Each builds a params map with the
 * same values the request carries and passes it to the inherited getRetrofit. It then creates
 * AnswerApi from the result and returns the call's Observable without subscribing. The two
 * multipart helpers also assemble a part map of text/plain fields plus an optional file, so params
 * holds raw values while the request carries their string forms.
 */
package com.brasavia.xuejiebang.api.answer;

import android.content.Context;
import android.text.TextUtils;

import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class AnswerRetrofitUtil extends RetrofitUtil {

    public static Observable<NetWorkResult<AnswerDetail>> getAnswer(Context context, int answer_id, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        params.put("page", page);
        return getRetrofit(context, params).create(AnswerApi.class).getAnswer(answer_id, page);
    }

    /**
     * Builds the multipart add-answer request. type sets the anonym and need_pay flags, and a
     * non-empty filepath adds an attachment whose media type and part name depend on attach_type.
     */
    public static Observable<NetWorkResult<Coin>> addAnswer(Context context, int question_id, String content, int type, int check_in, String filepath, String attach_type, int voice_length) {
        boolean anonym;
        boolean  need_pay;
        Map<String, Object> params = new HashMap<>();
        // Example: type 1 sets anonym true and need_pay false, which go out as "1" and "0". Type 2
        // gives "0" and "1", and any other value, such as 5, falls to the default and sends both
        // as "0".
        switch (type){
            case 0:
                anonym = false;
                need_pay = false;
                break;
            case 1:
                anonym = true;
                need_pay = false;
                break;
            case 2:
                anonym = false;
                need_pay = true;
                break;
            default:
                anonym = false;
                need_pay = false;
                break;
        }
        // Every text value travels as a text/plain part, so numbers and flags are turned into
        // strings first.
        MediaType textType = MediaType.parse("text/plain");
        Map<String, RequestBody> mPartMap = new HashMap<>();
        if (!TextUtils.isEmpty(filepath)) {
            File file = new File(filepath);
            if (attach_type.equals("voice")) {
                MediaType mediaType = MediaType.parse("audio/mp4");
                // Retrofit writes a PartMap key into the part's Content-Disposition as name="key",
                // so embedding "; filename=" in the key makes this a file part named attach. For
                // voice, ".mp4" is appended, so a file named rec.m4a is sent as rec.m4a.mp4.
                mPartMap.put("attach\"; filename=\"" + file.getName() + ".mp4", RequestBody.create(mediaType, file));
                // voice_length is added to the parts only together with a voice attachment.
                mPartMap.put("voice_length", RequestBody.create(textType, "" + voice_length));
            } else {
                MediaType mediaType = MediaType.parse("image/jpg");
                // Any attach_type other than voice is sent as a JPEG under the same attach part
                // name, keeping the file's own name.
                mPartMap.put("attach\"; filename=\"" + file.getName(), RequestBody.create(mediaType, file));
            }
            // attach_type reaches the part map only when a file is attached.
            mPartMap.put("attach_type", RequestBody.create(textType, attach_type));
        }
        mPartMap.put("question_id", RequestBody.create(textType, question_id + ""));
        // Concatenating with an empty string turns a null content into the text "null" rather than
        // passing null to RequestBody.create.
        mPartMap.put("content", RequestBody.create(textType, content + ""));
        mPartMap.put("anonym", RequestBody.create(textType, anonym ? 1 + "" : 0 + ""));
        mPartMap.put("check_in", RequestBody.create(textType, check_in + ""));
        mPartMap.put("need_pay", RequestBody.create(textType, need_pay ? 1+"" : 0+""));
        // params mirrors the part map with raw values, and the flags use the same 1/0 encoding as
        // the parts.
        if (!TextUtils.isEmpty(filepath)) {
            params.put("attach_type", attach_type);
        }
        if (attach_type.equals("voice")) {
            params.put("voice_length", voice_length);
        }
        params.put("question_id", question_id);
        params.put("content", content);
        params.put("anonym", anonym ? 1 : 0);
        params.put("check_in", check_in);
        params.put("need_pay", need_pay ? 1 : 0);
        return getRetrofit(context, params).create(AnswerApi.class).addAnswer(mPartMap);
    }

    /**
     * Always sends answer_id, content and remove_attach as text parts. A non-empty filepath adds a
     * JPEG attachment using the same filename-in-key part name as addAnswer.
     */
    public static Observable<NetWorkResult<Object>> updateAnswer(Context context, int answer_id, String content, String filepath, int remove_attach){
        MediaType textType = MediaType.parse("text/plain");
        Map<String, RequestBody> mPartMap = new HashMap<>();
        if(!TextUtils.isEmpty(filepath)){
            File file = new File(filepath);
            MediaType mediaType = MediaType.parse("image/jpg");
            mPartMap.put("attach\"; filename=\"" + file.getName(), RequestBody.create(mediaType, file));
        }
        mPartMap.put("answer_id", RequestBody.create(textType,answer_id+""));
        mPartMap.put("content", RequestBody.create(textType,content));
        // remove_attach is sent as its decimal text, for example 1 becomes "1".
        mPartMap.put("remove_attach",RequestBody.create(textType,remove_attach+""));

        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        params.put("content", content);
        params.put("remove_attach", remove_attach);
        return getRetrofit(context, params).create(AnswerApi.class).updateAnswer(mPartMap);
    }

    public static Observable<NetWorkResult<Object>> voteAnswer(Context context, int answer_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        return getRetrofit(context, params).create(AnswerApi.class).voteAnswer(answer_id);
    }

    /**
     * The useId argument is sent as the answer_id field, both in params and in the request.
     */
    public static Observable<NetWorkResult<Object>> disLikeAnswer(Context context, int useId) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", useId);
        return getRetrofit(context, params).create(AnswerApi.class).disLikeAnswer(useId);
    }

    public static Observable<NetWorkResult<Object>> removeAnswer(Context context, int answer_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        return getRetrofit(context, params).create(AnswerApi.class).removeAnswer(answer_id);
    }

    public static Observable<NetWorkResult<Object>> addLabel(Context context,int answre_id, int label_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answre_id);
        params.put("label_id", label_id);
        return getRetrofit(context, params).create(AnswerApi.class).addLabel(answre_id,label_id);
    }

    public static Observable<NetWorkResult<Object>> removeComment(Context context,int comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", comment_id);
        return getRetrofit(context, params).create(AnswerApi.class).removeComment(comment_id);
    }

    public static Observable<NetWorkResult<Comment>> addComment(Context context,int answer_id, String content,int at_uid){
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", answer_id);
        params.put("content",content);
        params.put("at_uid", at_uid);
        return getRetrofit(context,params).create(AnswerApi.class).addComment(answer_id,content,at_uid);
    }

    public static Observable<NetWorkResult<Object>> inviteUser(Context context, int question_id, String uid){
        Map<String, Object> params = new HashMap<>();
        params.put("question_id",question_id);
        params.put("uid",uid);
        return getRetrofit(context,params).create(AnswerApi.class).inviteUser(question_id,uid);
    }
}
