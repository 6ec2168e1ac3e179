/*
 * Shows one organization moment with its paged comment list, and lets the user comment, reply,
 * delete, share and vote. The screen is started with either a whole moment or only its id. The
 * moment's details come from loadMoment, and the comments from loadComments. Both write into the
 * shared moment, comments and page fields, and the adapter redraws from those fields. Every change
 * that succeeds on the server is first applied to the local moment. It is then posted on EventBus
 * as an OrganizationMomentEvent so other screens can sync, and after a comment change the list is
 * reloaded from page one.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.OrganizationCommentRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.organization.OrganizationRetrofiteUtil;
import com.brasavia.xuejiebang.events.OrganizationMomentEvent;
import com.brasavia.xuejiebang.model.OrganizationComment;
import com.brasavia.xuejiebang.model.OrganizationCommentListBean;
import com.brasavia.xuejiebang.model.OrganizationMoment;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.ShareUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.popwindow.MomentDetailPopWindow;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Views are bound by ButterKnife in onCreate, so the bound fields are null until bind runs.
 */
public class OrganizationMomentDetatilsActivity extends BaseActivity {

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.comment_view)
    NewCommentInputView commentView;

    /**
     * Null when the screen was opened by id; it is filled in by loadMoment's success. Every server
     * call that needs a moment id reads it from here.
     */
    OrganizationMoment moment = null;
    /**
     * Next comment page to request, starting at 1. It goes up only after a load that returns at
     * least one comment, and a refresh or comment change resets it to 1.
     */
    int page = 1;
    /**
     * Owned by this activity and shared with the adapter by reference, so changes appear only
     * after notifyContentChanged.
     */
    List<OrganizationComment> comments = new ArrayList<>();
    OrganizationCommentRecyclerAdapter commentAdapter;
    ProgressDialogUtil progressDialog;
    MomentDetailPopWindow popWindow;
    /**
     * Used only when no parcelable moment was passed; 0 when the extra is absent.
     */
    private int momentId = 0;

    /**
     * Opens the screen with the moment already known, so its header can be shown before the
     * network returns.
     */
    public static void startActivity(Activity activity, OrganizationMoment moment) {
        Intent intent = new Intent(activity, OrganizationMomentDetatilsActivity.class);
        intent.putExtra("moments", moment);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen by id only; the header and comments wait for loadMoment to succeed.
     */
    public static void startActivity(Activity activity, int momentId) {
        Intent intent = new Intent(activity, OrganizationMomentDetatilsActivity.class);
        intent.putExtra("moment_id", momentId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_moment_details);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Only one of the two extras is set by the start methods, so exactly one of moment and
        // momentId is meaningful.
        moment = getIntent().getParcelableExtra("moments");
        momentId = getIntent().getIntExtra("moment_id", 0);
        titleBar.initTitleBarInfo("", R.drawable.ic_action_back, R.drawable.ic_question_more, "", "");
        titleBar.setRightImageViewScaleType(ImageView.ScaleType.CENTER);

        UIUtils.initSwipeRefreshLayout(swipeLayout);

        commentView.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialogUtil(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new OrganizationCommentRecyclerAdapter(this, comments, true);
        recyclerView.setAdapter(commentAdapter);

        if (moment != null) {
            commentAdapter.updateOrgHeaderData(moment);
            // Owners keep the more icon, which opens the share/delete popup. Other users get a
            // plain share text button instead, with the image cleared by -1.
            if (moment.getUser().getUid() != UserUtil.getUid(this)) {
                titleBar.setRightImage(-1);
                titleBar.setRightTitle("分享");
            }
        }

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                if (moment == null)
                    return;
                // Ownership is checked again at click time, so the popup with delete is offered
                // only to the moment's author.
                if (moment.getUser().getUid() == UserUtil.getUid(OrganizationMomentDetatilsActivity.this)) {
                    popWindow = new MomentDetailPopWindow(OrganizationMomentDetatilsActivity.this);
                    popWindow.setOnItemClickListener(new MomentDetailPopWindow.OnItemClickListener() {
                        @Override
                        public void onShareClick() {
                            shareMoment();
                            popWindow.dismiss();
                        }

                        @Override
                        public void onDeleteClick() {
                            confirmDeleteMoment();
                            popWindow.dismiss();
                        }
                    });
                    popWindow.show(titleBar);
                } else {
                    shareMoment();
                }
            }
        });

        commentView.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes uid 0 as the default target; sendComment replaces it when a reply target
                // is set in the input view.
                sendComment(commentView.getInputContent(), 0);
            }
        });

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoading() {
                // Skips load-more while a pull-to-refresh is running, so two page requests don't
                // race on the same list.
                if (swipeLayout != null && !swipeLayout.isRefreshing())
                    loadComments(page);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so that the page-1 result replaces the list instead of appending
                // to it.
                page = 1;

                loadComments(page);
            }
        });

        commentAdapter.setOnItemClickListener(new OrganizationCommentRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(OrganizationComment comment) {
                User user = comment.getUser();
                // Tapping another user's comment turns the input into a reply to that user;
                // tapping your own comment only shows a toast.
                if (user.getUid() != UserUtil.getUid(OrganizationMomentDetatilsActivity.this)) {
                    commentView.showInput();
                    commentView.setHintText("回复{0}的评论".replace("{0}", user.getUser_name()));
                    commentView.setToUser(user.getUid());
                    commentView.setToUserUid(user.getUid());
                } else {
                    UIUtils.showSuperToast(OrganizationMomentDetatilsActivity.this, "不能回复自己哦", SuperCardToast.ToastBackground.TOAST_ORANGE);
                }

            }

            @Override
            public void onLongClick(OrganizationComment comment) {
                // Deletion is offered only for comments whose has_approval flag is 1.
                if (comment.getHas_approval() == 1)
                    confirmDeleteComment(comment.getComment_id());
            }
        });
        // loadComments returns at once while moment is null. For id-only launches, the first
        // comment load therefore comes from loadMoment's success instead.
        loadMoment();
        loadComments(page);
    }

    private void loadMoment() {
        // Uses the passed moment's id when there is one, and the extra id otherwise. A failure is
        // ignored, which leaves the screen as it was.
        OrganizationRetrofiteUtil.viewMoment(this, moment != null ? moment.getMoment_id() : momentId, new NetCallback<NetWorkResult<OrganizationMoment>>(this) {
            @Override
            public void onFailure(RetrofitError error) {

            }

            @Override
            public void onSuccess(NetWorkResult<OrganizationMoment> result, Response response) {
                // Tracks whether this is the first time a moment exists. If the screen opened by
                // id, the comments were never loaded and must be loaded now. If it opened with a
                // moment, they are already in flight and are not requested twice.
                boolean firstLoad = moment == null;
                // Keeps the old moment when the response has no data. In that case the header is
                // redrawn from the old moment, or from null on an id-only launch.
                if (result.getData() != null)
                    moment = result.getData();
                commentAdapter.updateOrgHeaderData(moment);
                if (firstLoad)
                    loadComments(page);
            }
        });
    }

    /**
     * The page parameter shadows the field. The field is what moves forward on success, so callers
     * pass the current field value.
     */
    final void loadComments(final int page) {
        if (moment != null) {
            // Disables pull-to-refresh and marks load-more busy until the callback ends. Both the
            // failure and success branches restore the two flags.
            swipeLayout.setEnabled(false);
            recyclerView.setLoading(true);
            OrganizationRetrofiteUtil.listMomentComment(this, moment.getMoment_id(), page, new NetCallback<NetWorkResult<OrganizationCommentListBean>>(this) {
                @Override
                public void onFailure(RetrofitError error) {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setEnabled(true);
                    recyclerView.setLoading(false);
                }

                @Override
                public void onSuccess(NetWorkResult<OrganizationCommentListBean> result, Response response) {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setEnabled(true);
                    recyclerView.setLoading(false);

                    if (result.getData() != null) {
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // refresh returning 10 comments leaves exactly those 10.
                        if (page == 1)
                            comments.clear();
                        comments.addAll(result.getData().getComments());
                        commentAdapter.notifyContentChanged();

                        // Advances only when comments came back. After an empty page the field
                        // stays put, so the next load-more asks for the same page again. For
                        // example, page 2 with 10 items makes the next request page 3.
                        if (result.getData().getComments().size() > 0)
                            OrganizationMomentDetatilsActivity.this.page++;
                    }
                }
            });
        }
    }

    /**
     * Does nothing if the moment is not known yet. A progress dialog stays up until the request
     * finishes either way.
     */
    final void sendComment(final String content, final int userUid) {
        if (moment != null) {
            progressDialog.show("正在提交评论");

            String commentContent = content;
            int uid = userUid;

            // When a reply target is set, its text is put in front of the typed content, and its
            // uid replaces userUid as the recipient.
            if (!TextUtils.isEmpty(commentView.getToUser())) {
                commentContent = commentView.getToUser() + commentContent;
                uid = commentView.getToUserUid();
            }

            OrganizationRetrofiteUtil.addMomentComment(this, moment.getMoment_id(), commentContent, uid, new NetCallback<NetWorkResult<Object>>(this) {
                @Override
                public void onFailure(RetrofitError error) {
                    progressDialog.hide();

                }

                @Override
                public void onSuccess(NetWorkResult<Object> result, Response response) {
                    progressDialog.hide();
                    commentView.clearInputContent();
                    commentView.hideInputMethod();

                    // Bumps the count locally so the header and listeners update without
                    // refetching the moment.
                    moment.setComment_count(moment.getComment_count() + 1);
                    commentAdapter.updateOrgHeaderData(moment);
                    // 7001: the moment's comment count changed
                    OrganizationMomentEvent event = new OrganizationMomentEvent(moment, 7001);
                    EventBus.getDefault().post(event);

                    // Reloads from the first page so that the new comment appears in the refreshed
                    // list.
                    page = 1;
                    loadComments(page);
                }
            });
        }
    }

    /**
     * Runs the delete request only after the user confirms the dialog; cancelling does nothing.
     */
    final void confirmDeleteMoment() {
        if (moment != null) {
            DialogUtil.showDialog(this, true, "你确定要删除？", "取消", null, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.show(getString(R.string.deleting));
                    OrganizationRetrofiteUtil.removeMoment(OrganizationMomentDetatilsActivity.this, moment.getMoment_id(), new NetCallback<NetWorkResult<Object>>(OrganizationMomentDetatilsActivity.this) {
                        @Override
                        public void onFailure(RetrofitError error) {
                            progressDialog.hide();
                        }

                        @Override
                        public void onSuccess(NetWorkResult<Object> result, Response response) {
                            // 7002: the moment was removed
                            OrganizationMomentEvent event = new OrganizationMomentEvent(moment, 7002);
                            EventBus.getDefault().post(event);
                            progressDialog.hide();
                            // After a successful delete, the event goes out first and then the
                            // screen closes, since the moment no longer exists.
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * This method has no moment null check of its own. The success path decrements the moment's
     * comment count, posts 7001 and reloads page one, mirroring sendComment.
     */
    final void confirmDeleteComment(final int commentId) {
        DialogUtil.showDialog(this, true, "你确定要删除？", "取消", null, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show(getString(R.string.deleting));
                OrganizationRetrofiteUtil.removeComment(OrganizationMomentDetatilsActivity.this, commentId, new NetCallback<NetWorkResult<Object>>(OrganizationMomentDetatilsActivity.this) {
                    @Override
                    public void onFailure(RetrofitError error) {
                        progressDialog.hide();
                    }

                    @Override
                    public void onSuccess(NetWorkResult<Object> result, Response response) {
                        progressDialog.hide();
                        moment.setComment_count(moment.getComment_count() - 1);
                        commentAdapter.updateOrgHeaderData(moment);

                        OrganizationMomentEvent event = new OrganizationMomentEvent(moment, 7001);
                        EventBus.getDefault().post(event);

                        page = 1;
                        loadComments(page);
                    }
                });
            }
        });
    }

    /**
     * Needs a non-null moment; the title bar handler returns early when it is null. The first
     * attachment's thumbnail is used as the share image, and null is passed when there are no
     * attachments.
     */
    public void shareMoment() {
        String imgUrl = null;
        if (moment.getAttaches().size() > 0) {
            imgUrl = moment.getAttaches().get(0).getThumbnail();
        }
        ShareUtils.openShare(this, moment.getContent(), getResources().getString(R.string.share_download__url), imgUrl, 0);

    }

    /**
     * EventBus calls this on the main thread for posted OrganizationMomentEvents. Only type 7003
     * is acted on here, and the vote always targets this screen's moment.
     */
    public void onEventMainThread(OrganizationMomentEvent ev) {
        OrganizationMoment mo = ev.getMoment();

        switch (ev.getType()) {
            // 7003: a vote on the moment was requested
            case 7003:
                OrganizationRetrofiteUtil.voteMoment(OrganizationMomentDetatilsActivity.this,
                        moment.getMoment_id(), new NetCallback<NetWorkResult<Object>>(OrganizationMomentDetatilsActivity.this) {
                            @Override
                            public void onFailure(RetrofitError error) {
                                // On failure the header is redrawn from the unchanged moment, so
                                // it shows the server-side state again.
                                commentAdapter.updateOrgHeaderData(moment);
                            }

                            @Override
                            public void onSuccess(NetWorkResult<Object> result, Response response) {
                                // A successful vote is applied locally: the like count goes up by
                                // one, the moment is marked as voted, and a User built from the
                                // stored login data is placed first among the likers.
                                moment.setLike_count(moment.getLike_count() + 1);
                                moment.setHas_vote(1);
                                User vu = new User();
                                vu.setUid(UserUtil.getUid(OrganizationMomentDetatilsActivity.this));
                                vu.setAvatar_file(UserUtil.getUserAvatar(OrganizationMomentDetatilsActivity.this));
                                vu.setIs_senior((UserUtil.isSenior(OrganizationMomentDetatilsActivity.this) ? 1 : 0));
                                moment.getLike_users().add(0, vu);

                                commentAdapter.updateOrgHeaderData(moment);

                                // 7004: the vote succeeded
                                OrganizationMomentEvent event = new OrganizationMomentEvent(moment, 7004);
                                EventBus.getDefault().post(event);
                            }
                        });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported to the analytics agent under the same page name, paired
        // across onResume and onPause.
        TCAgent.onPageStart(this, "小组织动态详情页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "小组织动态详情页");
    }
}
