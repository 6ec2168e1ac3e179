/*
 * Click listener for the tab view's topic group; it calls onFourthClick on the tab view's listener
 * when one is set.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

class QuestionTabViewTopicClickListener implements View.OnClickListener {
   final QuestionTabView tabView;

   QuestionTabViewTopicClickListener(QuestionTabView view) {
      this.tabView = view;
   }

   @Override
   public void onClick(View view) {
      if(this.tabView.listener != null) {
         this.tabView.listener.onFourthClick();
      }

   }
}
