/*
 * Handles a long press on an item of MyWishListFragment's wish list. An index outside the list is
 * ignored; otherwise a confirmation dialog opens, and its confirm button sends a delete request
 * through WishRetrofitUtil while a progress dialog shows. The request runs on the io scheduler and
 * its result comes back on the main thread. There the item is removed, the adapter is refreshed,
 * page 1 is requested again and an IntEvent is posted. Success and error both dismiss the progress
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.wish.MyWishListFragment;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

// a long press on an own wish offers to delete it; after deleting, the list is loaded again
public class WishItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * The fragment whose wish list, adapter and paging state this listener reads and changes, all
     * through MyWishListFragment's static accessors.
     */
    final MyWishListFragment fragment;

    public WishItemLongClickListener(MyWishListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int index, long id) {
        final List<Wish> wishes = MyWishListFragment.getWishes(fragment);
        // An index outside the current list gets no dialog, but returning true still marks the
        // long press as handled.
        if (index < 0 || index >= wishes.size()) {
            return true;
        }
        DialogUtil.showDialog(fragment.getActivity(), true, "真的要删除这个心愿吗?", "真的删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final ProgressDialogUtil progress = new ProgressDialogUtil(fragment.getActivity());
                progress.show(fragment.getString(R.string.deleting));
                WishRetrofitUtil.delWish(fragment.getActivity(), wishes.get(index).getWish_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<NetWorkResult<Object>>() {
                            @Override
                            public void call(NetWorkResult<Object> result) {
                                progress.dismiss();
                                // The row is removed by position before the reload, so it
                                // disappears without waiting for page 1 to come back.
                                wishes.remove(index);
                                MyWishListFragment.getAdapter(fragment).notifyDataSetChanged();
                                // Paging is reset to 1 so that later loads continue from the fresh
                                // first page.
                                MyWishListFragment.setPage(fragment, 1);
                                MyWishListFragment.loadPage(fragment, 1);
                                EventBus.getDefault().post(new IntEvent(1020));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On a failed request only the progress dialog is dismissed, and
                                // the list stays as it was.
                                progress.dismiss();
                            }
                        });
            }
        }, "不了，谢谢", null);
        return true;
    }
}
