/*
 * Shows one category of the user's past messages as a paged list with pull-to-refresh and
 * scroll-to-load-more. newInstance stores the category in the arguments, onAttach reads it back,
 * and lazyLoad wires the adapter and both listeners before asking for the first page. Each request
 * runs on the IO scheduler, delivers on the main thread and replaces any request still in flight.
 * Its result either resets or extends the adapter's list depending on pageIndex, which the refresh
 * and load-more paths share.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MessageListRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.message.MessageRetrofitUtil;
import com.brasavia.xuejiebang.model.Message;
import com.brasavia.xuejiebang.model.MessageListBean;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 历史消息列表
 */

public class HistoryMessageListFragment extends LazyFragment {
    /**
     * Bundle key under which newInstance stores the category and onAttach reads it back.
     */
    private static final String ARG_FRAGMENT_TYPE = "fragment_type";

    /**
     * Category values passed unchanged to the message request; TYPE_NOTICE is also the fallback
     * when the argument is missing.
     */
    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_REPLY = 2;
    public static final int TYPE_LIKE = 3;
    public static final int TYPE_FOLLOW = 4;

    public static final int PAGE_SIZE = 10;

    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.layout_item)
    FrameLayout layoutItem;

    private Subscription subscription;
    private MessageListRecyclerAdapter messageAdapter;
    private List<Message> messages = new ArrayList<>();
    /**
     * Non-null exactly while the empty placeholder is attached to layoutItem.
     */
    private EmptyContentView emptyView = null;

    private int fragmentType = TYPE_NOTICE;
    /**
     * The 1-based page to request next: refresh resets it to 1, and only a non-empty page advances
     * it, so pages 1 and 2 both returning items leave it at 3.
     */
    private int pageIndex = 1;

    public static HistoryMessageListFragment newInstance(int type) {
        HistoryMessageListFragment fragment = new HistoryMessageListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is null unless arguments were set, as newInstance does, so other ways of
        // creating the fragment fail here.
        fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE, TYPE_NOTICE);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me_follow_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void lazyLoad() {
        tryLoadData();
    }

    private void tryLoadData() {
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        messageAdapter = new MessageListRecyclerAdapter(getActivity(), messages, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(messageAdapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped during a pull-to-refresh, because loadMessages cancels the current
                // request and would drop the refresh in favour of a later page.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadMessages();
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page before the request makes the result handler clear the adapter
                // instead of appending to it.
                pageIndex = 1;
                loadMessages();
            }
        });

        loadMessages();
    }

    private void loadMessages() {
        // The list shows its loading state differently depending on whether the swipe spinner is
        // already active.
        if (swipeLayout.isRefreshing())
            recyclerView.updateLoading(true, false);
        else
            recyclerView.setLoading(true);
        // Cancelling the previous request stops a superseded response from appending items or
        // advancing pageIndex a second time.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = MessageRetrofitUtil.getRreadMessageList(getActivity(),fragmentType, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<MessageListBean>>() {
                    @Override
                    public void call(NetWorkResult<MessageListBean> messageListBeanNetWorkResult) {
                        handleResult(messageListBeanNetWorkResult);
                    }

                    public void handleResult(NetWorkResult<MessageListBean> result) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        recyclerView.setLoading(false);
                        // A first-page result replaces the list: the adapter is cleared and the
                        // placeholder is chosen from this page's count before the items are
                        // appended.
                        if (pageIndex == 1) {
                            messageAdapter.clearItems();
                            showEmptyView(result.getData().getNotifications().size());
                        }
                        messageAdapter.addItems(result.getData().getNotifications());
                        // An empty page leaves pageIndex unchanged, so the next load-more asks for
                        // the same page again; for example, page 3 returning nothing keeps
                        // pageIndex at 3.
                        if (result.getData().getNotifications().size() > 0)
                            pageIndex++;
                    }
                }, new ActionError(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the UI state is reset here; pageIndex stays the same, so the next
                        // attempt requests the same page.
                        super.call(throwable);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        recyclerView.setLoading(false);
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Adds a single placeholder when the count is zero or less and removes it when the count is
     * positive; repeated calls in the same state change nothing.
     */
    private void showEmptyView(int count) {
        if (count <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(getContext());
                emptyView.setEmptyContent(R.drawable.empty_img_message, getString(R.string.empty_content_user_list));
                layoutItem.addView(emptyView);
            }
        } else {
            if (emptyView != null) {
                layoutItem.removeView(emptyView);
                emptyView = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View root = super.onCreateView(inflater, container, saveInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }
}
