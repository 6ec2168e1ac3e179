// Stand-in for the Youzan shop SDK (not served by any registry).
// The shop user is only kept locally: registering needs just a user id, as the shop identifies users by it.
package com.youzan.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;

public class YouzanSDK {
    private static YouzanUser user;

    public static void asyncRegisterUser(YouzanUser youzanUser, OnRegister callback) {
        if (youzanUser == null || TextUtils.isEmpty(youzanUser.userId)) {
            callback.onFailed(new QueryError("user id missing"));
            return;
        }
        user = youzanUser;
        callback.onSuccess();
    }

    public static void userLogout(Context context) {
        user = null;
    }
}
