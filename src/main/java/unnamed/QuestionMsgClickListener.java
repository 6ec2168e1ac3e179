/*
 * Opens a question reminder. The message is cleared in the notify center under a kind picked from
 * the adapter's type, then the question detail for the message's id opens.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.adapters.QuestionMsgListAdapter;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;
import com.brasavia.xuejiebang.notifymsg.QuestionMsg;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;

public class QuestionMsgClickListener implements View.OnClickListener {
    final QuestionMsgListAdapter adapter;
    final QuestionMsg msg;

    public QuestionMsgClickListener(QuestionMsgListAdapter adapter, QuestionMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        // Type 1 clears under "best"; every other type clears under "question".
        NotifyMsgCenter.getInstence(adapter.activity).clearMsgById(msg.getId(), adapter.type == 1 ? "best" : "question");
        NewQuestionDetailActivity.start(adapter.activity, msg.getId());
    }
}
