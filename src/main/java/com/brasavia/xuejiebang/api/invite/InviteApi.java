/*
 * Declares the two invite GET endpoints: one returns share data with no arguments, and the other
 * returns a page of invited users chosen by the page query value.
 */
package com.brasavia.xuejiebang.api.invite;

import com.brasavia.xuejiebang.model.InviteUserListBean;
import com.brasavia.xuejiebang.model.ShareBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface InviteApi {
    @GET("/?/api/v7/user/invite/")
    Observable<NetWorkResult<ShareBean>> getInviteCode();

    @GET("/?/api/v7/user/invite_list/")
    Observable<NetWorkResult<InviteUserListBean>> getinviteList(@Query("page") int page);
}
