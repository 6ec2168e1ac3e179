// Stand-in for the Youzan shop SDK (not served by any registry).
// The SDK's JavaScript bridge (obfuscated name kept for the decompiled YouzanWebClient); no bridge script is injected.
package com.youzan.sdk.web.bridge;

import android.webkit.WebView;

public class a {

    /** Resets the bridge before a new page is loaded. */
    public static void a() {
    }

    /** Connects the bridge to a page that finished loading. */
    public static void a(WebView view, String url) {
    }
}
