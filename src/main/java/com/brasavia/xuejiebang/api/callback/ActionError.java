/*
 * Turns a Throwable passed to an RxJava error callback into a toast through
 * UIUtils.showSuperToast, shown on the window or on the view named by layoutId. For an
 * HttpException, call reads the error body as JSON and shows its message field, and falls back to
 * fixed texts by status when that fails. Timeouts, refused connections and unknown hosts get the
 * slow-network text, and any other error shows its own message if it has one. A null throwable,
 * any non-HTTP error and HTTP 400 use the orange background; other HTTP statuses use the helper's
 * default.
 */
package com.brasavia.xuejiebang.api.callback;

import android.content.Context;
import android.text.TextUtils;

import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

/**
 * 错误信息处理
 */
public class ActionError implements
        Action1<Throwable> {
    private Context context;
    /**
     * Zero means no target view, so the toast goes on the window; setLayoutId can change it
     * between calls.
     */
    private int layoutId = 0;

    /**
     * 默认构造,在展示错误提示的时候,是在window上展的
     */
    public ActionError(Context context) {
        this.context = context;
    }

    /**
     * 设置展示错误的布局id
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * 使用构造,在展示错误提示的时候,是在委托的view上展的
     */
    public ActionError(Context context, int layoutId) {
        this(context);
        this.layoutId = layoutId;
    }

    @Override
    public void call(Throwable throwable) {
        // Without a context every error is dropped and nothing is shown.
        if (context != null) {
            if (throwable == null) {
                String msg = "/(ㄒoㄒ)/~~帮帮酱好像遇到了一些问题";
                UIUtils.showSuperToast(context,
                        msg,
                        layoutId,
                        SuperCardToast.ToastBackground.TOAST_ORANGE);
                return;
            } else if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                try {
                    // Any failure from here on jumps to the catch and on to the status-based
                    // fallback below: a null response or body, an unreadable stream, text that is
                    // not JSON, or a JSON object without a message key.
                    InputStream is = exception.response().errorBody().byteStream();//这个是ok中的response
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuffer sb = new StringBuffer();
                    String s;
                    // Lines are joined with no separator, which does no harm to JSON.
                    while ((s = reader.readLine()) != null) {
                        sb.append(s);
                    }
                    String resStr = sb.toString(); //这个就是返回来的json
                    JSONObject obj = new JSONObject(resStr);
                    String msg = obj.getString("message");//获取message项
                    // Only 400 gets orange; for example a 403 whose body is {"message":"x"} shows
                    // x with the default background.
                    if (exception.code() == 400)
                        UIUtils.showSuperToast(context,
                                msg,
                                layoutId,
                                SuperCardToast.ToastBackground.TOAST_ORANGE);
                    else
                        UIUtils.showSuperToast(context,
                                msg,
                                layoutId);
                    reader.close();
                    is.close();
                    // Returning here keeps the fallback below from showing a second toast.
                    return;
                } catch (Exception e) {
                    // 解析失败时使用下面的通用提示
                }
                String msg = "/(ㄒoㄒ)/~~帮帮酱好像遇到了一些问题";
                // errorCode stays 0 when there is no response, so the final check then uses the
                // default background.
                int errorCode = 0;

                if (exception != null && exception.response()!=null){
                    errorCode = exception.code();
                    if (errorCode > 400 && errorCode < 500){
                        msg = "/(ㄒoㄒ)/~~帮帮酱好像遇到了一些问题";
                    }else if (errorCode >= 500 && errorCode < 600){
                        msg = "/(ㄒoㄒ)/~~帮帮酱好像遇到了一些问题";
                    }
                }else if (exception.response()==null){
                    msg = "T^T网速太慢太慢了，急死帮帮酱啦";
                }
                // A 400 whose body could not be parsed is still shown in orange, as in the parsed
                // case.
                if (errorCode==400)
                    UIUtils.showSuperToast(context,
                            msg,
                            layoutId,
                            SuperCardToast.ToastBackground.TOAST_ORANGE);
                else
                    UIUtils.showSuperToast(context,
                            msg,
                            layoutId);
            } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
                UIUtils.showSuperToast(context,
                        "T^T网速太慢太慢了，急死帮帮酱啦",
                        layoutId,
                        SuperCardToast.ToastBackground.TOAST_ORANGE);
            } else {
                String msg = "/(ㄒoㄒ)/~~帮帮酱好像遇到了一些问题";
                // getMessage may be null or empty, for example for a bare RuntimeException, and
                // then the generic text stays.
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    msg = throwable.getMessage();
                }
                UIUtils.showSuperToast(context,
                        msg,
                        layoutId,
                        SuperCardToast.ToastBackground.TOAST_ORANGE);
            }
        }
    }
}
