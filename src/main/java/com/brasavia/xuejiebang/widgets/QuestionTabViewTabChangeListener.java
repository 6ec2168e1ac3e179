/*
 * Radio-group change listener that tells the tab view's listener which of the three buttons became
 * checked.
 */
package com.brasavia.xuejiebang.widgets;

import android.widget.RadioGroup;

import com.brasavia.xuejiebang.R;

class QuestionTabViewTabChangeListener implements RadioGroup.OnCheckedChangeListener {
   final QuestionTabView tabView;

   QuestionTabViewTabChangeListener(QuestionTabView view) {
      this.tabView = view;
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      if(this.tabView.listener != null) {
         // Only the three button ids map to callbacks; any other checked id, such as -1 when the
         // group is cleared, does nothing.
         switch(checkedId) {
         case R.id.btn_one:
            this.tabView.listener.onFirstBtnClick();
            break;
         case R.id.btn_two:
            this.tabView.listener.onSecondBtnClick();
            break;
         case R.id.btn_three:
            this.tabView.listener.onThirdBtnClick();
         }
      }

   }
}
