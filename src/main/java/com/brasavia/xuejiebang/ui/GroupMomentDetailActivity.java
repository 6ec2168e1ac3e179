/*
 * Shows one group post with its paged comments, and lets the user comment, reply to another user,
 * and delete the post or one of its comments. onCreate reads the moment id and an optional
 * reply-to user from the intent, builds the adapter over the comments list, wires the listeners,
 * then loads page 1. loadMoment serves the first load, pull-to-refresh and load-more alike, using
 * the page field to tell them apart: page 1 resets the list and header, and later pages append.
 * Sent comments and deletions are announced through EventBus CommentEvents.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.GroupMomentDetailRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.CommentEvent;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.MomentDetail;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 小组动态详情：评论、回复、删除
 */
public class GroupMomentDetailActivity extends BaseActivity {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.comment_view)
    NewCommentInputView commentInputView;

    private GroupMomentDetailRecycleAdapter adapter;
    private List<Comment> comments = new ArrayList<>();
    /**
     * Null until the first page loads; while it is null, sendComment and confirmDelete do nothing.
     */
    private MomentDetail momentDetail;
    private ProgressDialogUtil progressDialog;
    private int momentId;
    /**
     * Next comment page to fetch, counted from 1; it is reset to 1 to reload from the top and
     * advanced only when a page returns comments.
     */
    private int page = 1;

    public static void start(Context context, int momentId) {
        Intent intent = new Intent(context, GroupMomentDetailActivity.class);
        intent.putExtra("moment_id", momentId);
        context.startActivity(intent);
    }

    /**
     * Opens the detail with the reply box already aimed at replyUser, which travels as a
     * Parcelable intent extra.
     */
    public static void startWithReplyUser(Context context, int momentId, User replyUser) {
        Intent intent = new Intent(context, GroupMomentDetailActivity.class);
        intent.putExtra("moment_id", momentId);
        intent.putExtra("reply_user", replyUser);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_moment_detail);
        ButterKnife.bind(this);
        momentId = getIntent().getIntExtra("moment_id", 0);
        progressDialog = new ProgressDialogUtil(this);
        // Starts with no right button; loadMoment reconfigures the title bar once it knows whether
        // the post is the user's own.
        titleBar.configure("动态详情", R.drawable.ic_action_back, -1, "", "");
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        commentInputView.init(true, getSupportFragmentManager());
        // When launched with a reply-to user, the hint and target uid are preset, so the first
        // send is a reply to that user.
        User replyUser = getIntent().getParcelableExtra("reply_user");
        if (replyUser != null) {
            commentInputView.setHintNameText(replyUser.getUser_name());
            commentInputView.setToUserUid(replyUser.getUid());
        }
        adapter = new GroupMomentDetailRecycleAdapter(this, comments, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initListeners();
        loadMoment();
    }

    private void initListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // The right button is the delete action: commentId 0 selects the whole post, and
                // position -1 means no list row.
                confirmDelete(0, -1);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so loadMoment clears the list instead of
                // appending to it.
                page = 1;
                loadMoment();
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped during a refresh, so a later page is not appended to a list
                // that is about to be cleared.
                if (!swipeLayout.isRefreshing()) {
                    loadMoment();
                }
            }
        });
        adapter.setOnItemClickListener(new GroupMomentDetailRecycleAdapter.OnItemClickListener() {
            @Override
            public void onCommentLongClick(int commentId, int position) {
                confirmDelete(commentId, position);
            }

            @Override
            public void onUserClick(User user) {
                // Replying to oneself is refused with a toast; any other user becomes the reply
                // target for the next send.
                if (user.getUid() != UserUtil.getUid(GroupMomentDetailActivity.this)) {
                    commentInputView.showInput();
                    commentInputView.setHintNameText(user.getUser_name());
                    commentInputView.setToUserUid(user.getUid());
                } else {
                    UIUtils.showSuperToast(GroupMomentDetailActivity.this, "不能回复自己哦",
                            SuperCardToast.ToastBackground.TOAST_ORANGE);
                }
            }
        });
        commentInputView.setSendClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                sendComment();
            }
        });
    }

    private void loadMoment() {
        // Marks the list as loading before the request; both the success and error paths reset it
        // and stop the refresh spinner.
        recyclerView.setLoading(true);
        addSubscription(MomentsRetrofitUtil.view(this, momentId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<MomentDetail>>() {
                    @Override
                    public void call(NetWorkResult<MomentDetail> result) {
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                        // Page 1 clears the old comments and takes the post itself from the
                        // result. The delete label shows only when the post author's uid equals
                        // the current user's uid.
                        if (page == 1) {
                            adapter.clearItems();
                            momentDetail = result.getData();
                            adapter.setMomentDetail(momentDetail);
                            boolean own = momentDetail.getUser() != null
                                    && momentDetail.getUser().getUid() == UserUtil.getUid(GroupMomentDetailActivity.this);
                            titleBar.configure("动态详情", R.drawable.ic_action_back, -1, "", own ? "删除" : "");
                        }
                        // Comments are appended on every page, but page only advances on a
                        // non-empty batch. Example: page 1 returns 10 comments, so page becomes 2;
                        // page 2 then returns none, so page stays 2 and the next load-more asks
                        // for page 2 again.
                        List<Comment> data = result.getData().getComments();
                        adapter.addItems(data);
                        if (data != null && data.size() > 0) {
                            page++;
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                    }
                }));
    }

    private void sendComment() {
        // Does nothing until the post has loaded. The input's reply-to uid is sent along, so when
        // a reply target is set the comment goes to that user.
        if (momentDetail == null) {
            return;
        }
        final String content = commentInputView.getInputContent();
        progressDialog.show(getString(R.string.sending));
        addSubscription(MomentsRetrofitUtil.addComment(this, momentId, content, commentInputView.getToUserUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Comment>>() {
                    @Override
                    public void call(NetWorkResult<Comment> result) {
                        progressDialog.dismiss();
                        Comment comment = new Comment();
                        comment.setUser(UserUtil.getUser(GroupMomentDetailActivity.this));
                        comment.setContent(content);
                        // Broadcasts a locally built comment as CommentEvent type 9009 for this
                        // moment, then reloads from page 1.
                        EventBus.getDefault().post(new CommentEvent(9009, momentId, comment, GroupMomentDetailActivity.this));
                        commentInputView.clearInputContent();
                        commentInputView.hideInput();
                        page = 1;
                        loadMoment();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                }));
    }

    /**
     * commentId 为 0 时删除整条动态，否则删除该评论
     */
    private void confirmDelete(final int commentId, final int position) {
        // Asks for confirmation first; only the OK button calls delete, and cancel does nothing.
        if (momentDetail == null) {
            return;
        }
        DialogUtil.showDialog(this, true, getString(R.string.warning_comfirm_delete), getString(R.string.btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        delete(commentId, position);
                    }
                }, getString(R.string.btn_cancel), null);
    }

    private void delete(final int commentId, final int position) {
        progressDialog.show(getString(R.string.deleting));
        // commentId 0 removes the whole moment, and any other value removes that single comment.
        Observable<NetWorkResult<Object>> request = commentId == 0
                ? MomentsRetrofitUtil.removeMoment(this, momentId)
                : MomentsRetrofitUtil.removeComment(this, commentId);
        addSubscription(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        // Removing the post broadcasts CommentEvent type 9010 with the moment id
                        // and closes the screen. Removing a comment drops the row at the
                        // long-clicked position and shows a success toast.
                        if (commentId == 0) {
                            EventBus.getDefault().post(new CommentEvent(9010, momentId));
                            finish();
                        } else {
                            adapter.removeItem(position);
                            UIUtils.showSuperToast(GroupMomentDetailActivity.this,
                                    getString(R.string.show_delete_success), SuperCardToast.ToastBackground.TOAST_GREEN);
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the comment input view when the activity is destroyed.
        commentInputView.release();
    }
}
