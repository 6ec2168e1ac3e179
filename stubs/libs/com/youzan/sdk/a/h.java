// Stand-in for the Youzan shop SDK (not served by any registry).
// URL check (obfuscated name kept for the decompiled YouzanWebClient): only http(s) pages go into its history.
package com.youzan.sdk.a;

/** Whether a url is not a web page, so the page history skips it. */
public class h {

    public static boolean a(String url) {
        return !url.startsWith("http://") && !url.startsWith("https://");
    }
}
