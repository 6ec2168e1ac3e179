/*
 * Lists the comments returned for one wish and one comment author, and lets the user add, page
 * through and delete them. The starting Comment and the wish id arrive as intent extras. Loading
 * and sending run only when that comment is present, and both use its author's uid together with
 * wishId. Loading goes through loadComments with an explicit page, while the field page tracks the
 * next page to fetch; a successful send reloads from page 1. The comments list is handed to the
 * adapter and then changed in place, and each change is followed by notifyDataSetChanged.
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
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyWishCommentActivity extends BaseActivity {

    private TitleBar titleBar;

    private SwipeRefreshLayout swipeLayout;

    private AutoListView listView;

    private MyWishCommentAdapter adapter;

    private NewCommentInputView commentInput;

    private ProgressDialogUtil progressDialog = null;

    private List<Comment> comments = new ArrayList<>();
    /**
     * Comment passed in by start; null when the extra is missing, in which case loading and
     * sending do nothing.
     */
    private Comment wishComment = null;

    /**
     * Next page to fetch. It advances only after a non-empty response and is reset to 1 by refresh
     * and after a successful send.
     */
    private int page = 1;
    /**
     * Defaults to 0 when the extra is absent.
     */
    private int wishId = 0;

    /**
     * Puts the comment under "wish_comment" and the id under "wishId", the keys initViews reads
     * back; the Comment travels as a Parcelable.
     */
    public static void start(Context context, Comment comment, int wishId) {
        Intent intent = new Intent(context, MyWishCommentActivity.class);
        intent.putExtra("wish_comment", comment);
        intent.putExtra("wishId", wishId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wish_comment);
        UIUtils.setStatusBarBackgroundColor(this, R.color.wish_title_bar_color);
        initViews();
        initListeners();
    }

    private void initViews() {
        // Both extras are read before the views are set up, so the title and the first load can
        // use them.
        wishComment = getIntent().getParcelableExtra("wish_comment");
        wishId = getIntent().getIntExtra("wishId", 0);
        String username = "";
        // The username stays empty unless both the comment and its user are present.
        if (null != wishComment && null != wishComment.getUser()) {
            username = wishComment.getUser().getUser_name();
        }

        // Views are looked up directly by id here; a missing id gives null, which fails on the
        // first call made on it.
        titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.configure(String.format("", username), R.drawable.ic_action_back, -1, "", "");
        titleBar.setTitleBarBackgroundColorRes(R.color.wish_title_bar_color);
        titleBar.applyWhiteTheme();
        swipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.wish_title_bar_color);
        commentInput = (NewCommentInputView) this.findViewById(R.id.comment_view);
        commentInput.setVisibility(View.VISIBLE);
        commentInput.setSendButtonBackgroud(R.drawable.btn_select_wish_dark_blue_oval);
        commentInput.setHintText("");
        commentInput.setEditTextBackground(R.drawable.wish_white_rectangle);
        commentInput.setViewGroupBacground(R.color.wish_title_bar_color);
        commentInput.setHideEnable(false);
        listView = (AutoListView) this.findViewById(R.id.listview);
        adapter = new MyWishCommentAdapter(this, comments);
        listView.setAdapter(adapter);
        listView.setFooterBackgroud(R.color.wish_window_background);
        progressDialog = new ProgressDialogUtil(this);
        // The first page is requested once the adapter exists, since the load callbacks update it.
        loadComments(page);
    }

    private void initListeners() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so the response replaces the list instead of
                // appending to it.
                page = 1;
                loadComments(page);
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
                // Paging is skipped while a refresh runs, so the two loads do not both write into
                // comments.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadComments(page);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Clicks whose id is -1 are ignored; any other id is used directly as the index
                // into comments.
                if (id != -1) {
                    final int index = (int)id;
                    // Only items whose has_approval value is 1 offer deletion, and only after the
                    // user confirms in the dialog; the cancel button gets no listener.
                    if (1 == comments.get(index).getHas_approval()) {
                        DialogUtil.showDialog(MyWishCommentActivity.this, true, MyWishCommentActivity.this.getString(R.string.warning_comfirm_delete), MyWishCommentActivity.this.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // The index is captured at click time and passed on, so the
                                // success handler removes that same list position.
                                deleteComment(comments.get(index).getComment_id(), index);
                            }
                        }, MyWishCommentActivity.this.getString(R.string.btn_cancel),
                                null);
                    }
                }
            }
        });
        commentInput.setSendClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without the starting comment there is no author uid to send to, so the click
                // does nothing.
                if (null != wishComment) {
                    progressDialog.show(v.getResources().getString(R.string.network_request));
                    // The sender's gender comes from the stored user and is sent along with the
                    // text, wishId and the comment author's uid.
                    int gender = UserUtil.getUser(MyWishCommentActivity.this).getGender();
                    WishRetrofitUtil.postWishWallComment(MyWishCommentActivity.this, commentInput.getInputContent(), wishId, wishComment.getUser().getUid(), gender)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleResult((NetWorkResult) o);
                                }

                                public void handleResult(NetWorkResult<Comment> result) {
                                    // The response body is not read. The input is cleared, the
                                    // keyboard hidden and the list reloaded from page 1, so the
                                    // new comment appears.
                                    progressDialog.dismiss();
                                    commentInput.clearInput();
                                    commentInput.hideSoftInput();
                                    page = 1;
                                    loadComments(page);
                                }
                            }, new ActionError(MyWishCommentActivity.this) {
                                @Override
                                public void call(Throwable throwable) {
                                    super.call(throwable);
                                    // On failure only the dialog is dismissed, which leaves the
                                    // typed text in place for another try.
                                    progressDialog.dismiss();
                                }
                            });
                }
            }
        });
    }

    /**
     * local_page is the page to request and decides clear-or-append in the callback; the field
     * page is only advanced on success.
     */
    private void loadComments(final int local_page) {
        swipeLayout.setEnabled(false);
        listView.setLoading(true);
        if (null != wishComment) {
            WishRetrofitUtil.getWishWallDetails(this, wishId, wishComment.getUser().getUid(), local_page)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleResult((NetWorkResult) o);
                        }

                        public void handleResult(NetWorkResult<Wish> result) {
                            // A first-page response replaces the list, and any other page appends
                            // to it. For example, after page 1 returns 20 comments page becomes 2,
                            // and a load-more then appends page 2.
                            if (local_page == 1) {
                                comments.clear();
                            }
                            comments.addAll(result.getData().getComments());
                            adapter.notifyDataSetChanged();
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            listView.setLoading(false);
                            // An empty page leaves page unchanged, so the next load-more asks for
                            // the same page again.
                            if (result.getData().getComments().size() > 0) {
                                page += 1;
                            }
                        }
                    }, new ActionError(this) {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            // Errors unlock the same controls as success but leave comments and
                            // page untouched.
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            listView.setLoading(false);
                        }
                    });
        }
    }

    private void deleteComment(final int commentId, final int index) {
        // The dialog is dismissed on both success and failure.
        progressDialog.show("");

        WishRetrofitUtil.delWishComment(MyWishCommentActivity.this, commentId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((NetWorkResult) o);
                    }

                    public void handleResult(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        UIUtils.showSuperToast(MyWishCommentActivity.this, MyWishCommentActivity.this.getString(R.string.show_delete_success), SuperCardToast.ToastBackground.TOAST_ORANGE);
                        // The item is removed locally by index instead of reloading the list, and
                        // a toast confirms the deletion.
                        comments.remove(index);
                        adapter.notifyDataSetChanged();

                    }
                }, new ActionError(MyWishCommentActivity.this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }
}
