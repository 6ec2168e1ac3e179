/*
 * Click handler that focuses the activity's tag input field, opens the soft keyboard on it and
 * scrolls the form so the tag area is visible.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import com.brasavia.xuejiebang.utils.UIUtils;

class CreateOrganizationActivityFocusTagListener implements View.OnClickListener {
    final CreateOrganizationActivity activity;

    CreateOrganizationActivityFocusTagListener(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tagEt.requestFocus();
        UIUtils.showSoftInput(activity, activity.tagEt);
        activity.scrollToTags();
    }
}
