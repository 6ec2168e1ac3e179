/*
 * Screen that lists questions for one task received through its launching intent, loading them
 * page by page from the feedback service. Pull-to-refresh restarts at page 1 and replaces the
 * list; scrolling to the bottom loads the next page and appends to it. The fields page and
 * questions carry paging state between requests, and the adapter renders the questions list. While
 * a request runs, refresh is disabled and the recycler view is marked loading, so neither gesture
 * starts a second request.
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

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionListRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.feedback.FeedBackUtil;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.Task;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiscoverQuestionListActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.lmrview)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.grayLayer)
    View grayLayer;

    QuestionListRecyclerAdapter adapter;

    private Task task = null;

    /**
     * Number of the next page to request; it starts at 1 and advances only after a non-empty page
     * arrives.
     */
    int page = 1;
    /**
     * Filled by loadPage and passed to the adapter, which is notified after every change.
     */
    List<QuestionArticle> questions = new ArrayList<>();

    /**
     * Starts this screen with the task stored as a parcelable extra under "discoverTask", the key
     * initViews reads back.
     */
    public static void startActivity(Context context, Task task) {
        Intent intent = new Intent(context, DiscoverQuestionListActivity.class);
        intent.putExtra("discoverTask", task);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        task = getIntent().getParcelableExtra("discoverTask");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionListRecyclerAdapter(this, questions, false);
        recyclerView.setAdapter(adapter);

        titleBar.initTitleBarInfo("", R.drawable.ic_action_back, -1, "", "");
        if (task != null) {
            titleBar.updateTitle(task.getTitle());
        }
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage(page);
            }
        });

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoading() {
                // Load-more is ignored while a pull-to-refresh is running.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadPage(page);
                }
            }
        });

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View leftButton) {
                finish();
            }

            @Override
            public void onRightButtonClick(View rightButton) {

            }
        });
        loadPage(page);
    }

    final void loadPage(final int page) {
        if (task != null) {
            // Disabling the swipe layout and flagging the recycler view as loading block the other
            // gesture until a callback restores both.
            swipeLayout.setEnabled(false);
            recyclerView.setLoading(true);
            FeedBackUtil.getFeedbackListEventInfo(this, task.getEvent_id(), page,
                    new NetCallback<NetWorkResult<List<QuestionArticle>>>(this) {
                        @Override
                        public void onSuccess(NetWorkResult<List<QuestionArticle>> listNetWorkResult, Response response) {
                            handleResult(listNetWorkResult, response);
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            recyclerView.setLoading(false);
                        }

                        public void handleResult(NetWorkResult<List<QuestionArticle>> result, Response response) {
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            recyclerView.setLoading(false);
                            // The page parameter is the value requested, so a page 1 result
                            // replaces the list; the field is advanced through the outer this.
                            // Example: a first load of 10 items fills the list and sets page to 2;
                            // an empty later page leaves page unchanged, so the next scroll
                            // requests it again.
                            if (page == 1) {
                                questions.clear();
                            }
                            questions.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                            if (result.getData().size() > 0) {
                                DiscoverQuestionListActivity.this.page++;
                            }
                        }
                    }
            );
        } else {
            // Without a task nothing is requested; the indicators are just reset.
            swipeLayout.setEnabled(true);
            swipeLayout.setRefreshing(false);
            recyclerView.setLoading(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (task != null) {
            // Page start here and page end in onPause are reported to TCAgent under the task
            // title, only when a task exists.
            TCAgent.onPageStart(this, task.getTitle());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (task != null) {
            TCAgent.onPageEnd(this, task.getTitle());
        }
    }
}
