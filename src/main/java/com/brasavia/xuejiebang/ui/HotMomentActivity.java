/*
 * Lists hot moments in a recycler view with swipe-to-refresh, load-more paging and a button that
 * scrolls back to the top. loadMoments is the single request path: it locks out refresh and
 * further load-more while a request runs, and its callbacks unlock both again. Refresh restarts at
 * page 1 and clears the adapter, and load-more sends the id of the last loaded moment as a cursor.
 * Events posted to onEventMainThread update like or comment figures for a moment already in the
 * list.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.SisterMomentRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HotMomentActivity extends BaseActivity {
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    FloatingActionButton fab;
    private TitleBar titleBar = null;
    private List<Moment> moments = new ArrayList<>();
    /**
     * Starts at 1, resets to 1 on refresh and goes up by one after each non-empty response; it is
     * sent as requestCount.
     */
    int page = 1;
    SisterMomentRecyclerAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "moments_hot");
        setContentView(R.layout.activity_hot_moment);
        initViews();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.initTitleBarInfo(getString(R.string.hot_moments), R.drawable.ic_action_back, -1, "", "");
        fab = (FloatingActionButton) findViewById(R.id.fab);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.lstv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SisterMomentRecyclerAdapter(this, moments, true, false);
        recyclerView.setAdapter(adapter);
        UIUtils.initSwipeRefreshLayout(refreshLayout);
        initListeners();
    }

    private void initListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onRightButtonClick(View v) {

            }

            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoading() {
                // Load-more is ignored while a pull-to-refresh is showing, so the two never
                // overlap.
                if (refreshLayout != null && !refreshLayout.isRefreshing())
                    loadMoments(false, page);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadMoments(true, page);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the button down by 96dp with an animation.
                fab.animate().translationY(UIUtils.dp2px(HotMomentActivity.this, 96)).start();
                int firstItemPosition =
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstItemPosition != 0) {
                    // With more than five items, the list first jumps to position 5 so the
                    // animated scroll to 0 covers only a few rows.
                    if (adapter.getItemCount() > 5) {
                        recyclerView.scrollToPosition(5);
                    }
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });
        // First load: initialRequest is true and page is 1, so the request starts from cursor 0.
        loadMoments(true, page);
    }

    /**
     * Requests one page of hot moments. requestPage is 0 for an initial request or an empty list;
     * otherwise it is the id of the last entry in moments, the list given to the adapter.
     */
    final void loadMoments(boolean initialRequest, final int requestCount) {
        // Refresh is turned off and the list is marked loading until a callback runs, which blocks
        // a second request from starting.
        refreshLayout.setEnabled(false);
        recyclerView.setLoading(true);
        final int requestPage;
        if (initialRequest || moments == null || moments.size() <= 0)
            requestPage = 0;
        else
            requestPage = moments.get(moments.size() - 1).getMoment_id();
        MomentsRetrofitUtil.getHotMomentList(this, requestCount, requestPage, "hot", 0, new NetCallback(this) {
            @Override
            public void onSuccess(Object o, Response response) {
                handleResult((NetWorkResult<List<Moment>>) o, response);
            }

            @Override
            public void onFailure(RetrofitError error) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
                recyclerView.setLoading(false);
            }

            public void handleResult(NetWorkResult<List<Moment>> netWorkResult, Response response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
                recyclerView.setLoading(false);
                // Clears the adapter on a from-scratch request or on page 1. For example, a
                // refresh sets page to 1, so the old rows are replaced; a later load-more with
                // page 2 and a nonzero cursor appends instead.
                if (requestPage == 0 || requestCount == 1)
                    adapter.clearData();
                adapter.addData(netWorkResult.getData());
                // An empty response leaves page unchanged, so the next load-more sends the same
                // count again.
                if (netWorkResult.getData().size() > 0)
                    page++;
            }
        });
    }

    public void onEventMainThread(IntEvent intEvent) {
        switch (intEvent.getMsg()) {
            // For this code, the matching moment's like count and vote flag are updated and only
            // that row is redrawn; the loop stops at the first id match.
            case 1019:
                for (int i = 0; i < moments.size(); i++) {
                    Moment moment = moments.get(i);
                    if (moment.getMoment_id() == intEvent.getMomentId()) {
                        moment.setLike_count(intEvent.getLike_count());
                        moment.setHas_vote(intEvent.getHas_vote());
                        adapter.refreshPosition(i);
                        break;
                    }
                }
                break;
            // For this code, only the matching moment's comment count is updated and its row
            // redrawn.
            case 1023:
                for (int i = 0; i < moments.size(); i++) {
                    Moment moment = moments.get(i);
                    if (moment.getMoment_id() == intEvent.getMomentId()) {
                        moment.setComment_count(intEvent.getComment_count());
                        adapter.refreshPosition(i);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are tracked in TCAgent under the same label in onResume and onPause.
        TCAgent.onPageStart(this, "热门动态");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "热门动态");
    }
}
