/*
 * Runs two kinds of background work, each queued by a static start helper: saving a question list
 * as JSON in preferences, and posting a registration id to the server. As an IntentService it
 * handles intents one at a time on a worker thread and stops itself when the queue is empty.
 */
package com.brasavia.xuejiebang.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.brasavia.xuejiebang.api.message.MessageRetrofitUtil;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class KeepDataService extends IntentService {
    public static final String ACTION_POST_REGID = "action.post.regid";
    public static final String ACTION_SAVE_QUESTION_LIST = "action.save.question.list";
    private static final String EXTRA_DATA = "data";

    /**
     * 问题列表
     */
    private List<QuestionArticle> questionList;

    public static void startSaveQuestionList(Context context, List<QuestionArticle> questionList) {
        Intent intent = new Intent(context, KeepDataService.class);
        intent.setAction(ACTION_SAVE_QUESTION_LIST);
        // The cast needs the caller's list to be an ArrayList, so any other List implementation
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra(EXTRA_DATA, (ArrayList<? extends Parcelable>) questionList);
        context.startService(intent);
    }

    public static void startPostRegid(Context context, String regid) {
        Intent intent = new Intent(context, KeepDataService.class);
        intent.setAction(ACTION_POST_REGID);
        // Uses the same "data" key as the list; the action decides how the extra is read back.
        intent.putExtra(EXTRA_DATA, regid);
        context.startService(intent);
    }

    public KeepDataService() {
        super("KeepDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Intents with any other action, or a null intent, do nothing.
            if (intent.getAction().equals(ACTION_SAVE_QUESTION_LIST)) {
                questionList = intent.getParcelableArrayListExtra(EXTRA_DATA);
                saveQuestionList(questionList);
            } else if (intent.getAction().equals(ACTION_POST_REGID)) {
                String regid = intent.getStringExtra(EXTRA_DATA);
                postRegid(regid);
            }
        }
    }

    /**
     * The server reply and any error are both discarded, so a failed post is not retried.
     */
    private void postRegid(String regid) {
        MessageRetrofitUtil.addRegid(this, regid)
                .subscribe(new Subscriber<NetWorkResult<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NetWorkResult<Object> objectNetWorkResult) {
                        onResult(objectNetWorkResult);

                    }

                    public void onResult(NetWorkResult<Object> result) {
                    }
                });
    }

    /**
     * Serializes the list with Gson and overwrites the "new_question_list_data" preference. A null
     * list writes nothing, and failures are only printed.
     */
    private void saveQuestionList(List<QuestionArticle> questionList) {
        if (questionList != null) {
            try {
                Gson gson = new Gson();
                String questionListStr = gson.toJson(questionList);
                PreferenceUtil.save(getApplicationContext(), "new_question_list_data", questionListStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
