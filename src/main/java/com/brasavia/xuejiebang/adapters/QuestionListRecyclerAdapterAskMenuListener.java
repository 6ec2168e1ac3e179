/*
 * Handles the ask entry of the list's menu row. A logged-in senior goes to the quick-answer screen
 * and any other logged-in user to the ask-senior screen, each after an analytics event. Without
 * login, the hosting activity shows dialog 10001.
 */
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

  QuestionListRecyclerAdapterAskMenuListener(QuestionListRecyclerAdapter.MenuViewHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(View view)
  {
    // The view's context must be a BaseActivity, since the logged-out path casts it.
    if (UserUtil.isLogin(view.getContext()))
    {
      if (UserUtil.isSenior(view.getContext()))
      {
        AnalyticsUtil.tdEvent(view.getContext(), "问答圈", "抢答区");
        QuickAnswerActivity.startActivity(view.getContext());
        return;
      }
      AnalyticsUtil.tdEvent(view.getContext(), "问答圈", "问学姐");
      AskSeniorActivity.start(view.getContext());
      return;
    }
    ((BaseActivity)view.getContext()).showNormalDialog(10001);
  }
}
