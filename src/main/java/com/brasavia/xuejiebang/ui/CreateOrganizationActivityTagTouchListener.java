/*
 * Touch listener for the tag field that commits long input as a tag when pressed and scrolls to
 * the tag area on release.
 */
package com.brasavia.xuejiebang.ui;

import android.view.MotionEvent;
import android.view.View;

// 标签输入框
class CreateOrganizationActivityTagTouchListener implements View.OnTouchListener {
    final CreateOrganizationActivity activity;

    CreateOrganizationActivityTagTouchListener(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        String tag_text = activity.tagEt.getText().toString().trim();
        // On press, trimmed text of six or more characters becomes a tag of its first six
        // characters, e.g. "abcdefgh" adds "abcdef", and the field is then cleared.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 输入内容超过标签最大宽度
            if (tag_text.length() >= 6) {
                // 添加标签
                CreateOrganizationActivity.addTag(activity, tag_text.substring(0, 6));
                activity.tagEt.setText("");
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.scrollToTags();
        }
        return false;
    }
}
