/*
 * Shows a paged list of quick-answer questions with pull-to-refresh and load-more. setupViews
 * wires the title bar, swipe layout and recycler view, then loads the first page. Refresh and
 * load-more both go through loadQuestions, which cancels any request in flight, asks for a page
 * and excludes question ids already shown. The page field is shared state: refresh resets it to 1
 * and only a non-empty response advances it, so an empty or failed page is requested again.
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
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QuickAnswerActivity extends BaseActivity {

    @Bind(R.id.swipe_layout) SwipeRefreshLayout swipeLayout;
    @Bind(R.id.recycler_view) LoadMoreRecyclerView recyclerView;
    @Bind(R.id.titlebar) TitleBar titlebar;
    QuestionListRecyclerAdapter adapter;

    /**
     * Holds the request in flight so that a newer load can cancel it before its result arrives.
     */
    private Subscription subscription;
    /**
     * List handed to the adapter at construction; loadQuestions reads its tail to build the
     * exclusion ids.
     */
    private List<QuestionArticle> articles = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and moves forward only after a non-empty result.
     */
    int page = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, QuickAnswerActivity.class);
        context.startActivity(intent);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_answer);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {




        titlebar.initTitleBarInfo(getString(R.string.quick_answer_area),R.drawable.ic_action_back,-1,"","");
        titlebar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

            }
        });
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionListRecyclerAdapter(this,articles,false);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoading() {

                /* Don't load more while a pull-to-refresh is in progress */
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadQuestions(page);
                }
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loading so that page 1 is requested with no exclusion ids and its
                // result replaces the current rows instead of being appended.
                page = 1;
                loadQuestions(page);
            }
        });

        loadQuestions(page);
    }

   final void loadQuestions(final int pageNumber) {

       if(swipeLayout.isRefreshing()) {
           recyclerView.setLoading(true,false);
       }else {
           recyclerView.setLoading(true);
       }

         /* Unsubscribe the previous request before starting a new one */
        if (subscription != null) {
            subscription.unsubscribe();
        }
       // Stays empty for page 1. For later pages, with 30 articles the last 22 (indices 8 to 29)
       // are scanned; if the ones of type "question" have ids 5 and 9, the builder yields ",5,9"
       // and the leading comma is cut to give "5,9".
       String expIds = "";
       StringBuilder expIdsStrBuilder = new StringBuilder();
       List<QuestionArticle> list = new ArrayList<>();

       //排除之前加载过的
       if (page >= 2) {
           //最多取最近的22个
           if (articles.size() <= 22) {
               list.addAll(articles);
           } else {
               list.addAll(articles.subList(articles.size() - 22, articles.size()));
           }
           for (QuestionArticle data : list) {
               if (data.getType().equals("question")) {
                   expIdsStrBuilder.append(",").append(data.getQuestion_id());
               }
           }
           expIds = expIdsStrBuilder.toString();
           if (expIds.startsWith(",")) {
               expIds = expIds.substring(1);
           }
       }
        // observeOn delivers both the result and the error on the main thread, which both
        // callbacks need because they touch views.
        subscription = QuestionRetrofitUtil.getQuickAnswerList(this,pageNumber,expIds).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {

                    @Override
                    public void call(Object result) {
                        handleResult((NetWorkResult<List<QuestionArticle>>) result);
                    }

                    public void handleResult(NetWorkResult<List<QuestionArticle>> result) {

                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        recyclerView.setLoading(false);
                        // Page 1 clears the adapter first so a refresh does not duplicate rows.
                        if (pageNumber == 1){
                            adapter.clearData();
                        }
                        adapter.addData(result.getData());
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again.
                        if (result.getData().size() > 0) {
                            page++;
                        }

                    }
                }, new ActionError(this){
                            @Override
                            public void call(Throwable error) {
                                // The base ActionError handling runs first, then the same
                                // indicator reset as on success; page is not advanced, so the
                                // failed page is retried next time.
                                super.call(error);
                                swipeLayout.setRefreshing(false);
                                swipeLayout.setEnabled(true);
                                recyclerView.setLoading(false);


                            }
                        }

                );
        addSubscription(subscription);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The same label goes to onPageStart here and to onPageEnd in onPause, so each TCAgent
        // page visit is opened and closed as a pair.
        TCAgent.onPageStart(this,"抢答区");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"抢答区");
    }
}
