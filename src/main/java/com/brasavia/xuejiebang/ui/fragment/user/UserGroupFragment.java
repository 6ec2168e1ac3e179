/*
 * Shows one user's group posts as a paged list that loads more on scroll and refreshes when tab 3
 * asks for it. lazyLoad wires the adapter and load-more listener. Each loadPosts call cancels the
 * pending request, fetches the current page off the main thread, then appends the result and
 * advances page on the main thread. tryLoadData resets page to 1 so the next result replaces the
 * list and toggles the empty-state view. A refresh reports completion through a UserRefreshEvent
 * on EventBus.
 */
package com.brasavia.xuejiebang.ui.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.UserGroupRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.ui.UserActivity;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserGroupFragment extends LazyFragment {
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.layout_item)
    FrameLayout    layoutItem;

    /**
     * Next page to request. It starts at 1, grows only after a non-empty result and returns to 1
     * in tryLoadData. A result seen while it is 1 replaces the list.
     */
    private int    page  = 1;
    private int    uid;
    /**
     * Request in flight; it is unsubscribed before the next one starts, so an older response
     * cannot land after a newer one.
     */
    private Subscription                subscription;
    private UserGroupRecyclerAdapter    adapter;
    /**
     * Empty-state view in layoutItem; non-null exactly while it is attached.
     */
    private EmptyContentView            emptyView = null;
    private List<TimeLinePost> posts = new ArrayList<>();

    /**
     * Stores uid in the arguments that onAttach reads; without them getArguments() is null there.
     */
    public static UserGroupFragment newInstance(int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);

        UserGroupFragment fragment = new UserGroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        uid = getArguments().getInt("uid");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_user_timeline, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void lazyLoad() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        adapter = new UserGroupRecyclerAdapter(getActivity(), posts);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPosts(false);
            }
        });

        loadPosts(false);
    }

    /**
     * Starts over at page 1; refresh true makes the request post a UserRefreshEvent when it ends,
     * on success or failure.
     */
    public void tryLoadData() {
        page = 1;
        loadPosts(true);
    }

    private void loadPosts(final boolean refresh) {
        // A refresh starts the indicator through updateLoading(true, false); other loads use
        // setLoading(true).
        if (refresh) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }

        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        // Requests page `page` for uid with 4 as the second argument on the io scheduler, and
        // delivers the outcome on the main thread.
        subscription = UserRetrofitUtil.getHomePage(getActivity(), 4, uid, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // The result arrives untyped; hand it on to the typed handler.
                handleResult((NetWorkResult) o);
            }

            public void handleResult(NetWorkResult<TimeLinePostListBean> result) {
                List<TimeLinePost> list = result.getData().getPosts();
                UserGroupFragment.this.recyclerView.setLoading(false);
                // Example: page 1 with 5 posts clears the list, removes any empty view, appends
                // the 5 and sets page to 2. A reply for page 2 then only appends.
                if (UserGroupFragment.this.page == 1) {
                    UserGroupFragment.this.adapter.clearItems();
                    UserGroupFragment.this.updateEmptyView(list.size());
                }
                UserGroupFragment.this.adapter.addItems(list);
                // An empty reply leaves page as is, so the next load-more retries the same page.
                if (list.size() > 0) {
                    UserGroupFragment.this.page++;
                }
                if (refresh) {
                    UserGroupFragment.this.postRefreshEvent();
                }
            }
        }, new ActionError(getActivity()) {
            @Override
            public void call(Throwable throwable) {
                // page is not advanced on failure, so a retry fetches the same page; loading is
                // cleared and a refresh still reports completion.
                super.call(throwable);
                UserGroupFragment.this.recyclerView.setLoading(false);
                if (refresh) {
                    UserGroupFragment.this.postRefreshEvent();
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Called only for a first page. A size of 0 or less adds the empty view once; a non-empty page
     * removes it if present.
     */
    private void updateEmptyView(int size) {
        if (size <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(getContext());
                emptyView.setEmptyContent(R.drawable.empty_img_homepage, getString(R.string.empty_content_user_list));
                emptyView.adjustTopLayout();
                layoutItem.addView(emptyView);
            }
        } else if (emptyView != null) {
            layoutItem.removeView(emptyView);
            emptyView = null;
        }
    }

    private void postRefreshEvent() {
        // Sends tab index 3 with false as the second value; the handler below reloads only when
        // getRefresh() is true.
        EventBus.getDefault().post(new UserActivity.UserRefreshEvent(3, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(UserActivity.UserRefreshEvent event) {
        // Reacts only to refresh requests for tab 3.
        if (event.getTabIndex() == 3 && event.getRefresh()) {
            tryLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
