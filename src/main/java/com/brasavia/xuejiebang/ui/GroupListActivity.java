/*
 * Shows a two-column grid of groups in one of three modes, chosen by the "type" extra: keyword
 * search, the user's own groups, or recommended groups. initView reads the mode and wires
 * pull-to-refresh and load-more, plus the search box in search mode only. Every fetch goes through
 * loadGroups, which cancels the previous request, builds the request on an IO thread and handles
 * the reply on the main thread. The page field is shared state: a refresh or a new keyword resets
 * it to 1, and each non-empty reply moves it past the page just received.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.GroupSearchRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.search_box)
    EditText searchBox;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.search_close_iv)
    ImageView searchCloseIv;
    @Bind(R.id.search_bg)
    RelativeLayout searchBg;
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.add_org_btn)
    TextView addOrgBtn;
    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private GroupSearchRecyclerAdapter adapter;
    private List<Group> groups = new ArrayList<>();
    /**
     * Holds the next page to request, starting at 1. handleResult advances it only when a page
     * comes back non-empty, so after an empty page the next load-more asks for the same page
     * again.
     */
    private int page = 1;
    /**
     * Keeps the in-flight request so loadGroups can unsubscribe it before starting another, which
     * drops the older reply.
     */
    private Subscription subscription;

    /**
     * Values for the "type" extra. TYPE_MY_GROUP and TYPE_RECOMMEND choose getGroupList in
     * loadGroups, and any other value is fetched through searchGroup.
     */
    public final static int TYPE_SEARCH = 0;
    public final static int TYPE_MY_GROUP = 1;
    public final static int TYPE_RECOMMEND = 2;
    private int type = TYPE_SEARCH;

    /**
     * Passes the mode as the "type" extra, which initView reads back and treats as TYPE_SEARCH
     * when absent.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GroupListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated ids
        // up in it.
        setContentView(R.layout.activity_search_organization);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", TYPE_SEARCH);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        // The search title is the fallback; the switch overrides it only for the two list modes.
        String title = "搜索";
        switch (type){
            case TYPE_MY_GROUP:
                title = "我的小组";
                break;
            case TYPE_RECOMMEND:
                title = "推荐小组";
                break;
        }
        titleBar.configure(title, R.drawable.ic_action_back, -1, "", "");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GroupSearchRecyclerAdapter(this, groups);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page, and handleResult then clears the adapter because
                // the requested page is 1.
                page = 1;
                reload();
            }
        });
        // 添加加载更多监听
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped while a pull-to-refresh is running, so the two never request at once.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    reload();
                }
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // Search mode sends no request and waits for typing. The list modes load page 1 at once
        // and hide the create-group button, which only search mode gives a click listener.
        if (type == TYPE_SEARCH) {
            recyclerView.setLoading(false);
            searchBg.setVisibility(View.VISIBLE);
            searchBox.addTextChangedListener(textWatcher);
            searchBox.requestFocus();
            searchCloseIv.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            addOrgBtn.setOnClickListener(this);
        } else {
            searchBg.setVisibility(View.GONE);
            loadGroups("", page);
            addOrgBtn.setVisibility(View.GONE);
            emptyTv.setText("什么也还没有呢~赶快去加入一个小组织吧~");
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A query starts at two characters, counted before trimming. For example, typing "ab"
            // loads page 1 for "ab", and "a " searches for "a". Going back to one character hides
            // the clear icon and empties the list without a request.
            if (s.length() >= 2) {
                searchCloseIv.setVisibility(View.VISIBLE);
                page = 1;
                loadGroups(s.toString().trim(), page);

            } else {
                searchCloseIv.setVisibility(View.INVISIBLE);
                adapter.clearItems();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.search_close_iv:
                // Setting empty text fires the watcher with length 0, which clears the list.
                searchBox.setText("");
                searchCloseIv.setVisibility(View.INVISIBLE);
                break;
            case R.id.add_org_btn:

                // finish removes this screen, so going back from the create screen skips it.
                GroupCreateActivity.launch(this);
                finish();
                break;
            case R.id.btn_cancel:
                // Hides the keyboard before the activity closes.
                UIUtils.setHideSoftInput(this, searchBox);
                finish();
                break;
            default:
                break;
        }
    }

    private void reload() {
        // In search mode an empty box sends no request. The branch only turns the refresh and
        // loading indicators back off, since otherwise a pull-to-refresh would keep spinning.
        String keyword = searchBox.getText().toString().trim();
        if (type == TYPE_SEARCH) {
            if (!TextUtils.isEmpty(keyword)) {
                loadGroups(keyword, page);

            } else {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                recyclerView.setLoading(false);
            }
        } else {
            loadGroups("", page);
        }

    }

    private void loadGroups(final String keyword, final int page) {
        // Disabling pull-to-refresh and marking the list as loading block another refresh or
        // load-more. Both the success and error handlers re-enable them.
        swipeLayout.setEnabled(false);
        recyclerView.setLoading(true);

        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Because flatMap runs inside the subscription, subscribeOn(Schedulers.io()) makes the
        // request get built off the main thread. The switch reads the activity's type field rather
        // than the flatMap argument.
        subscription = Observable.just(type).flatMap(new Func1<Integer, Observable<NetWorkResult<GroupListBean>>>() {
            @Override
            public Observable<NetWorkResult<GroupListBean>> call(Integer type) {
                Observable<NetWorkResult<GroupListBean>> observable;
                switch (GroupListActivity.this.type) {
                    case TYPE_MY_GROUP:
                        observable = GroupRetrofitUtil.getGroupList(GroupListActivity.this, 2, page);
                        break;
                    case TYPE_RECOMMEND:
                        observable = GroupRetrofitUtil.getGroupList(GroupListActivity.this, 1, page);
                        break;
                    default:
                        observable = GroupRetrofitUtil.searchGroup(GroupListActivity.this, keyword, page);
                        break;
                }
                return observable;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<GroupListBean>>() {
            @Override
            public void call(NetWorkResult<GroupListBean> groupListBeanNetWorkResult) {
                handleResult(groupListBeanNetWorkResult);
            }

            // 处理获取到的小组
            public void handleResult(NetWorkResult<GroupListBean> result) {
                // The indicators are reset before the staleness check, so a discarded reply still
                // ends the loading state.
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                recyclerView.setLoading(false);
                // In search mode, a reply whose keyword no longer matches the box is dropped. For
                // example, a reply for "ab" that arrives after the user typed "abc" adds nothing.
                if (type == TYPE_SEARCH && !keyword.equals(searchBox.getText().toString().trim())) {
                    return;
                }
                if (result.getData() != null) {
                    // This page is the loadGroups parameter, not the field. On page 1 the old
                    // items are cleared, and an empty result shows the empty view and disables
                    // pull-to-refresh.
                    if (page == 1) {
                        adapter.clearItems();
                        emptyView.setVisibility(result.getData().getGroups().size() != 0 ? View.GONE : View.VISIBLE);
                        if (result.getData().getGroups().size() != 0) {
                            // 有数据则隐藏
                            emptyView.setVisibility(View.GONE);
                            swipeLayout.setEnabled(true);
                        } else {
                            // 无数据则显示
                            emptyView.setVisibility(View.VISIBLE);
                            swipeLayout.setEnabled(false);
                        }
                    }

                    adapter.addItems(result.getData().getGroups());
                    if (result.getData().getGroups().size() != 0) {
                        // Counts from the requested page, not the field. For example, a non-empty
                        // reply for page 3 sets the field to 4.
                        GroupListActivity.this.page = page + 1;
                    }
                }
            }
        }, new ActionError(this) {
            @Override
            public void call(Throwable throwable) {
                // After ActionError's own handling, the indicators are reset as in the success
                // path so that later loads can start.
                super.call(throwable);
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                recyclerView.setLoading(false);
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen stops, not only when the user cancels.
        UIUtils.setHideSoftInput(this, searchBox);
    }
}
