/*
 * Shows a paged list of topics in an AutoListView with pull-to-refresh and load-more, and opens
 * QuestionListActivity for a tapped topic. setupViews finds the views by id, records an analytics
 * event, wires the listeners and loads page 1. loadTopics fetches a page through a NetCallback
 * and, on success, replaces or appends to topics, the list the adapter was built with.
 * Pull-to-refresh is disabled during every load and re-enabled on both success and failure. The
 * page field advances only after a non-empty page.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.TopicListAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.Topic;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicListActivity extends BaseActivity implements AutoListView.OnLoadListener {


    AutoListView listView;
    private TitleBar titleBar;
    SwipeRefreshLayout swipeLayout;
    TopicListAdapter adapter;
    List<Topic> topics= new ArrayList<>();
    /**
     * Next page to request; refresh resets it to 1.
     */
    int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        setupViews();
    }

    private void setupViews() {

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.initTitleBarInfo(getString(R.string.topic), R.drawable.ic_action_back, -1, "", "");
        MobclickAgent.onEvent(this,"hometopic");

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

            }
        });


        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadTopics(page);
            }
        });
        listView = (AutoListView)findViewById(R.id.listview);
        adapter = new TopicListAdapter(this,topics);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int size = topics.size();
                // Taps are ignored when the list is empty or the position is past the last topic.
                // The topic is then fetched by the id argument, which assumes the adapter's ids
                // match list indices.
                if (size > 0&&size > position) {
                    Topic topic = topics.get((int)id);
                    QuestionListActivity.startActivity(TopicListActivity.this,"new",topic.getTopic_title(),topic.getTopic_id(),false);
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        loadTopics(page);
    }


    final void loadTopics(final int pageNumber) {

        // Disabling the swipe layout keeps a pull-to-refresh from starting a second request while
        // this one runs.
        swipeLayout.setEnabled(false);
        listView.setLoading(true);
        QuestionRetrofitUtil.getTopicList(this, pageNumber, new NetCallback(this) {
            @Override
            public void onSuccess(Object result, Response response) {
                handleResult((NetWorkResult<List<Topic>>) result, response);
            }

            public void handleResult(NetWorkResult<List<Topic>> result, Response response) {
                // Page 1 clears the list so that refreshed data replaces the old rows rather than
                // duplicating them; the adapter is notified only after the list has changed in
                // place.
                if(pageNumber == 1)
                {
                    topics.clear();
                }
                topics.addAll(result.getData());
                adapter.notifyDataSetChanged();
                swipeLayout.setEnabled(true);
                swipeLayout.setRefreshing(false);
                listView.setLoading(false);
                // An empty page leaves page as it is, so the next onLoad asks for the same page
                // again.
                if (result.getData().size() > 0) {
                    page++;
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Resets the same UI state as on success but leaves topics and page untouched.
                swipeLayout.setEnabled(true);
                swipeLayout.setRefreshing(false);
                listView.setLoading(false);
            }

        });


    }

    @Override
    public void onLoad() {
        // Called by AutoListView when it wants more items; skipped while a refresh is running so
        // the two loads do not interleave.
        if (swipeLayout != null && !swipeLayout.isRefreshing()) {
            loadTopics(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this,"话题");

    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"话题");

    }
}
