/*
 * Updates the clear and submit buttons of ForgetPasswordView after every edit.
 */
package com.brasavia.xuejiebang.views;

import android.text.Editable;
import android.view.View;

/**
 * 输入满11位手机号后才可提交
 */
class PhoneTextWatcher extends SimpleTextWatcher {
    private final ForgetPasswordView view;

    PhoneTextWatcher(ForgetPasswordView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Counts characters, not digits, so 10 or 12 characters both leave submit disabled.
        view.submitButton.setEnabled(s.length() == 11);
        view.submitButton.setClickable(s.length() == 11);
    }
}
