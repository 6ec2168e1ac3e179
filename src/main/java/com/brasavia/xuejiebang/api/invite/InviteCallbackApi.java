/*
 * Declares a parameterless Retrofit 1 GET whose parsed ShareBean result goes to the callback.
 */
package com.brasavia.xuejiebang.api.invite;

import com.brasavia.xuejiebang.model.ShareBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import retrofit.Callback;
import retrofit.http.GET;

/**
 * 旧版接口 (Retrofit 1 回调方式), 供旧版页面使用
 */
public interface InviteCallbackApi {

    @GET("/?/api/v7/user/invite/")
    void getInvite(Callback<NetWorkResult<ShareBean>> callback);
}
