package com.brasavia.xuejiebang.api.moments;

import android.content.Context;

import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.model.MomentDetail;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class MomentsRetrofitUtil extends RetrofitUtil {
    public static Observable<NetWorkResult<GroupListBean>> getMoreHotTopicList(Context context, int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).getMoreHotTopicList(page);
    }

    public static Observable<NetWorkResult<MomentDetail>> add(Context context, int group_id,
                                                              String content,
                                                              int tag_id,
                                                              String tag_title,
                                                              Map<String, RequestBody> params
    ) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_id", group_id);
        paramsMap.put("content", content);
        paramsMap.put("tag_id", tag_id);
        paramsMap.put("tag_title", tag_title);

        return getRetrofit(context, paramsMap).create(MomentsApi.class).add(params);
    }

    public static Observable<NetWorkResult<TagListBean>> getTagList(Context context, String tag_title, int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tag_title", tag_title);
        paramsMap.put("page", page);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).getTagList(tag_title, page);
    }

    public static Observable<NetWorkResult<MomentDetail>> view(Context context, int moment_id, int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("moment_id", moment_id);
        paramsMap.put("page", page);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).view(moment_id, page);
    }
    public static Observable<NetWorkResult<Object>> removeMoment(Context context, int moment_id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("moment_id", moment_id);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).removeMoment(moment_id);
    }
    public static Observable<NetWorkResult<Object>> removeComment(Context context, int comment_id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("comment_id", comment_id);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).removeComment(comment_id);
    }
    public static Observable<NetWorkResult<Comment>> addComment(Context context, int moment_id, String content, int at_uid) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("moment_id", moment_id);
        paramsMap.put("content", content);
        paramsMap.put("at_uid", at_uid);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).addComment(moment_id, content, at_uid);
    }
    public static Observable<NetWorkResult<Object>> voteMoment(Context context, int moment_id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("moment_id", moment_id);
        return getRetrofit(context, paramsMap).create(MomentsApi.class).voteMoment(moment_id);
    }

}
