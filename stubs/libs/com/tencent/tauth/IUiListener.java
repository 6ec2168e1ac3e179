// Stand-in for Tencent QQ Connect's callback (the QQ Connect SDK is not served by any registry).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
