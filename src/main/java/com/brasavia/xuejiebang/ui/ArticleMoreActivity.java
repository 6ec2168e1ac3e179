/*
 * Shows a paged article list for one group, whose id and title come in through the extras that
 * start puts in. initView wires the adapter, requests the first page, and adds pull-to-refresh and
 * scroll-to-end listeners. Both listeners funnel into loadArticles, which shares the page counter
 * and the single active subscription. A successful page-1 response replaces the list, later pages
 * are appended, and the counter only advances when a page returns articles.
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
import com.brasavia.xuejiebang.adapters.DiscoverRecyclerAdapter;
import com.brasavia.xuejiebang.api.article.ArticleRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.model.DiscoverArticBean;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ArticleMoreActivity extends BaseActivity {

    /**
     * The extra keys "groupId" and "title" must match the ones initView reads back.
     */
    public static void start(Context context, int groupId, String title) {
        Intent intent = new Intent(context, ArticleMoreActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Bind(R.id.title_bar)
    TitleBar titleBar;

    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private DiscoverRecyclerAdapter discoverAdapter;
    private Subscription subscription;
    private List<TimeLinePost> posts = new ArrayList<>();
    /**
     * Falls back to 0 when the launching intent has no "groupId" extra.
     */
    private int groupId = 0;
    /**
     * Holds the next page to request: it starts at 1, a refresh resets it, and a non-empty
     * response moves it forward.
     */
    private int page = 1;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain recycle_view, swipe_layout and title_bar, or the bind call below
        // throws.
        setContentView(R.layout.activity_my_question);
        // Binding has to happen before initView, which uses all three bound fields at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        groupId = getIntent().getIntExtra("groupId", 0);
        title = getIntent().getStringExtra("title");
        titleBar.configure(title, R.drawable.ic_action_back, -1, "", "");
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        discoverAdapter = new DiscoverRecyclerAdapter(this, posts, false, false);
        recycleView.setAdapter(discoverAdapter);
        // The first request runs with page 1, so the success handler clears the adapter before
        // adding items.
        loadArticles();
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success handler clear the old items instead of
                // appending duplicates.
                page = 1;
                loadArticles();
            }
        });
        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped while a refresh is running, because loadArticles would cancel the
                // refresh request and fetch the next page in its place.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadArticles();
                }
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                ArticleMoreActivity.this.finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    private void loadArticles() {
        // A refresh calls updateLoading on the list instead of setLoading, while both callbacks
        // below end with setLoading(false).
        if(swipeLayout.isRefreshing()){
            recycleView.updateLoading(true, false);
        }else recycleView.setLoading(true);

        // Cancel any request still in flight before starting a new one
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Example: page 1 returns 10 articles, so page becomes 2 and the next scroll asks for page
        // 2. If that returns 0 articles, page stays at 2 and a later scroll asks for page 2 again.
        subscription = ArticleRetrofitUtil.getMoreArticle(this, groupId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<DiscoverArticBean>>() {
                    @Override
                    public void call(NetWorkResult<DiscoverArticBean> result) {
                        handleResult(result);
                    }

                    public void handleResult(NetWorkResult<DiscoverArticBean> result) {
                        // Both this handler and the error handler restore the swipe layout and
                        // list loading state, so either outcome unblocks further loads.
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);
                        if (page == 1) {
                            discoverAdapter.clearItems();
                        }
                        discoverAdapter.addItems(result.getData().getArticles());
                        if (result.getData().getArticles().size() > 0) {
                            page++;
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // ActionError's own handling runs first, then the loading indicators are
                        // reset. page is left alone, so a retry asks for the same page.
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);
                    }
                });
        // The subscription is passed to BaseActivity through addSubscription as well as kept in
        // the field.
        addSubscription(subscription);
    }
}
