/*
 * Lists the users the current user has invited, one page at a time. Pull-to-refresh resets page to
 * 1, and scrolling to the end loads the next page. Both go through loadInvites, which cancels any
 * request still running. A page-1 result clears the adapter before its items are added, and page
 * only advances when a page comes back non-empty. The swipe gesture is disabled while a request
 * runs and re-enabled by both the success and error handlers.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.InviteHistoryRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.invite.InviteRetrofitUtil;
import com.brasavia.xuejiebang.model.InviteUser;
import com.brasavia.xuejiebang.model.InviteUserListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InviteHistoryActivity extends BaseActivity {
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.title_bar)
    TitleBar titleBar;

    private InviteHistoryRecycleAdapter adapter;
    private Subscription subscription;
    /**
     * Handed to the adapter when it is built. After that, this code changes items only through
     * adapter.clearItems and addItems.
     */
    private List<InviteUser> inviteUsers = new ArrayList<>();
    /**
     * The next page to request, starting at 1. Example: after pages 1 and 2 each return users,
     * page is 3. If page 3 is empty it stays 3, so the next load-more asks for page 3 again.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_my_question layout, which must hold recycle_view, swipe_layout and
        // title_bar for binding to succeed.
        setContentView(R.layout.activity_my_question);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        titleBar.setup("邀请记录", R.drawable.ic_action_back, -1, "", "");
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        adapter = new InviteHistoryRecycleAdapter(this, inviteUsers);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        // The first page is requested before the refresh and load-more listeners are attached.
        loadInvites();
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the result handler clear the old list before adding the
                // fresh first page.
                page = 1;
                loadInvites();
            }
        });

        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load-more during a pull refresh is ignored, so the two cannot race on page.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadInvites();
                }
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    private void loadInvites() {
        // Disabled so that a pull refresh cannot start while this request is in flight.
        swipeLayout.setEnabled(false);
        // A pull refresh and a load-more show progress differently: updateLoading(true, false)
        // during a refresh, setLoading(true) otherwise.
        if (swipeLayout.isRefreshing()) {
            recycleView.updateLoading(true, false);
        } else {
            recycleView.setLoading(true);
        }
        // Cancels a request that is still running, so its result cannot be applied after this
        // one's.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = InviteRetrofitUtil.getinviteList(this, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void call(Object o) {
                        handleResult((NetWorkResult<InviteUserListBean>) o);
                    }

                    public void handleResult(NetWorkResult<InviteUserListBean> result) {
                        // The loading states are reset before the data check, so they clear even
                        // when the response has no data.
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);
                        if (result.getData() != null) {
                            if (page == 1) {
                                adapter.clearItems();
                            }
                            adapter.addItems(result.getData().getInvites());
                            if (result.getData().getInvites().size() > 0) {
                                page ++;
                            }
                        }

                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable e) {
                        super.call(e);
                        // Same reset as the success path, so the list and the swipe gesture work
                        // again after a failure. page is left unchanged, so the same page is asked
                        // for next time.
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);
                    }
                });
        addSubscription(subscription);
    }
}
