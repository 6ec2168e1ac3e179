/*
 * Shows one of three lists the user follows, people, questions or topics, as a paged list with
 * pull-to-refresh and load-more. The type comes from the arguments set by newInstance, and
 * lazyLoad creates only the matching adapter over its own backing list before any request is made.
 * loadData cancels the previous request and hands off to one of three loaders. Each loader stores
 * its subscription in the shared field, which loadData then registers. Their result handlers share
 * pageIndex and the empty-placeholder logic, with requests running on the IO scheduler and results
 * delivered on the main thread.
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
import com.brasavia.xuejiebang.adapters.MyFollowPeopleRecycleAdapter;
import com.brasavia.xuejiebang.adapters.MyQuestionRecycleAdapter;
import com.brasavia.xuejiebang.adapters.MyTopicRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.UserListBean;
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

public class MeFollowListFragment extends LazyFragment{
    /**
     * Bundle key shared by newInstance and onAttach.
     */
    private static final String ARG_FRAGMENT_TYPE = "fragment_type";
    /**
     * Selects both the adapter and the request; TYPE_PEOPLE is the fallback when the argument is
     * absent, and any other value gets no adapter and no request.
     */
    public static final int TYPE_PEOPLE = 1;
    public static final int TYPE_QUESTION = 2;
    public static final int TYPE_TOPIC = 3;

    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.layout_item)
    FrameLayout layoutItem;
    private Subscription subscription;
    /**
     * Only the adapter matching fragmentType is created, the other two stay null, and only the
     * matching loader's handler calls into its adapter.
     */
    private MyFollowPeopleRecycleAdapter followPeopleAdapter;
    private MyQuestionRecycleAdapter questionAdapter;
    private MyTopicRecycleAdapter topicAdapter;

    /**
     * The next 1-based page, shared by refresh and load-more; only a non-null, non-empty page
     * advances it.
     */
    private int pageIndex = 1;
    private int fragmentType = TYPE_PEOPLE;

    /**
     * Backing lists for the three adapters; only the one matching fragmentType is put to use.
     */
    private List<User> users = new ArrayList<>();
    private List<TimeLinePost> posts = new ArrayList<>();
    private List<Tag> tags = new ArrayList<>();

    /**
     * Non-null exactly while the placeholder is attached to layoutItem.
     */
    private EmptyContentView emptyView = null;



    public static MeFollowListFragment newInstance(int type) {
        MeFollowListFragment fragment = new MeFollowListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is null unless arguments were set, as newInstance does.
        fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE, TYPE_PEOPLE);;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me_follow_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void lazyLoad() {
        // The adapter is set before the listeners are wired and the first request goes out, since
        // the result handlers call into it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if(fragmentType == TYPE_PEOPLE){
            followPeopleAdapter = new MyFollowPeopleRecycleAdapter(getContext(), users,false);
            recyclerView.setAdapter(followPeopleAdapter);
        }else if(fragmentType == TYPE_QUESTION){
            questionAdapter = new MyQuestionRecycleAdapter(getContext(),posts);
            recyclerView.setAdapter(questionAdapter);
        }else if(fragmentType == TYPE_TOPIC){
            topicAdapter = new MyTopicRecycleAdapter(getContext(),tags);
            recyclerView.setAdapter(topicAdapter);
        }
        tryLoadData();
        // Forces the first request to be a full first-page load that clears the adapter.
        pageIndex = 1;
        loadData(fragmentType);
    }

    private void tryLoadData(){
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData(fragmentType);
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped while refreshing, because loadData would cancel the refresh request and
                // fetch a later page instead.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadData(fragmentType);
                }
            }
        });

    }

    private void loadData(int type){
        // The loading indicator depends on whether the swipe spinner is already showing.
        if (swipeLayout.isRefreshing())
            recyclerView.updateLoading(true, false);
        else
            recyclerView.setLoading(true);
        // The old request is cancelled before a loader overwrites the field, so a superseded
        // response can neither append items nor advance pageIndex.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Each loader assigns subscription, which the last line then registers; with an
        // unrecognised type the field is still null at that point.
        if(type == TYPE_PEOPLE){
            loadFollowPeople();
        }else if(type == TYPE_QUESTION){
            loadFocusQuestions();
        }else if(type == TYPE_TOPIC){
            loadFocusTopics();
        }
        addSubscription(subscription);
    }

    private void loadFollowPeople(){
        subscription = UserRetrofitUtil.getMyFollowPeople(getContext(),pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<UserListBean>>() {
                    @Override
                    public void call(NetWorkResult<UserListBean> userListBeanNetWorkResult) {
                        handleResult(userListBeanNetWorkResult);
                    }

                    public void handleResult(NetWorkResult<UserListBean> result) {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                        // A null user list leaves the adapter, the placeholder and pageIndex
                        // untouched.
                        if(null != result.getData().getUsers()){
                            // On page 1 the list is replaced and the placeholder is decided from
                            // this page's size; for example, 0 users shows it and 4 users removes
                            // it.
                            if(pageIndex == 1){
                                followPeopleAdapter.clearItems();
                                showEmptyView(result.getData().getUsers().size());
                            }
                            followPeopleAdapter.addItems(result.getData().getUsers());
                            // An empty page keeps pageIndex as it is, so the next scroll asks for
                            // the same page again.
                            if (result.getData().getUsers().size() > 0) {
                                pageIndex++;
                            }
                        }
                    }
                }, new ActionError(getContext()) {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the UI state is reset here; pageIndex is unchanged, so the same
                        // page is retried next time.
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                    }
                });
    }

    private void loadFocusQuestions(){
        subscription = UserRetrofitUtil.getMyFocusQuestions(getContext(), pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TimeLinePostListBean>>() {
                    @Override
                    public void call(NetWorkResult<TimeLinePostListBean> timeLinePostListBeanNetWorkResult) {
                        handleResult(timeLinePostListBeanNetWorkResult);
                    }

                    public void handleResult(NetWorkResult<TimeLinePostListBean> result) {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                        // Same page handling as loadFollowPeople, applied to the followed posts
                        // and questionAdapter.
                        if(null != result.getData().getPosts()){
                            if(pageIndex == 1){
                                questionAdapter.clearItems();
                                showEmptyView(result.getData().getPosts().size());
                            }
                            questionAdapter.addItems(result.getData().getPosts());
                            if (result.getData().getPosts().size() > 0) {
                                pageIndex++;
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

    private void loadFocusTopics(){
        subscription = UserRetrofitUtil.getMyFocusTopic(getContext(),pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TagListBean>>() {
                    @Override
                    public void call(NetWorkResult<TagListBean> tagListBeanNetWorkResult) {
                        handleResult(tagListBeanNetWorkResult);
                    }

                    public void handleResult(NetWorkResult<TagListBean> result) {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                        // Same page handling as loadFollowPeople, applied to the followed tags and
                        // topicAdapter.
                        if(null != result.getData().getTags()){
                            if(pageIndex == 1){
                                topicAdapter.clearItems();
                                showEmptyView(result.getData().getTags().size());
                            }
                            topicAdapter.addItems(result.getData().getTags());
                            if (result.getData().getTags().size() > 0) {
                                pageIndex++;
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
    /**
     * Called only for first pages, so an empty later page never shows the placeholder; at most one
     * placeholder is attached, and it is removed on a positive count.
     */
    private void showEmptyView(int count) {
        if (count <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(getContext());
                emptyView.setEmptyContent(R.drawable.empty_img_follow, getString(R.string.empty_content_my_follow));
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
        // Unbinding nulls recyclerView, swipeLayout and layoutItem through the matching
        // ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
