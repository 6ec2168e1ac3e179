/*
 * Enables JavaScript and DOM storage, lays pages out at full width zoomed out to fit the screen,
 * and keeps normal cache rules.
 */
package com.brasavia.xuejiebang.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 内嵌网页的通用设置: 页面里的脚本要调用 addJavascriptInterface 注入的对象
 */
public class WebViewUtil {

    public static void initWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
