/*
 * Declares the Retrofit 1 form of the wish list request, which passes a WishListBean to the
 * callback. Unlike WishApi.getWishWallList, its type query value is a String.
 */
package com.brasavia.xuejiebang.api.wish;

import com.brasavia.xuejiebang.model.WishListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import java.util.List;
import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 旧版接口 (Retrofit 1 回调方式), 供旧版页面使用
 */
public interface WishCallbackApi {

    @GET("/?/api/v3/wish/list/")
    void getWishWallList(@Query("page") int page, @Query("type") String type, @Query("tag_id") int tag_id, Callback<NetWorkResult<WishListBean>> callback);
}
