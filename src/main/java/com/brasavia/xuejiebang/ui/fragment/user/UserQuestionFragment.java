/*
 * Shows one user's timeline posts in a paged list that is built lazily. lazyLoad creates the list
 * and its adapter and starts the first request; load-more and refresh both go through loadData,
 * which cancels any request still in flight, fetches the current page for the user id kept from
 * the arguments, and applies the result on the main thread. The page counter is shared: a refresh
 * resets it to 1 so the result replaces the list, and each non-empty result advances it. Refreshes
 * are coordinated with the hosting screen through EventBus UserRefreshEvent messages for tab index
 * 1.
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
import com.brasavia.xuejiebang.adapters.UserQuestionRecyclerAdapter;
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

public class UserQuestionFragment extends LazyFragment {
    @Bind(R.id.recycler_view) LoadMoreRecyclerView recyclerView;
    @Bind(R.id.layout_item) FrameLayout layoutItem;

    private Subscription subscription;
    private UserQuestionRecyclerAdapter adapter;
    /**
     * Next page to request, starting at 1, and advanced only after a page comes back with posts.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter when lazyLoad creates it.
     */
    private List<TimeLinePost> posts = new ArrayList<>();
    private int userId;
    /**
     * Created only when a first page comes back empty, and dropped again once posts appear.
     */
    private EmptyContentView emptyView = null;

    /**
     * The user id travels in the arguments bundle under "uid" and is read back in onAttach, so it
     * is still there when the fragment is recreated from its arguments.
     */
    public static UserQuestionFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt("uid", userId);
        UserQuestionFragment fragment = new UserQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userId = getArguments().getInt("uid");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_timeline, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void lazyLoad() {

        // 设置LayoutManager为LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setHasFixedSize(true);

        adapter = new UserQuestionRecyclerAdapter(getActivity(), posts);

        recyclerView.setAdapter(adapter);

        // 设置加载更多监听器
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });

        // The first load is not a refresh, so it shows the load-more indicator and posts no
        // refresh event.
        loadData(false);
    }

    /**
     * Called when the host asks this tab to refresh; resetting page to 1 makes the result replace
     * the list instead of being appended to it.
     */
    public void tryLoadData(){
        page = 1;
        loadData(true);
    }

    private void loadData(final boolean refresh){
        // Returns early when called before the views are bound or after unbind has cleared them.
        if (recyclerView == null) return;
        if (refresh)
            recyclerView.updateLoading(true, false);
        else
            recyclerView.setLoading(true);
        // Dropping the previous subscription means only the most recent request can deliver
        // results, so a stale page cannot be appended after a refresh.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        subscription = UserRetrofitUtil.getHomePage(getActivity(), 2, userId, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    @Override
                    public void call(Object data) {
                        handleResult((NetWorkResult<TimeLinePostListBean>) data);
                    }

                    public void handleResult(NetWorkResult<TimeLinePostListBean> homePage){
                        List<TimeLinePost> timeLinePosts = homePage.getData().getPosts();
                        recyclerView.setLoading(false);
                        // Page 1 clears the list and updates the empty view; later pages only
                        // append, so an empty later page leaves both as they are.
                        if (page == 1){
                            adapter.clearItems();
                            updateEmptyView(timeLinePosts.size());
                        }
                        adapter.addItems(timeLinePosts);
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again; after pages 1 and 2 return posts, page is 3 and stays 3
                        // until page 3 has posts.
                        if (timeLinePosts.size() > 0)
                            page++;
                        // The refresh event is posted on both success and error, so the host
                        // learns that the refresh ended either way.
                        if (refresh) postRefreshEvent();
                    }

                }, new ActionError(getActivity()) {
                    @Override
                    public void call(Throwable e) {
                        super.call(e);
                        recyclerView.setLoading(false);
                        if (refresh) postRefreshEvent();
                    }
                });
        addSubscription(subscription);
    }

    private void updateEmptyView(int size) {
        // Zero posts shows the placeholder, and the null check keeps at most one instance in
        // layoutItem.
        if (size <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(getContext());
                emptyView.setEmptyContent(R.drawable.empty_img_homepage, getString(R.string.empty_content_user_list));
                emptyView.adjustTopLayout();
                layoutItem.addView(emptyView);
            }
        } else {
            if (emptyView != null) {
                layoutItem.removeView(emptyView);
                emptyView = null;
            }
        }
    }

    private void postRefreshEvent() {
        // The event carries tab index 1 with refresh false, so this fragment's own onReceiveEvent
        // ignores it and no reload loop starts.
        EventBus.getDefault().post(new UserActivity.UserRefreshEvent(1, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(UserActivity.UserRefreshEvent event) {
        // Only a request for tab 1 with refresh set triggers a reload.
        if (event.getTabIndex() == 1 && event.getRefresh()) {
            tryLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 创建View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
