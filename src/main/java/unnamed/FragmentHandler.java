package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brasavia.xuejiebang.fragments.me.MePageFragment;

// on the main thread: show the QQ user's name and log in to the app with the QQ account
public class FragmentHandler extends Handler {
    static final int MSG_QQ_USER_INFO = 1;
    final MePageFragment fragment;

    public FragmentHandler(MePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only the QQ user info message is handled. A fragment that is no longer added has no
        // views to fill.
        if (msg.what != MSG_QQ_USER_INFO || !fragment.isAdded()) {
            return;
        }
        MePageFragment.getNameText(fragment).setVisibility(View.VISIBLE);
        // msg.obj must be the user's name as a String.
        MePageFragment.getNameText(fragment).setText((String) msg.obj);
        // LoginTask is an inner class, so it is created on this fragment.
        fragment.new LoginTask().execute();
    }
}
