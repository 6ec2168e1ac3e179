/*
 * Handles taps on the answer detail screen's header. If question details are loaded, it reveals
 * the activity's content group. Otherwise, if answer data exists, it opens the question detail
 * screen for that answer's question.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.model.QuestionArticle;

class AnswerDetailActivityHeaderContentClickListener implements View.OnClickListener{
    final AnswerDetailActivity activity;

    AnswerDetailActivityHeaderContentClickListener(AnswerDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.questionInfo == null){
            if (activity.answerInfo != null) {
                Intent intent = new Intent(activity, NewQuestionDetailActivity.class);
                QuestionArticle article = new QuestionArticle();
                article.setQuestion_id(activity.answerInfo.getQuestion_id());
                article.setQuestion_content(activity.answerInfo.getQuestion_content());
                // The question is flagged as answered because it is reached from one of its
                // existing answers.
                article.setHas_answered(1);
                intent.putExtra("extra_question", article);
                activity.startActivity(intent);
            }
        }else{
            activity.contentGroup.setVisibility(View.VISIBLE);
        }
    }
}
