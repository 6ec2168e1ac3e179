package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.view.View;

import com.brasavia.xuejiebang.ui.AskSeniorActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.QuickAnswerActivity;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

class QuestionListRecyclerAdapterAskMenuListener
  implements View.OnClickListener
{
  final QuestionListRecyclerAdapter.MenuViewHolder holder;

  QuestionListRecyclerAdapterAskMenuListener(QuestionListRecyclerAdapter.MenuViewHolder paramMenuViewHolder)
  {
    this.holder = paramMenuViewHolder;
  }

  @Override
  public void onClick(View paramView)
  {
    if (UserUtil.isLogin(paramView.getContext()))
    {
      if (UserUtil.isSenior(paramView.getContext()))
      {
        AnalyticsUtil.tdEvent(paramView.getContext(), "问答圈", "抢答区");
        QuickAnswerActivity.startActivity(paramView.getContext());
        return;
      }
      AnalyticsUtil.tdEvent(paramView.getContext(), "问答圈", "问学姐");
      AskSeniorActivity.start(paramView.getContext());
      return;
    }
    ((BaseActivity)paramView.getContext()).showNormalDialog(10001);
  }
}
