/*
 * Offers static calls for the invite endpoints in two styles. The Observable methods go through
 * getRetrofit and InviteApi. getInvite instead uses the older getRestAdapter with
 * InviteCallbackApi and reports through a NetCallback rather than returning a value.
 */
package com.brasavia.xuejiebang.api.invite;

import android.content.Context;

import com.brasavia.xuejiebang.model.InviteUserListBean;
import com.brasavia.xuejiebang.model.ShareBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;

import rx.Observable;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import java.util.Map;

public class InviteRetrofitUtil extends RetrofitUtil {
    public static Observable<NetWorkResult<ShareBean>> getInviteCode(Context context) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        return getRetrofit(context, paramsMap).create(InviteApi.class).getInviteCode();
    }

    public static Observable<NetWorkResult<InviteUserListBean>> getinviteList(Context context,int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page",page);
        return getRetrofit(context, paramsMap).create(InviteApi.class).getinviteList(page);
    }

    // 旧版接口 (Retrofit 1), 见 InviteCallbackApi

    public static void getInvite(Context context, NetCallback callback) {
        // An empty map is still built, so getRestAdapter gets the same kind of argument as the
        // other calls; the outcome arrives only in callback.
        Map<String, Object> params = new HashMap<>();
        getRestAdapter(context, params).create(InviteCallbackApi.class).getInvite(callback);
    }
}
