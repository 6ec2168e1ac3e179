/*
 * Handles a successful answer-lock reply. It hides the progress dialog, then checks the server
 * message: an empty message opens the answer editor for the locked question. Any other message is
 * shown to the user in an orange toast, and no screen is opened.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Intent;
import android.text.TextUtils;

import com.brasavia.xuejiebang.ui.AnswerQuestionEditActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import rx.functions.Action1;

class ReplyLockSuccessCallback implements Action1{
    final ReplyClickListener replyListener;

    ReplyLockSuccessCallback(ReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public void call(Object o) {
        // The raw value from the subscription is cast to NetWorkResult; other value types would
        // fail here.
        showLockResult((NetWorkResult<Object>)o);
    }

    public void showLockResult(NetWorkResult<Object> content) {
        replyListener.adapter.progressDialog.hide();
        // An empty message means the lock went through; a non-empty one is shown as the reason the
        // user cannot answer.
        if(TextUtils.isEmpty(content.getMessage())){
            //直接回答(跳编辑答案页面)
            Intent intent = new Intent(replyListener.adapter.context, AnswerQuestionEditActivity.class);
            intent.putExtra("extra_question", replyListener.article);
            replyListener.adapter.context.startActivity(intent);
        }else{
            UIUtils.showSuperToast(replyListener.adapter.context,content.getMessage(),SuperCardToast.ToastBackground.TOAST_ORANGE);
        }
    }
}
