/*
 * A tap first clears the stored messages of type "bangbangjiang" through NotifyMsgCenter, then
 * opens NewMessageActivity from the fragment. The clearing is requested before the activity
 * starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.fragments.discover.DiscoverFragment;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;
import com.brasavia.xuejiebang.ui.NewMessageActivity;

// the bangbangjiang reminders are read in the message list
public class BangbangjiangClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public BangbangjiangClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NotifyMsgCenter.getInstence(fragment.getActivity()).clearAllMsgByType("bangbangjiang");
        fragment.startActivity(new Intent(fragment.getActivity(), NewMessageActivity.class));
    }
}
