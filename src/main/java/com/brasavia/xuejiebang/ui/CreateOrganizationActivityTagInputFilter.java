/*
 * Input filter for the tag field that rejects a whole insertion when the pattern below finds a
 * match anywhere in the inserted text.
 */
package com.brasavia.xuejiebang.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//标签输入框特殊字符过滤
class CreateOrganizationActivityTagInputFilter implements InputFilter {
    final CreateOrganizationActivity activity;

    CreateOrganizationActivityTagInputFilter(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern pattern = Pattern.compile("[^[\\u4e00-\\u9fa5][0-9][a-z][A-Z]\\s\\']");
        Matcher match = pattern.matcher(source);
        if (match.find()) {
            // Returning an empty string drops the insertion; returning null keeps the source text
            // as typed.
            return "";
        }
        return null;
    }
}
