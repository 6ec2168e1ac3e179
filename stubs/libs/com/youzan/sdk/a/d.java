// Stand-in for the Youzan shop SDK (not served by any registry).
// URL router (obfuscated name kept for the decompiled YouzanWebClient): hands non-web links to the app that opens them.
package com.youzan.sdk.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Returns true when the url was handled outside the WebView. */
public class d {

    public static boolean a(Activity activity, String url, boolean fromWeb) {
        if (activity == null || !h.a(url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
