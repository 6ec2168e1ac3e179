/*
 * Shows groups in a two-column list in one of two modes chosen by the isShowSearch extra: search
 * mode queries as the user types, while the other mode loads the user's own groups at once. Every
 * query goes through requestGroups, which disables pull-to-refresh, marks the list as loading and
 * tags the call with requestSeq so only the newest reply changes the screen. A page 1 reply clears
 * the adapter and toggles the empty view; later pages append. Pull-to-refresh resets to page 1,
 * while load-more reuses currentPage.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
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

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.OrganizationSearchRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.organization.OrganizationRetrofiteUtil;
import com.brasavia.xuejiebang.model.OrganizationListBean;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrganizationSearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String IS_SHOW_SEARCH = "isShowSearch";

    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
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
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.add_org_btn)
    TextView addOrgBtn;
    @Bind(R.id.empty_view)
    LinearLayout emptyView;

    OrganizationSearchRecyclerAdapter adapter;

    private boolean showSearch = false;

    /**
     * The list handed to the adapter's constructor.
     */
    private List<Organization> groups = new ArrayList<>();

    /**
     * Page number for the next request; set to 1 by refresh and by typing, and replaced by the
     * reply's next page after each non-empty reply.
     */
    int currentPage = 1;
    int listMode = 1; // 0 while searching, 1 for "my groups"
    /**
     * Raised by every requestGroups call and by clearing the search box; callbacks compare it with
     * their captured value, so if "a" sends seq 1 and "ab" sends seq 2, a late reply for seq 1 is
     * ignored.
     */
    int requestSeq = 0;

    public static void startActivity(Activity activity, boolean isShowSearch) {
        Intent intent = new Intent(activity, OrganizationSearchActivity.class);
        intent.putExtra(IS_SHOW_SEARCH, isShowSearch);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_organization);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        showSearch = getIntent().getBooleanExtra(IS_SHOW_SEARCH, false);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        titleBar.initTitleBarInfo("搜索", R.drawable.ic_action_back, -1, "", "");

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new OrganizationSearchRecyclerAdapter(this, groups);
        recyclerView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                reloadGroups();
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoading() {
                // Load-more is skipped during a pull-to-refresh so both do not request at once.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    reloadGroups();
                }
            }
        });

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

            }
        });
        // Search mode starts idle with listMode 0 and waits for typing; the other mode requests
        // page 1 with an empty keyword right away.
        if (showSearch) {
            recyclerView.setLoading(false);
            listMode = 0;
            searchBg.setVisibility(View.VISIBLE);
            searchBox.addTextChangedListener(searchWatcher);
            searchBox.requestFocus();
            searchCloseIv.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            addOrgBtn.setOnClickListener(this);
        } else {
            listMode = 1;
            searchBg.setVisibility(View.GONE);
            requestGroups("", listMode, currentPage);
            titleBar.updateTitle("我的小组");
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Each non-empty change restarts at page 1 with the trimmed text, so "  ab " sends
            // "ab".
            if (!TextUtils.isEmpty(charSequence)) {
                searchCloseIv.setVisibility(View.VISIBLE);
                currentPage = 1;
                requestGroups(charSequence.toString().trim(), listMode, currentPage);
            } else {
                searchCloseIv.setVisibility(View.INVISIBLE);
                // Clearing the text raises requestSeq so a reply still in flight is discarded,
                // then resets both indicators and empties the list.
                requestSeq++;
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                recyclerView.setLoading(false);
                adapter.clearData();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_close_iv:
                // setText("") runs the watcher's empty-text branch, which also cancels any pending
                // reply.
                searchBox.setText("");
                searchCloseIv.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_cancel: {
                finish();
                break;
            }
            case R.id.add_org_btn: {
                // The creation screen is opened and this screen closed.
                CreateOrganizationActivity.startActivity(this);
                finish();
                break;
            }
        }
    }

    /**
     * Repeats the last query at currentPage: in search mode only with a non-empty keyword,
     * otherwise it just resets the indicators; the other mode always uses an empty keyword.
     */
    final void reloadGroups() {
        String keyword = searchBox.getText().toString().trim();
        if (showSearch) {
            if (!TextUtils.isEmpty(keyword)) {
                requestGroups(keyword, listMode, currentPage);
            } else {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                recyclerView.setLoading(false);
            }
        } else {
            requestGroups("", listMode, currentPage);
        }
    }

    final void requestGroups(final String keyword, final int listMode, final int page) {
        // Refresh stays disabled until the reply or failure with the matching seq re-enables it.
        swipeLayout.setEnabled(false);
        recyclerView.setLoading(true);
        final int seq = ++requestSeq;
        OrganizationRetrofiteUtil.listAllGroup(this, keyword, listMode, page,
                new NetCallback(OrganizationSearchActivity.this) {
                    @Override
                    public void onSuccess(Object o, Response response) {
                        handleResult((NetWorkResult<OrganizationListBean>) o, response);
                    }

                    @Override
                    public void onFailure(RetrofitError retrofitError) {
                        // A failure for an older request leaves the indicators to the newer one.
                        if (seq != requestSeq) return;

                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        recyclerView.setLoading(false);
                    }

                    public void handleResult(NetWorkResult<OrganizationListBean> data, Response response) {
                        if (seq != requestSeq) return;
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        recyclerView.setLoading(false);
                        // With no data the indicators are reset but the list is left as it was.
                        if (data.getData() != null) {
                            if (page == 1) {
                                adapter.clearData();
                                // The branch below repeats this visibility and also sets refresh:
                                // an empty first page shows the empty view and disables
                                // pull-to-refresh, a non-empty one hides it and enables it.
                                emptyView.setVisibility(data.getData().getGroups().size() == 0 ? View.VISIBLE : View.GONE);
                                if (data.getData().getGroups().size() != 0) {
                                    emptyView.setVisibility(View.GONE);
                                    swipeLayout.setEnabled(true);
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                    swipeLayout.setEnabled(false);
                                }
                            }
                            // On page 1 these rows follow the clear above; on later pages they are
                            // appended.
                            adapter.addData(data.getData().getGroups());
                            // An empty page leaves currentPage unchanged, so the next load-more
                            // asks for the same page again.
                            if (data.getData().getGroups().size() != 0) {
                                currentPage = data.getData().getNext_page();
                            }
                        }
                    }
                });
    }
}
