/*
 * Dialog fragment that asks whether an answer helped. The type and answer id travel in fragment
 * arguments set by newInstance, so they survive recreation of the fragment. The helpful and
 * not-helpful buttons send an up or down vote request on an IO thread and report the outcome on
 * the main thread through the listener; skip only notifies the listener. The listener is a plain
 * field set after construction, so the system does not restore it when it recreates the fragment.
 */
package com.brasavia.xuejiebang.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 离开回答时询问回答是否有帮助：有帮助（赞）、没帮助（踩）、跳过
 */
public class CommonSelectionDialog extends DialogFragment {
    /**
     * Any other type value selects the general question text.
     */
    public static final int TYPE_PAID = 1;

    public interface OnDialogButtonClickListener {
        void onVoteResult(boolean liked);

        void onRequestError();

        void onSkip();
    }

    /**
     * May be null; each callback checks it before calling.
     */
    private OnDialogButtonClickListener listener;

    /**
     * Arguments have to come from here. onCreateDialog and vote read type and answerId from
     * getArguments, which is null for an instance built directly.
     */
    public static CommonSelectionDialog newInstance(int type, int answerId) {
        CommonSelectionDialog dialog = new CommonSelectionDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("answerId", answerId);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Example: type 1 (TYPE_PAID) shows the paid-answer question; type 0 or any other value
        // shows the general one.
        String title = getArguments().getInt("type") == TYPE_PAID ? "你付费查看的回答有帮助吗？" : "这个回答对你有帮助吗？";
        return new AlertDialog.Builder(getActivity())
                .setMessage(title)
                .setPositiveButton("有帮助", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        vote(true);
                    }
                })
                .setNegativeButton("没帮助", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        vote(false);
                    }
                })
                .setNeutralButton("跳过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSkip();
                        }
                    }
                })
                .create();
    }

    private void vote(final boolean like) {
        // Read from the arguments; Bundle.getInt returns 0 if the key is missing.
        int answerId = getArguments().getInt("answerId");
        Observable<NetWorkResult<Object>> request = like
                ? AnswerRetrofitUtil.voteAnswer(getActivity(), answerId)
                : AnswerRetrofitUtil.disLikeAnswer(getActivity(), answerId);
        // The request runs on the IO scheduler, and results come back on the main thread, so the
        // listener can touch views.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> result) {
                        if (listener != null) {
                            // Reports the choice the user made, not anything read from the result;
                            // any delivered result counts as success.
                            listener.onVoteResult(like);
                        }
                    }
                }, new ActionError(getActivity().getApplicationContext()) {
                    @Override
                    public void call(Throwable t) {
                        // The base ActionError handles the error first, using the application
                        // context captured when vote ran. After that the listener learns the
                        // request failed.
                        super.call(t);
                        if (listener != null) {
                            listener.onRequestError();
                        }
                    }
                });
    }
}
