/*
 * Wraps each VoteApi call in a static method. The method copies its values into a name-to-value
 * map, builds a Retrofit through the inherited getRetrofit with that map, creates VoteApi on it,
 * and returns the Observable unsubscribed. In every method except addVote, the map keys and values
 * are exactly the fields or query values the request sends.
 */
package com.brasavia.xuejiebang.api.vote;

import android.content.Context;
import android.text.TextUtils;

import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.VoteDetail;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * 投票
 */
public class VoteRetrofitUtil extends RetrofitUtil {

    /**
     * For example, vote_id 5, sort 0 and page 1 put the entries vote_id=5, sort=0 and page=1 in
     * the map, and the same three values go into the query.
     */
    public static Observable<NetWorkResult<VoteDetail>> getVote(Context context, int vote_id, int sort, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("vote_id", vote_id);
        params.put("sort", sort);
        params.put("page", page);
        return getRetrofit(context, params).create(VoteApi.class).getVote(vote_id, sort, page);
    }

    public static Observable<NetWorkResult<Object>> voteChoice(Context context, int vote_option_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("vote_option_id", vote_option_id);
        return getRetrofit(context, params).create(VoteApi.class).voteChoice(vote_option_id);
    }

    /**
     * 发起投票; parts 为 multipart 表单(含图片), 其余参数用于签名, checkSum 为图片校验值
     */
    public static Observable<NetWorkResult<VoteDetail>> addVote(Context context, Map<String, RequestBody> parts,
                                                                String content, String options, String option_flag, String checkSum) {
        // Here the map does not mirror the request: content, options and option_flag go only into
        // the map, while the request body is just the parts map the caller built.
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("options", options);
        params.put("option_flag", option_flag);
        // A null or empty checkSum leaves the attach key out of the map; a non-empty one is stored
        // under the key attach, not checkSum.
        if (!TextUtils.isEmpty(checkSum)) {
            params.put("attach", checkSum);
        }
        return getRetrofit(context, params).create(VoteApi.class).addVote(parts);
    }

    public static Observable<NetWorkResult<Comment>> addComment(Context context, int vote_id, String content, int at_uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("vote_id", vote_id);
        params.put("content", content);
        params.put("at_uid", at_uid);
        // at_uid is an int, so it is always present in both the map and the form, even as 0.
        return getRetrofit(context, params).create(VoteApi.class).addComment(vote_id, content, at_uid);
    }

    public static Observable<NetWorkResult<Object>> removeComment(Context context, int comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", comment_id);
        return getRetrofit(context, params).create(VoteApi.class).removeComment(comment_id);
    }

    public static Observable<NetWorkResult<Object>> removeVote(Context context, int vote_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("vote_id", vote_id);
        // Deletes the whole vote by id, unlike removeComment above, which removes one comment.
        return getRetrofit(context, params).create(VoteApi.class).removeVote(vote_id);
    }
}
