/*
 * Shows one category of the featured-content list, named by the "type" argument, as a paged list
 * with pull-to-refresh and load-more. Both gestures go through loadArticles, which disables
 * refresh, marks the list as loading and asks QuestionRetrofitUtil for one page; stopLoading
 * undoes both on success or failure. The page field holds the next page to fetch and is shared by
 * refresh, load-more and the success callback.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionListRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 精选内容页的一个分类（全部/问答/投票/文章）的列表
 */
public class BestContentFragment extends BaseFragment {
    private static final String ARG_TYPE = "type";

    private SwipeRefreshLayout swipeLayout;
    private LoadMoreRecyclerView recyclerView;
    private QuestionListRecyclerAdapter adapter;
    private final List<QuestionArticle> articles = new ArrayList<>();
    private String type;
    /**
     * Starts at 1, is reset to 1 by refresh, and advances only after a non-empty page arrives.
     */
    int page = 1;

    public static BestContentFragment newInstance(String type) {
        BestContentFragment fragment = new BestContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_best_content, container, false);
        type = getArguments().getString(ARG_TYPE);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadArticles(page);
            }
        });
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.lmrview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the articles list once; loadArticles changes that same list object
        // in place and then calls notifyDataSetChanged.
        adapter = new QuestionListRecyclerAdapter(getActivity(), articles, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoading() {
                // Load-more is ignored while a refresh is running, so a page-1 reload and a
                // next-page load don't both fill the list.
                if (!swipeLayout.isRefreshing()) {
                    loadArticles(page);
                }
            }
        });
        loadArticles(page);
        return view;
    }

    final void loadArticles(final int page) {
        // Disabling the swipe layout during any load keeps a refresh from starting until
        // stopLoading runs.
        swipeLayout.setEnabled(false);
        recyclerView.setLoading(true);
        QuestionRetrofitUtil.getQuestionList(getActivity(), type, 0, page, new NetCallback<NetWorkResult<List<QuestionArticle>>>(getActivity()) {
            @Override
            public void onSuccess(NetWorkResult<List<QuestionArticle>> result, Response response) {
                // A reply that arrives after the fragment is detached is dropped here, before any
                // view is touched.
                if (!isAdded()) {
                    return;
                }
                stopLoading();
                // The captured page parameter, not the field, decides whether to clear, so only a
                // page-1 reply replaces the list.
                if (page == 1) {
                    articles.clear();
                }
                articles.addAll(result.getData());
                adapter.notifyDataSetChanged();
                // Example: page 1 returns 10 items, so the field becomes 2 and load-more asks for
                // page 2; if page 2 returns none, the field stays 2 and the next load-more asks
                // for page 2 again.
                if (result.getData().size() > 0) {
                    BestContentFragment.this.page++;
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                stopLoading();
            }
        });
    }

    private void stopLoading() {
        swipeLayout.setEnabled(true);
        swipeLayout.setRefreshing(false);
        recyclerView.setLoading(false);
    }
}
