/*
 * Lets the user pick a moment topic from a paged list fetched from the server, or create a new
 * topic from the search text, and returns the choice to the calling activity. Typing in the search
 * box, pulling to refresh, scrolling to the list's end and the first load all go through
 * loadTopics, which fetches one page for one query. The shared fields keyword and page hold the
 * current search and the next page to request. A response is dropped if the keyword changed while
 * it was in flight, page 1 replaces the list, and later pages are appended. Tapping a row, or
 * adding a topic successfully, finishes with RESULT_OK and the extras "topicTitle" and "topicId".
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.DynamicTopicAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.model.MomentTopic;
import com.brasavia.xuejiebang.model.MomentTopicListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 动态话题列表
 */
public class DynamicTopicListActivity extends BaseActivity
{
    private TitleBar titleBar;

    EditText searchBox;
    ImageView searchCloseImage;
    AutoListView listView;
    TextView addTopicButton;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialogUtil progressDialog;

    /**
     * Trimmed text of the latest search, or empty for the unfiltered list; loadTopics compares
     * each response's query with it to discard stale results.
     */
    String keyword = "";
    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called, so the adapter always sees the same instance.
     */
    List<MomentTopic> topics = new ArrayList<>();
    DynamicTopicAdapter adapter = null;
    /**
     * Next page to request: reset to 1 on a new search or refresh, and advanced only when a page
     * comes back with at least one topic.
     */
    int page = 1;

    /**
     * 搜索框监听
     */
    TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence keyWords, int start, int before, int count)
        {
            // Every text change starts a new first-page search; an empty box goes back to the
            // unfiltered list and hides the clear icon.
            if (!TextUtils.isEmpty(keyWords))
            {
                searchCloseImage.setVisibility(View.VISIBLE);
                page = 1;
                // Trimmed, so "  math " and "math" give the same query, and the same value is
                // later compared in loadTopics.
                keyword = keyWords.toString().trim();
                loadTopics(page, keyword);
            } else
            {
                keyword = "";
                searchCloseImage.setVisibility(View.INVISIBLE);
                page = 1;
                loadTopics(page, "");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence keyWords, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_topic_list);
        initViews();
        initListeners();
    }

    private void initViews()
    {
        progressDialog = new ProgressDialogUtil(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.initTitleBarInfo(getString(R.string.title_topic), R.drawable.ic_action_back, -1, "", "");
        searchBox = (EditText) findViewById(R.id.search_box);
        searchCloseImage = (ImageView) findViewById(R.id.search_close_iv);
        listView = (AutoListView) findViewById(R.id.listview);
        addTopicButton = (TextView) findViewById(R.id.add_topic_btn);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeRefreshLayout);

        searchBox.setHint(getString(R.string.search_topic));
        addTopicButton.setText(getString(R.string.add_new_topic));

        adapter = new DynamicTopicAdapter(this, topics);
        listView.setAdapter(adapter);
        listView.setFooterViewColor(getResources().getColor(R.color.very_light_gray_color));
    }

    private void initListeners()
    {
        searchBox.addTextChangedListener(textWatcher);
        searchBox.clearFocus();

        listView.setOnLoadListener(new AutoListView.OnLoadListener()
        {
            @Override
            public void onLoad()
            {
                // Load-more is skipped while a pull refresh is running, so the next page is not
                // requested alongside a first-page reload.
                if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing())
                {
                    loadTopics(page, keyword);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Refresh restarts at page 1 with the current keyword, so its response clears the
                // list before adding rows.
                page = 1;
                loadTopics(page, keyword);
            }
        });

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener()
        {
            @Override
            public void onLeftButtonClick(View view)
            {
                UIUtils.setHideSoftInput(DynamicTopicListActivity.this, searchBox);
                DynamicTopicListActivity.this.finish();
            }

            @Override
            public void onRightButtonClick(View view)
            {

            }
        });

        searchCloseImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing the text fires onTextChanged, which resets keyword, hides this icon and
                // reloads the unfiltered first page.
                searchBox.setText("");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The clicked row's title and id become the activity's result.
                addTopicResult(topics.get(position).getTopic_title(), topics.get(position).getTopic_id());
            }
        });

        /**
         * add topic button click
         */
        addTopicButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Creates a topic named by the trimmed search text; the integer data in the
                // response is returned as the new topic's id.
                progressDialog.show(getString(R.string.show_tost_topic));
                final String query = searchBox.getText().toString().trim();
                MomentsRetrofitUtil.postDynamicTopic(DynamicTopicListActivity.this, query,
                        new NetCallback<NetWorkResult<Integer>>(DynamicTopicListActivity.this)
                        {
                            @Override
                            public void onSuccess(NetWorkResult<Integer> result, Response response)
                            {
                                handleResult(result, response);
                            }

                            @Override
                            public void onFailure(RetrofitError error)
                            {
                                // On failure only the dialog is hidden and the activity stays
                                // open, so the user can try again.
                                progressDialog.hide();
                            }

                            public void handleResult(NetWorkResult<Integer> result, Response response)
                            {
                                progressDialog.hide();
                                addTopicResult(query, result.getData());
                            }
                        });
            }
        });

        // First load when the screen opens: page 1 with no filter.
        loadTopics(page, "");
    }

    /**
     * 选择话题回调
     * @param topicTitle
     * @param topicId
     */
    public void addTopicResult(String topicTitle, int topicId)
    {
        // Hides the keyboard, puts title and id into the result intent and closes; the caller
        // reads them under the keys "topicTitle" and "topicId".
        UIUtils.setHideSoftInput(this, searchBox);
        Intent intent = new Intent();
        intent.putExtra("topicTitle", topicTitle);
        intent.putExtra("topicId", topicId);
        DynamicTopicListActivity.this.setResult(Activity.RESULT_OK, intent);
        DynamicTopicListActivity.this.finish();
    }

    /**
     * 获取话题列表
     * @param page
     * @param queryString
     */
    final void loadTopics(final int page, final String queryString)
    {
        // Pull to refresh is turned off while a request is in flight and turned back on in both
        // callbacks below.
        swipeRefreshLayout.setEnabled(false); //禁用下拉刷新

        listView.setLoading(true);
        listView.setFullViewVisibility(true);

        MomentsRetrofitUtil.getDynamicTopicList(DynamicTopicListActivity.this, queryString, page, new NetCallback<NetWorkResult<MomentTopicListBean>>(this)
        {
            @Override
            public void onSuccess(NetWorkResult<MomentTopicListBean> result, Response response)
            {
                handleResult(result, response);
            }

            @Override
            public void onFailure(RetrofitError error)
            {
                // On failure the loading indicators are restored but page and topics are
                // unchanged, so the next scroll or refresh asks for the same page again.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                listView.setLoading(false);
                listView.setFullViewVisibility(false);
            }

            public void handleResult(NetWorkResult<MomentTopicListBean> result, Response response)
            {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                listView.setLoading(false);
                listView.setFullViewVisibility(false);

                // Indicators are reset before this check, so a stale response still ends the
                // loading state but adds no data. Example: typing "a" then "ab" starts two loads;
                // if the one for "a" returns last, keyword is "ab" and its topics are discarded.
                if (!TextUtils.equals(queryString, keyword))
                {
                    return;
                }

                // page here is the parameter captured when the request started, not the field,
                // which may have changed since.
                if (page == 1)
                {
                    topics.clear();
                }
                topics.addAll(result.getData().getTopics());
                adapter.notifyDataSetChanged();

                // A non-empty page hides the add button and sets the field to the following page.
                // An empty first result shows the button so the typed text can become a new topic.
                // An empty later page leaves page unchanged, so the next scroll requests it again.
                if (result.getData().getTopics().size() > 0)
                {
                    addTopicButton.setVisibility(View.GONE);
                    DynamicTopicListActivity.this.page = page + 1;
                }
                else if (topics.size() == 0)
                {
                    addTopicButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Starts analytics page timing here and ends it in onPause, so each visible period is
        // counted once.
        TCAgent.onPageStart(this, "动态话题列表");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        TCAgent.onPageEnd(this, "动态话题列表");
    }
}
