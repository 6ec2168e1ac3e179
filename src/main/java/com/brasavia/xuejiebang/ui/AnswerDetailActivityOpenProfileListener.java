/*
 * Opens the profile timeline of the answer's author on click, and does nothing until the
 * activity's answer data has loaded.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

class AnswerDetailActivityOpenProfileListener implements View.OnClickListener{
    final AnswerDetailActivity activity;

    AnswerDetailActivityOpenProfileListener(AnswerDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.answerInfo != null) {
            ProfileTimelineActivity.startActivity(activity, activity.answerInfo.getUid(), "");
        }
    }
}
