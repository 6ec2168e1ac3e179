package com.brasavia.xuejiebang.ui;

import android.view.View;

class AnswerDetailActivityClosure9 implements View.OnClickListener{
    final AnswerDetailActivity activity;

    AnswerDetailActivityClosure9(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.contentGroup.setVisibility(View.GONE);
    }
}
