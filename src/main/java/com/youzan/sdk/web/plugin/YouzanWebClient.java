package com.youzan.sdk.web.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.sdk.a.d;
import com.youzan.sdk.a.h;
import com.youzan.sdk.web.bridge.a;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 有赞 WebView 的 WebViewClient，本类为基类，若需要自定义 WebViewClient 时，必须继承该类同时调用相应的回调方法，否则将影响 SDK 正常功能使用。
 */

public class YouzanWebClient extends WebViewClient {

    @Override
    @CallSuper
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (c && a_4.size() > 0) {
            d_3 = a_4.pop();
        }
        a(url);
        c = true;
    }

    /**
     * 用于记录当前页面的历史 url
     *
     * @param url 当前页面的链接
     */
    private void a(final String url) {
        if (TextUtils.isEmpty(url)) return;
        if (url.equals(a())) {
            // 与当前页面相同，不重复记录
        } else if (!h.a(url)) {
            a_4.push(url);
        } else if (!TextUtils.isEmpty(d_3)) {
            // 恢复之前临时保存的页面 url
            a_4.push(d_3);
            d_3 = null;
        }
    }

    private final Stack<String> a_4 = new Stack<String>();
    private boolean c = false;
    private String d_3; // 临时保存的上一页面 url

    public String a() {
        return (a_4.size() > 0) ? a_4.peek() : null;
    }

    public final String b() {
        String url = null;
        if (a_4.size() >= 2) {
            // 弹出两个即可找到上一个页面
            a_4.pop();
            url = a_4.pop();
        }
        return url;
    }

    private WeakReference<Activity> b;

    public final void a(Activity activity) {
        b = new WeakReference<>(activity);
    }

    protected final Activity c() {
        return (b != null) ? b.get() : null;
    }

    @Override
    @CallSuper
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        if (c) {
            c = false;
            a.a(view, url);
        }
    }

    /**
     * 用于拦截 url 的跳转
     *
     * @param view WebView
     * @param url 当前的链接
     * @return 是否拦截处理本次的跳转
     */
    @CallSuper
    @CheckResult
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        a.a();
        return d.a(c(), url, true);
    }
}
