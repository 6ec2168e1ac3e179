/*
 * Static entry points that issue each feedback request. Each method copies its request values into
 * a fresh HashMap, passes that map with the context to getRestAdapter, builds a FeedBackApi proxy
 * from the result and calls the matching endpoint with the same values and the caller's callback.
 * Every call builds a new adapter and proxy, so no state is shared between requests, and results
 * arrive only through the callback.
 */
package com.brasavia.xuejiebang.api.feedback;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.FeedBack;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.Task;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.List;

public class FeedBackUtil extends RetrofitUtil {


    public static void getFeedBackListEvent(Context context, NetCallback<NetWorkResult<List<Task>>> callback) {
        // The map is empty because this endpoint takes no parameters.
        HashMap<String, Object> map = new HashMap<>();
        getRestAdapter(context, map).create(FeedBackApi.class).getFeedbackListEvent(callback);
    }

    public static void getFeedBackList(Context context, int page, int count, NetCallback<NetWorkResult<List<FeedBack>>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", 0);
        getRestAdapter(context, map).create(FeedBackApi.class).getFeedbackList(page, 0, callback);
    }

    public static void getFeedbackListEventInfo(Context context, int event_id, int page, NetCallback<NetWorkResult<List<QuestionArticle>>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The map holds the same values that are sent as query parameters.
        map.put("event_id", event_id);
        map.put("page", page);
        getRestAdapter(context, map).create(FeedBackApi.class).getFeedbackListEventInfo(event_id, page, callback);
    }

    public static void postFeedBack(Context context, String content, NetCallback<NetWorkResult<Object>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The content goes both into the map and into the form body of the POST.
        map.put("content", content);
        getRestAdapter(context, map).create(FeedBackApi.class).postFeedBack(content, callback);
    }


}
