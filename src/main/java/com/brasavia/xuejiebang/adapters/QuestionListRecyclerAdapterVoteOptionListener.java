/*
 * Casts a vote when an option in a vote card is tapped. For a logged-in user it updates the option
 * at once, redraws every option view, then sends the vote with a callback that rolls back on
 * failure. Other users get dialog 10001 from the hosting BaseActivity.
 */
package com.brasavia.xuejiebang.adapters;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.QuestionVoteSelectView;

import java.util.List;

class QuestionListRecyclerAdapterVoteOptionListener
  implements QuestionVoteSelectView.OnItemClickListener
{
  final QuestionListRecyclerAdapter adapter;
  /**
   * Options and views are matched by index, so optionViews needs at least as many entries as
   * optionList, and the callback reads both lists too.
   */
  final List optionList;
  final List optionViews;

  QuestionListRecyclerAdapterVoteOptionListener(QuestionListRecyclerAdapter adapter, List optionList, List optionViews)
  {
    this.adapter = adapter;
    this.optionList = optionList;
    this.optionViews = optionViews;
  }

  @Override
  public void OnClickListener(int position)
  {
    if (UserUtil.isLogin(this.adapter.context))
    {
      QuestionVoteOptions option = (QuestionVoteOptions)this.optionList.get(position);
      // Example: 4 votes become 5 and has_vote becomes 1 before the server answers.
      option.setVote_count(1 + option.getVote_count());
      option.setHas_vote(1);
      for (int i = 0; i < this.optionList.size(); i++)
        ((QuestionVoteSelectView)this.optionViews.get(i)).setDataVoteAfter(this.optionList, i, false);
      QuestionRetrofitUtil.addVoteToQuestionVoteOption(this.adapter.context, option.getId(), new QuestionListRecyclerAdapterVoteCallback(this, this.adapter.context, R.id.search_titlebar_card_container, position));
      return;
    }
    ((BaseActivity)this.adapter.context).showNormalDialog(10001);
  }
}
