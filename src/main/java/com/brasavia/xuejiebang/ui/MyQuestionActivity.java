/*
 * Shows the questions returned by getMyQuestions as a paged list with pull-to-refresh and
 * load-more. Both gestures end in loadData, which requests the page held in page on an IO thread
 * and applies the result on the main thread. A refresh sets page back to 1, so the result replaces
 * the list and decides whether the empty view is shown; later pages are appended. A separate
 * IntEvent handler opens the bind-phone dialog.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyQuestionRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.questions.BindPhoneDialogFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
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

public class MyQuestionActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBar titleBar;

    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    @Bind(R.id.layout_item)
    FrameLayout layoutItem;

    private MyQuestionRecycleAdapter adapter;

    /**
     * The request now in flight; loadData cancels it before starting another, so only the newest
     * response reaches the list.
     */
    private Subscription subscription;

    private List<TimeLinePost> posts = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It only grows after a non-empty page: with 10 posts on
     * page 1 the next load asks for page 2, and an empty page 2 leaves it at 2.
     */
    private int page = 1;

    /**
     * Placeholder added to layoutItem when the first page is empty; null whenever it is not on
     * screen.
     */
    private EmptyContentView emptyView = null;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyQuestionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        titleBar.configure("", R.drawable.ic_action_back, -1, "", "");
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyQuestionRecycleAdapter(this, posts, true);
        recycleView.setAdapter(adapter);
        // The first page is fetched as soon as the list and adapter exist.
        loadData();
    }

    private void initListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {

            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Reset before loading so the response is handled as a first page: the adapter is
                // cleared and the empty view is checked again.
                page = 1;
                loadData();
            }
        });
        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips load-more while a pull-to-refresh is running, so a later-page request
                // cannot race the page-1 reload.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // Swipe stays disabled until the response or error arrives, which stops a second refresh
        // from starting mid-request.
        swipeLayout.setEnabled(false);
        // When the pull spinner is already showing, the recycler's loading state is set through
        // updateLoading(true, false); otherwise it is set through setLoading(true).
        if (swipeLayout.isRefreshing()) {
            recycleView.updateLoading(true, false);
        } else {
            recycleView.setLoading(true);
        }
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = UserRetrofitUtil.getMyQuestions(this, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult( (NetWorkResult)o);
                    }

                    public void handleResult(NetWorkResult<TimeLinePostListBean> result) {
                        // Swipe and loading state are reset first, so the screen is unlocked even
                        // when the response carries no posts.
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);
                        // A null post list changes neither the items nor page.
                        if (null != result.getData().getPosts()) {
                            if (page == 1) {
                                adapter.clearItems();
                                // Only the first page decides emptiness, so an empty later page
                                // keeps the existing items and shows no placeholder.
                                updateEmptyView(result.getData().getPosts().size());
                            }
                            adapter.addItems(result.getData().getPosts());
                            if (result.getData().getPosts().size() > 0) {
                                page++;
                            }
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // After the shared error handling, the same controls are unlocked as on
                        // success; page is unchanged, so the next attempt repeats the same
                        // request.
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);
                    }
                });
        addSubscription(subscription);
    }


    private void updateEmptyView(int size) {
        // Zero posts adds the placeholder once, and the null check prevents a second copy. Any
        // posts remove it and clear the field, so a later empty page builds a new one.
        if (size <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(this);
                emptyView.setEmptyContent(R.drawable.empty_img_moment, getString(R.string.empty_content_user_list));
                LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The placeholder fills layoutItem but starts 56dp below its top, converted to
                // pixels for the layout params.
                contentLayoutParams.topMargin = (int) UIUtils.dp2px(this, 56);
                emptyView.setLayoutParams(contentLayoutParams);
                layoutItem.addView(emptyView);
            }
        } else {
            if (emptyView != null) {
                layoutItem.removeView(emptyView);
                emptyView = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        // Only value 1064 is handled; every other event value is ignored.
        switch (event.getValue()) {
            case 1064:
                // show the bind-phone dialog unless it is already showing
                if (getSupportFragmentManager().findFragmentByTag("bindPhoneDialogFragment") == null) {
                    BindPhoneDialogFragment bindPhoneDialogFragment = BindPhoneDialogFragment.newInstance();
                    FragmentManager fm = getSupportFragmentManager();
                    if (!(bindPhoneDialogFragment instanceof DialogFragment)) {
                        bindPhoneDialogFragment.show(fm, "bindPhoneDialogFragment");
                        break;
                    }
                    // Shown with the same tag that the lookup above checks, so a repeated event
                    // while the dialog is open does nothing.
                    VdsAgent.showDialogFragment((DialogFragment) bindPhoneDialogFragment, fm, "bindPhoneDialogFragment");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
