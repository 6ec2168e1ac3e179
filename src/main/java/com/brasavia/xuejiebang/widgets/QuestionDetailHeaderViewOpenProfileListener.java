/*
 * Click handler that opens the profile timeline of the user whose name the question header shows,
 * passing 0 and the trimmed name.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;

class QuestionDetailHeaderViewOpenProfileListener implements View.OnClickListener {
   final QuestionDetailHeaderView header;

   QuestionDetailHeaderViewOpenProfileListener(QuestionDetailHeaderView view) {
      this.header = view;
   }

   @Override
   public void onClick(View view) {
      // An empty name label means there is no user to open, so the click does nothing.
      if(header.userNameText.getText().length() > 0) {
         ProfileTimelineActivity.startActivity(header.getContext(), 0, header.userNameText.getText().toString().trim());
      }

   }
}
