/*
 * Hides the answer detail screen's content group on click, undoing the reveal done by the header
 * listener.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

class AnswerDetailActivityHideContentListener implements View.OnClickListener{
    final AnswerDetailActivity activity;

    AnswerDetailActivityHideContentListener(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.contentGroup.setVisibility(View.GONE);
    }
}
