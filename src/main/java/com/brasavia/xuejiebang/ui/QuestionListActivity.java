/*
 * Shows a paged list of question articles for a type ("hot" by default) and an optional topic id,
 * in a load-more RecyclerView with pull-to-refresh. Intent extras set the type, title, topic and
 * today-topic flag. The flag decides what the right title button does: mark everything read, or
 * start a new question. loadQuestions serves the first load, the refresh (which resets page to 1)
 * and load-more, and the page field advances only after a non-empty page. pageName, chosen in
 * initViews, labels the analytics page start and end.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionListRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuestionListActivity extends BaseActivity implements AutoListView.OnLoadListener {

    TitleBar titleBar;
    SwipeRefreshLayout swipeLayout;
    LoadMoreRecyclerView recyclerView;
    QuestionListRecyclerAdapter adapter;
    List<QuestionArticle> articles = new ArrayList<QuestionArticle>();
    boolean todayTopic = false;
    private String type = "hot";
    private String title = "";
    private int topicId = 0;

    private String pageName = "";

    private long cursor = 0;

    /**
     * Next page to request. It starts at 1.
     */
    int page = 1;

    public static void startActivity(Context context, String propType, String title, int topicId, boolean isToday) {
        Intent intent = new Intent(context, QuestionListActivity.class);
        intent.putExtra("extra_type", propType);
        intent.putExtra("extra_title", title);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("isTodayTopic", isToday);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        initViews();
    }

    private void initViews() {
        todayTopic = getIntent().getBooleanExtra("isTodayTopic", false);
        // This local shadows the field, so the field keeps "hot" when the extra is missing or
        // empty.
        String type = getIntent().getStringExtra("extra_type");
        if (!TextUtils.isEmpty(type)) {
            this.type = type;
        }
        title = getIntent().getStringExtra("extra_title");
        topicId = getIntent().getIntExtra("topic_id", 0);
        // The analytics event depends on topicId being non-zero, not on the today-topic flag.
        if (topicId != 0) {
            MobclickAgent.onEvent(this, "todaytopic");
        } else {
            MobclickAgent.onEvent(this, "hotqa");
        }

        titleBar = (TitleBar) findViewById(R.id.title_bar);

        // Today's topic gets a text button for marking all read and is tracked as "今日话题".
        // Otherwise an add icon opens the question editor.
        if (todayTopic) {
            titleBar.initTitleBarInfo(title, R.drawable.ic_action_back, -1, "", getString(R.string.all_read));
            pageName = "今日话题";
        } else {
            titleBar.initTitleBarInfo(title, R.drawable.ic_action_back, R.drawable.ic_action_add, "", "");
            pageName = "话题详情列表";
        }

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                if (todayTopic) {
                    // mark every article as read
                    for (QuestionArticle article : articles) {
                        article.setIs_unread(0);
                    }
                    adapter.notifyDataSetChanged();
                    if (todayTopic) {
                        // After marking everything read, the right button is disabled.
                        titleBar.setRightIconDisable();
                    }
                } else {
                    startNewQuestion();
                }
            }
        });

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes handleArticles clear the list before adding page 1.
                page = 1;
                loadQuestions(page);
            }
        });

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.lmrview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionListRecyclerAdapter(this, articles, false);

        recyclerView.setAdapter(adapter);

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoading() {
                // Load-more is skipped while a pull refresh is running.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadQuestions(page);
                }
            }
        });
        // The first page loads here, before the empty item click listener is attached.
        loadQuestions(page);

        adapter.setOnItemClickListener(new QuestionListRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
            }
        });
    }


    /**
     * Disables refresh and marks the recycler as loading until success or failure re-enables them.
     * The parameter page only decides clear-versus-append, and the two empty strings are passed as
     * fixed arguments.
     */
    final void loadQuestions(final int page) {
        swipeLayout.setEnabled(false);
        recyclerView.setLoading(true);
        QuestionRetrofitUtil.getQuestionList(this, type, topicId, page, "", "", new NetCallback<NetWorkResult<List<QuestionArticle>>>(this) {
            @Override
            public void onSuccess(NetWorkResult<List<QuestionArticle>> netWorkResult, Response response) {
                handleArticles(netWorkResult, response);
            }

            public void handleArticles(NetWorkResult<List<QuestionArticle>> netWorkResult, Response response) {
                if (page == 1) {
                    articles.clear();
                }
                articles.addAll(netWorkResult.getData());

                adapter.notifyDataSetChanged();
                swipeLayout.setEnabled(true);
                swipeLayout.setRefreshing(false);
                recyclerView.setLoading(false);

                // An empty page leaves the counter alone, so the next load-more requests the same
                // page again.
                if (netWorkResult.getData().size() > 0) {
                    ++QuestionListActivity.this.page;
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                swipeLayout.setEnabled(true);
                swipeLayout.setRefreshing(false);
                recyclerView.setLoading(false);
            }
        });
    }

    /**
     * When logged in, opens the editor with an empty title in mode 0. Otherwise it calls
     * showNormalDialog with 10001.
     */
    public void startNewQuestion() {
        if (UserUtil.isLogin(this)) {
            Intent intent1 = new Intent(this, QuestionEditActivity.class);
            intent1.putExtra("extra_question_title", "");
            intent1.putExtra("questionEditActivityType", 0);
            startActivity(intent1);
        } else {
            showNormalDialog(10001);
        }
    }

    /**
     * Opens the vote editor when logged in. Otherwise it calls showNormalDialog with 10001.
     */
    public void startNewQuestionVote() {
        if (UserUtil.isLogin(this)) {
            Intent intent1 = new Intent(this, QuestionVoteEditActivity.class);
            startActivity(intent1);
        } else {
            showNormalDialog(10001);
        }
    }

    @Override
    public void onLoad() {
        // Applies the same guard as the recycler's load-more listener.
        if (swipeLayout != null && !swipeLayout.isRefreshing()) {
            loadQuestions(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageName was set in initViews, which runs before the first onResume.
        TCAgent.onPageStart(this, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, pageName);
    }
}
