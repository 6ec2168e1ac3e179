package com.brasavia.xuejiebang.adapters;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.BestContentActivity;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

class QuestionListRecyclerAdapterBestContentMenuListener
  implements View.OnClickListener
{
  final QuestionListRecyclerAdapter.MenuViewHolder holder;

  QuestionListRecyclerAdapterBestContentMenuListener(QuestionListRecyclerAdapter.MenuViewHolder paramMenuViewHolder)
  {
    this.holder = paramMenuViewHolder;
  }

  @Override
  public void onClick(View paramView)
  {
    if (UserUtil.isLogin(paramView.getContext()))
    {
      AnalyticsUtil.tdEvent(paramView.getContext(), "问答圈", "精选内容");
      paramView.getContext().startActivity(new Intent(paramView.getContext(), BestContentActivity.class));
      return;
    }
    ((BaseActivity)paramView.getContext()).showNormalDialog(10001);
  }
}
