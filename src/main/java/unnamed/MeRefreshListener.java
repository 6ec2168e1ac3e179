/*
 * On pull-to-refresh, resets the fragment's page to 1 and reloads the user's moments from that
 * first page.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.brasavia.xuejiebang.fragments.moments.for_seniors.MeFragmentChild;

public class MeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MeFragmentChild fragment;

    public MeRefreshListener(MeFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The page is reset first so later load-more calls continue from page 1.
        fragment.page = 1;
        fragment.loadMyMoments(fragment.page);
    }
}
