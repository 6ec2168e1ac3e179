package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brasavia.xuejiebang.fragments.discover.DiscoverFragment;

// work posted back to the task page ends its waiting dialog
public class DiscoverHandler extends Handler {
    final DiscoverFragment fragment;

    public DiscoverHandler(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message dismisses the dialog, whatever its what. With no dialog, the message is
        // ignored.
        if (DiscoverFragment.getProgressDialog(fragment) != null) {
            DiscoverFragment.getProgressDialog(fragment).dismiss();
        }
    }
}
