/*
 * Declares the points, payout-account and payment endpoints as a Retrofit interface that
 * IntegralRetrofitUtil turns into a proxy with create(IntegralApi.class). Each method maps to one
 * GET or form-encoded POST and returns an RxJava Observable wrapping a NetWorkResult of the
 * declared model. Each path begins with "/", so Retrofit resolves it from the host root of the
 * base URL, and the route text after "?" becomes part of the query string.
 */
package com.brasavia.xuejiebang.api.integral;

import com.brasavia.xuejiebang.model.AlipayInfo;
import com.brasavia.xuejiebang.model.ChargePageInfo;
import com.brasavia.xuejiebang.model.Integral;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IntegralApi {

    @GET("/?/api/v7/integral/list/")
    Observable<NetWorkResult<Integral>> getUserIntegralList(@Query("page") int page);

    @GET("/?/api/v7/integral/alipay/")
    Observable<NetWorkResult<AlipayInfo>> getAlipayInfo();

    @FormUrlEncoded
    @POST("/?/api/v7/integral/bind_alipay/")
    Observable<NetWorkResult<String>> bindAlipay(@Field("account") String account);

    @FormUrlEncoded
    @POST("/?/api/v7/integral/unbind_alipay/")
    Observable<NetWorkResult<String>> unbindAlipay(@Field("account") String account);

    @GET("/?/api/v7/integral/apply/")
    Observable<NetWorkResult<Object>> apply();

    @FormUrlEncoded
    @POST("/?/api/v4/duiba/build_url_with_sign/")
    Observable<NetWorkResult<String>> getDuibaUrl(@Field("redirect_url") String redirect_url);

    /**
     * Retrofit writes the float field with String.valueOf, so an amount of 10 is sent as "10.0".
     */
    @FormUrlEncoded
    @POST("/?/api/v7/integral/pay/")
    Observable<NetWorkResult<Object>> getPayCharge(@Field("channel") String channel, @Field("amount") float amount);

    @GET("/?/api/v7/integral/view_charge/")
    Observable<NetWorkResult<ChargePageInfo>> getChargePageInfo();
}
