/*
 * Ties the offer wall to the current user by setting its user id, then shows it over the
 * fragment's activity.
 */
package unnamed;

import android.view.View;

import cn.aow.android.DAOW;

import com.brasavia.xuejiebang.fragments.discover.DiscoverFragment;
import com.brasavia.xuejiebang.utils.UserUtil;

// "download apps, get coins": the offer wall
public class DownloadGiveClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public DownloadGiveClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The id is set before show so the wall opens with this user; "" + uid turns the number
        // into its decimal string.
        DAOW.getInstance(fragment.getActivity()).setUserId("" + UserUtil.getUid(fragment.getActivity()));
        DAOW.getInstance(fragment.getActivity()).show(fragment.getActivity());
    }
}
