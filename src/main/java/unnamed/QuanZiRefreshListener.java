/*
 * Pull-to-refresh for QuanZiFragmentChild: reloads its banner and its channel list, with no page
 * counter to reset.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.brasavia.xuejiebang.fragments.moments.for_seniors.QuanZiFragmentChild;

public class QuanZiRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final QuanZiFragmentChild fragment;

    public QuanZiRefreshListener(QuanZiFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadBanner();
        fragment.loadChannels();
    }
}
