/*
 * Shows one wish with a paged list of its comments below a header view, and lets the user post new
 * comments and delete approved ones. The screen is opened with either a parcelled Wish or only its
 * id. initViews reads both, fills the header at once when a Wish is present, and requests page 1.
 * loadComments is the only path that fills the shared comments list: page 1 replaces it, later
 * pages append, and pageIndex advances only when a page returns comments. Pull-to-refresh and a
 * successful post both reset to page 1 and reload, the list's load-more hook fetches the current
 * pageIndex, and a delete removes one row locally without reloading.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyWishCommentAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.WishWallDetailsHeaderView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 许愿墙详情页 Activity
 */
public class WishWallDetailsActivity extends BaseActivity {

    /**
     * Gender codes sent with a posted comment; the same 1 and 2 are saved under "user_gender" when
     * the user picks one in the dialog.
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    private TitleBar titleBar;
    private AutoListView listView;
    private MyWishCommentAdapter commentAdapter;
    /**
     * Backing list handed to commentAdapter; loadComments and deleteComment change it in place and
     * then notify the adapter, so it must not be reassigned.
     */
    private List<Comment> comments = new ArrayList<>();
    private WishWallDetailsHeaderView headerView;
    private SwipeRefreshLayout swipeLayout;
    private NewCommentInputView commentInputView;
    private ProgressDialogUtil progressDialog;

    /**
     * Stays 0 when neither extra supplies an id; each loaded Wish overwrites it.
     */
    private int wishId = 0;
    private int commentCount = 0;
    private Wish wish = null;
    /**
     * Next page to request, starting at 1. Example: page 1 returns comments, so it becomes 2 and
     * the next load-more asks for page 2; an empty page leaves it unchanged.
     */
    private int pageIndex = 1;

    /**
     * Passing the whole Wish lets the header draw before the network answer arrives.
     */
    public static void startWithWish(Context context, Wish wish) {
        Intent intent = new Intent(context, WishWallDetailsActivity.class);
        intent.putExtra("wish", wish);
        context.startActivity(intent);
    }

    /**
     * Only the id is known here, so the header stays unfilled until loadComments returns.
     */
    public static void startWithWishId(Context context, int wishId) {
        Intent intent = new Intent(context, WishWallDetailsActivity.class);
        intent.putExtra("wish_id", wishId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_wall_details);
        UIUtils.setStatusBarBackgroundColor(this, R.color.wish_title_bar_color);
        initViews();
        bindListeners();
    }

    private void initViews() {
        // Both extras are read; when a Wish is present its own id replaces the "wish_id" extra
        // below.
        wish = getIntent().getParcelableExtra("wish");
        wishId = getIntent().getIntExtra("wish_id", 0);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure(getString(R.string.wish), R.drawable.ic_action_back, -1, "", "");
        titleBar.setTitleBarBackgroundColorRes(R.color.wish_title_bar_color);
        titleBar.applyWhiteTheme();
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.wish_title_bar_color);
        headerView = new WishWallDetailsHeaderView(this);

        if (wish != null) {
            wishId = wish.getWish_id();
            headerView.setData(wish);
        }
        commentInputView = (NewCommentInputView) findViewById(R.id.comment_view);
        commentInputView.setVisibility(View.VISIBLE);
        commentInputView.setHintText("与许愿人建立联系吧");
        commentInputView.setSendButtonBackgroud(R.drawable.btn_select_wish_dark_blue_oval);
        commentInputView.setEditTextBackground(R.drawable.wish_white_rectangle);
        commentInputView.setViewGroupBacground(R.color.wish_title_bar_color);
        commentInputView.setHideEnable(false);
        listView = (AutoListView) findViewById(R.id.listview);
        commentAdapter = new MyWishCommentAdapter(this, comments);
        // The header takes list position 0, which is why the item click handler subtracts one.
        listView.addHeader(headerView);
        listView.setAdapter(commentAdapter);
        listView.setFooterBackgroud(R.color.wish_window_background);
        progressDialog = new ProgressDialogUtil(this);
        // The first load starts here, before bindListeners attaches the refresh and load-more
        // listeners.
        loadComments(pageIndex);
    }

    private void bindListeners() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes loadComments take its clearing branch instead of appending.
                pageIndex = 1;
                loadComments(pageIndex);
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

        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more is skipped while a pull refresh is running, so a later page is not
                // appended while page 1 is being fetched again.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadComments(pageIndex);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // An id of -1 is treated as a row that is not a comment, such as the header, and
                // is ignored.
                if (id != -1) {
                    // the list header takes position 0
                    final int pos = position - 1;
                    // The delete dialog is offered only for comments whose has_approval is 1.
                    if (comments.get(pos).getHas_approval() == 1) {
                        DialogUtil.showDialog(WishWallDetailsActivity.this, true, getString(R.string.warning_comfirm_delete), getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                deleteComment(comments.get(pos).getComment_id(), pos);
                            }
                        }, getString(R.string.btn_cancel), null);
                    }
                }
            }
        });

        commentInputView.setSendClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Senior users always post as GENDER_FEMALE; other users post with their stored
                // gender, and a gender of 0 makes them choose first.
                if (!UserUtil.isSenior(WishWallDetailsActivity.this)) {
                    int gender = UserUtil.getUser(WishWallDetailsActivity.this).getGender();
                    if (gender == 0) {
                        DialogUtil.showDialog(WishWallDetailsActivity.this,
                                false, "你是？", "女", new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        postComment(GENDER_FEMALE);
                                        // The chosen value is saved after the post starts, so the
                                        // request does not wait on the preference write.
                                        PreferenceUtil.save(WishWallDetailsActivity.this, "user_gender", 2); //2 女 1 男
                                    }
                                }, "男",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        postComment(GENDER_MALE);
                                        PreferenceUtil.save(WishWallDetailsActivity.this, "user_gender", 1);

                                    }
                                });
                    } else {
                        // The stored gender is passed through as it is, without being checked
                        // against the two constants.
                        postComment(gender);
                    }
                } else {
                    postComment(GENDER_FEMALE);
                }
            }
        });
    }

    private void postComment(int gender) {
        // Without a loaded Wish and its user nothing is sent and no dialog opens, e.g. when the
        // screen was opened by id and the first load has not yet returned.
        if (wish != null && wish.getUser() != null) {
            progressDialog.show(getString(R.string.network_request));
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where the views below are changed.
            WishRetrofitUtil.postWishWallComment(this, commentInputView.getInputContent(), wish.getWish_id(), wish.getUser().getUid(), gender)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult>() {
                        @Override
                        public void call(NetWorkResult o) {
                            handleResult((NetWorkResult<Comment>) o);
                        }

                        public void handleResult(NetWorkResult<Comment> result) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            commentInputView.clearInput();
                            commentInputView.hideKeyboard();
                            // After a successful post the list reloads from page 1, so the new
                            // comment comes from the server instead of being inserted locally.
                            pageIndex = 1;
                            loadComments(pageIndex);
                        }
                    }, new ActionError(this) {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

    }

    private void loadComments(final int page) {
        // Refresh is disabled while a load runs and enabled again on both success and error.
        swipeLayout.setEnabled(false);
        listView.setLoading(true);
        WishRetrofitUtil.getWishWallDetails(this, wishId, 0, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult>() {
                    @Override
                    public void call(final NetWorkResult o) {
                        handleResult((NetWorkResult<Wish>) o);
                    }

                    public void handleResult(final NetWorkResult<Wish> result) {
                        // Only page 1 clears the list and decides the header's empty state; e.g. a
                        // refresh with 20 rows shown drops them before page 1's rows are added.
                        if (page == 1) {
                            comments.clear();
                            if (result.getData().getComments().size() < 1) {
                                headerView.setEmptyVisible(true);
                            } else {
                                headerView.setEmptyVisible(false);
                            }
                        }
                        // Each response replaces the cached wish, which postComment needs for the
                        // wish id and the owner's uid.
                        wish = result.getData();
                        wishId = wish.getWish_id();
                        headerView.setData(wish);
                        comments.addAll(result.getData().getComments());
                        commentAdapter.notifyDataSetChanged();
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        listView.setLoading(false);
                        // Example: page 3 returns no comments, so pageIndex stays 3 and a later
                        // load-more asks for page 3 again.
                        if (result.getData().getComments().size() > 0) {
                            pageIndex++;
                        }
                        // The hint is switched once any comment is shown and is not switched back
                        // in this class.
                        if (comments.size() > 0) {
                            commentInputView.setHintText("回复许愿人吗？");
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // The error path only restores the controls; pageIndex is unchanged, so
                        // the same page is requested next time.
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        listView.setLoading(false);
                    }
                });
    }

    /**
     * position is an index into comments, with the header already subtracted by the click handler.
     */
    private void deleteComment(int commentId, final int position) {
        progressDialog.show("正在删除...");
        WishRetrofitUtil.delWishComment(this, commentId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult>() {
                    @Override
                    public void call(NetWorkResult o) {
                        handleResult((NetWorkResult<Object>) o);
                    }

                    public void handleResult(final NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        UIUtils.showSuperToast(WishWallDetailsActivity.this, WishWallDetailsActivity.this.getString(R.string.show_delete_success), SuperCardToast.ToastBackground.TOAST_ORANGE);
                        // The row is removed at the index captured when the dialog opened, with no
                        // reload, so pageIndex is unchanged.
                        comments.remove(position);
                        commentAdapter.notifyDataSetChanged();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }

}
