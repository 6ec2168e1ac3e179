/*
 * Receives three broadcast actions for the question detail screen. The two not-logged-in actions
 * store what the user tried, either an answer position and tag or a target user id (-1 when the
 * extra is absent). They also store a pending action code and show dialog 10001. The do-vote
 * action starts a new VoteAnswerTask with the position and tag, unless the previous task is still
 * running.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.brasavia.xuejiebang.ui.QuestionDetailActivity;

// Vote / open-user requests from the answer list: without login they wait for the login screen's
// result (the pending action), with login the vote is sent at once.
public class QuestionDetailReceiver extends BroadcastReceiver {
    final QuestionDetailActivity activity;

    public QuestionDetailReceiver(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("BROADCAST_NOT_LOGIN".equals(action)) {
            QuestionDetailActivity.setVoteAnswerPosition(activity, intent.getStringExtra("position"));
            QuestionDetailActivity.setVoteAnswerTag(activity, intent.getStringExtra("tag"));
            QuestionDetailActivity.setPendingAction(activity, QuestionDetailActivity.ACTION_VOTE_ANSWER);
            activity.showNormalDialog(10001);
        } else if ("BROADCAST_NOT_LOGIN_DoViewOthers".equals(action)) {
            // -1 is the fallback from getIntExtra when the broadcast carries no user_id.
            QuestionDetailActivity.setTargetUserId(activity, intent.getIntExtra("user_id", -1));
            QuestionDetailActivity.setPendingAction(activity, QuestionDetailActivity.ACTION_OPEN_XUEJIE);
            activity.showNormalDialog(10001);
        } else if ("BROADCAST_DO_VOTE".equals(action)) {
            QuestionDetailActivity.VoteAnswerTask task = QuestionDetailActivity.getVoteAnswerTask(activity);
            // Only RUNNING blocks; a pending or finished task is replaced, so a vote tap during an
            // active vote is dropped.
            if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            // An AsyncTask instance can execute only once, so each vote needs a new one;
            // setVoteAnswerTask returns it, which lets execute be chained.
            QuestionDetailActivity.setVoteAnswerTask(activity, activity.new VoteAnswerTask())
                    .execute(intent.getStringExtra("position"), intent.getStringExtra("tag"));
        }
    }
}
