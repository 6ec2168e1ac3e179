/*
 * After any non-empty change, moves focus to the first empty box in array order. Deletions do
 * nothing, and when every box is full, focus stays where it is.
 */
package com.brasavia.xuejiebang.views;

import android.text.Editable;
import android.widget.EditText;

/**
 * 多个单字验证码输入框：输入一位后焦点移到下一个空框
 */
abstract class CodeDigitsWatcher extends SimpleTextWatcher {

    abstract EditText[] digits();

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            return;
        }
        for (EditText digit : digits()) {
            if (digit.getText().length() == 0) {
                digit.requestFocus();
                return;
            }
        }
    }
}
