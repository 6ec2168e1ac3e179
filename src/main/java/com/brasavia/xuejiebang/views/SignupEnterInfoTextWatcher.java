/*
 * Text watcher that, after any edit, shows each clear button only while its own input (name or
 * password) holds text.
 */
package com.brasavia.xuejiebang.views;

import android.text.Editable;
import android.view.View;

/**
 * 昵称、密码框有内容时显示对应的清除按钮
 */
class SignupEnterInfoTextWatcher extends SimpleTextWatcher {
    private final SignupEnterInfoView view;

    SignupEnterInfoTextWatcher(SignupEnterInfoView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both inputs are read from the view rather than from s, so one instance gives correct
        // results when attached to either input.
        view.clearNameButton.setVisibility(view.nameInput.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        view.clearPasswordButton.setVisibility(view.passwordInput.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
