/*
 * Shows the coin-earning task list together with a header built from the same response. loadTasks
 * fetches the tasks once and replaces the whole list, using the response bean for the header and
 * its task list for the rows. It runs on create, on pull-to-refresh and each time the screen
 * restarts, so returning from a task shows fresh state. Both success and error stop the refresh
 * spinner and clear the list's loading flag.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.GoldTaskRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.discover.DiscoverRetrofitUtil;
import com.brasavia.xuejiebang.model.TaskIntegral;
import com.brasavia.xuejiebang.model.TaskIntegralListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 赚金币：任务列表
 */
public class GoldTaskActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recyclerView;

    private GoldTaskRecycleAdapter adapter;
    /**
     * Shared with the adapter, which clearItems and addItems update.
     */
    private List<TaskIntegral> tasks = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, GoldTaskActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_task);
        ButterKnife.bind(this);
        titleBar.configure("赚金币", R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // UIUtils.initSwipeRefreshLayout prepares the layout before the refresh listener is
        // attached.
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTasks();
            }
        });
        adapter = new GoldTaskRecycleAdapter(this, tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadTasks();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadTasks();
    }

    private void loadTasks() {
        // The loading flag is set before the request and cleared in both callbacks.
        recyclerView.setLoading(true);
        addSubscription(DiscoverRetrofitUtil.getTaskIntegral(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TaskIntegralListBean>>() {
                    @Override
                    public void call(NetWorkResult<TaskIntegralListBean> result) {
                        // The spinner is stopped on every response, including the first load that
                        // was not started by a pull.
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                        // The list is cleared before adding, so each load replaces the rows rather
                        // than appending duplicates.
                        adapter.clearItems();
                        // The header takes the whole response bean, while the rows below take only
                        // its task list.
                        adapter.setHeaderData(result.getData());
                        adapter.addItems(result.getData().getTasks());
                        // The footer is hidden because all tasks arrive in one response and there
                        // is no load-more.
                        adapter.setFooterVisible(false);
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // On error the old rows stay on screen, and only the indicators are reset.
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                    }
                }));
    }
}
