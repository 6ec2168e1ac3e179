/*
 * Hands every click to the fragment's inviteRegister, which does the work; the clicked view is not
 * used.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.fragments.discover.DiscoverFragment;

// task "invite": get the invite to share
public class InviteItemClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public InviteItemClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.inviteRegister();
    }
}
