/*
 * Lists channels in a pull-to-refresh list. onCreate wires the title bar, swipe layout and
 * adapter, then calls loadChannels, which the refresh gesture also calls. On success the shared
 * channels list is emptied and refilled from the response before the adapter is notified, so each
 * load replaces the list rather than appending. Success and failure both stop the refresh spinner.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuanZiAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.model.Channel;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 学姐频道列表，点一个频道进入 ChannelActivity
 */
public class ChannelListActivity extends BaseActivity {
    /**
     * This same list instance is handed to QuanZiAdapter, so loadChannels changes it in place.
     * Reassigning the field would leave the adapter showing the old list.
     */
    private final List<Object> channels = new ArrayList<Object>();
    private QuanZiAdapter adapter;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure(getString(R.string.senior_channel), R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChannels();
            }
        });
        adapter = new QuanZiAdapter(this, channels);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        // The first load runs without the spinner being shown, so the setRefreshing(false) calls
        // in the callbacks have no visible effect then.
        loadChannels();
    }

    final void loadChannels() {
        MomentsRetrofitUtil.getChannelList(this, 1, new NetCallback<NetWorkResult<List<Channel>>>(this) {
            @Override
            public void onSuccess(NetWorkResult<List<Channel>> result, Response response) {
                swipeLayout.setRefreshing(false);
                channels.clear();
                // A response with null data leaves the list empty after the clear, so the screen
                // shows no channels rather than the previous ones.
                if (result.getData() != null) {
                    channels.addAll(result.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(RetrofitError error) {
                swipeLayout.setRefreshing(false);
            }
        });
    }
}
