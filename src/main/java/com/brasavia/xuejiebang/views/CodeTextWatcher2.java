package com.brasavia.xuejiebang.views;

import android.widget.EditText;

class CodeTextWatcher2 extends CodeDigitsWatcher {
    private final SignupVerifyView view;

    CodeTextWatcher2(SignupVerifyView view) {
        this.view = view;
    }

    @Override
    EditText[] digits() {
        return view.codeInputs;
    }
}
