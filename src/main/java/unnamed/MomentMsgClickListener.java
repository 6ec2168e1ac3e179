package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.adapters.MomentMsgListAdapter;
import com.brasavia.xuejiebang.model.MomentMsgBean;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;
import com.brasavia.xuejiebang.widgets.MomentMsgHeaderView;

// Two extracted listeners under one name: the message header (marks the moment messages read)
// and the message list rows (mark that one message read, the row's tag is its message).
public class MomentMsgClickListener implements View.OnClickListener {
    final MomentMsgHeaderView header;
    final MomentMsgListAdapter adapter;

    /**
     * Header mode: clicks clear all moment messages.
     */
    public MomentMsgClickListener(MomentMsgHeaderView header) {
        this.header = header;
        this.adapter = null;
    }

    /**
     * Row mode: clicks clear the one message in the row's tag.
     */
    public MomentMsgClickListener(MomentMsgListAdapter adapter) {
        this.header = null;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (header != null) {
            NotifyMsgCenter.getInstence(v.getContext()).deleteAllMomentMsg();
            header.setVisible(false);
        } else if (v.getTag() instanceof MomentMsgBean) {
            MomentMsgBean msg = (MomentMsgBean) v.getTag();
            // The adapter's activity supplies the context for row clicks.
            NotifyMsgCenter.getInstence(adapter.activity).deleteMomentMsgById(msg.get_id());
        }
    }
}
