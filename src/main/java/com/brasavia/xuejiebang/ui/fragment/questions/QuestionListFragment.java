/*
 * Shows one kind of question feed, chosen by a type from 1 to 5, in a pull-to-refresh list that
 * loads more pages as it scrolls. When the fragment first becomes visible it sets up the list,
 * reads the cached first page for its type, shows it, and then asks the server for fresh data.
 * Each request cancels the previous one and stops the loading indicators when it ends. A first
 * page is cached and replaces the list, a later page is appended, and the page counter advances
 * only when posts arrive. Refresh and scroll-to-top requests arrive as QuestionListRefreshEvent
 * objects and are matched by type.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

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
import com.brasavia.xuejiebang.adapters.QuestionCircleListRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.QuestionPostListBean;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.CacheUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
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

public class QuestionListFragment extends LazyFragment {

    /**
     * Feed types; each value minus one indexes cacheKeys, so a type outside 1 to 5 makes the cache
     * lookup fail with an array index error.
     */
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_ATTENTION = 2;
    public static final int TYPE_HOT = 3;
    public static final int TYPE_NO_ANSWER = 4;
    public static final int TYPE_REWARD = 5;

    private static final String ARG_FRAGMENT_TYPE = "fragment_type";

    /**
     * ButterKnife fills these in createContentView and clears them in onDestroyView, so they are
     * null whenever the view hierarchy is gone.
     */
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Container that receives the empty-content view when the first page has no posts.
     */
    @Bind(R.id.layout_item)
    FrameLayout layoutItem;

    private QuestionCircleListRecyclerAdapter adapter;

    /**
     * The request in flight, kept so that a new load can unsubscribe it before starting another.
     */
    private Subscription listSubscription;
    private int fragmentType = 1;
    /**
     * One cache key per feed type, in the order of the TYPE_ constants: type 3 reads and writes
     * index 2.
     */
    private String[] cacheKeys = {"qustionlistupdate", "qustionlistattention", "qustionlisthot", "qustionlistnoanswer", "qustionlistreward"};

    private List<TimeLinePost> posts = new ArrayList<>();

    /**
     * Next page to request; a refresh resets it to 1, and it advances only after a page that
     * returned posts.
     */
    private int page = 1;

    private EmptyContentView emptyView = null;

    private String emptyText = "哎呀，帮帮酱发现这里还没有内容呢~";


    /**
     * The type travels in the arguments bundle so it survives fragment recreation; onAttach reads
     * it back.
     */
    public static QuestionListFragment newInstance(int type) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_recycler_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void lazyLoad() {
        // Views must exist first, because the cache and network callbacks use the adapter and
        // recycler view that initViews creates.
        initViews();

        //先加载缓存
        tryLoadData();
    }

    /**
     * If a cached page is delivered, its posts are added before the network load starts. If
     * reading the cache fails, the network load starts straight away.
     */
    private void tryLoadData() {
        CacheUtil.getObject(getActivity(), cacheKeys[fragmentType - 1], QuestionPostListBean.class)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadQuestions(false);
                    }

                    @Override
                    public void onNext(Object object) {
                        QuestionPostListBean bean = (QuestionPostListBean) object;
                        handleCachedList(bean);
                    }

                    public void handleCachedList(QuestionPostListBean bean) {
                        adapter.addItems(bean.getPosts());
                        loadQuestions(false);
                    }

                });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing argument falls back to TYPE_UPDATE. It is read here so that fragmentType is
        // set before lazyLoad builds views and picks cache keys.
        fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE, TYPE_UPDATE);
    }

    private void initViews() {
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        // The text is changed before any empty view is built, because updateEmptyView reads
        // emptyText only when it creates one.
        if (fragmentType == TYPE_NO_ANSWER) {
            emptyText = "哎呀，问题都被抢光了~";
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new QuestionCircleListRecyclerAdapter(getActivity(), posts);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadQuestions(false);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }


    /**
     * Restarting from page 1 makes the response clear the adapter, rewrite the cache and recheck
     * the empty view.
     */
    private void refreshList() {
        page = 1;
        loadQuestions(true);
    }


    private void loadQuestions(boolean forceRefresh) {
        // recyclerView is null after onDestroyView, so a load requested once the views are unbound
        // does nothing.
        if (recyclerView != null) {
            postRefreshEvent();
            if (forceRefresh) {
                recyclerView.updateLoading(true, false);
            } else {
                recyclerView.setLoading(true);
            }
            // Cancelling the previous request keeps an older response from landing after a newer
            // one, for example a load-more arriving after a refresh has reset the page.
            if (listSubscription != null) {
                listSubscription.unsubscribe();
            }
            //从第二页起，带上最近已加载帖子的id
            String typeOne = "";
            String typeThree = "";
            StringBuilder sbTypeOne = new StringBuilder();
            StringBuilder sbTypeThree = new StringBuilder();
            List<TimeLinePost> tempPosts = new ArrayList<>();
            // Pages 2 and later send the ids of recently loaded posts. With up to 22 posts the
            // whole list is used. With more, the window runs from size - 22 up to but not
            // including size - 1, so with 30 posts indices 8 through 28 are used.
            if (page >= 2) {
                if (posts.size() <= 22) {
                    tempPosts.addAll(posts);
                } else {
                    tempPosts.addAll(posts.subList(posts.size() - 22, posts.size()-1));
                }
                // Only post types 1 and 3 contribute ids, and each id is prefixed with a comma.
                // Type 1 posts with ids 5 and 9 build ",5,9", which the lines below trim to "5,9";
                // with no matching post the string stays empty.
                for (TimeLinePost t : tempPosts) {
                    if (t.getPost_type() == 1) {
                        sbTypeOne.append(",");
                        sbTypeOne.append(t.getPost_id());
                    } else if (t.getPost_type() == 3) {
                        sbTypeThree.append(",");
                        sbTypeThree.append(t.getPost_id());
                    }
                }
                typeOne = sbTypeOne.toString();
                typeThree = sbTypeThree.toString();
                if (typeOne.startsWith(",")) {
                    typeOne = typeOne.substring(1);
                }
                if (typeThree.startsWith(",")) {
                    typeThree = typeThree.substring(1);
                }
            }

            // The id strings are passed as typeThree then typeOne, and both are empty on page 1.
            // The request runs on the io scheduler and results return on the main thread, where
            // the views are touched.
            listSubscription = QuestionRetrofitUtil.getQuestionList(getActivity(), page, fragmentType, 0, typeThree, typeOne)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<TimeLinePostListBean>>() {
                        @Override
                        public void call(NetWorkResult<TimeLinePostListBean> timeLinePostListBean) {
                            handleResult(timeLinePostListBean);
                        }

                        public void handleResult(NetWorkResult<TimeLinePostListBean> result) {

                            // This local list hides the posts field; everything below refers to
                            // the page the server returned.
                            List<TimeLinePost> posts = result.getData().getPosts();

                            swipeLayout.setRefreshing(false);
                            recyclerView.setLoading(false);

                            // Only the first page is cached, and it replaces what the adapter
                            // holds. A null posts list counts as zero items for the empty view.
                            if (page == 1) {
                                //第一页时缓存
                                CacheUtil.saveObject(getActivity(), cacheKeys[fragmentType - 1], result.getData());
                                adapter.clearItems();
                                int itemCount = 0;
                                if (posts != null) {
                                    itemCount = posts.size();
                                }
                                updateEmptyView(itemCount);
                            }
                            if (posts != null) {
                                adapter.addItems(posts);
                            }


                            // An empty or null page leaves page unchanged, so the next load-more
                            // asks for the same page again.
                            if (posts != null && posts.size() > 0) {
                                page++;
                            }
                        }
                    }, new ActionError(getActivity(), R.id.question_message_view) {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            swipeLayout.setRefreshing(false);
                            recyclerView.setLoading(false);
                        }
                    });
            addSubscription(listSubscription);
        }
    }

    /**
     * Announces a load for this type with refresh false. The two-argument constructor leaves
     * scrollToTop false, so onReceiveEvent takes neither branch for this event.
     */
    private void postRefreshEvent() {
        EventBus.getDefault().post(new QuestionListRefreshEvent(fragmentType, false));
    }

    /**
     * Called only for page 1. Zero items adds a single empty view if none is present; any items
     * remove it and drop the reference, so the next empty result builds a fresh one.
     */
    private void updateEmptyView(int itemCount) {
        if (itemCount <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(getContext());
                emptyView.setEmptyContent(R.drawable.empty_img_homepage, emptyText);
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

    /**
     * Events for other feed types are ignored, and refresh wins over scrollToTop when both are
     * set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(QuestionListRefreshEvent event) {
        if (event.getType() == fragmentType && event.getRefresh()) {
            refreshList();
        } else if(event.getType() == fragmentType && event.getScrollToTop()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
            // A far-scrolled list jumps to position 8 first so the smooth scroll animates across
            // only a few items. From position 40 it snaps to 8 and then glides to 0; from position
            // 5 it glides directly.
            if(firstVisibleItemPos <= 8) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(8);
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields, which loadQuestions checks before doing anything.
        ButterKnife.unbind(this);
    }

    /**
     * Message naming a feed type and whether that feed should reload or scroll back to its top.
     */
    static class QuestionListRefreshEvent {
        private int type;
        private boolean refresh;
        private boolean scrollToTop = false;

        public QuestionListRefreshEvent(int type, boolean refresh) {
            this.type = type;
            this.refresh = refresh;
        }

        public QuestionListRefreshEvent(int type, boolean refresh, boolean scrollToTop) {
            this.type = type;
            this.refresh = refresh;
            this.scrollToTop = scrollToTop;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean getRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }

        public boolean getScrollToTop() {
            return scrollToTop;
        }

        public void setScrollToTop(boolean scrollToTop) {
            this.scrollToTop = scrollToTop;
        }
    }


}
