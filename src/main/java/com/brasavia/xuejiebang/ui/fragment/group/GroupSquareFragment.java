/*
 * Builds the group square screen. It has a collapsing header with a horizontal strip of new groups
 * and a strip of recommended topics, and below it a two-tab pager of group lists. Setup waits
 * until lazyLoad: it creates the adapters, shows header data cached under CACHE_KEY, then replaces
 * it from the network and caches the reply again. Pull-to-refresh and the floating button talk to
 * the pages only through EventBus GroupListRefreshEvent posts tagged with the current tab's page
 * type. The swipe spinner stops when a page posts back a non-refresh event for type 0 or 1.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.GroupTopicHorizRecyclerAdapter;
import com.brasavia.xuejiebang.adapters.NewGroupHorizRecyclerAdapter;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.events.GroupListRefreshEvent;
import com.brasavia.xuejiebang.events.ReachTopEvent;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.ui.GroupListActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.MoreMomentTopicActivity;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.CacheUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.OnlyVerticalSwipeRefreshLayout;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 小组广场
 */
public class GroupSquareFragment extends LazyFragment{

    /**
     * CacheUtil key for the header bean holding both the new groups and the tags.
     * requestSquareHeader writes it and loadCachedHeader reads it.
     */
    private static final String CACHE_KEY = "groupsquareheader";
    @Bind(R.id.new_group_recycler_view)
    LoadMoreRecyclerView newGroupRecyclerView;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appBar;
    @Bind(R.id.viewpager)
    ScrollableViewPager viewPager;
    @Bind(R.id.question_container_layout)
    CoordinatorLayout questionContainerLayout;
    @Bind(R.id.more_new_group_tv)
    TextView moreNewGroupTv;
    @Bind(R.id.more_topic_tv)
    TextView moreTopicTv;
    @Bind(R.id.topic_recycler_view)
    LoadMoreRecyclerView topicRecyclerView;
    @Bind(R.id.swipe_layout)
    OnlyVerticalSwipeRefreshLayout swipeLayout;
    @Bind(R.id.new_group_layout)
    LinearLayout newGroupLayout;
    @Bind(R.id.new_group_divider)
    View newGroupDivider;
    @Bind(R.id.recommend_topic_layout)
    LinearLayout recommendTopicLayout;
    @Bind(R.id.recommend_topic_divier)
    View recommendTopicDivider;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    private GroupSquarePagerAdapter pagerAdapter;
    private NewGroupHorizRecyclerAdapter newGroupAdapter;
    private GroupTopicHorizRecyclerAdapter topicAdapter;
    private List<Group> groups = new ArrayList<>();
    private List<Tag> tags = new ArrayList<>();
    /**
     * Starts at 0 and is set in setupViews before the topic decoration first runs. The decoration
     * reads the field each time it lays out, so it sees the converted value.
     */
    private int itemSpacing = 0;   //间距


    /**
     * Attaches an empty argument Bundle, so the fragment takes no parameters.
     */
    public static GroupSquareFragment newInstance() {
        Bundle args = new Bundle();

        GroupSquareFragment fragment = new GroupSquareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the fields against the freshly inflated root before handing it to the base class.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_square, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Everything in setupViews runs here rather than at view creation, so all bound fields must
     * already be set when the base class calls this.
     */
    @Override
    public void lazyLoad() {
        setupViews();
    }

    public void setupViews() {
        itemSpacing = (int) UIUtils.dp2px(getActivity(), 5);
        pagerAdapter = new GroupSquarePagerAdapter(getChildFragmentManager());

        // Keeps up to four pages on each side alive. With two titles, both list pages stay created
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Both init calls must come before loadCachedHeader, because the cache and network
        // handlers call newGroupAdapter and topicAdapter directly.
        initNewGroupList();
        initTopicList();

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0).
                // Any collapse, such as offset -120, disables it so the swipe gesture does not
                // start while the header is scrolled.
                swipeLayout.setEnabled(verticalOffset == 0);
            }
        });

        //点击悬浮按钮，通知当前列表滚动回顶部
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tells the visible page to return to the top. It posts the current tab's page
                // type with the refresh flag false and the last flag true, then hides the button.
                EventBus.getDefault().post(
                        new GroupListRefreshEvent(toPageType(viewPager.getCurrentItem()), false, true));
                fab.setVisibility(View.GONE);
            }
        });

        initSwipeRefresh();

        //加载缓存的新小组和推荐话题
        loadCachedHeader();
    }

    private void initSwipeRefresh() {
        //初始化下拉刷新
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes two things at once: the current page is asked through the event with
                // refresh true, and the header is re-requested directly. The spinner is stopped
                // later by onReceiveEvent.
                EventBus.getDefault().post(
                        new GroupListRefreshEvent(toPageType(viewPager.getCurrentItem()), true));

                requestSquareHeader();
            }
        });
    }

    // 接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(GroupListRefreshEvent event) {
        // Only completion events end the spinner. For example, a page posting (type 0, refresh
        // false) stops it, while this fragment's own (type 1, refresh true) post from onRefresh is
        // ignored. Events of any other page type, such as 6, are also ignored.
        int pageType = event.getPageType();
        if (!event.isRefresh()
                && (pageType == 1
                || pageType == 0)) {
            swipeLayout.setRefreshing(false);  //finish刷新
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReachTopEvent event) {
        int location = event.getLocation();
        // Only location 201 is handled. The app bar counts as collapsed when its bottom edge,
        // height plus Y, equals exactly the tab layout height plus 1dp. For example, with a 144px
        // tab layout and 1dp = 3px, a bottom of 147 triggers an animated expand.
        if (location == 201) {
            if (appBar.getHeight() + appBar.getY() == tabLayout.getHeight() +
                    UIUtils.dp2px(getActivity(), 1)) {
                appBar.setExpanded(true, true);
            }
        }
    }

    /**
     * Shows the cached header first and then fetches fresh data. A cache error goes straight to
     * the network request. A cached bean is shown and then the network request follows. If the
     * cache completes without emitting, onCompleted does nothing, so no request is made.
     */
    private void loadCachedHeader() {
        CacheUtil.getObject(getActivity(), CACHE_KEY, GroupListBean.class)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestSquareHeader();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCachedHeader((GroupListBean) o);
                    }

                    public void handleCachedHeader(GroupListBean bean) {
                        //显示缓存的新小组数据
                        List<Group> groups = bean.getGroups();
                        // A null or empty cached list leaves the adapter's current items as they
                        // are, instead of clearing them.
                        if (groups != null && groups.size() > 0) {
                            newGroupAdapter.clearItems();
                            newGroupAdapter.addItems(groups);
                        }

                        //显示缓存的推荐话题数据
                        List<Tag> tags = bean.getTags();
                        if (tags != null && tags.size() > 0) {
                            topicAdapter.clearItems();
                            topicAdapter.addItems(tags);
                        }

                        requestSquareHeader();
                    }
                });
    }

    //请求头部新小组、推荐话题数据
    private void requestSquareHeader() {
        // The request runs on the IO scheduler and the reply is handled on the main thread, where
        // the adapters can be touched. The error handler is empty, so a failed request leaves the
        // shown header and the cache unchanged.
        GroupRetrofitUtil.getSquareHeaderData(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetWorkResult<GroupListBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(NetWorkResult<GroupListBean> result) {
                        handleHeaderResult(result);
                    }

                    public void handleHeaderResult(NetWorkResult<GroupListBean> result) {

                        //显示新小组数据
                        List<Group> groups = result.getData().getGroups();
                        // New groups are always cleared and redrawn, so a reply with no groups
                        // empties the strip. Tags are replaced only when the reply has at least
                        // one. For example, a reply with 0 groups and 3 tags shows an empty group
                        // strip and the 3 tags.
                        newGroupAdapter.clearItems();
                        newGroupAdapter.notifyDataSetChanged();
                        if (groups != null && groups.size() > 0) {
                            newGroupAdapter.addItems(groups);
                        }

                        //显示推荐话题数据
                        List<Tag> tags = result.getData().getTags();
                        if (tags != null && tags.size() > 0) {
                            topicAdapter.clearItems();
                            topicAdapter.addItems(tags);
                        }

                        //缓存header数据
                        CacheUtil.saveObject(getActivity(), CACHE_KEY, result.getData());
                    }
                });
    }

    //加载推荐话题
    private void initTopicList() {
        // Sets up a horizontal topic strip fed from the tags list, and a "more" link that requires
        // login.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        topicRecyclerView.setLayoutManager(linearLayoutManager);
        topicAdapter = new GroupTopicHorizRecyclerAdapter(getActivity(), tags);
        topicRecyclerView.setHasFixedSize(true);
        topicRecyclerView.setAdapter(topicAdapter);
        topicRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every item but the first gets a left gap of itemSpacing, and all items get a
                // bottom gap of twice that. With 5dp at 2x density that is 10px left and 20px
                // bottom, and the first item gets 0px left.
                if (parent.getChildAdapterPosition(view) != 0) {
                    //非第一项，设置左边间距
                    outRect.set(itemSpacing, 0, 0, itemSpacing * 2);
                } else {
                    //第一项，无须留出左边间距
                    outRect.set(0, 0, 0, itemSpacing * 2);
                }
            }
        });

        moreTopicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A user who is not logged in is sent to the login page instead of the topic list.
                if (!UserUtil.isLogin(v.getContext())) {
                    LoginPageActivity.start(v.getContext());
                } else {
                    MoreMomentTopicActivity.launch(v.getContext());
                }
            }
        });
    }

    //加载新小组
    private void initNewGroupList() {
        // Sets up a horizontal new-group strip fed from the groups list. Its "more" link opens the
        // group list screen with argument 2 when logged in, and otherwise the login page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        newGroupRecyclerView.setLayoutManager(linearLayoutManager);
        newGroupAdapter = new NewGroupHorizRecyclerAdapter(getActivity(), groups);
        newGroupRecyclerView.setAdapter(newGroupAdapter);

        moreNewGroupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (UserUtil.isLogin(getContext())) {
                    GroupListActivity.start(getActivity(), 2);
                }else {
                    LoginPageActivity.start(getContext());
                }
            }
        });
    }

    /**
     * Static, so it holds no reference to the fragment. Each page is a GroupListFragment whose
     * page type comes from toPageType. FragmentPagerAdapter calls getItem only when the fragment
     * manager does not already hold that page.
     */
    private static class GroupSquarePagerAdapter extends FragmentPagerAdapter {

        public GroupSquarePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GroupListFragment.newInstance(toPageType(position));
        }

        @Override
        public int getCount() {
            // The page count comes from TITLES, so adding a title adds a tab. toPageType gives
            // every position after 0 the type 1.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    /**
     * Position 0 is titled "最新" and maps to page type 0. Position 1 is titled "热门" and maps to
     * page type 1.
     */
    private static String[] TITLES = new String[]{"最新", "热门"};

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound view fields after the base class has torn down the view.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds again against whatever view the base class returns, which is the view the
        // framework attaches.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    private static int toPageType(int position) {
        // Maps a tab position to the page type used in events: 0 stays 0 and every other position
        // becomes 1.
        return position == 0 ? 0 : 1;
    }

}
