/*
 * Shows one user's profile: three header views (info, signature, stats) sit above a paged timeline
 * list, under a title bar that fades from transparent to opaque as the info header scrolls away.
 * onCreate reads the user id and name from the intent, and initViews then starts two independent
 * requests. loadUserInfo fills the headers and may show an ask button, while loadTimeline fills
 * the homes list that the adapter shares. The page field is shared by pull-to-refresh (which
 * resets it to 1), auto-load at the list end, and the success callback that advances it.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.ProfileTimelineAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.UserHome;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.ProfileDetailHeaderView;
import com.brasavia.xuejiebang.widgets.ProfileInfoHeaderView;
import com.brasavia.xuejiebang.widgets.ProfileSignHeaderView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileTimelineActivity extends TransparentStatusBarActivity implements AutoListView.OnLoadListener {
    TitleBar titleBar;
    View titlePaddingView;
    AutoListView listView;
    SwipeRefreshLayout swipeLayout;

    ProfileTimelineAdapter adapter;
    private String imagePath;
    User user;
    private int userId;
    private Resources resources;
    int titleBarBackgroundColor;
    int paddingBackgroundColor;
    int dividerColor;

    ProfileInfoHeaderView infoHeader;
    ProfileSignHeaderView signHeader;
    ProfileDetailHeaderView detailHeader;


    /**
     * Backing list handed to the adapter. It is cleared and appended in place, so the adapter sees
     * changes after notifyDataSetChanged.
     */
    List<UserHome> homes = new ArrayList<>();
    private String userName = "";
    /**
     * Next page to request. It starts at 1 and moves forward only after a non-empty page arrives.
     */
    int page = 1;

    /**
     * A missing name is turned into "" in onCreate.
     */
    public static void startActivity(Context context, int userId, String userName) {
        Intent intent = new Intent(context, ProfileTimelineActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_timeline);
        userId = getIntent().getIntExtra("user_id", 0);
        userName = getIntent().getStringExtra("user_name");
        // Normalises a null or empty name to "", so the requests never receive null.
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        initViews();
    }

    private void initViews() {
        resources = this.getResources();
        titleBarBackgroundColor = resources.getColor(R.color.title_bar_background_gray_color);
        paddingBackgroundColor = resources.getColor(R.color.primary_dark_gray);
        dividerColor = Color.parseColor("#e5e5e5");

        // Built once per activity instance with a timestamp file name, and used later in
        // onActivityResult as the target path for a picked cover image.
        imagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
        listView = (AutoListView) findViewById(R.id.auto_listview);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titlePaddingView = findViewById(R.id.title_bar_padding_view);
        // On API 19 and up, the padding view is sized to the status bar height so the title bar
        // sits below the status bar. On older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= 19) {
            titlePaddingView.getLayoutParams().height = new SystemBarTintManager(this)
                    .getConfig().getStatusBarHeight();
            titlePaddingView.requestLayout();
        }
        // The right label starts empty. loadUserInfo fills it in only for a senior who is not the
        // logged-in user.
        titleBar.initTitleBarInfo("", R.drawable.ic_action_back, -1, getString(R.string.back), "");
        titleBar.setTitleBarBackgroundColorRes(R.color.transparent);
        titleBar.setTitleBarDividerColorRes(R.color.transparent);

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                if (UserUtil.isLogin(ProfileTimelineActivity.this)) {
                    AnalyticsUtil.tdEvent(ProfileTimelineActivity.this, "学姐主页", "问学姐");
                    Intent intent = new Intent(ProfileTimelineActivity.this, QuestionEditActivity.class);
                    // Passes the loaded User object under the "user_id" key.
                    intent.putExtra("user_id", user);
                    intent.putExtra("questionEditActivityType", 1);
                    startActivity(intent);
                } else {
                    showNormalDialog(10001);
                }
            }
        });

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setProgressViewOffset(false, (int) UIUtils.dp2px(this, 25), (int) UIUtils.dp2px(this, 81));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before loadTimeline makes handleHomes clear the list instead of
                // appending. The header info is reloaded as well.
                page = 1;
                loadUserInfo();
                loadTimeline(page);
            }
        });

        infoHeader = new ProfileInfoHeaderView(this);
        infoHeader.setIsHeadClickable(false);
        // Headers are added in this order (info, signature, detail), and the list positions
        // checked in onScroll count them.
        listView.addOtherHeader(infoHeader);
        signHeader = new ProfileSignHeaderView(this);
        listView.addOtherHeader(signHeader);
        detailHeader = new ProfileDetailHeaderView(this);
        listView.addOtherHeader(detailHeader);
        listView.setFooterBackgroud(R.color.white_color);
        adapter = new ProfileTimelineAdapter(ProfileTimelineActivity.this, homes);
        listView.setAdapter(adapter);
        listView.setOnAutoListViewScrollListener(new AutoListView.OnAutoListViewScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // fade the title bar in as the info header scrolls out of view
                float y = infoHeader.getHeight() + infoHeader.getY();
                // The alpha grows as the info header leaves the screen. With height 400 and the
                // list scrolled 100px, getY is -100, so y is 300 and factor is (1 - 300/400) * 255
                // = 63. At the top y equals the height, so factor is 0 and the bar is transparent.
                int factor = (int) ((1 - y / infoHeader.getHeight()) * 255);
                // Clamped to 0..255, because y can exceed the height or drop below 0.
                factor = factor < 0 ? 0 : factor;
                factor = factor > 255 ? 255 : factor;
                int newTitleColor = ColorUtils.setAlphaComponent(titleBarBackgroundColor, factor);
                titleBar.setTitleBarBackgroundColor(newTitleColor);
                int newPaddingColor = ColorUtils.setAlphaComponent(paddingBackgroundColor, factor);
                titlePaddingView.setBackgroundColor(newPaddingColor);
                int newTitleDividerColor = ColorUtils.setAlphaComponent(dividerColor, factor);
                titleBar.setTitleBarDividerColor(newTitleDividerColor);
                // Past the headers plus two rows, the padding view is forced fully opaque.
                if (titlePaddingView.getAlpha() < 1 && listView.getFirstVisiblePosition() >= (listView.getHeaderViewsCount() + 2)) {
                    titlePaddingView.setAlpha(1);
                }

                // Hands the header its current vertical offset on every scroll event.
                infoHeader.translationYBackground(infoHeader.getY());
                // From position 2 onward, the computed fade is replaced by the solid resource
                // colours, so the bar ends fully opaque whatever factor was computed above.
                if (listView.getFirstVisiblePosition() >= 2) {
                    titleBar.setTitleBarBackgroundColorRes(R.color.title_bar_background_gray_color);
                    titlePaddingView.setBackgroundResource(R.color.primary_dark_gray);
                    titleBar.setTitleBarDividerColorRes(R.color.title_bar_divider);
                }
            }
        });

        // Both requests start at once. The load-more listener is registered after the first page
        // request is already in flight.
        loadUserInfo();
        loadTimeline(page);
        listView.setOnLoadListener(this);
    }


    @Override
    public void showNormalDialog(int type) {
        startActivity(new Intent(ProfileTimelineActivity.this, LoginPageActivity.class));
    }


    /**
     * Disables pull-to-refresh and marks the list as loading for the whole request. Success and
     * failure both re-enable them. The parameter page only decides clear-versus-append, while the
     * field is what advances.
     */
    final void loadTimeline(final int page) {
        swipeLayout.setEnabled(false);
        listView.setLoading(true);
        UserRetrofitUtil.getUserHomepage(this, userId, userName, page, new NetCallback<NetWorkResult<List<UserHome>>>(this) {
            @Override
            public void onSuccess(NetWorkResult<List<UserHome>> netWorkResult, Response response) {
                handleHomes(netWorkResult, response);
            }

            public void handleHomes(NetWorkResult<List<UserHome>> netWorkResult, Response response) {
                // Page 1 means a fresh load or refresh, so old entries are dropped before the new
                // ones are added.
                if (page == 1) {
                    homes.clear();
                }
                homes.addAll(netWorkResult.getData());

                adapter.notifyDataSetChanged();
                swipeLayout.setEnabled(true);
                swipeLayout.setRefreshing(false);
                listView.setLoading(false);

                // An empty page leaves the counter alone, so the next load-more asks for the same
                // page again.
                if (netWorkResult.getData().size() > 0) {
                    ++ProfileTimelineActivity.this.page;
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                swipeLayout.setEnabled(true);
                swipeLayout.setRefreshing(false);
                listView.setLoading(false);
            }
        });
    }

    final void loadUserInfo() {
        UserRetrofitUtil.getLoginUserInfo(this, userId, userName, new NetCallback<NetWorkResult<User>>(this) {
            @Override
            public void onFailure(RetrofitError error) {

            }

            @Override
            public void onSuccess(NetWorkResult<User> netWorkResult, Response response) {
                handleUserInfo(netWorkResult, response);
            }

            public void handleUserInfo(NetWorkResult<User> netWorkResult, Response response) {
                ProfileTimelineActivity.this.user = netWorkResult.getData();
                infoHeader.setUserData(user);
                signHeader.setSignText(user.getSignature());
                // The stats header and the agree text are filled only when is_senior is 1.
                if (user.getIs_senior() == 1) {
                    infoHeader.setAgressTvVisibility(true);
                    detailHeader.setData(user.getBest_answer_count(), user.getLike_count(), user.getAgree_count(), user.getAnswer_count());
                }

                // The ask button label is set only for seniors other than the logged-in user.
                // onRightButtonClick then sends this user to the question editor.
                if (user.getIs_senior() == 1 && user.getUid() != UserUtil.getUid(ProfileTimelineActivity.this)) {
                    titleBar.initTitleBarInfo("", R.drawable.ic_action_back, -1, getString(R.string.back), getString(R.string.ask_seniors) );
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // Skips auto-load while a pull refresh runs, because that refresh already reloads page 1.
        if (swipeLayout != null && !swipeLayout.isRefreshing()) {
            loadTimeline(page);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are forwarded, together with the imagePath chosen in initViews.
        if (resultCode == Activity.RESULT_OK) {
            ImageUtils.handlePickCoverCallback(ProfileTimelineActivity.this, null, requestCode, data, imagePath);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(IntEvent event) {
        switch (event.getMsg()) {
            // Message 1007 reloads the cover in the info header. Every other message is ignored.
            case 1007:
                infoHeader.loadMyCover();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the same page name.
        TCAgent.onPageStart(this, "个人主页");
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "个人主页");
        TCAgent.onPause(this);
    }
}
