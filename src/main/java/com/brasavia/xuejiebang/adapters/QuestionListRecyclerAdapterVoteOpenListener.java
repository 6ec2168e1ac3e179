/*
 * Opens the detail screen for a list item, chosen by its type, with the item attached as the
 * "extra_question" extra. Article and vote items also log an analytics event that differs for
 * senior users. After the launch it clears the unread flag and tells the item listener it was
 * given when built.
 */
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
  /**
   * Fixed at construction, unlike the adapter's listener, which is read at click time; may be
   * null.
   */
  final QuestionListRecyclerAdapter.OnItemClickListener itemClickListener;

  QuestionListRecyclerAdapterVoteOpenListener(QuestionListRecyclerAdapter adapter, QuestionArticle article, int position, QuestionListRecyclerAdapter.OnItemClickListener itemClickListener)
  {
    this.adapter = adapter;
    this.article = article;
    this.position = position;
    this.itemClickListener = itemClickListener;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent;
    // A null type throws here, and any type other than "question" or "article" opens the vote
    // detail screen.
    if (this.article.getType().equals("question"))
    {
      intent = new Intent(this.adapter.context, NewQuestionDetailActivity.class);
    }
    else if (this.article.getType().equals("article"))
    {
      intent = new Intent(this.adapter.context, ArticleDetailActivity.class);
      if (UserUtil.isSenior(this.adapter.context))
        MobclickAgent.onEvent(this.adapter.context, "senior_qa_article");
      else
        MobclickAgent.onEvent(this.adapter.context, "student_qa_article");
    }
    else
    {
      intent = new Intent(this.adapter.context, QuestionVoteDetailActivity.class);
      if (UserUtil.isSenior(this.adapter.context))
        MobclickAgent.onEvent(this.adapter.context, "senior_qa_article");
      else
        MobclickAgent.onEvent(this.adapter.context, "student_qa_article");
    }
    intent.putExtra("extra_question", this.article);
    this.adapter.context.startActivity(intent);
    // Clearing the flag and calling notifyItemChanged rebinds that row; the position is the one
    // captured when this listener was made.
    if (this.article.getIs_unread() == 1)
    {
      this.article.setIs_unread(0);
      this.adapter.notifyItemChanged(this.position);
    }
    if (this.itemClickListener != null)
      this.itemClickListener.onItemClick();
  }
}
