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

  QuestionListRecyclerAdapterVoteAnswerListListener(QuestionListRecyclerAdapter paramQuestionListRecyclerAdapter, QuestionArticle paramQuestionArticle)
  {
    this.adapter = paramQuestionListRecyclerAdapter;
    this.article = paramQuestionArticle;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.context, NewXuejieListActivity.class);
    localIntent.putExtra("vote_id", this.article.getQuestion_id());
    this.adapter.context.startActivity(localIntent);
  }
}
