/*
 * Shows a searchable, paged list of wish tags and hands the chosen one back to the calling
 * activity as a result. Typing in the search box, pulling to refresh and scrolling to the end all
 * lead to loadWishLabels. That method sends the shared keyword and page fields to WishRetrofitUtil
 * and appends each response to the adapter. Page starts at 1, goes back to 1 for every new query
 * or refresh, and grows only after a response that had items. Picking a tag, or pressing the add
 * button, which sends the typed text with id 0, ends the screen through finishWithTopic with
 * RESULT_OK.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WishLabelListActivity extends BaseActivity {
    private ProgressDialogUtil progressDialog;
    private EditText searchBox;
    private ImageView searchCloseIcon;
    private LoadMoreRecyclerView recyclerView;
    private WishLabelAdapter1 adapter;
    /**
     * Current search text, already trimmed. Load-more requests reuse it, so later pages stay
     * filtered by the same query as page 1.
     */
    private String keyword = "";
    /**
     * Handed to the adapter when it is built in initViews.
     */
    private List<Tag> tags= new ArrayList<>();
    /**
     * Next page number to request, counted from 1. The refresh listener, the text watcher and
     * handleResult all change it.
     */
    private  int page = 1;
    private TitleBar titleBar;
    private SwipeRefreshLayout swipeRefresh;
    private TextView addTopicButton;
    /**
     * Holds only the most recent request. It is unsubscribed before a new one starts, so a slower
     * response from an older query is never delivered after a newer one.
     */
    private Subscription labelSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_lable_list);
        UIUtils.setStatusBarBackgroundColor(this, R.color.wish_title_bar_color);
        initViews();
        setListeners();
    }

    private void initViews() {
        progressDialog = new ProgressDialogUtil(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure(getString(R.string.title_wish_label),
                R.drawable.ic_action_back, -1, "", "");
        titleBar.setTitleBarBackgroundColorRes(R.color.wish_title_bar_color);
        titleBar.applyWhiteTheme();
        searchBox = (EditText) findViewById(R.id.search_box);
        searchCloseIcon = (ImageView) findViewById(R.id.search_close_iv);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.lmr_wish_recyc);
        addTopicButton = (TextView) findViewById(R.id.add_topic_btn);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.wish_title_bar_color);
	    searchBox.setHint(getString(R.string.search_content_wish_label));
        addTopicButton.setText(getString(R.string.add_new_wish_label));
        adapter = new WishLabelAdapter1(this, tags);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        searchBox.addTextChangedListener(searchTextWatcher);
        searchBox.clearFocus();
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a pull-to-refresh is running, because that refresh
                // already reloads page 1 and the two requests would otherwise cancel each other.
                if(swipeRefresh != null && !swipeRefresh.isRefreshing()) {
                    loadWishLabels(page, keyword);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so handleResult clears the adapter before it adds
                // the fresh items.
                page = 1;
                loadWishLabels(page, keyword);
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                UIUtils.setHideSoftInput(WishLabelListActivity.this, searchBox);
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        searchCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                searchBox.setText("");
            }
        });
        adapter.setOnItemClickListener(new WishLabelAdapter1.OnItemClickListener() {
            @Override
            public void onTagClick(Tag tag) {
                finishWithTopic(tag.getTag_title(), tag.getTag_id());
            }

        });

        addTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // No existing tag was chosen here, so the trimmed search text is returned with id
                // 0 instead of a tag id.
                finishWithTopic(searchBox.getText().toString().trim(), 0);
            }
        });
        // First load, with an empty keyword and page 1, so the list starts unfiltered.
        loadWishLabels(page, "");
    }

    /**
     * Hides the keyboard before closing. The caller reads the result from the "topicTitle" and
     * "topicId" extras.
     */
    public void finishWithTopic(String topicTitle, int topicId){
        UIUtils.setHideSoftInput(this, searchBox);
        Intent intent = new Intent();
        intent.putExtra("topicTitle", topicTitle);
        intent.putExtra("topicId", topicId);
        setResult(RESULT_OK, intent);
        finish();
    }

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every text change starts a new search from page 1, and loadWishLabels cancels the
            // request still in flight. An emptied box hides the close icon and reloads the
            // unfiltered list.
            if (!TextUtils.isEmpty(s)) {
                searchCloseIcon.setVisibility(View.VISIBLE);
                page = 1;
                keyword = s.toString().trim();
                loadWishLabels(page, keyword);
            } else {
                keyword = "";
                searchCloseIcon.setVisibility(View.INVISIBLE);
                page = 1;
                loadWishLabels(page, "");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * The page parameter is final so the callback can check whether this response is for page 1.
     * The page field may already hold another value by the time the response arrives.
     */
    private void loadWishLabels(final int page , String keyword) {
        // Pull-to-refresh is turned off while a request runs. The success and error callbacks both
        // turn it back on.
        swipeRefresh.setEnabled(false);
        // When the request comes from a pull-to-refresh, the list's loading state is set through
        // updateLoading rather than setLoading.
        if(swipeRefresh.isRefreshing()) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }
        if (labelSubscription != null) {
            labelSubscription.unsubscribe();
        }
        // The request runs on the IO scheduler and results come back on the main thread, because
        // handleResult changes views.
        labelSubscription = WishRetrofitUtil.getWishLabelList(this, keyword, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TagListBean>>() {
                    @Override
                    public void call(NetWorkResult<TagListBean> tagListBeanNetWorkResult) {
                        handleResult(tagListBeanNetWorkResult);
                    }

                    public void handleResult(NetWorkResult<TagListBean> result){
                        swipeRefresh.setRefreshing(false);
                        swipeRefresh.setEnabled(true);
                        recyclerView.setLoading(false);
                        // A page-1 response replaces the list instead of adding to it. The add
                        // button shows only when that page is empty. For example, a keyword that
                        // matches no tags leaves the list empty and offers the typed text as a new
                        // topic.
                        if(page == 1 ) {
                            adapter.clearItems();
                            if(result.getData().getTags().size() <= 0 ) {
                                addTopicButton.setVisibility(View.VISIBLE);
                            } else {
                                addTopicButton.setVisibility(View.GONE);
                            }
                        }
                        adapter.addItems(result.getData().getTags());
                        // only advance to the next page when this one returned items
                        if(result.getData().getTags().size() > 0) {
                            WishLabelListActivity.this.page++;
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // Resets the same refresh and loading state as the success path, so the
                        // user can pull or scroll again. Page is not advanced, so the next load
                        // asks for the same page.
                        super.call(throwable);
                        swipeRefresh.setRefreshing(false);
                        swipeRefresh.setEnabled(true);
                        recyclerView.setLoading(false);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
