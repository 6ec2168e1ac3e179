/*
 * Shows a paged list of the user's up- or down-voted posts, chosen by a type argument, with
 * pull-to-refresh and load-more. lazyLoad sets up the list and asks for page 1. Pull-to-refresh
 * resets pageIndex to 1, while load-more asks for pageIndex as it stands. Each request cancels the
 * one before it and hands its result, on the main thread, to handleVotes. handleVotes clears the
 * list on page 1, appends the posts, and advances pageIndex only after a non-empty page. Comment
 * events from the event bus edit the matching entry in posts and then ask the adapter to redraw.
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
import com.brasavia.xuejiebang.adapters.MyQuestionRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.CommentEvent;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MeVoteListFragment extends LazyFragment {

    /**
     * Sent as the type argument of getMyVotes. onAttach falls back to TYPE_UPVOTE when no type was
     * stored.
     */
    public static final int TYPE_UPVOTE = 0x01;
    public static final int TYPE_DOWNVOTE = 0x02;

    private static final String FRAGMENT_TYPE_KEY = "fragment_type";

    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.layout_item)
    FrameLayout layoutItem;

    private Subscription subscription;
    private MyQuestionRecycleAdapter adapter;
    /**
     * Next page to request, starting at 1. It is reset to 1 by lazyLoad and refresh, and raised by
     * one after each non-empty page.
     */
    private int pageIndex = 1;
    private int fragmentType = TYPE_UPVOTE;

    private List<TimeLinePost> posts = new ArrayList<>();

    /**
     * Created when a first page comes back empty, and removed when a later first page has items.
     * Null means it is not shown.
     */
    private EmptyContentView emptyView = null;

    /**
     * Stores the type in the arguments bundle so onAttach can read it back, including when the
     * fragment is recreated.
     */
    public static MeVoteListFragment newInstance(int type) {
        MeVoteListFragment fragment = new MeVoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentType = getArguments().getInt(FRAGMENT_TYPE_KEY, TYPE_UPVOTE);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain recycler_view, swipe_layout and layout_item, or the bind fails.
        View rootView = inflater.inflate(R.layout.fragment_me_follow_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void lazyLoad() {
        // Sets up the adapter and listeners before the first request, because handleVotes writes
        // to that adapter.
        tryLoadData();
        pageIndex = 1;
        requestVotes();
    }

    /**
     * Each call builds a new LinearLayoutManager and a new adapter over posts, and registers the
     * refresh and load-more listeners.
     */
    private void tryLoadData() {
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyQuestionRecycleAdapter(getContext(), posts);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestVotes();
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while pull-to-refresh runs, so the two never request at
                // once. It asks for the page that handleVotes already advanced to.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    requestVotes();
                }
            }
        });
    }

    private void requestVotes() {
        // Disabling the swipe layout blocks a new pull until handleVotes or the error handler
        // enables it again.
        swipeLayout.setEnabled(false);
        // The list's loading state is set differently depending on whether the request came from
        // pull-to-refresh.
        if (swipeLayout.isRefreshing()) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }

        // Cancelling the previous request stops a late response for an older page from being
        // appended after the new one.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }

        fetchMyVotes();
        // Must follow fetchMyVotes, which is where the new subscription is assigned.
        addSubscription(subscription);
    }

    private void fetchMyVotes() {
        // The request runs on the io scheduler and its callbacks on the main thread, so
        // handleVotes and the error handler can touch views directly.
        subscription = UserRetrofitUtil.getMyVotes(getContext(), pageIndex, fragmentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TimeLinePostListBean>>() {
                    @Override
                    public void call(NetWorkResult<TimeLinePostListBean> timeLinePostListBeanNetWorkResult) {
                        handleVotes(timeLinePostListBeanNetWorkResult);
                    }
                }, new ActionError(getContext()) {
                    @Override
                    public void call(Throwable throwable) {
                        // After ActionError's own handling, the controls are reset as in
                        // handleVotes. pageIndex is unchanged, so the next load-more asks for the
                        // same page again.
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                    }
                });
    }

    private void handleVotes(NetWorkResult<TimeLinePostListBean> netResult) {
        swipeLayout.setEnabled(true);
        swipeLayout.setRefreshing(false);
        recyclerView.setLoading(false);

        // A null post list leaves both the adapter and pageIndex as they were. For example, a
        // first page with 0 posts clears the list, shows the empty view and keeps pageIndex at 1.
        // A first page with 10 posts hides it and moves pageIndex to 2.
        if (netResult.getData().getPosts() != null) {
            if (pageIndex == 1) {
                adapter.clearItems();
                updateEmptyView(netResult.getData().getPosts().size());
            }
            adapter.addItems(netResult.getData().getPosts());
            // An empty later page keeps pageIndex, so the next load-more repeats that page.
            if (netResult.getData().getPosts().size() > 0) {
                pageIndex++;
            }
        }
    }

    /**
     * Code 9005 lowers by one the comment count of the first post whose id matches, 9006 raises it
     * by one, and 9007 removes that post from posts. Any other code is ignored, and only the first
     * match is touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentEvent event) {
        switch (event.getCode()) {
            case 9005: {
                for (int i = 0; i < posts.size(); i++) {
                    TimeLinePost timeLinePost = posts.get(i);
                    if (timeLinePost.getPost_id() == event.getPostId()) {
                        timeLinePost.setComment_count(timeLinePost.getComment_count() - 1);
                        adapter.notifyItemsChanged();
                        break;
                    }
                }
            }
            break;
            case 9006: {
                for (int i = 0; i < posts.size(); i++) {
                    TimeLinePost timeLinePost = posts.get(i);
                    if (timeLinePost.getPost_id() == event.getPostId()) {
                        timeLinePost.setComment_count(timeLinePost.getComment_count() + 1);
                        adapter.notifyItemsChanged();
                        break;
                    }
                }
            }
            break;
            case 9007: {
                for (int i = 0; i < posts.size(); i++) {
                    TimeLinePost timeLinePost = posts.get(i);
                    if (timeLinePost.getPost_id() == event.getPostId()) {
                        // The loop breaks right after the removal, so no shifted index is read.
                        posts.remove(timeLinePost);
                        adapter.notifyItemsChanged();
                        break;
                    }
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * Called only for the first page. Adding the view once and nulling the field on removal keeps
     * at most one empty view in layoutItem.
     */
    private void updateEmptyView(int size) {
        if (size <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(getContext());
                emptyView.setEmptyContent(R.drawable.empty_img_moment, getString(R.string.empty_content_user_list));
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
        // Clears the bound view fields, so they are null until the view is created and bound
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields to the whole view that LazyFragment's onCreateView returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
