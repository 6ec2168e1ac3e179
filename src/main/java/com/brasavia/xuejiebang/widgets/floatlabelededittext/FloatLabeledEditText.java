/*
 * Wraps an EditText in a vertical layout with a label TextView placed first, above it. The label
 * stays invisible while the field is empty and becomes visible once it has text. The EditText is
 * picked up in onViewAdded when it is added as a child, and setHint writes the same text to both
 * the label and the field.
 */
package com.brasavia.xuejiebang.widgets.floatlabelededittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包住一个EditText：输入内容后，提示文字浮到输入框上方作为标签
 */
public class FloatLabeledEditText extends LinearLayout {
    private final TextView labelTv;
    private EditText editText;

    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelTv = new TextView(context);
        // INVISIBLE rather than GONE keeps the label's space, so the field does not jump when text
        // appears.
        labelTv.setVisibility(INVISIBLE);
        addView(labelTv, 0);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof EditText) {
            editText = (EditText) child;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    labelTv.setVisibility(TextUtils.isEmpty(s) ? INVISIBLE : VISIBLE);
                }
            });
        }
    }

    public void setHint(String hint) {
        labelTv.setText(hint);
        // A hint set before the EditText is added reaches only the label, so call this after the
        // children are in place.
        if (editText != null) {
            editText.setHint(hint);
        }
    }
}
