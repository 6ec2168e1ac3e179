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
  final List optionList;
  final List optionViews;

  QuestionListRecyclerAdapterVoteOptionListener(QuestionListRecyclerAdapter paramQuestionListRecyclerAdapter, List paramList1, List paramList2)
  {
    this.adapter = paramQuestionListRecyclerAdapter;
    this.optionList = paramList1;
    this.optionViews = paramList2;
  }

  @Override
  public void OnClickListener(int paramInt)
  {
    if (UserUtil.isLogin(this.adapter.context))
    {
      QuestionVoteOptions localQuestionVoteOptions = (QuestionVoteOptions)this.optionList.get(paramInt);
      localQuestionVoteOptions.setVote_count(1 + localQuestionVoteOptions.getVote_count());
      localQuestionVoteOptions.setHas_vote(1);
      for (int i = 0; i < this.optionList.size(); i++)
        ((QuestionVoteSelectView)this.optionViews.get(i)).setDataVoteAfter(this.optionList, i, false);
      QuestionRetrofitUtil.addVoteToQuestionVoteOption(this.adapter.context, localQuestionVoteOptions.getId(), new QuestionListRecyclerAdapterVoteCallback(this, this.adapter.context, R.id.search_titlebar_card_container, paramInt));
      return;
    }
    ((BaseActivity)this.adapter.context).showNormalDialog(10001);
  }
}
