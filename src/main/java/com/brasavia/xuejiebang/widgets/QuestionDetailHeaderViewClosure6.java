package com.brasavia.xuejiebang.widgets;

import android.view.View;

import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;

class QuestionDetailHeaderViewClosure6 implements View.OnClickListener {
   final QuestionDetailHeaderView header;

   QuestionDetailHeaderViewClosure6(QuestionDetailHeaderView view) {
      this.header = view;
   }

   @Override
   public void onClick(View view) {
      if(header.userNameText.getText().length() > 0) {
         ProfileTimelineActivity.startActivity(header.getContext(), 0, header.userNameText.getText().toString().trim());
      }

   }
}
