/*
 * Wraps MessageApi calls in static methods. Each copies its arguments into a map, hands it with
 * the Context to getRetrofit and calls the matching endpoint, returning the Observable for the
 * caller to subscribe. addRegid also derives an env value before sending. updateMsgStatus uses the
 * older getRestAdapter with MessageCallbackApi and reports through a NetCallback.
 */
package com.brasavia.xuejiebang.api.message;

import android.content.Context;

import com.brasavia.xuejiebang.model.MessageListBean;
import com.brasavia.xuejiebang.model.XjbMessage;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;

import rx.Observable;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import java.util.Map;

public class MessageRetrofitUtil extends RetrofitUtil {
    public static Observable<NetWorkResult<XjbMessage>> getNewMessageCount(Context context) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        return getRetrofit(context, paramsMap).create(MessageApi.class).getNewMessageCount();
    }

    public static Observable<NetWorkResult<MessageListBean>> getUnreadMessageList(Context context, int type, int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The map is filled page first while the API call takes type first; a HashMap keeps no
        // order, so the order of the put calls has no effect.
        paramsMap.put("page", page);
        paramsMap.put("type", type);
        return getRetrofit(context, paramsMap).create(MessageApi.class).getUnreadMessageList(type, page);
    }
    public static Observable<NetWorkResult<MessageListBean>> getRreadMessageList(Context context, int type, int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        paramsMap.put("type", type);
        return getRetrofit(context, paramsMap).create(MessageApi.class).getRreadMessageList(type, page);
    }
    public static Observable<NetWorkResult<Object>> markRead(Context context, int type) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        return getRetrofit(context, paramsMap).create(MessageApi.class).markRead(type);
    }
    public static Observable<NetWorkResult<Object>> addRegid(Context context, String regid) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("regid", regid);
        // env is 0 when the base URL is the production one, 1 otherwise
        int env = 1;
        if ("http://203.0.113.1".equals("http://203.0.113.1")) {
            env = 0;
        }
        // env goes into the map and into the form field, so both hold the same number.
        paramsMap.put("env", env);
        return getRetrofit(context, paramsMap).create(MessageApi.class).addRegid(regid, env);
    }

    // 旧版接口 (Retrofit 1), 见 MessageCallbackApi

    public static void updateMsgStatus(Context context, int id, int type, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the Observable calls above, this one returns nothing; its outcome reaches only
        // callback.
        params.put("id", id);
        params.put("type", type);
        getRestAdapter(context, params).create(MessageCallbackApi.class).updateMsgStatus(id, type, callback);
    }
}
