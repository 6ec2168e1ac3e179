/*
 * Runs a payment in three steps. charge asks the server for a charge object for a channel and
 * price. handleChargeNetResult passes that object as JSON to the payment library's PaymentActivity
 * through startActivityForResult. handleChargeActivityResult turns the returned result string into
 * a toast. The launching activity must take the result for REQUEST_CODE_PAYMENT, read it under
 * RESULT_DATA and pass it to handleChargeActivityResult.
 */
package com.brasavia.xuejiebang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.brasavia.xuejiebang.api.integral.IntegralRetrofitUtil;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeUtil {
    public static final int REQUEST_CODE_PAYMENT = 9724;    // 调用第三方时的code
    public static final String RESULT_DATA = "pay_result"; // Intent携带的数据中，支付结果的key为 "pay_result"
    public static final String EXTRA_MSG = "extra_msg";// Intent携带的数据中，支付结果的补充信息key为 "extra_msg"
    public static final String ERROR_MSG = "error_msg"; // Intent携带的数据中，错误信息描述key为 "error_msg"

    /**
     * The request runs on an io thread and delivers on the main thread. Nothing is sent until the
     * caller subscribes.
     */
    public static Observable<NetWorkResult<Object>> charge(Activity activity, String channel, float price) {
        return IntegralRetrofitUtil.getPayCharge(activity, channel, price)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /*Calling Ping++ payment UI */
    public static void handleChargeNetResult(NetWorkResult<Object> success, Activity activity) {
        // The response data has already been parsed into a plain Object, so it is serialized back
        // to JSON with Gson. The extra key is the one PaymentActivity reads.
        Object data = success.getData();
        Intent intent = new Intent(activity, PaymentActivity.class);
        String json = new Gson().toJson(data);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", json);
        // CHARGE 为 json 格式的 charge对象
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    public static void handleChargeActivityResult(Context context, String result) {
        // Four known result strings get their own messages, and any other value shows a generic
        // failure toast. result must not be null, since equals is called on it.
        if (result.equals("success")) {
            UIUtils.showSuperToast(context,"支付成功^_^",SuperCardToast.ToastBackground.TOAST_GREEN);
        } else if (result.equals("fail")) {
            UIUtils.showSuperToast(context,"支付失败了-_-",SuperCardToast.ToastBackground.TOAST_RED);
        } else if (result.equals("cancel")) {
            UIUtils.showSuperToast(context,"你取消了支付-_-",SuperCardToast.ToastBackground.TOAST_RED);
        } else if (result.equals("invalid")) {
            UIUtils.showSuperToast(context, "支付插件未安装-_-", SuperCardToast.ToastBackground.TOAST_RED);
        } else {
            UIUtils.showSuperToast(context, "支付遇到问题喽-_-", SuperCardToast.ToastBackground.TOAST_RED);
        }
    }

}
