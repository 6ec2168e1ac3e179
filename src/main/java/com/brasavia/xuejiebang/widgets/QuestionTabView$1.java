package com.brasavia.xuejiebang.widgets;

import android.view.View;

class QuestionTabView$1 implements View.OnClickListener {
   final QuestionTabView tabView;

   QuestionTabView$1(QuestionTabView view) {
      this.tabView = view;
   }

   @Override
   public void onClick(View view) {
      if(this.tabView.listener != null) {
         this.tabView.listener.onFourthClick();
      }

   }
}
