/*
 * Shows a searchable list of groups. onCreate sets the layout, binds the views and calls
 * initViews, which attaches the adapter, configures the title bar, search box and listeners, then
 * runs a first search. Each search goes through loadData, which cancels any pending request and
 * asks GroupRetrofitUtil for page 1 of the current keyword, then refills the adapter on the main
 * thread. Typing, pull-to-refresh and the clear icon all lead back to loadData, and a GroupEvent
 * of type 1501 closes the screen.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.GroupAddRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.events.GroupEvent;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupAddActivity extends BaseActivity {

    @Bind(R.id.search_box)
    EditText searchBox;

    @Bind(R.id.search_close_iv)
    ImageView searchCloseIv;

    @Bind(R.id.search_bg)
    RelativeLayout searchBg;

    @Bind(R.id.add_topic_btn)
    TextView addTopicBtn;

    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    @Bind(R.id.title_bar)
    TitleBar titleBar;

    private GroupAddRecycleAdapter adapter;
    private Context context;
    /**
     * Handed to the adapter when it is built; results reach the screen through adapter.clearItems
     * and addItems, not by editing this list here.
     */
    private List<Group> groups = new ArrayList<>();
    /**
     * Current search term. It starts empty, so the first load searches with an empty keyword, and
     * only the text watcher changes it.
     */
    private String keyword = "";

    public static void start(Context context){
        Intent intent = new Intent(context, GroupAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_topic_list);
        context = this;
        // Binding comes after setContentView so the ids resolve, and before initViews, which uses
        // every bound field.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        adapter = new GroupAddRecycleAdapter(this, groups);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        titleBar.configure("选择小组织", R.drawable.ic_action_back, -1, "", "");
        recycleView.setLoading(false);
        searchBox.setHint("在这里搜索小组织");
        addTopicBtn.setText("什么也没有呢~");
        // The button is disabled and only shows a placeholder message; handleResult toggles its
        // visibility so it serves as the empty-list notice.
        addTopicBtn.setEnabled(false);
        searchBox.addTextChangedListener(textWatcher);
        // Pull-to-refresh reloads with whatever keyword is current. The text watcher disables it
        // while the box holds any text.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        searchCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Clearing the text runs the watcher's empty branch, which resets keyword and
                // reloads the unfiltered list.
                searchBox.setText("");
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                UIUtils.setHideSoftInput(context, searchBox);
                supportFinishAfterTransition();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No further page is requested here; this only resets the loading state, so
                // results are limited to the page that loadData fetches.
                recycleView.setLoading(false);
            }
        });
        loadData();
    }

    private Subscription subscription;
    private void loadData() {
        // Picks the loading call: if a swipe gesture started this load, the list gets
        // updateLoading(true, false), otherwise setLoading(true).
        if (swipeLayout.isRefreshing()){
            recycleView.updateLoading(true, false);
        }else{
            recycleView.setLoading(true);
        }
        // Cancelling the earlier request on each call means a slow response for an older keyword
        // cannot overwrite the results for a newer one.
        if(subscription != null){
            subscription.unsubscribe();
            subscription = null;
        }
        // The request runs on the io scheduler and delivers on the main thread, since both
        // handlers touch views.
        subscription = GroupRetrofitUtil.searchGroup(this, keyword, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((NetWorkResult) o);
                    }
                    // Stops both indicators first, then replaces the list only when data is
                    // non-null, so a null payload leaves the previous results on screen. The
                    // notice shows when the group list is null or empty and hides when it has at
                    // least one entry.
                    public void handleResult(NetWorkResult<GroupListBean> netWorkResult) {
                        recycleView.setLoading(false);
                        swipeLayout.setRefreshing(false);
                        if(netWorkResult.getData() != null){
                            adapter.clearItems();
                            adapter.addItems(netWorkResult.getData().getGroups());
                            if(netWorkResult.getData().getGroups() != null && netWorkResult.getData().getGroups().size() > 0){
                                addTopicBtn.setVisibility(View.GONE);
                            }else{
                                addTopicBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // After the shared error handling, both indicators are stopped so neither
                        // spinner keeps running after a failure.
                        super.call(throwable);
                        recycleView.setLoading(false);
                        swipeLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change reloads at once, one request per keystroke. A non-empty box keeps the
            // trimmed text: typing "  ab " searches "ab", while a box holding only spaces searches
            // "" but still keeps pull-to-refresh disabled and the clear icon visible.
            if(!TextUtils.isEmpty(s)){
                searchCloseIv.setVisibility(View.VISIBLE);
                keyword = s.toString().trim();
                swipeLayout.setEnabled(false);
                loadData();
            }else{
                keyword = "";
                searchCloseIv.setVisibility(View.INVISIBLE);
                swipeLayout.setEnabled(true);
                loadData();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupEvent event) {
        // Only type 1501 closes the screen; every other type is ignored.
        switch (event.getType()) {
            case 1501:
                supportFinishAfterTransition();
                break;
            default:
                break;
        }
    }

}
