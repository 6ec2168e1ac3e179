/*
 * Opens the organizations screen from the list's menu row for a logged-in user after an analytics
 * event. Otherwise it shows dialog 10001 through the hosting BaseActivity.
 */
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

  QuestionListRecyclerAdapterOrganizationsMenuListener(QuestionListRecyclerAdapter.MenuViewHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(View view)
  {
    if (UserUtil.isLogin(view.getContext()))
    {
      AnalyticsUtil.tdEvent(view.getContext(), "问答圈", "小组织");
      // The context is cast to Activity here and to BaseActivity below, so the row must sit
      // directly in such an activity.
      OrganizationsActivity.startActivity((Activity)view.getContext());
      return;
    }
    ((BaseActivity)view.getContext()).showNormalDialog(10001);
  }
}
