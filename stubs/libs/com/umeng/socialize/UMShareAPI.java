// Stand-in for Umeng social's UMShareAPI (the Umeng share/login SDK is not served by any registry).
// No third-party client can be reached: no platform counts as installed and every sign-in answers
// through the listener's onError, so the caller's own error path runs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_INFO = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Always false, unlike Umeng, which reports whether the platform's client is installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        unavailable(platform, ACTION_AUTH, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        unavailable(platform, ACTION_INFO, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void unavailable(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, action, new IllegalStateException(platform + " is not available"));
        }
    }
}
