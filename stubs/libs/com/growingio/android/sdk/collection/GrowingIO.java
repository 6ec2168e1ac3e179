// Stand-in for GrowingIO's collection entry point (com.growingio.android:vds-android-agent is not served by any
// registry). Nothing is tracked; trackWebView still installs the chrome client it is handed, as the SDK does.
package com.growingio.android.sdk.collection;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static void trackWebView(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public static void trackBanner(ViewPager pager, List<String> banners) {
    }

    public GrowingIO setPressed(View view) {
        return this;
    }

    public GrowingIO setCS1(String key, String value) {
        return this;
    }

    public GrowingIO setCS2(String key, String value) {
        return this;
    }

    public GrowingIO setCS3(String key, String value) {
        return this;
    }
}
