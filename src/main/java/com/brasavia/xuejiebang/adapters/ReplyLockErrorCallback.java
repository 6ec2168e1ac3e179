/*
 * Handles a failed answer-lock request: runs ActionError's own handling for the throwable, then
 * hides the progress dialog the reply listener stored on the adapter.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.ActionError;

class ReplyLockErrorCallback extends ActionError{

    final ReplyClickListener replyListener;

    ReplyLockErrorCallback(ReplyClickListener replyListener, Context context) {
        super(context);
        this.replyListener = replyListener;
    }

    @Override
    public void call(Throwable throwable) {
        // The base handling runs first; the dialog is hidden afterward either way.
        super.call(throwable);
        replyListener.adapter.progressDialog.hide();
    }
}
