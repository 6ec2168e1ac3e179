/*
 * Passes the list's load-more request on to the fragment's onLoad.
 */
package unnamed;

import com.brasavia.xuejiebang.fragments.moments.for_seniors.MeFragmentChild;
import com.brasavia.xuejiebang.widgets.AutoListView;

public class MeLoadListener implements AutoListView.OnLoadListener {
    final MeFragmentChild fragment;

    public MeLoadListener(MeFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.onLoad();
    }
}
