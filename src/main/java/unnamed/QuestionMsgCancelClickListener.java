/*
 * Hides the header's container with GONE, so it also stops taking layout space; no message state
 * changes.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.QuestionMsgHeaderView;

// closes the reminder banner
public class QuestionMsgCancelClickListener implements View.OnClickListener {
    final QuestionMsgHeaderView header;

    public QuestionMsgCancelClickListener(QuestionMsgHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.findViewById(R.id.container).setVisibility(View.GONE);
    }
}
