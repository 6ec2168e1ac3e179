/*
 * Touch listener that scrolls the activity to its tag area when a touch ends with ACTION_UP.
 */
package com.brasavia.xuejiebang.ui;

import android.view.MotionEvent;
import android.view.View;

class CreateOrganizationActivityNameTouchListener implements View.OnTouchListener {
    final CreateOrganizationActivity activity;

    CreateOrganizationActivityNameTouchListener(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.scrollToTags();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
