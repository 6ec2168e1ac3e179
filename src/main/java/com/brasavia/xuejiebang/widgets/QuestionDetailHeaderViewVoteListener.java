/*
 * Item-click handler for the poll options in the question detail header. For a logged-in user it
 * counts the vote at once: it raises the chosen option's count, marks it as voted, redraws every
 * option view and the total in the title bar, then sends the vote with a callback that undoes this
 * on failure. A logged-out user gets a dialog instead, shown through the context cast to
 * BaseActivity.
 */
package com.brasavia.xuejiebang.widgets;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.QuestionVoteDetails;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.UserUtil;

import java.util.List;

class QuestionDetailHeaderViewVoteListener implements QuestionVoteSelectView.OnItemClickListener {
   final QuestionVoteDetails details;
   /**
    * options and optionViews are read in step by index, so each option needs a view at the same
    * index.
    */
   final List options;
   final List optionViews;
   final QuestionDetailHeaderView header;

   QuestionDetailHeaderViewVoteListener(QuestionDetailHeaderView view, List options, List optionViews, QuestionVoteDetails details) {
      this.header = view;
      this.options = options;
      this.optionViews = optionViews;
      this.details = details;
   }

   @Override
   public void OnClickListener(int position) {
      if(UserUtil.isLogin(this.header.getContext())) {
         // Count the vote locally first; the callback undoes it on failure
         QuestionVoteOptions option = (QuestionVoteOptions)this.options.get(position);
         // Example: counts [2, 3] and a click on index 0 give [3, 3] and a title total of 6.
         option.setVote_count(option.getVote_count() + 1);
         option.setHas_vote(1);
         int total = 0;

         for(int index = 0; index < this.options.size(); ++index) {
            ((QuestionVoteSelectView)this.optionViews.get(index)).setDataVoteAfter(this.options, index, true);
            total += ((QuestionVoteOptions)this.options.get(index)).getVote_count();
         }

         if(this.header.titleBar != null) {
            this.header.titleBar.updateTitle("共" + total + "投票");
         }

         QuestionRetrofitUtil.addVoteToQuestionVoteOption(this.header.getContext(), option.getId(), new QuestionDetailHeaderViewVoteCallback(this, this.header.getContext(), R.id.search_titlebar_card_container, position));
      } else {
         ((BaseActivity)this.header.getContext()).showNormalDialog(10001);
      }

   }
}
