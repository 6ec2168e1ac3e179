/*
 * Shows one paged feed of moments and picks its request by a type code: square new or hot,
 * followed new or hot, or one group's new or hot list. lazyLoad wires the recycler and adapter.
 * loadCachedMoments then shows any cached first page for types 0 to 3 before loadMoments fetches
 * page 1 from the network. loadMoments keeps one request live at a time, drops blacklisted ads,
 * replaces the list on page 1 and appends on later pages, and advances page only after a non-empty
 * page. EventBus events drive refresh, scroll-to-top, comment insertion and post removal, and
 * finishRefresh reports a finished refresh back out.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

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
import com.brasavia.xuejiebang.adapters.GroupMomentRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.events.CommentEvent;
import com.brasavia.xuejiebang.events.GroupListRefreshEvent;
import com.brasavia.xuejiebang.events.ReachTopEvent;
import com.brasavia.xuejiebang.model.GroupMomentListBean;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ormlite.dao.AdBlacklistDao;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.CacheUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupListFragment extends LazyFragment {
    /**
     * Type codes 0 to 3 also index cacheKeys; codes 4 and 5 need the group id and name that
     * newGroupInstance stores.
     */
    public static final int TYPE_SQUARE_NEW = 0;
    public static final int TYPE_SQUARE_HOT = 1;
    public static final int TYPE_ME_NEW = 2;
    public static final int TYPE_ME_HOT = 3;
    public static final int TYPE_GROUP_NEW = 4;
    public static final int TYPE_GROUP_HOT = 5;

    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.layout_item)
    FrameLayout layoutItem;
    private Subscription subscription;
    private GroupMomentRecyclerAdapter adapter;
    /**
     * Next page to request, starting at 1; it is reset to 1 before every first-page load and
     * advanced only after a non-empty page.
     */
    private int page = 1;
    /**
     * The list handed to the adapter in lazyLoad; the comment handlers search and edit it by
     * position, then notify the adapter for that position.
     */
    private List<TimeLinePost> posts = new ArrayList<>();
    //广场最新，广场最热，我关注的最新，我关注的最热
    private int type = TYPE_SQUARE_HOT;
    private int groupId = 0;
    private String astroName = "";
    /**
     * Indexed by type, so only types 0 to 3 have a cache slot, and the group types skip caching
     * entirely.
     */
    private String[] cacheKeys = {
            "grouplistsquarenew",
            "grouplistsquarehot",
            "grouplistmenew",
            "grouplistmehot"
    };
    /**
     * Created at most once while the list is empty, and dropped again once a load yields items.
     */
    private EmptyContentView emptyView = null;
    /**
     * True from tryLoadData until finishRefresh. While it is set, load-more is ignored, because
     * loadMoments would cancel the in-flight refresh request.
     */
    private boolean refreshing = false;

    public static GroupListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores group_id and astro_name, which only the TYPE_GROUP_NEW
     * and TYPE_GROUP_HOT requests send.
     */
    public static GroupListFragment newGroupInstance(int type, int group_id, String astro_name) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("group_id", group_id);
        bundle.putString("astro_name", astro_name);
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Expects arguments set by one of the factories; type defaults to TYPE_SQUARE_HOT and
        // groupId to 0.
        type = getArguments().getInt("type", TYPE_SQUARE_HOT);
        groupId = getArguments().getInt("group_id", 0);
        astroName = getArguments().getString("astro_name");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void lazyLoad() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Group feeds pass 0 to the adapter instead of the group_message_view id.
        int headIdCalUnread = type == TYPE_GROUP_NEW || type == TYPE_GROUP_HOT ? 0 : R.id.group_message_view;
        adapter = new GroupMomentRecyclerAdapter(getActivity(), type, posts, headIdCalUnread);
        adapter.setRecyclerView(recyclerView);
        recyclerView.stopNestedScroll();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!refreshing) {
                    loadMoments(false);
                }
            }
        });
        // Reaching the first item posts ReachTopEvent 201 for square feeds and 200 for followed
        // feeds, and GroupMeFragment uses 200 to re-expand its app bar; group feeds post nothing.
        recyclerView.setOnReachFirstItemListener(new LoadMoreRecyclerView.OnReachFirstItemListener() {
            @Override
            public void onReachFirstItem() {
                if (type == TYPE_SQUARE_NEW || type == TYPE_SQUARE_HOT) {
                    EventBus.getDefault().post(new ReachTopEvent(201));
                } else if (type == TYPE_ME_NEW || type == TYPE_ME_HOT) {
                    EventBus.getDefault().post(new ReachTopEvent(200));
                }
            }
        });
        // Called last so that the adapter exists before any cached or fetched items are added.
        loadCachedMoments();
    }

    private void loadCachedMoments() {
        // Group feeds have no cache slot, so they go straight to the network.
        if (type == TYPE_GROUP_HOT || type == TYPE_GROUP_NEW) {
            page = 1;
            loadMoments(false);
        } else {
            CacheUtil.getObject(getActivity(), cacheKeys[type], GroupMomentListBean.class)
                    .subscribe(new Subscriber<GroupMomentListBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed cache read still falls through to the network load.
                            page = 1;
                            loadMoments(false);
                        }

                        @Override
                        public void onNext(GroupMomentListBean listBean) {
                            onCacheLoaded(listBean);
                        }

                        void onCacheLoaded(GroupMomentListBean data) {
                            // Cached moments appear at once; the page-1 response then clears them
                            // in handleMomentResult and puts in the fresh list.
                            adapter.addItems(data.getMoments());
                            page = 1;
                            loadMoments(false);
                        }
                    });
        }


    }

    /**
     * Pull-to-refresh entry point: restarts at page 1 and sets refreshing, so load-more stays off
     * until finishRefresh runs.
     */
    public void tryLoadData() {
        page = 1;
        refreshing = true;
        loadMoments(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(GroupListRefreshEvent event) {
        // Only events whose type matches this feed act here, and a refresh event reloads page 1.
        if (event.getType() == type && event.isRefresh()) {
            tryLoadData();
        } else if(event.getType() == type && event.isScrollToTop()) {
            // When more than four items lie above, jumping to position 4 first keeps the smooth
            // scroll short. For example, with item 30 first visible, the list jumps to 4 and
            // animates only from there back to 0.
            int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (first <= 4) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(4);
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CommentEvent event) {
        // Type 9009 prepends the event's comment to each post with the matching id and bumps its
        // count. Type 9010 removes the matching post and notifies the adapter at that position.
        if (event.getType() == 9009) {
            for(int i=0; i<posts.size(); i++) {
                TimeLinePost post = posts.get(i);
                if (post.getPost_id() == event.getPostId()) {
                    post.getComments().add(0, event.getComment());
                    post.setComment_count(post.getComment_count()+1);
                    adapter.notifyItemChanged(i);
                }
            }
        } else if (event.getType() == 9010) {
            for(int i=0; i<posts.size(); i++) {
                TimeLinePost post = posts.get(i);
                if (post.getPost_id() == event.getPostId()) {
                    posts.remove(post);
                    adapter.notifyItemRemoved(i);
                }
            }
        }
    }

    private void loadMoments(final boolean refresh) {
        // The binder nulls recyclerView in onDestroyView, so a load started after the view is gone
        // does nothing.
        if (recyclerView == null) {
            return;
        }
        if (refresh) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }
        // Cancelling the previous request stops an older page's result from landing after a newer
        // one and advancing page twice.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
        // The endpoint is chosen from type on the io scheduler, and page is read at that moment.
        // The first numeric argument is 1 for new feeds and 2 for hot ones, and any other type
        // falls to the default call.
        this.subscription = Observable.just(type)
                .flatMap(new Func1<Integer, Observable<NetWorkResult<GroupMomentListBean>>>() {
                    @Override
                    public Observable<NetWorkResult<GroupMomentListBean>> call(Integer type) {
                        Observable<NetWorkResult<GroupMomentListBean>> result;
                        switch (type) {
                            case TYPE_SQUARE_NEW:
                                result = GroupRetrofitUtil.getMomentList(getActivity(), 1, 0, "", page);
                                break;
                            case TYPE_SQUARE_HOT:
                                result = GroupRetrofitUtil.getMomentList(getActivity(), 2, 0, "", page);
                                break;
                            case TYPE_ME_NEW:
                                result = GroupRetrofitUtil.getMyMomentList(getActivity(), 1, "", page);
                                break;
                            case TYPE_ME_HOT:
                                result = GroupRetrofitUtil.getMyMomentList(getActivity(), 2, "", page);
                                break;
                            case TYPE_GROUP_NEW:
                                result = GroupRetrofitUtil.getMomentListById(getActivity(), 1, groupId, astroName, page);
                                break;
                            case TYPE_GROUP_HOT:
                                result = GroupRetrofitUtil.getMomentListById(getActivity(), 2, groupId, astroName, page);
                                break;
                            default:
                                result = GroupRetrofitUtil.getMomentList(getActivity(), 0, 1, "", page);
                                break;
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<GroupMomentListBean>>() {
                    @Override
                    public void call(NetWorkResult<GroupMomentListBean> result) {
                        handleMomentResult(result);
                    }

                    void handleMomentResult(NetWorkResult<GroupMomentListBean> result) {
                        AdBlacklistDao dao = new AdBlacklistDao(getContext());
                        GroupMomentListBean lists = result.getData();
                        // A null moments list counts as empty, so an empty page shows the empty
                        // view instead of failing.
                        List <TimeLinePost> moments = lists.getMoments() != null ? lists.getMoments() : new ArrayList<TimeLinePost>();
                        Iterator<TimeLinePost> iterator = moments.iterator();//遍历并删除被屏蔽的广告动态
                        while (iterator.hasNext()) {
                            TimeLinePost post = iterator.next();
                            if (post.getPost_type() == 13) {//根据动态类型删除广告
                                // The blacklist key joins uid, post type and post id as strings;
                                // for uid 42 and post 7 it is 42137.
                                String id = String.valueOf(UserUtil.getUid(getContext())) + String.valueOf(post.getPost_type()) + String.valueOf(post.getPost_id());
                                int blacklistAd = dao.countByAdKey(id);//根据ID查找是否在黑名单
                                if (blacklistAd > 0) {
                                    iterator.remove();//执行删除
                                }
                            }
                        }
                        recyclerView.setLoading(false);
                        // Page 1 replaces the adapter's items, cached ones included, and saves the
                        // response for types 0 to 3; later pages only append.
                        if(page == 1){
                            if (type != TYPE_GROUP_NEW && type != TYPE_GROUP_HOT) {
                                CacheUtil.saveObject(getActivity(), cacheKeys[type], lists);
                            }
                            adapter.clearItems();
                            // The count is taken after ad filtering, so a page that holds only
                            // blacklisted ads shows the empty view.
                            updateEmptyView(moments != null ? moments.size() : 0);
                        }
                        adapter.addItems(moments);
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again.
                        if (moments.size()>0) {
                            page++;
                        }
                        if (refresh) {
                            finishRefresh();
                        }
                    }
                }, new ActionError(getActivity(), R.id.group_message_view) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        recyclerView.setLoading(false);
                        if (refresh) {
                            finishRefresh();
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void updateEmptyView(int itemCount) {
        // A count of 0 or below adds the empty view once; a positive count removes it if it is
        // present.
        if (itemCount <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(getContext());
                emptyView.setEmptyContent(R.drawable.empty_img_moment,
                        getString(R.string.empty_content_moment));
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

    private void finishRefresh() {
        refreshing = false;
        // A non-refresh event with this type lets the host stop its swipe indicator, and
        // GroupMeFragment does so for types 2, 3 and 6.
        EventBus.getDefault().post(new GroupListRefreshEvent(type, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, resultView);
        return resultView;
    }

}
