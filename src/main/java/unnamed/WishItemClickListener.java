/*
 * Opens a wish tapped in MyWishListFragment, choosing the target screen by the fragment's current
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brasavia.xuejiebang.fragments.wish.MyWishListFragment;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.ui.MyWishDetailActivity;
import com.brasavia.xuejiebang.ui.WishWallDetailsActivity;

import java.util.List;

// own wishes open their detail; wishes commented on open on the wish wall, their new-comment mark cleared
public class WishItemClickListener implements AdapterView.OnItemClickListener {
    final MyWishListFragment fragment;

    public WishItemClickListener(MyWishListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        List<Wish> wishes = MyWishListFragment.getWishes(fragment);
        // An index outside the list is ignored instead of throwing.
        if (index < 0 || index >= wishes.size()) {
            return;
        }
        // Position 0 opens the wish in MyWishDetailActivity; any other position goes to
        // WishWallDetailsActivity.
        if (MyWishListFragment.getPosition(fragment) == 0) {
            MyWishDetailActivity.start(fragment.getActivity(), wishes.get(index));
        } else {
            // The count is cleared and the adapter notified before the start, so the list redraws
            // without the mark and the wish handed on already holds 0.
            wishes.get(index).setNotify_comment_count(0);
            MyWishListFragment.getAdapter(fragment).notifyDataSetChanged();
            WishWallDetailsActivity.startWithWish(fragment.getActivity(), wishes.get(index));
        }
    }
}
