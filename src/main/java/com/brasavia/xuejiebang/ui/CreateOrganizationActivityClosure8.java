package com.brasavia.xuejiebang.ui;

import android.view.View;

class CreateOrganizationActivityClosure8 implements View.OnFocusChangeListener {
    final CreateOrganizationActivity activity;

    CreateOrganizationActivityClosure8(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            CreateOrganizationActivity.loadRecommendTags(activity, false);
        }
    }
}
