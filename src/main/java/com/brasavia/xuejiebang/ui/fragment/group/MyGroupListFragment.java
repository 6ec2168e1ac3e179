/*
 * Shows a paged list of the user's group moments. lazyLoad sets up the list, shows moments cached
 * under CACHE_KEY, then requests page 1 from the server. loadMoments keeps at most one request in
 * flight through the subscription field. Page 1 replies overwrite the cache and the list, and
 * later pages append. Refresh and scroll-to-top arrive as GroupListRefreshEvent with page type
 * MOMENT_TYPE, and finishRefresh posts a non-refresh event of that type back.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyGroupListRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.events.GroupListRefreshEvent;
import com.brasavia.xuejiebang.events.ReachTopEvent;
import com.brasavia.xuejiebang.model.GroupMomentListBean;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.CacheUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的小组列表
 */
public class MyGroupListFragment extends LazyFragment {

    /**
     * CacheUtil key for the first page of moments, written only when a page 1 reply arrives.
     */
    private static final String CACHE_KEY = "mygrouplist";
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private MyGroupListRecyclerAdapter adapter;
    /**
     * The current request, if any. It is cancelled before a new one starts, so only the latest
     * reply reaches the adapter.
     */
    private Subscription subscription;
    /**
     * The next page to request. It starts at 1, is reset to 1 by refresh, and moves forward only
     * after a reply that contained items.
     */
    private int page = 1;
    private List<TimeLinePost> moments = new ArrayList<>();

    public static MyGroupListFragment newInstance() {

        Bundle args = new Bundle();

        MyGroupListFragment fragment = new MyGroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list loads the next page when its end is reached. It posts ReachTopEvent(200) when the
     * first item comes into view.
     */
    @Override
    public void lazyLoad() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        adapter = new MyGroupListRecyclerAdapter(getActivity(), moments);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoments(false);
            }
        });

        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Swipe is disabled right after setup, so finishRefresh skips setRefreshing unless
        // something else enables it later.
        swipeLayout.setEnabled(false);

        recyclerView.setOnReachFirstItemListener(new LoadMoreRecyclerView.OnReachFirstItemListener() {
            @Override
            public void onReachFirstItem() {
                EventBus.getDefault().post(new ReachTopEvent(200));
            }
        });

        //加载缓存的小组动态数据
        loadCachedMoments();
    }

    /**
     * Cached moments are only a placeholder. Whether the cache emits or errors, loadMoments runs
     * with page still 1, and that reply clears the cached items before adding the server's items.
     */
    private void loadCachedMoments() {
        CacheUtil.getObject(getActivity(), CACHE_KEY, GroupMomentListBean.class)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadMoments(false);
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleCachedMoments((GroupMomentListBean) obj);
                    }

                    public void handleCachedMoments(GroupMomentListBean bean) {
                        // The cached items are added to whatever the adapter holds. On first load
                        // that is empty.
                        adapter.addItems(bean.getMoments());

                        //请求服务端，获取最新数据
                        loadMoments(false);
                    }
                });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_group_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // 接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(GroupListRefreshEvent event) {
        int pageType = event.getPageType();
        if (pageType == MOMENT_TYPE && event.isRefresh()) {
            refresh();
        } else if (pageType == MOMENT_TYPE && event.isScrollToTop()) {

            // 列表滚动到顶，若第一个可见项大于4，则先跳到第8项再平滑回滚
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            int itemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (itemPosition <= 4) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(8);
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Resets to page 1 before loading, so the reply clears the list and rewrites the cache.
     */
    public void refresh() {
        page = 1;
        loadMoments(true);
    }

    private void loadMoments(final boolean isRefresh) {
        // Marks the list as loading, through different calls for refresh and for load-more.
        if (isRefresh) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }

        // Cancels any earlier request. Without this, a slow older page could arrive after a
        // refresh and be appended or cached.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        subscription = GroupRetrofitUtil.getMyMomentList(getActivity(),
                3, "", page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<GroupMomentListBean>>() {
                    @Override
                    public void call(NetWorkResult<GroupMomentListBean> result) {
                        handleMomentResult(result);
                    }

                    public void handleMomentResult(NetWorkResult<GroupMomentListBean> result) {
                        GroupMomentListBean data = result.getData();
                        List<TimeLinePost> moments = data.getMoments();
                        recyclerView.setLoading(false);
                        // A page 1 reply replaces both the cache and the list. Later pages only
                        // append. For example, a refresh gets 20 items: the list is cleared, the
                        // 20 are added and page becomes 2, so the next load-more asks for page 2.
                        if (page == 1) {
                            //缓存刚加载的小组动态数据
                            CacheUtil.saveObject(getActivity(), CACHE_KEY, data);
                            adapter.clearItems();
                        }
                        adapter.addItems(moments);
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again.
                        if (moments.size() > 0) {
                            page++;
                        }

                        if (isRefresh) {
                            finishRefresh();
                        }
                    }
                }, new ActionError(getActivity(),R.id.group_message_view) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        recyclerView.setLoading(false);
                        if (isRefresh) {
                            finishRefresh();
                        }
                    }

                });

        // Hands the new subscription to the base class along with keeping it in the field.
        addSubscription(subscription);
    }

    private void finishRefresh() {
        // Stops the spinner only when swipe is enabled. The event is posted either way so
        // subscribers learn the refresh ended.
        if (swipeLayout.isEnabled()) {
            swipeLayout.setRefreshing(false);
        }
        EventBus.getDefault().post(new GroupListRefreshEvent(MOMENT_TYPE,false));
    }

    /**
     * Page type this list uses in GroupListRefreshEvent, both to match incoming events and to tag
     * its own completion posts.
     */
    public static final int MOMENT_TYPE = 6;
}
