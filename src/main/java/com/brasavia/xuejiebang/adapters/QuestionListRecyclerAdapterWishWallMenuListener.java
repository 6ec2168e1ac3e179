/*
 * Opens the wish-wall screen from the list's menu row for a logged-in user after an analytics
 * event. Otherwise it shows dialog 10001 through the hosting BaseActivity.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.WishWallActivity;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

class QuestionListRecyclerAdapterWishWallMenuListener
  implements View.OnClickListener
{
  final QuestionListRecyclerAdapter.MenuViewHolder holder;

  QuestionListRecyclerAdapterWishWallMenuListener(QuestionListRecyclerAdapter.MenuViewHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(View view)
  {
    // The view's context must be a BaseActivity, or the logged-out cast fails.
    if (UserUtil.isLogin(view.getContext()))
    {
      AnalyticsUtil.tdEvent(view.getContext(), "问答圈", "心愿墙");
      view.getContext().startActivity(new Intent(view.getContext(), WishWallActivity.class));
      return;
    }
    ((BaseActivity)view.getContext()).showNormalDialog(10001);
  }
}
