/*
 * Builds a screen with up to six "discover" organization cards and a block of up to nine
 * joined-group slots, both filled from two independent network calls. onCreate sets the layout,
 * binds the views and calls initViews. initViews puts the bound slots into two index-ordered
 * lists, wires the title bar, the buttons and pull-to-refresh, draws a placeholder joined-group
 * block, and then starts both loads. Each callback clears the refresh spinner and re-enables the
 * swipe layout. The shared page field carries the next_page value from the last all-groups
 * response, so the change button steps through pages and a refresh resets it to 1.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.organization.OrganizationRetrofiteUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.OrganizationListBean;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.OrganizationDiscoverView;
import com.brasavia.xuejiebang.widgets.OrganizationMyGroupView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrganizationsActivity extends BaseActivity {

    /**
     * The same name is passed to onPageStart in onResume and to onPageEnd in onPause, so both
     * calls refer to one page.
     */
    private static final String EVENT_NAME = "小组织首页";

    /**
     * Launches this screen from any activity with a plain explicit intent and no extras.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OrganizationsActivity.class));
    }

    @Bind(R.id.title_bar) TitleBar titleBar;

    @Bind(R.id.dis_view_0) OrganizationDiscoverView disView0;
    @Bind(R.id.dis_view_1) OrganizationDiscoverView disView1;
    @Bind(R.id.dis_view_2) OrganizationDiscoverView disView2;
    @Bind(R.id.dis_view_3) OrganizationDiscoverView disView3;
    @Bind(R.id.dis_view_4) OrganizationDiscoverView disView4;
    @Bind(R.id.dis_view_5) OrganizationDiscoverView disView5;

    @Bind(R.id.more_btn) TextView moreBtn;
    @Bind(R.id.my_view_0) OrganizationMyGroupView myView0;
    @Bind(R.id.my_view_1) OrganizationMyGroupView myView1;
    @Bind(R.id.my_view_2) OrganizationMyGroupView myView2;
    @Bind(R.id.my_view_3) OrganizationMyGroupView myView3;
    @Bind(R.id.my_view_4) OrganizationMyGroupView myView4;
    @Bind(R.id.my_view_5) OrganizationMyGroupView myView5;
    @Bind(R.id.my_view_6) OrganizationMyGroupView myView6;
    @Bind(R.id.my_view_7) OrganizationMyGroupView myView7;
    @Bind(R.id.my_view_8) OrganizationMyGroupView myView8;

    @Bind(R.id.change_btn) TextView changeBtn;

    @Bind(R.id.swipe_layout) SwipeRefreshLayout swipeLayout;

    /**
     * The slot order matters: index i holds myView i, and bindMyGroupSlots chooses slots only by
     * index.
     */
    private List<OrganizationMyGroupView> myGroupViews = new ArrayList<>();
    /**
     * Index i holds disView i, and showDiscoverGroups fills slots from index 0 upward.
     */
    private List<OrganizationDiscoverView> discoverGroupViews = new ArrayList<>();

    /**
     * The page requested by the next all-groups load. It starts at 1, is replaced by next_page
     * after each successful response that has data, and is reset to 1 on refresh.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        // Binding must come before initViews, because initViews dereferences the bound fields
        // right away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleBar.initTitleBarInfo("小组织", R.drawable.ic_action_back, R.drawable.ic_org_search, "", "");
        UIUtils.initSwipeRefreshLayout(swipeLayout);

        // The lists are filled here, before any load starts, because the show methods index into
        // them.
        discoverGroupViews.add(disView0);
        discoverGroupViews.add(disView1);
        discoverGroupViews.add(disView2);
        discoverGroupViews.add(disView3);
        discoverGroupViews.add(disView4);
        discoverGroupViews.add(disView5);

        myGroupViews.add(myView0);
        myGroupViews.add(myView1);
        myGroupViews.add(myView2);
        myGroupViews.add(myView3);
        myGroupViews.add(myView4);
        myGroupViews.add(myView5);
        myGroupViews.add(myView6);
        myGroupViews.add(myView7);
        myGroupViews.add(myView8);


        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View leftBtn) {
                finish();
            }

            @Override
            public void onRightButtonClick(View rightBtn) {
                OrganizationSearchActivity.startActivity(OrganizationsActivity.this, true);
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrganizationSearchActivity.startActivity(OrganizationsActivity.this, false);
            }
        });

        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current page, which after the first successful load holds the
                // next_page value the server returned, so each tap requests the next batch.
                loadAllGroups(page);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the paging before reloading, so a refresh always shows the first batch
                // again.
                page = 1;
                loadMyGroups();
                loadAllGroups(page);
                // Stops further pulls until a callback turns it back on. Either request's callback
                // re-enables it and stops the spinner, whichever finishes first.
                swipeLayout.setEnabled(false);

            }
        });

        /**
         * 第一次进来先执行默认显示，然后再加载数据
         */
        showMyGroups(null);
        // showMyGroups(null) has already drawn the placeholder block (add slot 0, blank slots 1
        // and 2), so the screen has content before these requests return.
        loadMyGroups();
        loadAllGroups(page);
    }

    private void loadAllGroups(int page) {

        // The page parameter shadows the field, so the callback writes to
        // OrganizationsActivity.this.page explicitly.
        OrganizationRetrofiteUtil.listAllGroup(this, "", 0, page, new NetCallback<NetWorkResult<OrganizationListBean>>(this) {

            @Override
            public void onSuccess(NetWorkResult<OrganizationListBean> groupListBeanNetWorkResult, Response response) {
                handleGroupList(groupListBeanNetWorkResult, response);
            }

            @Override
            public void onFailure(RetrofitError error) {
                // On failure, only the refresh state is restored. The cards and page keep their
                // previous values.
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
            }

            public void handleGroupList(NetWorkResult<OrganizationListBean> groupListBeanNetWorkResult, Response response) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                // With no data, neither the cards nor the page change. If data is present but its
                // group list is null, the page still advances while the cards stay as they were.
                if (groupListBeanNetWorkResult.getData() != null) {
                    showDiscoverGroups(groupListBeanNetWorkResult.getData().getGroups());
                    OrganizationsActivity.this.page = groupListBeanNetWorkResult.getData().getNext_page();
                }
            }
        });

    }

    /**
     * Fills the first min(size, 6) cards and hides the rest. For example, four groups fill slots 0
     * to 3 and hide slots 4 and 5, while eight groups fill all six and ignore the last two. A null
     * list leaves every card as it was.
     */
    private void showDiscoverGroups(List<Organization> groups) {
        if (groups != null) {
            int size = groups.size();
            if (size >= 6) {
                // Six or more groups are capped at the six available slots, so no card is hidden.
                size = discoverGroupViews.size();
            } else {
                for (int i = size; i < discoverGroupViews.size(); i ++) {
                    discoverGroupViews.get(i).setVisibility(View.GONE);
                }
            }

            for (int i = 0; i < size; i ++) {
                discoverGroupViews.get(i).setViewContent(groups.get(i));
                discoverGroupViews.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取我加入的组织
     */
    final void loadMyGroups() {
        // The result goes straight into showMyGroups. A null data field is treated like an empty
        // list and redraws the placeholder layout.
        OrganizationRetrofiteUtil.listMyGroup(this, 1, new NetCallback<NetWorkResult<OrganizationListBean>>(this) {
            @Override
            public void onSuccess(NetWorkResult<OrganizationListBean> groupListBeanNetWorkResult, Response response) {
                handleMyGroupList(groupListBeanNetWorkResult, response);
            }

            @Override
            public void onFailure(RetrofitError error) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
            }

            public void handleMyGroupList(NetWorkResult<OrganizationListBean> groupListBeanNetWorkResult, Response response) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);

               if (groupListBeanNetWorkResult.getData() != null) {
                   showMyGroups(groupListBeanNetWorkResult.getData().getGroups());
               } else {
                   showMyGroups(null);
               }
            }
        });
    }

    /**
     * Chooses the slot layout for the joined groups. Groups take the first slots, one "add" slot
     * follows, and blank slots pad the visible count up to the next multiple of three. Examples: 0
     * groups give add at 0 and blanks at 1 and 2; 1 group gives add at 1 and a blank at 2; 2
     * groups give add at 2 and no blank; 5 groups give add at 5 and nothing after it.
     */
    final void showMyGroups(List<Organization> groups) {
        if (groups != null) {
            int size = groups.size();
            // More than eight groups shows the more button and caps the count at eight, so the add
            // slot lands on index 8, the last of the nine.
            if (size <= 8) {
                moreBtn.setVisibility(View.GONE);
            } else {
                moreBtn.setVisibility(View.VISIBLE);
                size = 8;
            }
            // For 0, 3 or 6 groups, the add slot starts a new group of three, so two blank slots
            // follow it (defaultEnd = size + 3).
            if (size == 0 ||size == 3 || size == 6) {
                bindMyGroupSlots(size, size + 1, size + 3, groups);
            } else if (size == 1 || size == 4 || size == 7) {
                // For 1, 4 or 7 groups, one blank slot follows the add slot. The remaining counts
                // (2, 5, 8) need no blank, so defaultStart equals defaultEnd and that loop does
                // nothing.
                bindMyGroupSlots(size, size + 1, size + 2, groups);
            } else {
                bindMyGroupSlots(size, size + 1, size + 1, groups);
            }

        } else {
            // A null list gives the same layout as an empty one: add at 0, blanks at 1 and 2, and
            // the rest hidden.
            bindMyGroupSlots(0, 1, 3, null);
        }
    }

    /**
     *
     * @param addIndex add按钮的下标
     * @param defaultStart 空白按钮的开始下标
     * @param defaultEnd 空白按钮的结束下标
     */
    private void bindMyGroupSlots(int addIndex, int defaultStart, int defaultEnd, List<Organization> groups) {

        // addIndex is at most 8 because showMyGroups caps the count, so it stays within the nine
        // slots.
        OrganizationMyGroupView addView = myGroupViews.get(addIndex);
        addView.setCoverIvImageAdd();
        addView.setVisibility(View.VISIBLE);

        // groups must hold at least addIndex entries. When groups is null, addIndex is 0, so this
        // loop never reads the list.
        for (int count = 0; count < addIndex; count++) {
            OrganizationMyGroupView view = myGroupViews.get(count);
            view.setViewData(groups.get(count));
            view.setVisibility(View.VISIBLE);
       }

        // Slots from defaultStart up to, but not including, defaultEnd show the blank cover. The
        // add slot itself is never in this range, because defaultStart is addIndex + 1.
        for (int i = defaultStart; i < defaultEnd; i ++) {
            OrganizationMyGroupView view = myGroupViews.get(i);
            view.setCoverIvImageDefult();
            view.setVisibility(View.VISIBLE);
        }

        // Every slot from defaultEnd onward is hidden, which removes leftovers from an earlier,
        // longer list.
        for (int j = defaultEnd; j < myGroupViews.size(); j ++) {
            OrganizationMyGroupView view = myGroupViews.get(j);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A message value of 1032 reloads only the joined groups. Every other value is ignored.
     */
    public void onEventMainThread(IntEvent event) {
        switch (event.getMsg()) {
            case 1032:
                loadMyGroups();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause under the same name, so each visible period is
        // reported as one page visit.
        TCAgent.onPageStart(this, EVENT_NAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, EVENT_NAME);
    }
}
