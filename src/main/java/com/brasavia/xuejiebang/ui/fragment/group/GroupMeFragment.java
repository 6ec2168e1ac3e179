/*
 * Builds the followed-groups screen: a horizontal strip of the user's groups sits above a tab bar
 * and a pager, all under one swipe-to-refresh layout. The pager holds two followed-moment feeds
 * and a MyGroupListFragment page. lazyLoad sets up the pager, the strip, and the app-bar, button
 * and refresh listeners, then shows cached groups before fetching fresh ones. Pull-to-refresh and
 * the floating button reach the current page only through EventBus events keyed by pageTypeFor.
 * Events from the pages come back to stop the refresh indicator or re-expand the app bar.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyGroupHorizRecyclerAdapter;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.events.GroupListRefreshEvent;
import com.brasavia.xuejiebang.events.ReachTopEvent;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.ui.GroupListActivity;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.CacheUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.OnlyVerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupMeFragment extends LazyFragment{
    /**
     * Cache key for the last non-empty groups response shown in the strip.
     */
    private static final String MY_GROUP_CACHE_KEY = "mygrouplisthorz";
    @Bind(R.id.my_group_recycler_view)
    LoadMoreRecyclerView myGroupRecyclerView;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.smooth_app_bar_layout)
    AppBarLayout appbar;
    @Bind(R.id.view_pager)
    ViewPager viewpager;
    @Bind(R.id.question_container_layout)
    CoordinatorLayout questionContainerLayout;
    @Bind(R.id.swipe_layout)
    OnlyVerticalSwipeRefreshLayout swipeLayout;
    @Bind(R.id.my_group_divider)
    View myGroupDivider;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.more_my_group_tv)
    TextView moreMyGroupTv;

    /**
     * The titles also fix the page count at three, and index 2 is the page built as
     * MyGroupListFragment.
     */
    private static final String[] PAGE_TITLES = new String[]{"更新", "热门", "我发布的"};
    private GroupMePagerAdapter pagerAdapter;
    private MyGroupHorizRecyclerAdapter horizAdapter;
    private List<Group> groups = new ArrayList<>();
    private int spacing = 0;


    public static GroupMeFragment newInstance(){
        Bundle bundle = new Bundle();
        GroupMeFragment fragment = new GroupMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_me, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void lazyLoad() {
        setupViews();
    }

    public void setupViews() {
        pagerAdapter = new GroupMePagerAdapter(getChildFragmentManager());
        // A limit of 4 exceeds the three pages, so no page is destroyed and each keeps its loaded
        // list while tabs change.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        setupRecycler();
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Pull-to-refresh is enabled only at offset 0, when the app bar is fully expanded.
                swipeLayout.setEnabled(i == 0);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Sends the current page's type with the flags false and true; a GroupListFragment
                // of that type scrolls to the top when the event's isScrollToTop is set. The
                // button then hides itself.
                EventBus.getDefault().post(new GroupListRefreshEvent(pageTypeFor(viewpager.getCurrentItem()),
                        false, true));
                fab.setVisibility(View.GONE);
            }
        });
        setupSwipeRefresh();
        loadCachedGroups();
    }

    // 页面位置对应的列表类型：0 -> 我关注的最新，1 -> 我关注的最热，其余 -> 6
    private static int pageTypeFor(int position) {
        // The same mapping builds the pages and addresses the events, so a feed page and the
        // events sent for it carry the same type.
        return position == 0 ? GroupListFragment.TYPE_ME_NEW :
                position == 1 ? GroupListFragment.TYPE_ME_HOT : 6;
    }

    private void setupSwipeRefresh() {
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh event goes to the feed on the current tab, and the indicator keeps
                // spinning until that feed posts its non-refresh event back to onReceiveEvent.
                // Meanwhile the group strip reloads in parallel.
                EventBus.getDefault()
                        .post(new GroupListRefreshEvent(pageTypeFor(viewpager.getCurrentItem()),
                                true));
                loadMeHeader();
            }
        });
    }

    private void loadCachedGroups() {
        // Cached groups fill the strip first, and the network load then runs whether the cache
        // read yields data or fails.
        CacheUtil.getObject(getActivity(), MY_GROUP_CACHE_KEY, GroupListBean.class)
                .subscribe(new Subscriber<GroupListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadMeHeader();
                    }

                    @Override
                    public void onNext(GroupListBean groupListBean) {
                        onCachedGroups(groupListBean);
                    }

                    void onCachedGroups(GroupListBean data) {
                        horizAdapter.clearItems();
                        horizAdapter.addItems(data.getGroups());
                        loadMeHeader();
                    }
                });
    }

    private void loadMeHeader() {
        GroupRetrofitUtil.getMeHeaderData(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetWorkResult<GroupListBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Network errors are ignored, which leaves the strip as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(NetWorkResult<GroupListBean> netWorkResult) {
                        onHeaderLoaded(netWorkResult);
                    }

                    void onHeaderLoaded(NetWorkResult<GroupListBean> result) {
                        List<Group> myGroup = result.getData().getGroups();
                        // The strip is cleared on every response. Only a non-empty list is shown
                        // and cached, so an empty response empties the strip but keeps the last
                        // cached list for the next start.
                        horizAdapter.clearItems();
                        horizAdapter.notifyDataSetChanged();
                        if (myGroup != null && myGroup.size() > 0) {
                            horizAdapter.addItems(myGroup);
                            CacheUtil.saveObject(getActivity(), MY_GROUP_CACHE_KEY, result.getData());
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(GroupListRefreshEvent event) {
        int type = event.getType();
        // Stops the swipe indicator when a followed feed, or the page with type 6, posts a
        // non-refresh event.
        if (!event.isRefresh() && (type == GroupListFragment.TYPE_ME_HOT
                || type == GroupListFragment.TYPE_ME_NEW
                || type == 6)) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReachTopEvent event) {
        // Type 200 comes from the followed feeds when they reach their first item; the square
        // feeds' 201 is ignored here.
        if (event.getType() == 200) {
            // Expands only when the app bar's bottom edge (height plus y) equals the tab bar's
            // height plus 1 dp. With a 48 px tab bar and 1 dp of 3 px, that sum must be exactly
            // 51.
            if (appbar.getHeight() + appbar.getY() == tabLayout.getHeight() + UIUtils.dp2px(getActivity(), 1)) {
                appbar.setExpanded(true, true);
            }
        }
    }

    private void setupRecycler() {
        spacing = (int) UIUtils.dp2px(getActivity(), 5);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        myGroupRecyclerView.setLayoutManager(manager);
        // The adapter is built on groups, and later updates go through its clearItems and
        // addItems.
        horizAdapter = new MyGroupHorizRecyclerAdapter(getActivity(), groups);
        myGroupRecyclerView.setHasFixedSize(true);
        myGroupRecyclerView.setAdapter(horizAdapter);
        moreMyGroupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                GroupListActivity.start(getActivity(), 1);
            }
        });
    }

    /**
     * Static, so it builds pages only from the static PAGE_TITLES and pageTypeFor and holds no
     * reference to the outer fragment.
     */
    private static class GroupMePagerAdapter extends FragmentPagerAdapter {

        public GroupMePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 2 is the only page not built as a GroupListFragment; positions 0 and 1 get
            // TYPE_ME_NEW and TYPE_ME_HOT.
            if (position == 2) {
                return MyGroupListFragment.newInstance();
            }
            return GroupListFragment.newInstance(pageTypeFor(position));
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be below PAGE_TITLES.length, which getCount keeps true for the pager.
            return PAGE_TITLES[position];
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, resultView);
        return resultView;
    }

}
