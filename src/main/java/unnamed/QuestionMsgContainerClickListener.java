/*
 * Opens the reminder list activity with type 0, using the header's context.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.QuestionMsgActivity;
import com.brasavia.xuejiebang.widgets.QuestionMsgHeaderView;

// opens the list of all question and article reminders
public class QuestionMsgContainerClickListener implements View.OnClickListener {
    /**
     * Type code passed to QuestionMsgActivity; 0 asks it for every kind of reminder.
     */
    static final int TYPE_ALL = 0;
    final QuestionMsgHeaderView header;

    public QuestionMsgContainerClickListener(QuestionMsgHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        QuestionMsgActivity.startActivity(header.getContext(), TYPE_ALL);
    }
}
