/*
 * Shows a list of recommended apps that is fetched over the network for the app's channel and can
 * be refreshed by swiping. Each load disables swipe-refresh until a result or error arrives, then
 * replaces the adapter's items with the returned posts. The request runs on the io scheduler and
 * its results are delivered on the main thread, where all view updates happen.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.AppMarketAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.discover.DiscoverRetrofitUtil;
import com.brasavia.xuejiebang.application.XuejiebangApplication;
import com.brasavia.xuejiebang.model.MarketApp;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.CustomRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppMarketActivity extends BaseActivity {
    private CustomRecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AppMarketAdapter adapter;
    /**
     * Handed to the adapter when it is built; later loads change the list through the adapter's
     * clearItems and addItems.
     */
    private List<TimeLinePost> posts = new ArrayList<>();
    private TitleBar titleBar;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppMarketActivity.class);
        context.startActivity(intent);
    }

    /**
     * The raw cast requires the caller to pass an ArrayList; any other List type throws
     * ClassCastException.
     */
    public static void startWithApps(Context context, List< MarketApp > apps) {
        Intent intent = new Intent(context, AppMarketActivity.class);
        intent.putParcelableArrayListExtra("marketAppData", (ArrayList) apps);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_market);
        initViews();
    }

    private void initViews() {

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure("应用推荐", R.drawable.ic_action_back, -1, "", "");
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // The progress bar stays visible until the first request either succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycle_view);
        // Tells RecyclerView that item changes don't change its own size, so it can skip relayout
        // on adapter updates.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppMarketAdapter(this, posts);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadApps();
            }
        });
        // The first load runs right away; later loads come only from a swipe.
        loadApps();
    }

    private void loadApps() {
        // Turning swipe off while a request is in flight stops a second overlapping load.
        swipeLayout.setEnabled(false);
        DiscoverRetrofitUtil.recommendAppList(this, XuejiebangApplication.getChannel(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1< Object >() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void call(Object object) {
                        // The observable emits Object, so the result is cast to the expected
                        // NetWorkResult type without a check.
                        onResult((NetWorkResult< TimeLinePostListBean >) object);
                    }

                    public void onResult(NetWorkResult< TimeLinePostListBean > result) {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // Replaces the list rather than appending to it, so a refresh never
                        // duplicates entries; this relies on getData() being non-null.
                        adapter.clearItems();
                        adapter.addItems(result.getData().getPosts());
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // Runs the shared error handling first, then restores the progress bar and
                        // swipe state so the user can try again.
                        super.call(throwable);
                        progressBar.setVisibility(View.GONE);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                    }
                });
    }
}
