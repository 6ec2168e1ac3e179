/*
 * Hides the fragment's comment input when the list starts scrolling.
 */
package unnamed;

import android.widget.AbsListView;

import com.brasavia.xuejiebang.fragments.moments.for_seniors.MeFragmentChild;
import com.brasavia.xuejiebang.widgets.AutoListView;

// scrolling the list puts the comment input away
public class MeScrollListener implements AutoListView.OnAutoListViewScrollListener {
    final MeFragmentChild fragment;

    public MeScrollListener(MeFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state but idle, that is touch scroll or fling, hides it. Returning to idle does
        // nothing, so the input stays hidden until it is shown again.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.commentInput.hideInput();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
