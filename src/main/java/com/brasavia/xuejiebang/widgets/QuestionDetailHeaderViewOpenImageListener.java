/*
 * Click handler that opens GalleryActivity on the question's attachment, starting at position 0.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.model.QuestionVoteDetails;
import com.brasavia.xuejiebang.ui.GalleryActivity;

class QuestionDetailHeaderViewOpenImageListener implements View.OnClickListener {
   final QuestionVoteDetails details;
   final QuestionDetailHeaderView header;

   QuestionDetailHeaderViewOpenImageListener(QuestionDetailHeaderView view, QuestionVoteDetails details) {
      this.header = view;
      this.details = details;
   }

   @Override
   public void onClick(View view) {
      // The header's context both builds and starts the intent, and extra_url carries the value of
      // getAttach unchanged.
      Intent intent = new Intent(this.header.getContext(), GalleryActivity.class);
      intent.putExtra("position", 0);
      intent.putExtra("extra_url", this.details.getAttach());
      this.header.getContext().startActivity(intent);
   }
}
