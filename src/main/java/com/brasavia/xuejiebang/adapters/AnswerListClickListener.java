/*
 * Opens the answer list screen for one question when its answer-avatar strip is tapped, passing
 * the question's id under the "question_id" extra and starting the activity from the adapter's
 * context.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.ui.NewXuejieListActivity;

class AnswerListClickListener implements View.OnClickListener {

    /**
     * Shared adapter; only its context is used, to build the intent and start the activity.
     */
    final QuestionListRecyclerAdapter adapter;
    final QuestionArticle article;

    AnswerListClickListener(QuestionListRecyclerAdapter adapter, QuestionArticle questionArticle) {
        this.adapter = adapter;
        this.article = questionArticle;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, NewXuejieListActivity.class);
        intent.putExtra("question_id",article.getQuestion_id());
        adapter.context.startActivity(intent);
    }
}
