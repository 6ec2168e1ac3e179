/*
 * Lists users in one of eight modes chosen by the "type" extra: fans, likers, members, a college,
 * repliers, invited friends, search, or repliers by id. onCreate binds the views and initView
 * reads the extras, sets the title and adapter and starts the first load; initListeners then wires
 * pull-to-refresh, load-more and the back button. Every load goes through loadData, which picks
 * the request for the current type, runs it on the io scheduler and feeds the page into the shared
 * adapter. The shared page counter decides whether results replace the list or are appended to it,
 * and the search box restarts that counter on every edit.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyFollowPeopleRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.UserListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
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

/**
 * 用户列表
 */
public class UserListActivity extends BaseActivity {
    /**
     * The values of these constants are both the "type" extra and the switch labels in initView
     * and loadData, so changing one changes which title and request a caller gets.
     */
    public static final int TYPE_FANS = 0;
    public static final int TYPE_LIKED_USERS = 1;
    public static final int TYPE_MEMBERS = 2;
    public static final int TYPE_COLLEGE = 3;
    public static final int TYPE_REPLIED_USERS = 4;
    public static final int TYPE_INVITED_FRIENDS = 5;
    public static final int TYPE_SEARCH = 6;
    public static final int TYPE_REPLIED_USERS_BY_ID = 7;

    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.search_box)
    EditText searchBox;
    @Bind(R.id.search_close_iv)
    ImageView searchCloseIv;
    @Bind(R.id.search_bg)
    RelativeLayout searchBg;
    @Bind(R.id.layout_item)
    FrameLayout layoutItem;
    @Bind(R.id.title_bar)
    TitleBar titleBar;


    /**
     * The adapter is built over the users list, so items reach the screen only through
     * adapter.clearItems and adapter.addItems.
     */
    private MyFollowPeopleRecycleAdapter adapter;
    /**
     * Holds only the newest request, so loadData can cancel the one still in flight before it
     * starts another.
     */
    private Subscription subscription;
    private List<User> users = new ArrayList<>();
    /**
     * The next page to request. It starts at 1, goes back to 1 on refresh and on every search
     * edit, and goes up only after a non-empty page arrives.
     */
    private int page = 1;
    private int type = TYPE_FANS;
    /**
     * Each mode passes targetId to getUserList in a different argument position, and TYPE_FANS and
     * TYPE_SEARCH do not use it.
     */
    private int targetId = 0;    //目标对象的id
    private String collegeName = "";    //学校名称
    /**
     * Created lazily by updateEmptyView and non-null only while it is attached to layoutItem.
     */
    private EmptyContentView emptyView = null;
    /**
     * Read only by the TYPE_SEARCH request and written by searchWatcher.
     */
    private String keyword = "";

    /**
     * Use this overload for the id-based modes. It sets no "collegeName" extra, so initView reads
     * null for it.
     */
    public static void start(Context context, int type, int targetId) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", targetId);
        context.startActivity(intent);
    }

    /**
     * TYPE_COLLEGE takes both its title and its query from collegeName, and only this overload
     * supplies that extra.
     */
    public static void start(Context context, int type, String collegeName) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("collegeName", collegeName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Binding must come before initView, because initView reads searchBg, titleBar and the
        // other bound fields straight away.
        ButterKnife.bind(this);

        initView();
        initListeners();
    }

    private void initView() {
        // With no extra, the mode defaults to TYPE_FANS and targetId to 0.
        type = getIntent().getIntExtra("type", TYPE_FANS);
        targetId = getIntent().getIntExtra("id", 0);
        collegeName = getIntent().getStringExtra("collegeName");
        // The search bar is hidden by default, and only the TYPE_SEARCH case below shows it.
        // updateEmptyView later checks this visibility to choose the search-style empty message.
        searchBg.setVisibility(View.GONE);

        String title = "";
        switch (type) {
            case TYPE_FANS:
                title = "粉丝";
                break;
            case TYPE_LIKED_USERS:
                title = "点赞用户";
                break;
            case TYPE_MEMBERS:
                title = "成员";
                break;
            case TYPE_COLLEGE:
                title = collegeName;
                break;
            case TYPE_REPLIED_USERS:
                title = "回答用户";
                break;
            case TYPE_INVITED_FRIENDS:
                title = "受邀小伙伴";
                break;
            case TYPE_SEARCH:
                title = "找学姐";
                searchBg.setVisibility(View.VISIBLE);
                break;
            case TYPE_REPLIED_USERS_BY_ID:
                title = "回答用户";
                break;
        }

        titleBar.configure(title, R.drawable.ic_action_back, -1, "", "");

        //初始化下拉刷新
        UIUtils.initSwipeRefreshLayout(swipeLayout);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps the field users list, which starts empty, and loadData fills it.
        adapter = new MyFollowPeopleRecycleAdapter(this, users, true);
        recycleView.setAdapter(adapter);

        // The first page is requested here, before initListeners runs.
        loadData();

        searchCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing the text goes through searchWatcher, which reloads page 1 with an empty
                // keyword and hides this close icon.
                searchBox.setText("");
            }
        });
        // searchWatcher is a field initializer, so it already exists when initView adds it.
        searchBox.addTextChangedListener(searchWatcher);
    }

    private void initListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to the first page, so handleResult clears the list before it
                // adds the fresh results.
                page = 1;
                loadData();
            }
        });

        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a pull refresh is running, so the two never ask for
                // different pages at once.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // Pull-to-refresh stays off until handleResult or the error handler turns it back on, so
        // the user cannot start another refresh during a load.
        swipeLayout.setEnabled(false);
        // A load started by pull-to-refresh calls updateLoading(true, false), and any other load
        // calls setLoading(true).
        if (swipeLayout.isRefreshing()) {
            recycleView.updateLoading(true, false);
        } else {
            recycleView.setLoading(true);
        }

        // Cancelling the previous request stops an older response, such as one for an earlier
        // keyword, from reaching handleResult after the newer one.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        // Observable.just captures type now. page, keyword, targetId and collegeName are read when
        // flatMap runs on the io scheduler, and the result is delivered on the main thread.
        subscription = Observable.just(type)
                .flatMap(new Func1<Object, Observable<NetWorkResult<UserListBean>>>() {
                    @Override
                    public Observable<NetWorkResult<UserListBean>> call(Object o) {
                        Observable<NetWorkResult<UserListBean>> observable = null;
                        // The cases differ only in the request they build. For example,
                        // TYPE_LIKED_USERS with targetId 12 on page 2 calls getUserList(this, "",
                        // 0, 0, 0, 12, 0, 2), while TYPE_MEMBERS moves 12 one position to the
                        // right.
                        switch ((Integer) o) {
                            case TYPE_FANS:
                                observable = UserRetrofitUtil.getMyFans(UserListActivity
                                        .this, page);
                                break;
                            case TYPE_LIKED_USERS:
                                observable = UserRetrofitUtil.getUserList(UserListActivity.this,
                                        "", 0, 0, 0, targetId, 0, page);
                                break;
                            case TYPE_MEMBERS:
                                observable = UserRetrofitUtil.getUserList(UserListActivity.this,
                                        "", 0, 0, 0, 0, targetId, page);
                                break;
                            case TYPE_COLLEGE:
                                observable = UserRetrofitUtil.getUserList(UserListActivity.this,
                                        collegeName, 0, 0, 0, 0, 0, page);
                                break;
                            case TYPE_REPLIED_USERS:
                                observable = UserRetrofitUtil.getUserList(UserListActivity.this,
                                        "", targetId, 0, 0, 0, 0, page);
                                break;
                            case TYPE_INVITED_FRIENDS:
                                observable = UserRetrofitUtil.getUserList(UserListActivity.this,
                                        "", targetId, 1, 0, 0, 0, page);
                                break;
                            case TYPE_SEARCH:
                                observable = UserRetrofitUtil.searchUser(UserListActivity
                                        .this, keyword, page);
                                break;
                            case TYPE_REPLIED_USERS_BY_ID:
                                observable = UserRetrofitUtil.getUserList(UserListActivity.this,
                                        "", 0, 0, targetId, 0, 0, page);
                                break;
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<UserListBean>>() {
                    @Override
                    public void call(NetWorkResult<UserListBean> result) {
                        handleResult(result);
                    }

                    // Both this handler and the error handler first turn refresh back on and clear
                    // the loading indicators, whatever the data turns out to be.
                    private void handleResult(NetWorkResult<UserListBean> result) {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);

                        // When getUsers is null, nothing is added and page stays where it is.
                        if (result.getData().getUsers() != null) {
                            // On page 1 the old items are cleared, and the empty view follows this
                            // page's size. Later pages only append and never touch the empty view.
                            if (page == 1) {
                                adapter.clearItems();
                                updateEmptyView(result.getData().getUsers().size());
                            }
                            adapter.addItems(result.getData().getUsers());
                            // The page moves forward only after a non-empty result. For example,
                            // page 1 with 10 users moves to page 2, while an empty page 3 keeps
                            // page at 3, so the next load-more asks for page 3 again.
                            if (result.getData().getUsers().size() > 0) {
                                page++;
                            }
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // ActionError handles the throwable first, then the same three UI resets
                        // as on success run. page stays unchanged, so the next load retries the
                        // same page.
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);
                    }
                });
        // The subscription is handed to BaseActivity's addSubscription as well as kept in the
        // field.
        addSubscription(subscription);
    }

    /**
     * A count of zero or less adds one EmptyContentView to layoutItem, and the emptyView null
     * check stops repeat empty pages from adding a second one. A positive count removes it and
     * resets the field, so the next empty result builds a new one.
     */
    private void updateEmptyView(int count) {
        if (count <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(this);
                // The search bar is visible only in TYPE_SEARCH mode, so that mode gets the search
                // image and message, and every other mode gets the fans image with empty text.
                if (searchBg.getVisibility() == View.VISIBLE) {
                    emptyView.setEmptyContent(R.drawable.empty_img_search, getString(R.string.empty_content_search));
                } else {
                    emptyView.setEmptyContent(R.drawable.empty_img_fans, "");
                }
                layoutItem.addView(emptyView);
            }
        } else {
            if (emptyView != null) {
                layoutItem.removeView(emptyView);
                emptyView = null;
            }
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit starts a fresh search from page 1, and loadData cancels the request from
            // the previous keystroke.
            page = 1;
            if (!TextUtils.isEmpty(s)) {
                // The keyword is stored trimmed, so "  ann " is searched as "ann".
                keyword = s.toString().trim();
                searchCloseIv.setVisibility(View.VISIBLE);
            } else {
                keyword = "";
                searchCloseIv.setVisibility(View.GONE);
            }
            loadData();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
