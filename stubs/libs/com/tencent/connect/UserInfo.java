// Stand-in for Tencent QQ Connect's user-info request (the QQ Connect SDK is not served by any registry).
// QQ's servers cannot be reached, so the request answers through the listener's onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not available", null));
    }
}
