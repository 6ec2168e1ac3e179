package com.brasavia.xuejiebang.ui;

import android.view.View;

import com.brasavia.xuejiebang.utils.UIUtils;

class CreateOrganizationActivityClosure3 implements View.OnClickListener {
    final CreateOrganizationActivity activity;

    CreateOrganizationActivityClosure3(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tagEt.requestFocus();
        UIUtils.showSoftInput(activity, activity.tagEt);
        activity.scrollToTags();
    }
}
