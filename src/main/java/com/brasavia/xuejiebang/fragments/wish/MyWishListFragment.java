/*
 * Shows a paged list of wishes in a swipe-to-refresh list, querying with "mine" when the
 * "position" argument is 0 and with "comment" otherwise. onAttach reads the position.
 * onViewCreated builds the views, requests the first page and then binds the refresh, load-more
 * and item-click listeners. Pull-to-refresh resets page to 1 and reaching the list end increments
 * it, and every load goes through loadWishes, which hands a WishListCallback this fragment and the
 * page number. The public static accessors let outside classes read and change the private list,
 * adapter, views and page counter.
 */
package com.brasavia.xuejiebang.fragments.wish;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyWishListAdapter;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.events.WishEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

import android.support.annotation.NonNull;
import unnamed.WishItemClickListener;
import unnamed.WishItemLongClickListener;
import unnamed.WishListCallback;

public class MyWishListFragment extends BaseFragment {
    /**
     * Backing list shared by reference with the adapter, so edits made here appear after
     * notifyDataSetChanged.
     */
    private List<Wish> wishes = new ArrayList<>();
    private AutoListView listView;
    private MyWishListAdapter adapter;
    /**
     * 0 selects the own-list mode ("mine" query, long-click listener and WishEvent handling); any
     * other value selects the "comment" query.
     */
    private int position = 0;
    private View emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View secondaryEmptyView;

    /**
     * 1-based number of the page most recently requested; refresh sets it back to 1 and load-more
     * raises it before requesting.
     */
    private int page = 1;

    /**
     * Each static accessor takes the fragment explicitly and adds no checks, so the view fields it
     * returns are still null before onViewCreated has run.
     */
    public static int getPage(MyWishListFragment fragment) {
        return fragment.page;
    }

    /**
     * Returns the value it stored, e.g. setPage(f, 1) returns 1.
     */
    public static int setPage(MyWishListFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(MyWishListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static void loadPage(MyWishListFragment fragment, int newPage) {
        fragment.loadWishes(newPage);
    }

    /**
     * Returns the live backing list itself, so changes through it affect what the adapter shows.
     */
    public static List getWishes(MyWishListFragment fragment) {
        return fragment.wishes;
    }

    public static int getPosition(MyWishListFragment fragment) {
        return fragment.position;
    }

    public static MyWishListAdapter getAdapter(MyWishListFragment fragment) {
        return fragment.adapter;
    }

    public static View getEmptyView(MyWishListFragment fragment) {
        return fragment.emptyView;
    }

    public static View getSecondaryEmptyView(MyWishListFragment fragment) {
        return fragment.secondaryEmptyView;
    }

    public static AutoListView getListView(MyWishListFragment fragment) {
        return fragment.listView;
    }

    // 返回当前页码后再自增
    public static int incrementPage(MyWishListFragment fragment) {
        // With page at 2 this returns 2 and leaves page at 3.
        return fragment.page++;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() must be non-null here; a bundle without the "position" key yields 0,
        // which selects the own-list mode.
        position = getArguments().getInt("position");
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_my_wish, container, false);
    }

    @Override
    public void onViewCreated(final View view, @NonNull Bundle savedInstanceState) {
        // initViews must run first, because bindListeners attaches listeners to the views it looks
        // up.
        initViews(view);
        bindListeners();
    }

    private void initViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.wish_title_bar_color);

        listView = (AutoListView) view.findViewById(R.id.listview);
        // The adapter wraps the same wishes instance, not a copy.
        adapter = new MyWishListAdapter(getActivity(), wishes);
        emptyView = view.findViewById(R.id.empty_view);
        secondaryEmptyView = view.findViewById(R.id.empty_view1);
        listView.setAdapter(adapter);

        // 设置底部加载栏的背景色
        listView.setFooterBackgroud(R.color.wish_background_light_gray);
        // Runs last because loadWishes touches swipeRefreshLayout and listView, which must already
        // be assigned; on first creation page is 1.
        loadWishes(page);
    }

    private void loadWishes(int newPage) {
        // Refresh is disabled and the list marked as loading for the request; nothing in this
        // class undoes either, and the callback receives this fragment and newPage.
        swipeRefreshLayout.setEnabled(false);
        listView.setLoading(true);
        WishRetrofitUtil.getWishWalllList(getActivity(), newPage,
                position == 0 ? "mine" : "comment", 0,
                new WishListCallback(this, getActivity(), newPage));
    }

    private void bindListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadWishes(page);
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Page advances before the request, e.g. from 1 to 2 on the first load-more.
                ++page;
                loadWishes(page);
            }
        });
        listView.setOnItemClickListener(new WishItemClickListener(this));

        // Long clicks are handled only in the own-list mode.
        if (position == 0) {
            // 我的心愿列表
            listView.setOnItemLongClickListener(new WishItemLongClickListener(this));
        }
    }

    public void onEventMainThread(WishEvent wishEvent) {
        if (position != 0) {// 如果是别人心愿墙 无需进行回复心愿后本地新增回复心愿数目的操作
            return;
        }
        if (wishEvent == null) {
            return;
        }
        // For type 3001 the first local wish with the same id takes the event wish's message count
        // and gets its like count set to 0, then the adapter is refreshed; if no id matches,
        // nothing changes.
        if (wishEvent.getType() == 3001) {
            // 根据wishid更新本地
            Wish responseWish = wishEvent.getWish();
            for (Wish wish : wishes) {
                if (wish.getId() == wishEvent.getWish().getId()) {
                    wish.setMessage_count(responseWish.getMessage_count());
                    wish.setLike_count(0);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if (wishEvent.getType() == 3003) {
            page = 1;
            loadWishes(page);
        }
    }
}
