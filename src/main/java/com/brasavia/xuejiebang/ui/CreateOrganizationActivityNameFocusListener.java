/*
 * Focus listener that reloads the recommended tags, passing false to the activity's static
 * loadRecommendTags, once the field it is attached to loses focus; gaining focus does nothing.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

class CreateOrganizationActivityNameFocusListener implements View.OnFocusChangeListener {
    final CreateOrganizationActivity activity;

    CreateOrganizationActivityNameFocusListener(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            CreateOrganizationActivity.loadRecommendTags(activity, false);
        }
    }
}
