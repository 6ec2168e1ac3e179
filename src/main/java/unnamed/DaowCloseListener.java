package unnamed;

import cn.aow.android.DAOW;

import com.brasavia.xuejiebang.fragments.me.MePageFragment;

// the offer wall is closed: coins may have been earned, so the user info is fetched again
public class DaowCloseListener implements DAOW.CloseListener {
    final MePageFragment fragment;

    public DaowCloseListener(MePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        // The wall may close after the fragment is detached. Nothing is refreshed then.
        if (fragment.isAdded()) {
            fragment.refreshUserInfo(true);
        }
    }
}
