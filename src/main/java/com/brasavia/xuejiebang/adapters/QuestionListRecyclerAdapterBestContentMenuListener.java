/*
 * Opens the best-content screen from the list's menu row for a logged-in user, logging an
 * analytics event first. Otherwise it asks the hosting BaseActivity to show dialog 10001, so the
 * view's context must be of that type.
 */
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

  QuestionListRecyclerAdapterBestContentMenuListener(QuestionListRecyclerAdapter.MenuViewHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(View view)
  {
    if (UserUtil.isLogin(view.getContext()))
    {
      AnalyticsUtil.tdEvent(view.getContext(), "问答圈", "精选内容");
      view.getContext().startActivity(new Intent(view.getContext(), BestContentActivity.class));
      return;
    }
    ((BaseActivity)view.getContext()).showNormalDialog(10001);
  }
}
