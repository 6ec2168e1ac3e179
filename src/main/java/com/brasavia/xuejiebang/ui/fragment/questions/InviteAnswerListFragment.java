/*
 * Shows a paged list of users, taken either from the people the current user follows or from the
 * active-user list, depending on the type passed at creation. LazyFragment calls createContentView
 * to build and bind the views, then lazyLoad to set up the list and fetch page 1. Each fetch runs
 * on the IO scheduler, delivers on the main thread, and adds rows through the adapter; page holds
 * the next page to request. Pull-to-refresh resets to page 1, reaching the list's end asks for the
 * next page, and EventBus events redraw the list.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.InviteAnswerRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.UserListBean;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InviteAnswerListFragment extends LazyFragment {

    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Bundle key under which newInstance stores the list type and onAttach reads it back.
     */
    private static final String fragmentTypeKey = "fragment_type";
    public static final int TYPE_MY_FOLLOW = 1;//我的关注
    public static final int TYPE_ACTIVE = 2;//活跃用户

    private Subscription subscription;

    private InviteAnswerRecycleAdapter adapter;

    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh, and rises only after a
     * non-empty page arrives, so an empty page makes the next load-more ask for the same page
     * again.
     */
    private int page = 1;

    private int fragmentType = TYPE_MY_FOLLOW;

    /**
     * Handed to the adapter at setup; rows change through the adapter's clearItems and addItems.
     */
    private List<User> users = new ArrayList<>();


    public static InviteAnswerListFragment newInstance(int type) {
        InviteAnswerListFragment fragment = new InviteAnswerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(fragmentTypeKey, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here so the type is known before lazyLoad. A value other than TYPE_MY_FOLLOW or
        // TYPE_ACTIVE is kept as is, and loadData then starts neither request.
        this.fragmentType = this.getArguments().getInt(fragmentTypeKey, TYPE_MY_FOLLOW);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_answer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoad() {
        // Setup has to come first, because loadData uses swipeLayout and recyclerView and the
        // callbacks use adapter.
        tryLoadData();
        page = 1;
        loadData();
    }

    private void tryLoadData() {
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InviteAnswerRecycleAdapter(getContext(), users);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a pull refresh is running or after the views are
                // unbound, so the two never ask for pages at the same time.
                if (swipeLayout == null || swipeLayout.isRefreshing()) {
                    return;
                }
                loadData();
            }
        });
    }


    private void loadData() {
        // Pull-to-refresh stays disabled during a request; both the success and error callbacks
        // turn it back on.
        swipeLayout.setEnabled(false);
        // A refresh already shows its own spinner, so the list is updated through
        // updateLoading(true, false) instead of setLoading(true).
        if (swipeLayout.isRefreshing()) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }

        // Cancels any request still in flight so a late reply cannot add rows; for example, a
        // refresh started during load-more drops the load-more result.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        if (fragmentType == TYPE_MY_FOLLOW) {
            loadFollowedUsers();
        } else if (fragmentType == TYPE_ACTIVE) {
            loadActiveUsers();
        }

        // subscription is null here when the type matched neither branch.
        addSubscription(subscription);

    }

    private void loadFollowedUsers() {
        // The request runs on Schedulers.io() and the callback on the main thread, so the callback
        // can touch views.
        subscription = UserRetrofitUtil.getMyFollowPeople(getContext(), page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<UserListBean>>() {
                    @Override
                    public void call(NetWorkResult<UserListBean> data) {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);

                        // A null user list leaves both rows and page unchanged. Example: page 1
                        // returns 20 users, so old rows are cleared, 20 are added, and page
                        // becomes 2; the next load-more fetches page 2 and appends.
                        if (data.getData().getUsers() != null) {
                            if (page == 1) {
                                adapter.clearItems();
                            }
                            adapter.addItems(data.getData().getUsers());
                            if (data.getData().getUsers().size() > 0) {
                                page++;
                            }
                        }
                    }
                }, new ActionError(getContext()) {

                    @Override
                    public void call(Throwable throwable) {
                        // After ActionError's own handling, the controls are restored so the user
                        // can retry; page is untouched, so the retry requests the same page.
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                    }
                });
    }

    private void loadActiveUsers() {
        // Same flow as loadFollowedUsers; only the endpoint differs.
        subscription = UserRetrofitUtil.getActiveList(getContext(), page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<UserListBean>>() {
                    @Override
                    public void call(NetWorkResult<UserListBean> data) {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);

                        if (data.getData().getUsers() != null) {
                            if (page == 1) {
                                adapter.clearItems();
                            }
                            adapter.addItems(data.getData().getUsers());
                            if (data.getData().getUsers().size() > 0) {
                                page++;
                            }
                        }
                    }
                }, new ActionError(getContext()) {

                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        // Both handled values just redraw the list. adapter is null until lazyLoad has run, which
        // is why it is checked first.
        switch (event.getValue()) {
            case 1039:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1040:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both view fields after the base class has destroyed the view.
        ButterKnife.unbind(this);
    }
}
