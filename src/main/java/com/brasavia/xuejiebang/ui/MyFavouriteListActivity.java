/*
 * Shows a paged list of UserRelatedGeneralBean items fetched by UserRetrofitUtil.getMyFavourite,
 * with pull-to-refresh and load-more. Both the swipe refresh and AutoListView's onLoad go through
 * loadPage, using the shared page counter. requestFavourites blocks pull-to-refresh while a
 * request is in flight. On success, page 1 replaces the list and later pages append to it, and the
 * counter moves forward only when a page returns items. The adapter holds the same list instance,
 * so notifyDataSetChanged is enough to show changes.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyFavouriteListAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.UserRelatedGeneralBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyFavouriteListActivity extends BaseActivity
        implements AutoListView.OnLoadListener {
    /**
     * Shared with the adapter and only changed in place, never reassigned.
     */
    List<UserRelatedGeneralBean> favouriteList = new ArrayList<>();
    MyFavouriteListAdapter adapter;
    /**
     * Next 1-based page to request.
     */
    int page = 1;
    AutoListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    private TitleBar titleBar;
    private String title = "我被喜欢的动态";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_related_general_list);
        initViews();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.initTitleBarInfo(title, R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {

            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, and handleResult then clears the list before
                // adding that page.
                page = 1;
                loadPage(page);
            }
        });
        listView = (AutoListView) findViewById(R.id.listview);
        adapter = new MyFavouriteListAdapter(this, favouriteList);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);

        loadPage(page);
    }

    final void loadPage(int page) {
        requestFavourites(page);
    }

    @Override
    public void onLoad() {
        // Load-more is skipped while a pull refresh is running, so the two paths do not request at
        // the same time.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            loadPage(page);
        }
    }

    private void requestFavourites(final int page) {
        // Pull-to-refresh stays off and the list shows loading until a response arrives; both
        // success and failure turn these back.
        swipeRefreshLayout.setEnabled(false);
        listView.setLoading(true);
        UserRetrofitUtil.getMyFavourite(MyFavouriteListActivity.this, page, 0, new NetCallback(MyFavouriteListActivity.this) {
            @Override
            public void onSuccess(Object t, Response response) {
                handleResult((NetWorkResult<List<UserRelatedGeneralBean>>) t, response);
            }

            public void handleResult(NetWorkResult<List<UserRelatedGeneralBean>> response, Response r) {
                // Uses the page number captured for this request, not the field, which may have
                // moved on since.
                if (page == 1) {
                    favouriteList.clear();
                }
                favouriteList.addAll(response.getData());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                listView.setLoading(false);
                // An empty page leaves the counter unchanged, so the next load-more asks for the
                // same page again; for example, after pages 1 and 2 return items the counter is 3,
                // and it stays 3 while page 3 is empty.
                if (response.getData().size() > 0) {
                    MyFavouriteListActivity.this.page++;
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                listView.setLoading(false);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same analytics name, which times each
        // visible period.
        TCAgent.onPageStart(this, "被喜欢的动态列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "被喜欢的动态列表");
    }
}
