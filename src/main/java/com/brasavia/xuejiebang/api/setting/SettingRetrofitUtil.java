/*
 * Exposes each SettingApi endpoint as a static method that takes a Context. Each method records
 * its arguments in a name-to-value HashMap and passes the context and map to the inherited
 * getRetrofit. It then creates a SettingApi proxy from the result and calls the endpoint with the
 * same arguments, returning its Observable. Endpoints without arguments get a new empty map, and
 * the class keeps no state between calls.
 */
package com.brasavia.xuejiebang.api.setting;

import android.content.Context;

import com.brasavia.xuejiebang.model.AstroListBean;
import com.brasavia.xuejiebang.model.ConisRuleListBean;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;

import rx.Observable;

public class SettingRetrofitUtil extends RetrofitUtil{

    /**
     * key is an int sent as the form field key and value a String. The result is parsed as
     * TagListBean whichever key is given.
     */
    public static Observable<NetWorkResult<TagListBean>> updateInfo(Context context,
                                                                      int key,
                                                                      String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        return getRetrofit(context, params).create(SettingApi.class).updateInfo(key,value);
    }

    public static Observable<NetWorkResult<AstroListBean>> getAstroList(Context context) {
        return getRetrofit(context, new HashMap<String, Object>()).create(SettingApi.class).getAstroList();
    }

    /**
     * All three values are form-encoded in the POST body, so free text in content, such as line
     * breaks, is escaped by Retrofit.
     */
    public static Observable<NetWorkResult<Object>> report(Context context,
                                                           int type,
                                                           int post_id,
                                                           String content) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("post_id", post_id);
        params.put("content", content);
        return getRetrofit(context, params).create(SettingApi.class).report(type,post_id,content);
    }

    /**
     * Both passwords are put into the map as plain strings, then posted as the form fields
     * old_password and password.
     */
    public static Observable<NetWorkResult<Object>> updatepassword(Context context,
                                                                  String old_password,
                                                                  String password) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("old_password", old_password);
        params.put("password", password);
        return getRetrofit(context, params).create(SettingApi.class).updatepassword(old_password,password);
    }

    /**
     * mobile and sms_code are posted together in one form request; the result is untyped Object.
     */
    public static Observable<NetWorkResult<Object>> bindMobile(Context context,
                                                               String mobile,
                                                               String sms_code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        return getRetrofit(context, params).create(SettingApi.class).bindMobile(mobile,sms_code);
    }

    /**
     * Sends mobile, sms_code and the new password in one form post; unlike updatepassword, no old
     * password is sent.
     */
    public static Observable<NetWorkResult<Object>> forgetPassword(Context context,
                                                                   String mobile,
                                                                   String sms_code,
                                                                   String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("password", password);
        return getRetrofit(context, params).create(SettingApi.class).forgetPassword(mobile,sms_code,password);
    }

    /**
     * No arguments, so getRetrofit gets an empty map; the response is parsed as ConisRuleListBean.
     */
    public static Observable<NetWorkResult<ConisRuleListBean>> getSettingRuleList(Context context) {
        return getRetrofit(context, new HashMap<String, Object>()).create(SettingApi.class).getSettingRuleList();
    }
}
