/*
 * Applies one page of a wish-list response to MyWishListFragment. Page 1 clears the shared list
 * and shows or hides an empty view; every page is then appended and the adapter refreshed. Success
 * and failure both end the loading state of the swipe refresh layout and the list view.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.wish.MyWishListFragment;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.model.WishListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

// a page of wishes: the first page replaces the list and shows the empty view when there are none;
// an empty later page is asked for again next time
public class WishListCallback extends NetCallback<NetWorkResult<WishListBean>> {
    final MyWishListFragment fragment;
    /**
     * The page this request asked for; 1 means a fresh load that replaces the list.
     */
    final int page;

    public WishListCallback(MyWishListFragment fragment, FragmentActivity activity, int page) {
        super(activity);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(NetWorkResult<WishListBean> result, Response response) {
        List<Wish> loaded = result.getData().getWishes();
        List<Wish> wishes = MyWishListFragment.getWishes(fragment);
        if (page == 1) {
            wishes.clear();
            // Fragment position 0 uses the main empty view, and any other position uses the
            // secondary one.
            View empty = MyWishListFragment.getPosition(fragment) == 0
                    ? MyWishListFragment.getEmptyView(fragment) : MyWishListFragment.getSecondaryEmptyView(fragment);
            empty.setVisibility(loaded.isEmpty() ? View.VISIBLE : View.GONE);
        }
        wishes.addAll(loaded);
        MyWishListFragment.getAdapter(fragment).notifyDataSetChanged();
        stopLoading();
        // An empty later page moves the stored page back by one. With page 3 empty the fragment
        // holds 2, so the next load asks for 3 again.
        if (loaded.isEmpty() && page > 1) {
            MyWishListFragment.setPage(fragment, page - 1);
        }
    }

    @Override
    public void onFailure(RetrofitError error) {
        stopLoading();
    }

    /**
     * Re-enables pull to refresh, stops its spinner and clears the list's loading flag, in both
     * the success and the failure path.
     */
    private void stopLoading() {
        MyWishListFragment.getSwipeRefreshLayout(fragment).setEnabled(true);
        MyWishListFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
        MyWishListFragment.getListView(fragment).setLoading(false);
    }
}
