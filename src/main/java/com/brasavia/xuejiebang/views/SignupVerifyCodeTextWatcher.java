/*
 * Code-digit watcher that hands the signup verify view's code input boxes to its base class.
 */
package com.brasavia.xuejiebang.views;

import android.widget.EditText;

class SignupVerifyCodeTextWatcher extends CodeDigitsWatcher {
    private final SignupVerifyView view;

    SignupVerifyCodeTextWatcher(SignupVerifyView view) {
        this.view = view;
    }

    @Override
    EditText[] digits() {
        return view.codeInputs;
    }
}
