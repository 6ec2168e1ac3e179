/*
 * Records the URLs a WebView visits in a stack, so that a() returns the current page and b() steps
 * back. It also holds a weak reference to an Activity set through a(Activity). onPageStarted and
 * onPageFinished share a pageLoading flag that marks a load which has started but not yet
 * finished. Subclasses must call these overrides, because the history and the finished-page
 * handling live in them.
 */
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
        // A new start while the previous load is unfinished moves that load's URL from the top of
        // the stack into savedUrl. recordUrl pushes it back only when h.a(url) holds for the next
        // URL.
        if (pageLoading && urlHistory.size() > 0) {
            savedUrl = urlHistory.pop();
        }
        recordUrl(url);
        pageLoading = true;
    }

    /**
     * 用于记录当前页面的历史 url
     *
     * @param url 当前页面的链接
     */
    private void recordUrl(final String url) {
        if (TextUtils.isEmpty(url)) return;
        // An empty URL or a repeat of the current top is not pushed.
        if (url.equals(a())) {
            // 与当前页面相同，不重复记录
        } else if (!h.a(url)) {
            urlHistory.push(url);
        } else if (!TextUtils.isEmpty(savedUrl)) {
            // 恢复之前临时保存的页面 url
            urlHistory.push(savedUrl);
            savedUrl = null;
        }
    }

    private final Stack<String> urlHistory = new Stack<String>();
    private boolean pageLoading = false;
    private String savedUrl; // 临时保存的上一页面 url

    public String a() {
        return (urlHistory.size() > 0) ? urlHistory.peek() : null;
    }

    /**
     * Pops the current page and returns the one beneath it, removing both: with [A, B, C] it
     * returns B and leaves [A]. With fewer than two entries it returns null and leaves the stack
     * unchanged.
     */
    public final String b() {
        String url = null;
        if (urlHistory.size() >= 2) {
            // 弹出两个即可找到上一个页面
            urlHistory.pop();
            url = urlHistory.pop();
        }
        return url;
    }

    /**
     * Held weakly, so c() returns null if the Activity was never set or has been collected.
     */
    private WeakReference<Activity> activityRef;

    public final void a(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    protected final Activity c() {
        return (activityRef != null) ? activityRef.get() : null;
    }

    @Override
    @CallSuper
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        // The flag makes a.a run at most once for each started load.
        if (pageLoading) {
            pageLoading = false;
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
