/*
 * Lists wishes in a pull-to-refresh list that loads more pages on its own, in one of two modes
 * chosen by the "position" argument. Mode 0 opens MyWishDetailActivity on tap, offers delete on
 * long press and reacts to WishEvent messages; any other mode zeroes a wish's comment-notification
 * count and opens WishWallDetailsActivity. All loading goes through loadWishes, which requests a
 * page with list type position + 1, replaces the list when that page is 1 and otherwise appends,
 * and advances the shared page counter only when results arrive. Pull-to-refresh and a successful
 * delete both restart from page 1 and post IntEvent(1020).
 */
package com.brasavia.xuejiebang.ui.fragment.wish;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyWishListAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.WishEvent;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.model.WishListBean;
import com.brasavia.xuejiebang.ui.MyWishDetailActivity;
import com.brasavia.xuejiebang.ui.WishWallDetailsActivity;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyWishListFragment extends BaseFragment {

    private AutoListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyWishListAdapter adapter;
    /**
     * emptyView is the placeholder for mode 0 and emptyView1 for the other mode; both are nulled
     * in onDestroy, and loadWishes checks for that to drop late results.
     */
    private View emptyView, emptyView1;
    private List<Wish> wishes = new ArrayList<Wish>();
    /**
     * Mode read from the arguments: 0 is the list with delete support and detail screen, any other
     * value the wish-wall list.
     */
    private int position = 0;
    /**
     * Next page to request; reset to 1 for a refresh, advanced only after a non-empty result.
     */
    private int page = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The "position" argument has to be present, since getArguments() is read here without a
        // null check.
        position = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_wish, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are looked up first because setListeners attaches to swipeRefreshLayout and
        // listView.
        initViews(view);
        setListeners();
    }

    private void initViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.wish_title_bar_color);
        listView = (AutoListView) view.findViewById(R.id.listview);
        adapter = new MyWishListAdapter(getActivity(), wishes);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView1 = view.findViewById(R.id.empty_view1);
        listView.setAdapter(adapter);
        listView.setFooterBackgroud(R.color.transparent);
        loadWishes(page);
    }

    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before the request makes loadWishes clear the list when the
                // result arrives.
                page = 1;
                loadWishes(page);
                EventBus.getDefault().post(new IntEvent(1020));
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more is skipped while a pull-to-refresh runs, so a page-1 reload and a
                // next-page request do not race to fill the list.
                if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                    loadWishes(page);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                VdsAgent.onItemClick(this, parent, view, index, id);
                // Only indices inside wishes are handled, so taps outside the loaded data, such as
                // on the footer, do nothing.
                if (index >= 0 && index < wishes.size()) {
                    if (position == 0) {
                        MyWishDetailActivity.start(getActivity(), wishes.get(index));
                    } else {
                        // In the other mode, opening a wish zeroes its comment-notification count
                        // and redraws the row before the detail screen starts.
                        wishes.get(index).setNotify_comment_count(0);
                        adapter.notifyDataSetChanged();
                        WishWallDetailsActivity.startWithWish(getActivity(), wishes.get(index));
                    }
                }
            }
        });

        // Delete on long press is offered only in mode 0.
        if (position == 0) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int index, long id) {
                    if (index >= 0 && index < wishes.size()) {
                        DialogUtil.showDialog(getActivity(), true, "真的要删除这个心愿吗?", "真的删除", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                final ProgressDialogUtil util = new ProgressDialogUtil(getActivity());
                                util.show(getString(R.string.deleting));
                                // The wish id is read from the item at the long-pressed index at
                                // the moment the dialog is confirmed.
                                WishRetrofitUtil.delWish(getActivity(), wishes.get(index).getWish_id())
                                        .subscribeOn(Schedulers.io())
                                        .unsubscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1() {
                                            @Override
                                            public void call(Object data) {
                                                handleDeleteResult((NetWorkResult<Object>) data);
                                            }

                                            public void handleDeleteResult(NetWorkResult<Object> wishListBeanNetWorkResult) {
                                                util.dismiss();
                                                // The row is removed at once by its captured index,
                                                // then page 1 is reloaded so the list matches the
                                                // server, and IntEvent(1020) is posted as after a
                                                // pull-to-refresh.
                                                wishes.remove(index);
                                                adapter.notifyDataSetChanged();
                                                page = 1;
                                                loadWishes(page);
                                                EventBus.getDefault().post(new IntEvent(1020));
                                            }
                                        }, new ActionError(getActivity()){
                                            @Override
                                            public void call(Throwable e) {
                                                super.call(e);
                                                // On error only the progress dialog is closed, and
                                                // the list stays as it was.
                                                util.dismiss();
                                            }
                                        });
                            }
                        }, "不了，谢谢", null);
                    }
                    // Returning true consumes the long press, so no item click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * The parameter page shadows the field: the page == 1 test uses the requested page, while the
     * increment at the end goes to the field through MyWishListFragment.this. For example,
     * loadWishes(1) returning 10 wishes clears the list, adds the 10 and sets the field to 2.
     */
    private void loadWishes(final int page) {
        WishRetrofitUtil.getWishWalllList(getActivity(), page, position + 1, 0)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object data) {
                        handleWishes((NetWorkResult<WishListBean>) data);
                    }

                    public void handleWishes(NetWorkResult<WishListBean> wishListBeanNetWorkResult) {
                        // Both empty views are null only after onDestroy, so a result that arrives
                        // after the fragment is destroyed is dropped here.
                        if (emptyView == null && emptyView1 == null) return;
                        if (page == 1){
                            wishes.clear();
                            // The placeholder for the current mode is shown only when page 1 comes
                            // back with no wishes, and hidden otherwise.
                            if (position == 0){
                                if (wishListBeanNetWorkResult.getData().getWishes().size() < 1){
                                    emptyView.setVisibility(View.VISIBLE);
                                }else{
                                    emptyView.setVisibility(View.GONE);
                                }
                            }else{
                                if (wishListBeanNetWorkResult.getData().getWishes().size() < 1){
                                    emptyView1.setVisibility(View.VISIBLE);
                                }else{
                                    emptyView1.setVisibility(View.GONE);
                                }
                            }
                        }
                        wishes.addAll(wishListBeanNetWorkResult.getData().getWishes());
                        adapter.notifyDataSetChanged();
                        // Re-enables swipe-to-refresh and ends both loading indicators once a page
                        // arrives.
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        listView.setLoading(false);
                        // An empty page leaves the counter unchanged, so the next load-more asks
                        // for the same page again.
                        if (wishListBeanNetWorkResult.getData().getWishes().size() > 0)
                            MyWishListFragment.this.page++;
                    }
                }, new ActionError(getActivity()){
                    @Override
                    public void call(Throwable e) {
                        super.call(e);
                        // The null checks cover a failure that arrives after the views are gone.
                        if (swipeRefreshLayout != null){
                            swipeRefreshLayout.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (listView != null){
                            listView.setLoading(false);
                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishEvent event){
        // Only the mode-0 list reacts to wish events.
        if (position == 0){
            if (event != null){
                // Type 3001 copies the notification count from the event's wish onto the first
                // item with the same id and zeroes that item's vote count.
                if (event.getType() == 3001){
                    Wish wish = event.getWish();
                    for (Wish item : wishes){
                        if (item.getWish_id() == event.getWish().getWish_id()){
                            item.setNotify_comment_count(wish.getNotify_comment_count());
                            item.setVote_count(0);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }else if (event.getType() == 3003){
                    // Type 3003 reloads the list from page 1.
                    page = 1;
                    loadWishes(page);
                }else if (event.getType() == 3004){
                    // The success toast is shown for type 3004 even when no loaded item matches
                    // the deleted id.
                    UIUtils.showSuperToast(getActivity(), getString(R.string.show_delete_success), SuperCardToast.ToastBackground.TOAST_ORANGE);
                    for (Wish item : wishes){
                        if (event.getWish().getWish_id() == item.getWish_id()){
                            // Returning straight after the removal keeps the for-each loop from
                            // advancing its iterator over the changed list, which would throw
                            // ConcurrentModificationException.
                            wishes.remove(item);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the empty views makes any later loadWishes result return early, and clearing the
        // listeners stops the views from calling back into this fragment.
        emptyView = emptyView1 = null;
        if (listView != null)
            listView.setOnLoadListener(null);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setOnRefreshListener(null);
        if (adapter != null){
        }
    }
}
