/*
 * Shows paged search results for a keyword in a load-more list, plus a flow of keyword labels.
 * loadSearchResults requests one page on an IO thread and appends the returned posts on the main
 * thread. Scrolling to the end calls it again with pageIndex, which advances only after a page
 * that returned posts. searchKey and pageIndex are the state shared between an explicit search and
 * those load-more calls, and cancelSearch resets the key and empties the list.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.SearchResultRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.KeyWord;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewSearchResultView extends LinearLayout {
    /**
     * Next page to request. It is reset to 1 by a page-1 search and incremented after each
     * non-empty page.
     */
    private int pageIndex = 1;
    private SearchResultRecycleAdapter resultAdapter;
    private Context viewContext = null;
    private LoadMoreRecyclerView resultRecyclerView;
    private TextView emptyTipView;
    private FlowLayout keyWordLayout;

    public NewSearchResultView(Context context) {
        super(context);
        init(context);
    }

    public NewSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewSearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Backing list handed to the adapter at init. clearResults empties it together with the
     * adapter.
     */
    private List<TimeLinePost> posts = new ArrayList<>();


    private String searchKey = "";

    /**
     * Only stores the key for later load-more calls and starts no request.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void init(Context context) {
        this.viewContext = context;
        // Inflated without a parent, so MATCH_PARENT params are given explicitly when adding it.
        View view = LayoutInflater.from(context).inflate(R.layout.new_search_result_view, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyTipView = (TextView) view.findViewById(R.id.tv);
        resultRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycle_view);
        keyWordLayout = (FlowLayout) view.findViewById(R.id.flow_layout);

        resultAdapter = new SearchResultRecycleAdapter(getContext(), posts);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(viewContext));
        resultRecyclerView.setAdapter(resultAdapter);

        resultRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reuses the current key and the next page, e.g. after page 1 returned posts this
                // requests page 2.
                loadSearchResults(searchKey, pageIndex);
            }
        });
        resultRecyclerView.setLoading(false);
    }

    public void cancelSearch() {
        searchKey = "";
        clearResults();
        resultRecyclerView.setLoading(false);
    }

    public void clearResults() {
        if (posts != null) {
            posts.clear();
            resultAdapter.clearItems();
        }
    }

    public void loadSearchResults(String key, int page) {
        searchKey = key;
        // An empty key clears the list and stops the loading state without making any request.
        if (TextUtils.isEmpty(searchKey)) {
            resultAdapter.clearItems();
            resultRecyclerView.setLoading(false);
        } else {
            resultRecyclerView.setLoading(true);
            // Page 1 is a fresh search: the counter is reset and old items are dropped before the
            // new page arrives.
            if (page == 1) {
                pageIndex = 1;
                resultAdapter.clearItems();
            }

            QuestionRetrofitUtil.searchQuestion(viewContext, searchKey, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // The stream is typed as Object, so the result is cast to a post-list
                            // response here.
                            handleResult((NetWorkResult<TimeLinePostListBean>) o);
                        }

                        public void handleResult(NetWorkResult<TimeLinePostListBean> result) {
                            resultRecyclerView.setLoading(false);
                            emptyTipView.setVisibility(View.VISIBLE);

                            resultAdapter.addItems(result.getData().getPosts());
                            // A page with no posts leaves pageIndex unchanged, so the next
                            // load-more asks for the same page again.
                            if (result.getData().getPosts().size() > 0) {
                                pageIndex++;
                            }
                        }
                    }, new ActionError(viewContext){
                        @Override
                        public void call(Throwable throwable) {
                            // The base error handler runs first, and then the loading state is
                            // cleared as it is on success.
                            super.call(throwable);
                            resultRecyclerView.setLoading(false);
                        }
                    });
        }
    }

    public void showKeyWords(List<KeyWord> keyWords) {
        // Null leaves the current labels in place. Otherwise all labels are replaced by one
        // KeyWordTextView per keyword, in list order.
        if (keyWords != null) {
            keyWordLayout.removeAllViews();
            for (KeyWord w : keyWords) {
                String title = w.getTitle();
                KeyWordTextView keyWordTextView = new KeyWordTextView(viewContext);
                keyWordTextView.setTextAndColor(title, w.getColor());
                keyWordLayout.addView(keyWordTextView);
            }
        }
    }
}
