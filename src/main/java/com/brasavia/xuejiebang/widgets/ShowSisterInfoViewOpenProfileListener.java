/*
 * Click handler for a slot's avatar that opens ProfileTimelineActivity for the captured user's
 * uid, using the context of the view the handler was created for.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;

class ShowSisterInfoViewOpenProfileListener implements View.OnClickListener {

    final ShowSisterInfoView infoView;

    final User user;

    ShowSisterInfoViewOpenProfileListener(ShowSisterInfoView infoView, User user) {
        this.infoView = infoView;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        ProfileTimelineActivity.startActivity(infoView.getContext(), user.getUid(), "");
    }
}
