/*
 * Base text watcher with empty before-change and on-change callbacks, so subclasses implement only
 * afterTextChanged.
 */
package com.brasavia.xuejiebang.views;

import android.text.TextWatcher;

/**
 * 只关心 afterTextChanged 的 TextWatcher
 */
abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
