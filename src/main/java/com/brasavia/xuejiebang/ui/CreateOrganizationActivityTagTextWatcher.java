/*
 * Text watcher that turns typing in the activity's tag field into tags. A piece of at least two
 * trimmed characters next to whitespace is added through addTag, and the field is cleared or
 * rewritten without spaces; text without whitespace becomes a tag once it is long enough.
 */
package com.brasavia.xuejiebang.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;

// 标签输入框TextChangeListener
class CreateOrganizationActivityTagTextWatcher implements TextWatcher {
    final CreateOrganizationActivity activity;

    CreateOrganizationActivityTagTextWatcher(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String tag_text = activity.tagEt.getText().toString();

        if (TextUtils.isEmpty(tag_text)) {
            return;
        }

        // A lone whitespace character is cleared; clearing re-enters this watcher with empty text,
        // which returns at once.
        if (tag_text.equals(" ") || tag_text.equals("\t") || tag_text.equals("\n") || tag_text.equals("\r")) {
            activity.tagEt.setText("");
        }

        if (tag_text.contains(" ") || tag_text.contains("\t") || tag_text.contains("\n") || tag_text.contains("\r")) {

            // Splitting drops trailing empty strings, so "ab " yields ["ab"] and adds "ab", while
            // " ab" yields ["", "ab"] and takes the second-piece branch.
            String tags_array[] = tag_text.split("\\s");
            if (tags_array.length > 1) {

                if (!TextUtils.isEmpty(tags_array[0])) {
                    // Example: "ab c" adds "ab", clears the field, then leaves "c" in it; "a b"
                    // has a first piece that is too short, so the field becomes "ab" without the
                    // space.
                    if (tags_array[0].trim().length() >= 2) {
                        CreateOrganizationActivity.addTag(activity, tags_array[0]);
                        activity.tagEt.setText("");
                        if (tags_array[1].trim().length() > 0) {
                            setTextWithoutSpaces(tags_array[1].trim());
                        }
                    } else {
                        setTextWithoutSpaces(tag_text);
                    }
                } else if (!TextUtils.isEmpty(tags_array[1])) {
                    if (tags_array[1].trim().length() >= 2) {
                        CreateOrganizationActivity.addTag(activity, tags_array[1]);
                        activity.tagEt.setText("");
                    } else {
                        setTextWithoutSpaces(tag_text);
                    }
                }
            } else if (tags_array.length == 1) {
                if (tags_array[0].trim().length() >= 2) {
                    CreateOrganizationActivity.addTag(activity, tags_array[0]);
                    activity.tagEt.setText("");
                } else {
                    setTextWithoutSpaces(tag_text);
                }
            }
            return;
        }

        // Without whitespace, a tag is added once the text length minus the summed string lengths
        // of any UnderlineSpan objects reaches 6; with no spans, six typed characters commit at
        // once.
        UnderlineSpan[] spans = s.getSpans(0, s.length(),
                UnderlineSpan.class);

        int spanLength = 0;
        for (int i = 0; i < spans.length; i++) {
            spanLength += spans[i].toString().length();
        }

        if (s.toString().length() - spanLength >= 6) {
            CreateOrganizationActivity.addTag(activity, tag_text);
            activity.tagEt.setText("");
        }

    }

    private void setTextWithoutSpaces(String text) {
        // The watcher is detached during the rewrite so setText does not re-enter
        // afterTextChanged, and the cursor is moved to the end before reattaching.
        activity.tagEt.removeTextChangedListener(this);
        activity.tagEt.setText(text.replaceAll("\\s", ""));
        activity.tagEt.setSelection(activity.tagEt.length());
        activity.tagEt.addTextChangedListener(this);
    }
}
