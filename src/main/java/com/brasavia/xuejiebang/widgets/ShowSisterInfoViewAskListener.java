/*
 * Click handler for a slot's ask button. It records an analytics event, then opens
 * QuestionEditActivity with the whole User object as the "user_id" extra and an editor type of 1.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.QuestionEditActivity;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;

class ShowSisterInfoViewAskListener implements View.OnClickListener {

    final ShowSisterInfoView infoView;

    final User user;

    ShowSisterInfoViewAskListener(ShowSisterInfoView infoView, User user) {
        this.infoView = infoView;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.tdEvent(infoView.getContext(), "最赞学姐", "问学姐");
        Intent intent = new Intent(infoView.getContext(), QuestionEditActivity.class);
        intent.putExtra("user_id", user);
        intent.putExtra("questionEditActivityType", 1);
        // The activity is started from the view's context, so that context must be an Activity or
        // the launch fails for lack of a new-task flag.
        infoView.getContext().startActivity(intent);
    }
}
