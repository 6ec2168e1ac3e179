/*
 * Gives CodeDigitsWatcher the verify view's codeDigits array, read afresh on every text change.
 */
package com.brasavia.xuejiebang.views;

import android.widget.EditText;

class CodeTextWatcher extends CodeDigitsWatcher {
    private final ForgetPasswordVerifyView view;

    CodeTextWatcher(ForgetPasswordVerifyView view) {
        this.view = view;
    }

    @Override
    EditText[] digits() {
        return view.codeDigits;
    }
}
