/*
 * Title bar actions for the question reminder list: left closes the activity, right marks all
 * shown reminders read.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.QuestionMsgActivity;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class QuestionMsgTitleBarListener implements TitleBar.OnTitleBarClickListener {
    final QuestionMsgActivity activity;

    public QuestionMsgTitleBarListener(QuestionMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    // "all read": clear the question and article reminders shown here
    @Override
    public void onRightClick(View v) {
        // An empty list returns early, so no clear call reaches the notify center.
        if (QuestionMsgActivity.getMsgList(activity).isEmpty()) {
            return;
        }
        // Stored reminders are cleared before the in-memory list, then the adapter redraws the
        // empty list.
        QuestionMsgActivity.getNotifyMsgCenter(activity).clearAllMsgByType("question_article");
        QuestionMsgActivity.getMsgList(activity).clear();
        QuestionMsgActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
