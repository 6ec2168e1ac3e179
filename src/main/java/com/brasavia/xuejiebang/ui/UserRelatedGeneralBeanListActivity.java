/*
 * Shows one of five paginated lists of the user's own content in a single screen. The list kind
 * comes from an int intent extra and picks both the title and the loader. initViews wires a title
 * bar, a pull-to-refresh layout that resets page to 1, and an auto-loading list whose load-more
 * callback reuses the shared page field, then fetches the first page. Each loader locks the
 * refresh gesture, calls one UserRetrofitUtil method, and on success clears dataList for page 1,
 * appends the batch, notifies the adapter and advances page only after a non-empty batch. On
 * failure it only restores the controls, and onResume and onPause report the title to TCAgent.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.UserRelatedGeneralBeanListAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.UserRelatedGeneralBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 关注-提问-回答页面的通用实现类
 * 包括:
 * 1.我的关注
 * 2.我的回答
 * 3.我的提问
 * 4.我被点赞的回答
 * 5.邀请我回答的问题
 */
public class UserRelatedGeneralBeanListActivity extends BaseActivity implements AutoListView.OnLoadListener {

    /**
     * flag使用常量
     */
    public static final int TYPE_MY_FOCUS = 1000;
    public static final int TYPE_MY_ANSWERS = 1001;
    public static final int TYPE_MY_QUESTIONS = 1002;
    public static final int TYPE_LIKED_ANSWERS = 1003;
    /**
     * No switch in this class has a case for this value, so a screen opened with it keeps an empty
     * title and loadData fetches nothing.
     */
    public static final int TYPE_RESERVED = 1004;
    public static final int TYPE_INVITED_ANSWERS = 1005;

    //初始化控件成员
    AutoListView listView;
    /**
     * Its left button closes the screen; its right button is given a listener that does nothing.
     */
    private TitleBar titleBar;
    /**
     * Shared by every loader, which disables it for the length of a request; onLoad also reads its
     * refreshing state to decide whether to load more.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    //初始化数据成员
    UserRelatedGeneralBeanListAdapter adapter;

    //空数据源设置
    List<UserRelatedGeneralBean> dataList = new ArrayList<UserRelatedGeneralBean>();

    //请求页码
    int page = 1;

    //页面展示数据的种类
    private int listType = TYPE_MY_FOCUS;
    //页面标题
    private String title = "";

    /**
     * 级联初始化数据方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the title bar, refresh layout and list
        // by id.
        setContentView(R.layout.activity_user_related_general_list);

        //根据不同的页面获取相应的页面类型
        listType = getIntent().getIntExtra("进入关注-提问-回答-点赞等页面", TYPE_MY_FOCUS);

        //根据不同的页面类型加载相应的页面标题
        switch (listType) {
            // A missing extra falls back to TYPE_MY_FOCUS through the getIntExtra default, while
            // an unmatched value leaves title as the empty string it started with.
            case TYPE_MY_FOCUS:
                //我的关注
                title = "我的关注";
                break;
            case TYPE_MY_ANSWERS:
                //我的回答
                title = "我的回答";
                break;
            case TYPE_MY_QUESTIONS:
                //我的提问
                title = "我的提问";
                break;
            case TYPE_LIKED_ANSWERS:
                //我被点赞的回答
                title = "我被点赞的回答";
                break;
            case TYPE_INVITED_ANSWERS:
                //邀请我回答的问题
                title = "邀请我回答的问题";
                break;
        }

        //初始化控件
        initViews();
    }

    //初始化控件方法,级联adapter
    private void initViews() {
        //初始化标题栏并设置其带文字的返回按键
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title is read once here, so the switch in onCreate must run before initViews.
        titleBar.initTitleBarInfo(title, R.drawable.ic_action_back, -1, "", "");

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

            }
        });
        //初始化下拉刷新控件
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeRefreshLayout);

        //设置刷新事件监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the field back to 1 makes handleResult clear dataList before adding, so
                // a refresh replaces the list rather than appending. For example, after three
                // pages the field is 4; a pull sets it to 1, page 1 replaces the list, and the
                // field becomes 2.
                page = 1;
                loadData(page);
            }
        });

        //初始化具体展示list的控件
        listView = (AutoListView) findViewById(R.id.listview);
        //级联adapter
        adapter = new UserRelatedGeneralBeanListAdapter(this,dataList);

        //设置adapter
        adapter.setmFlag(listType);

        //将adapter加到listview
        listView.setAdapter(adapter);
        //设置加载更多监听
        listView.setOnLoadListener(this);
        //加载相应逻辑下的数据
        loadData(page);
    }

    //调用对应方法获取数据
    final void loadData(final int page) {
        //根据不同的数据展示种类选择不同的方法
        switch (listType) {
            // Each case routes one type constant to its own loader, and all loaders share the same
            // success and failure handling. The page argument is the shared field, passed in by
            // the caller.
            case TYPE_LIKED_ANSWERS:
                //我被点赞的回答
                loadAgreeList(page);
                break;
            case TYPE_MY_ANSWERS:
                //我的回答
                loadMyAnswers(page);
                break;
            case TYPE_MY_FOCUS:
                //我的关注
                loadMyFocusList(page);
                break;
            case TYPE_MY_QUESTIONS:
                //我的提问
                loadMyPostAnswers(page);
                break;
            case TYPE_INVITED_ANSWERS:
                //邀请我回答的问题
                loadInvitationList(page);
                break;
        }
    }

    //加载更多方法
    @Override
    public void onLoad() {
        //下拉刷新未在进行时才加载更多
        if (null != swipeRefreshLayout && !swipeRefreshLayout.isRefreshing()) {
            //加载对应页码的数据
            loadData(page);
        }
    }

    //初始化我的关注数据的方法
    private void loadMyFocusList(final int page) {

        //控制下拉可用和加载更多状态
        swipeRefreshLayout.setEnabled(false);
        // The refresh gesture stays disabled while the request is pending; onSuccess and onFailure
        // both re-enable it and stop the spinner.
        listView.setLoading(true);

        // Inside the callback, page means this method's final parameter, the page this request
        // asked for, while the field is reached through the outer-class reference.
        UserRetrofitUtil.getMyFocusQuestionList(this, page, 0, new NetCallback(this) {
            @Override
            public void onSuccess(Object obj, Response response) {
                // The cast assumes the callback delivers a NetWorkResult; any other object would
                // throw ClassCastException here.
                handleResult((NetWorkResult<List<UserRelatedGeneralBean>>) obj, response);
            }

            @Override
            public void onFailure(RetrofitError error) {
                //允许刷新
                swipeRefreshLayout.setEnabled(true);
                // A failure leaves dataList and the page field unchanged, so the next load-more or
                // refresh asks for the same page again.
                swipeRefreshLayout.setRefreshing(false);
                listView.setLoading(false);
            }

            public void handleResult(NetWorkResult<List<UserRelatedGeneralBean>> result, Response response) {
                // Only a first-page response clears the list; any later page is appended after
                // what is already shown.
                if (page == 1) {
                    dataList.clear();
                }
                //刷新数据源并通知adapter数据发生改变
                dataList.addAll(result.getData());
                // result.getData() must not be null, because addAll would throw
                // NullPointerException before the adapter is notified.
                adapter.notifyDataSetChanged();
                //允许刷新
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                //设置加载更多状态
                listView.setLoading(false);
                //记录页码
                if (result.getData().size() > 0) {
                    // The field advances only after a non-empty batch. For example, page 2
                    // returning 10 items moves it to 3; page 3 returning 0 keeps it at 3, so the
                    // next load-more asks for page 3 again.
                    UserRelatedGeneralBeanListActivity.this.page++;
                }
            }
        });
    }

    //初始化我的回答的方法
    private void loadMyAnswers(final int page) {
        //控制下拉可用和加载更多状态
        swipeRefreshLayout.setEnabled(false);
        listView.setLoading(true);

        // This follows the same flow as loadMyFocusList, differing only in the UserRetrofitUtil
        // method called.
        UserRetrofitUtil.getMyAnswers(this, page, 0, new NetCallback(this) {
            @Override
            public void onSuccess(Object obj, Response response) {
                handleResult((NetWorkResult<List<UserRelatedGeneralBean>>) obj, response);
            }

            @Override
            public void onFailure(RetrofitError error) {
                //允许刷新
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                listView.setLoading(false);
            }

            public void handleResult(NetWorkResult<List<UserRelatedGeneralBean>> result, Response response) {
                if (page == 1) {
                    dataList.clear();
                }
                //刷新数据源并通知adapter数据发生改变
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                //允许刷新
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                //设置加载更多状态
                listView.setLoading(false);
                //记录页码
                if (result.getData().size() > 0) {
                    UserRelatedGeneralBeanListActivity.this.page++;
                }
            }
        });
    }

    //初始化我的提问的方法
    private void loadMyPostAnswers(final int page) {
        //控制下拉可用和加载更多状态
        swipeRefreshLayout.setEnabled(false);
        listView.setLoading(true);

        // This follows the same flow as loadMyFocusList, but it fetches the list for
        // TYPE_MY_QUESTIONS.
        UserRetrofitUtil.getMyPostAnswers(this, page, 0, new NetCallback(this) {
            @Override
            public void onSuccess(Object obj, Response response) {
                handleResult((NetWorkResult<List<UserRelatedGeneralBean>>) obj, response);
            }

            @Override
            public void onFailure(RetrofitError error) {
                //允许刷新
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                listView.setLoading(false);
            }

            public void handleResult(NetWorkResult<List<UserRelatedGeneralBean>> result, Response response) {
                if (page == 1) {
                    dataList.clear();
                }
                //刷新数据源并通知adapter数据发生改变
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                //允许刷新
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                //设置加载更多状态
                listView.setLoading(false);
                //记录页码
                if (result.getData().size() > 0) {
                    UserRelatedGeneralBeanListActivity.this.page++;
                }
            }
        });
    }

    //初始化我的得到的点赞回答的方法
    private void loadAgreeList(final int page) {
        //控制下拉可用和加载更多状态
        swipeRefreshLayout.setEnabled(false);
        listView.setLoading(true);
        // This follows the same flow as loadMyFocusList, but it fetches the list for
        // TYPE_LIKED_ANSWERS.
        UserRetrofitUtil.getAgreeList(this, page, 0, new NetCallback(this) {
            @Override
            public void onSuccess(Object obj, Response response) {
                handleResult((NetWorkResult<List<UserRelatedGeneralBean>>) obj, response);
            }

            @Override
            public void onFailure(RetrofitError error) {
                //允许刷新
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                listView.setLoading(false);
            }

            public void handleResult(NetWorkResult<List<UserRelatedGeneralBean>> result, Response response) {
                if (page == 1) {
                    dataList.clear();
                }
                //刷新数据源并通知adapter数据发生改变
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                //允许刷新
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                //设置加载更多状态
                listView.setLoading(false);
                //记录页码
                if (result.getData().size() > 0) {
                    UserRelatedGeneralBeanListActivity.this.page++;
                }
            }
        });
    }

    //初始化我的收到的邀请回答的方法
    private void loadInvitationList(final int page) {
        //控制下拉可用和加载更多状态
        swipeRefreshLayout.setEnabled(false);
        listView.setLoading(true);
        // This follows the same flow as loadMyFocusList, but it fetches the list for
        // TYPE_INVITED_ANSWERS.
        UserRetrofitUtil.getInvitationList(this, page, 0, new NetCallback(this) {
            @Override
            public void onSuccess(Object obj, Response response) {
                handleResult((NetWorkResult<List<UserRelatedGeneralBean>>) obj, response);
            }

            @Override
            public void onFailure(RetrofitError error) {
                //允许刷新
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                listView.setLoading(false);
            }

            public void handleResult(NetWorkResult<List<UserRelatedGeneralBean>> result, Response response) {
                if (page == 1) {
                    dataList.clear();
                }
                //刷新数据源并通知adapter数据发生改变
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                //允许刷新
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                //设置加载更多状态
                listView.setLoading(false);
                //记录页码
                if (result.getData().size() > 0) {
                    UserRelatedGeneralBeanListActivity.this.page++;
                }
            }
        });
    }

    //添加对于appStatistic的支持
    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are reported under the same title string, so a type with no title case
        // reports an empty page name.
        TCAgent.onPageStart(this,title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,title);
    }
}
