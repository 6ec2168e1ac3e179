/*
 * Handles a tap on a whole question, article or vote row. The target detail screen depends on the
 * item's type string. The item travels as the "extra_question" extra. After the screen starts, a
 * row still marked unread is cleared and the adapter is asked to redraw. The adapter's optional
 * item callback then runs.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.QuestionVoteDetailActivity;
import com.brasavia.xuejiebang.ui.QuickAnswerActivity;
import com.brasavia.xuejiebang.utils.UserUtil;

class ItemOpenClickListener implements View.OnClickListener {
    final QuestionListRecyclerAdapter adapter;
    final QuestionArticle article;

    ItemOpenClickListener(QuestionListRecyclerAdapter adapter, QuestionArticle article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        /**
         *
         * 分类型跳转   question 或 article
         */
        Intent intent;
        // The type string decides the target: "question" goes to the question detail page,
        // "article" to the article page, and any other value to the vote detail page.
        if (article.getType().equals("question")) {
            intent = new Intent(adapter.context, NewQuestionDetailActivity.class);
            // The quick-answer flag is only added when the host activity is QuickAnswerActivity;
            // this cast needs the adapter's context to be an Activity.
            if(((Activity) adapter.context).getComponentName().getClassName().equals(QuickAnswerActivity.class.getName())){
                intent.putExtra("extra_is_quick_answer",1);
            }

        }else if (article.getType().equals("article")) {
            intent = new Intent(adapter.context, ArticleDetailActivity.class);
            // The article and vote branches log the same analytics event names, split only by
            // whether the current user is a senior.
            if (UserUtil.isSenior(adapter.context)) {
                MobclickAgent.onEvent(adapter.context,
                        "senior_qa_article");
            } else {
                MobclickAgent.onEvent(adapter.context,
                        "student_qa_article");
            }
        } else {
            intent = new Intent(adapter.context, QuestionVoteDetailActivity.class);
            if (UserUtil.isSenior(adapter.context)) {
                MobclickAgent.onEvent(adapter.context,
                        "senior_qa_article");
            } else {
                MobclickAgent.onEvent(adapter.context,
                        "student_qa_article");
            }
        }
        // Every branch shares this extra, so each detail screen gets the full article object.
        intent.putExtra("extra_question", article);
        adapter.context.startActivity(intent);

        //无论哪个条目点击后都过滤掉小红点
        if (article.getIs_unread() == 1) {
            // The flag is changed on the shared model object itself, so the next bind of this row
            // hides its red dot; content is only redrawn when the flag actually changed.
            article.setIs_unread(0);
            adapter.notifyContentChanged();
        }
        // The callback is optional and runs after navigation, once per tap.
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick();
        }
    }
}
