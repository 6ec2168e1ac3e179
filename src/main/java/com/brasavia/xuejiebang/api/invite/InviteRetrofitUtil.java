package com.brasavia.xuejiebang.api.invite;

import android.content.Context;

import com.brasavia.xuejiebang.model.InviteUserListBean;
import com.brasavia.xuejiebang.model.ShareBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;

import rx.Observable;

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
}
