/*
 * Click handler that moves focus to the organization name field of the given
 * CreateOrganizationActivity, opens the soft keyboard for it, then scrolls the form to the tag
 * area.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import com.brasavia.xuejiebang.utils.UIUtils;

class CreateOrganizationActivityFocusNameListener implements View.OnClickListener {
    final CreateOrganizationActivity activity;

    CreateOrganizationActivityFocusNameListener(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.organizationNameEt.requestFocus();
        UIUtils.showSoftInput(activity, activity.organizationNameEt);
        activity.scrollToTags();
    }
}
