/*
 * Handles the reply button on a question row. A user who is not logged in gets the host's dialog
 * instead. The asker of the question is sent to its detail page with the invite panel open. On the
 * quick-answer screen, another user's question is first locked on the server behind a progress
 * dialog, and the callbacks decide what happens next. Elsewhere the tap goes straight to the
 * answer editor.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.ui.AnswerQuestionEditActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.QuickAnswerActivity;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;

import rx.android.schedulers.AndroidSchedulers;

class ReplyClickListener implements View.OnClickListener {

    final QuestionListRecyclerAdapter adapter;
    final QuestionArticle article;

    ReplyClickListener(QuestionListRecyclerAdapter adapter, QuestionArticle article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        //未登录先登录
        if (UserUtil.isLogin(adapter.context)) {
            //是我的问题，点回复，跳到问题详情->进入邀请学接
            if (article.getIs_my_question() == 1) {
                // The asker cannot answer their own question, so the tap opens the detail page
                // with extra_open_invent set to true.
                Intent intent = new Intent(adapter.context, NewQuestionDetailActivity.class);
                intent.putExtra("extra_question", article);
                intent.putExtra("extra_open_invent", true);
                adapter.context.startActivity(intent);
            } else {
                //别人的问题
                if(((Activity) adapter.context).getComponentName().getClassName().equals(QuickAnswerActivity.class.getName())){
                    //快速问答锁定并判定下一步操作
                    adapter.progressDialog = new ProgressDialogUtil(adapter.context);
                    adapter.progressDialog.show("请稍候...~\\(≧▽≦)/~");
                    // Results are handled on the main thread, since both callbacks touch views and
                    // start activities.
                    QuestionRetrofitUtil.lockAnswer(adapter.context,article.getQuestion_id())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ReplyLockSuccessCallback(this),new ReplyLockErrorCallback(this,adapter.context));

                }else {
                    // Outside the quick-answer screen no lock is requested before editing.
                    Intent intent = new Intent(adapter.context, AnswerQuestionEditActivity.class);
                    intent.putExtra("extra_question", article);
                    adapter.context.startActivity(intent);
                }
            }
        } else {
            //未登录先登录
            ((BaseActivity) adapter.context).showNormalDialog(10001);
        }
    }
}
