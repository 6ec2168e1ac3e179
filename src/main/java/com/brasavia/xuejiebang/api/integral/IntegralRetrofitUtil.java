/*
 * Wraps each IntegralApi call in a static method. Each method copies its arguments into a HashMap
 * under the same names the API uses for its query or form fields, and passes that map with the
 * Context to the inherited getRetrofit. It then calls create and invokes the matching endpoint. No
 * state is kept between calls, since every method builds a new map and calls create again. The
 * Observable is returned unsubscribed, leaving the caller to subscribe and choose threads.
 */
package com.brasavia.xuejiebang.api.integral;

import android.content.Context;

import com.brasavia.xuejiebang.model.AlipayInfo;
import com.brasavia.xuejiebang.model.ChargePageInfo;
import com.brasavia.xuejiebang.model.Integral;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;

import rx.Observable;

public class IntegralRetrofitUtil extends RetrofitUtil{
    /**
     * page goes both into the map and into the query value, so the two always carry the same
     * number.
     */
    public static Observable<NetWorkResult<Integral>> getUserIntegralList(Context context, int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        return getRetrofit(context, paramsMap).create(IntegralApi.class).getUserIntegralList(page);
    }

    /**
     * Methods without arguments still pass an empty map rather than null, so getRetrofit always
     * receives a map.
     */
    public static Observable<NetWorkResult<AlipayInfo>> getAlipayInfo(Context context) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        return getRetrofit(context, paramsMap).create(IntegralApi.class).getAlipayInfo();
    }

    public static Observable<NetWorkResult<String>> bindAlipay(Context context, String account) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("account", account);
        return getRetrofit(context, paramsMap).create(IntegralApi.class).bindAlipay(account);
    }

    public static Observable<NetWorkResult<String>> unbindAlipay(Context context, String account) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("account", account);
        return getRetrofit(context, paramsMap).create(IntegralApi.class).unbindAlipay(account);
    }

    public static Observable<NetWorkResult<Object>> apply(Context context) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        return getRetrofit(context, paramsMap).create(IntegralApi.class).apply();
    }

    public static Observable<NetWorkResult<String>> getDuibaUrl(Context context, String redirect_url) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("redirect_url", redirect_url);
        return getRetrofit(context, paramsMap).create(IntegralApi.class).getDuibaUrl(redirect_url);
    }

    public static Observable<NetWorkResult<Object>> getPayCharge(Context context, String channel, float amount) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("channel", channel);
        // amount is autoboxed into a Float in the map, while the same primitive float goes to the
        // form field unchanged.
        paramsMap.put("amount", amount);
        return getRetrofit(context, paramsMap).create(IntegralApi.class).getPayCharge(channel, amount);
    }

    public static Observable<NetWorkResult<ChargePageInfo>> getChargePageInfo(Context context) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        return getRetrofit(context, paramsMap).create(IntegralApi.class).getChargePageInfo();
    }
}
