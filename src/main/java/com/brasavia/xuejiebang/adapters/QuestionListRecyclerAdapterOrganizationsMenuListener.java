package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.view.View;

import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.OrganizationsActivity;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

class QuestionListRecyclerAdapterOrganizationsMenuListener
  implements View.OnClickListener
{
  final QuestionListRecyclerAdapter.MenuViewHolder holder;

  QuestionListRecyclerAdapterOrganizationsMenuListener(QuestionListRecyclerAdapter.MenuViewHolder paramMenuViewHolder)
  {
    this.holder = paramMenuViewHolder;
  }

  @Override
  public void onClick(View paramView)
  {
    if (UserUtil.isLogin(paramView.getContext()))
    {
      AnalyticsUtil.tdEvent(paramView.getContext(), "问答圈", "小组织");
      OrganizationsActivity.startActivity((Activity)paramView.getContext());
      return;
    }
    ((BaseActivity)paramView.getContext()).showNormalDialog(10001);
  }
}
