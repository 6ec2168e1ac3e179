package com.brasavia.xuejiebang.adapters;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.QuestionVoteDetailActivity;
import com.brasavia.xuejiebang.utils.UserUtil;

class QuestionListRecyclerAdapterVoteOpenListener
  implements View.OnClickListener
{
  final QuestionListRecyclerAdapter adapter;
  final QuestionArticle article;
  final int position;
  final QuestionListRecyclerAdapter.OnItemClickListener itemClickListener;

  QuestionListRecyclerAdapterVoteOpenListener(QuestionListRecyclerAdapter paramQuestionListRecyclerAdapter, QuestionArticle paramQuestionArticle, int paramInt, QuestionListRecyclerAdapter.OnItemClickListener paramOnItemClickListener)
  {
    this.adapter = paramQuestionListRecyclerAdapter;
    this.article = paramQuestionArticle;
    this.position = paramInt;
    this.itemClickListener = paramOnItemClickListener;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent;
    if (this.article.getType().equals("question"))
    {
      localIntent = new Intent(this.adapter.context, NewQuestionDetailActivity.class);
    }
    else if (this.article.getType().equals("article"))
    {
      localIntent = new Intent(this.adapter.context, ArticleDetailActivity.class);
      if (UserUtil.isSenior(this.adapter.context))
        MobclickAgent.onEvent(this.adapter.context, "senior_qa_article");
      else
        MobclickAgent.onEvent(this.adapter.context, "student_qa_article");
    }
    else
    {
      localIntent = new Intent(this.adapter.context, QuestionVoteDetailActivity.class);
      if (UserUtil.isSenior(this.adapter.context))
        MobclickAgent.onEvent(this.adapter.context, "senior_qa_article");
      else
        MobclickAgent.onEvent(this.adapter.context, "student_qa_article");
    }
    localIntent.putExtra("extra_question", this.article);
    this.adapter.context.startActivity(localIntent);
    if (this.article.getIs_unread() == 1)
    {
      this.article.setIs_unread(0);
      this.adapter.notifyItemChanged(this.position);
    }
    if (this.itemClickListener != null)
      this.itemClickListener.onItemClick();
  }
}
