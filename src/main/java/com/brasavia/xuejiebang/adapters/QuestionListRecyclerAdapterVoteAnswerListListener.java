/*
 * Opens the list screen for a vote item's answers, passing the item's question id as the "vote_id"
 * extra and launching it from the adapter's context.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.ui.NewXuejieListActivity;

class QuestionListRecyclerAdapterVoteAnswerListListener
  implements View.OnClickListener
{
  final QuestionListRecyclerAdapter adapter;
  final QuestionArticle article;

  QuestionListRecyclerAdapterVoteAnswerListListener(QuestionListRecyclerAdapter adapter, QuestionArticle article)
  {
    this.adapter = adapter;
    this.article = article;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.context, NewXuejieListActivity.class);
    // The vote is named by the question id of the article this listener was built with, not by any
    // option id.
    intent.putExtra("vote_id", this.article.getQuestion_id());
    this.adapter.context.startActivity(intent);
  }
}
