/*
 * Shows one answer with its paged comment list, and lets the user comment, reply, vote, dislike,
 * edit, share or delete it. onCreate binds the views, reads the intent extras in initData and
 * wires the listeners. loadAnswer then fetches pages: page 1 replaces the header answer and the
 * list, and later pages append comments. Loading, sending and deleting all reuse the one
 * subscription field, so starting one of them cancels whichever of them is still in flight. Votes
 * and dislikes change answerDetail at once and roll back on error, and an IntEvent handler lets
 * outside posts open the sheet, reload, vote or dislike.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.AnswerDetailRecycleAdapter;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.dialog.CommonSelectionDialog;
import com.brasavia.xuejiebang.events.CommentEvent;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.model.Share;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.UserInfoView;
import com.brasavia.xuejiebang.widgets.popwindow.ShareAllPopWindow;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The layout must contain every view bound below, because initData uses them right after
 * ButterKnife binds them.
 */
public class NewAnswerDetailActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.more_answer)
    TextView moreAnswerView;
    @Bind(R.id.content_iv)
    ImageView contentImageView;
    @Bind(R.id.user_info_view)
    UserInfoView userInfoView;
    @Bind(R.id.question_content_view)
    LinearLayout questionContentView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.comment_view)
    NewCommentInputView commentInputView;

    /**
     * Rows of the bottom sheet, kept so that updateEditVisibility can hide them once the answer is
     * known.
     */
    private LinearLayout editGroup;
    private LinearLayout deleteGroup;

    private AnswerDetailRecycleAdapter adapter;
    /**
     * Shared by loadAnswer, sendComment and both delete flows; each of them unsubscribes the
     * previous value before storing its own.
     */
    private Subscription subscription;
    /**
     * Stays null until the first page arrives; most actions check it and do nothing before then.
     */
    private AnswerDetail answerDetail;
    /**
     * Non-null only when a caller passed it in, and it decides whether the header shows the local
     * question overlay or opens the question screen.
     */
    private Question question;
    private ProgressDialogUtil progressDialog;
    private BottomSheetDialog bottomSheetDialog;
    private User replyUser;

    private List<Comment> comments = new ArrayList<Comment>();

    /**
     * Stays 0 if the starting intent had no "answerId" extra.
     */
    private int answerId = 0;
    /**
     * The next page to request, counted from 1; it is reset to 1 whenever the list must be rebuilt
     * from the start.
     */
    private int page = 1;
    private boolean showKeyBorder = false;
    /**
     * Cleared once the selection dialog is created, so that the next back press or left click
     * closes the screen instead of prompting again.
     */
    private boolean exitPromptEnabled = true;

    public static void start(Context context, int answerId) {
        Intent intent = new Intent(context, NewAnswerDetailActivity.class);
        intent.putExtra("answerId", answerId);
        context.startActivity(intent);
    }

    /**
     * Passing the question lets the overlay show its title, author and image without waiting for
     * the network, and can open the comment input at once.
     */
    public static void startWithQuestion(Context context, int answerId, Question question, boolean isShowKeyBorder) {
        Intent intent = new Intent(context, NewAnswerDetailActivity.class);
        intent.putExtra("answerId", answerId);
        intent.putExtra("currentQuestion", question);
        intent.putExtra("isShowKeyBorder", isShowKeyBorder);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the comment input already addressed to replyUser.
     */
    public static void startWithReplyUser(Context context, int answerId, User replyUser) {
        Intent intent = new Intent(context, NewAnswerDetailActivity.class);
        intent.putExtra("answerId", answerId);
        intent.putExtra("reply_user", replyUser);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBarStyle() {
        super.setStatusBarStyle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initData, which reads the bound views, and initData must run
        // before initListeners, which uses the adapter that initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    private void initData() {
        answerId = getIntent().getIntExtra("answerId", 0);
        // Null when the activity was started through start or startWithReplyUser.
        question = getIntent().getParcelableExtra("currentQuestion");
        if (getIntent().hasExtra("reply_user"))
            replyUser = getIntent().getParcelableExtra("reply_user");
        showKeyBorder = getIntent().getBooleanExtra("isShowKeyBorder", false);

        // Drawable alpha runs from 0 to 255, so 175 makes the overlay background partly
        // see-through.
        questionContentView.getBackground().setAlpha(175);
        // Kept hidden until the first page has loaded; the success path of loadAnswer makes it
        // visible.
        commentInputView.setVisibility(View.GONE);
        commentInputView.setHideEnable(false);
        commentInputView.init(true, getSupportFragmentManager());
        progressDialog = new ProgressDialogUtil(this);

        // Must run before the first response arrives, because updateEditVisibility uses editGroup
        // and deleteGroup.
        initBottomSheet();

        //init swipLayout
        UIUtils.initSwipeRefreshLayout(swipeLayout);

        titleBar.configure("回答详情", R.drawable.ic_action_back, -1, "", "");

        // Converts 20dp to pixels for the right icon; on a screen with density 3 this gives 60 px.
        int imageSize = (int) UIUtils.dp2px(this, 20);
        titleBar.setRightImageSize(imageSize, imageSize);

        adapter = new AnswerDetailRecycleAdapter(this, comments, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // page is still 1 here, so this first request fills both the header and the first
        // comments.
        loadAnswer();
        bindQuestionView();

        // When a reply user was passed, the input is addressed to that user before anything loads.
        if (replyUser != null) {
            commentInputView.setHintNameText(replyUser.getUser_name());
            commentInputView.setToUserUid(replyUser.getUid());
        }

        if (showKeyBorder) {
            commentInputView.showInput();
        }
    }

    private void initListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Asks the selection dialog whether to leave when shouldShowSelectionDialog allows
                // it, and otherwise simply closes.
                if (shouldShowSelectionDialog()) {
                    showSelectionDialog();
                } else {
                    finish();
                }
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response clear the list and replace the header instead
                // of appending.
                page = 1;
                loadAnswer();
            }
        });

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadAnswer cancels the in-flight request, so a load-more started during a pull
                // refresh would drop the refresh; it is skipped until the refresh ends.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadAnswer();
                }
            }
        });

        questionContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Tapping the overlay only hides it; the header's question click shows it again.
                questionContentView.setVisibility(View.GONE);
            }
        });

        adapter.setOnItemClickListener(new AnswerDetailRecycleAdapter.OnItemClickListener() {
            @Override
            public void onUserClick(User user) {
                // Compares the tapped user's id with the logged-in uid; the user may not reply to
                // their own comment and gets an orange toast instead.
                if (user.getUser_id() != UserUtil.getUid(NewAnswerDetailActivity.this)) {
                    commentInputView.showInput();
                    commentInputView.setHintNameText(user.getUser_name());
                    commentInputView.setToUserUid(user.getUser_id());
                } else {
                    UIUtils.showSuperToast(NewAnswerDetailActivity.this, "不能回复自己哦", SuperCardToast.ToastBackground.TOAST_ORANGE);
                }
            }

            @Override
            public void onCommentLongClick(int commentId, int position) {
                confirmDeleteComment(commentId, position);
            }
        });

        adapter.setOnQuestionClickListener(new AnswerDetailRecycleAdapter.OnQuestionClickListener() {
            @Override
            public void onQuestionClick() {
                // With a passed question it shows the local overlay; without one it opens the
                // question screen by the id from the loaded answer, and before the first load it
                // does nothing.
                if (question != null)
                    questionContentView.setVisibility(View.VISIBLE);
                else if(answerDetail != null) {
                    NewQuestionDetailActivity.start(NewAnswerDetailActivity.this, answerDetail.getQuestion().getQuestion_id());
                }
            }
        });

        commentInputView.setSendClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Send clicks go straight to sendComment, which itself ignores clicks made before
                // the answer has loaded.
                sendComment();
            }
        });
    }

    /**
     * Fills the overlay from the passed question only; when no question was given, the overlay's
     * views stay as the layout left them.
     */
    private void bindQuestionView() {
        if (question != null) {
            userInfoView.setViewData(question.getUser());
            moreAnswerView.setText(question.getTitle());

            DisplayMetrics dm = UIUtils.getDisplayMetrics(this);
            // Image width is the screen width less 20dp of margin: on a 1080 px screen at density
            // 3, 1080 - 60 = 1020.
            float width = dm.widthPixels - UIUtils.dp2px(this, 20);

            if (question.getThumbnails() != null && question.getThumbnails().size() > 0) {

                // Only the first thumbnail is shown, and its height comes from width / ratio, so a
                // ratio of 1.5 gives 1020 / 1.5 = 680 px; a ratio of 0 or less leaves the layout
                // size alone and lets adjustViewBounds decide.
                if (question.getThumbnails().get(0).getThumbnail_ratio() > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
                    layoutParams.width = (int) width;
                    layoutParams.height = (int) (width / question.getThumbnails().get(0).getThumbnail_ratio());
                    contentImageView.setLayoutParams(layoutParams);
                }

                contentImageView.setAdjustViewBounds(true);
                PicassoUtil.loadImage(this, question.getThumbnails().get(0).getThumbnail(), contentImageView);
                contentImageView.setVisibility(View.VISIBLE);
            } else {
                contentImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tells the list it is loading in one of two ways, depending on whether a pull refresh is
     * running, then requests the page in page.
     */
    private void loadAnswer() {
        if (swipeLayout.isRefreshing()) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }

        // Cancels any request still running in the shared field, which may be a page load, a
        // comment send or a delete.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views may be touched.
        subscription = AnswerRetrofitUtil.getAnswer(this, answerId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<AnswerDetail>>() {
                    @Override
                    public void call(NetWorkResult<AnswerDetail> response) {
                        // Both indicators are stopped on every result, whether it came from a
                        // refresh or a load-more.
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);

                        // Page 1 rebuilds everything: it clears the list, stores the answer for
                        // the header, applies edit and delete rules and reveals the comment input.
                        if (page == 1) {
                            adapter.clearItems();
                            answerDetail = response.getData();
                            adapter.setAnswerDetail(answerDetail);
                            updateEditVisibility();
                            commentInputView.setVisibility(View.VISIBLE);
                        }
                        // page advances only when comments arrived, so an empty page is asked for
                        // again next time: after 10 comments on page 1 it moves to 2, and if page
                        // 2 comes back empty it stays at 2.
                        adapter.addItems(response.getData().getComments());
                        if (response.getData().getComments() != null && response.getData().getComments().size() > 0)
                            page += 1;
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable t) {
                        // The base ActionError handles the error first; then only the indicators
                        // are stopped, leaving page unchanged so the same page is retried.
                        super.call(t);
                        swipeLayout.setRefreshing(false);
                        recyclerView.setLoading(false);
                    }
                });
        // Also registered with the base activity's addSubscription, next to being kept in the
        // field for later cancelling.
        addSubscription(subscription);
    }

    /**
     * A vote and a dislike exclude each other: either flag already set only shows a toast.
     * Otherwise the count is raised and the flag set at once, and item 0, the answer header, is
     * redrawn before the server replies.
     */
    private void voteAnswer(final boolean finish) {
        if ((answerDetail != null && answerDetail.getHas_voted() == 1) || answerDetail.getHas_dislike() == 1) {
            UIUtils.showSuperToast(this, "你已经点过啦~", SuperCardToast.ToastBackground.TOAST_ORANGE);
        } else {
            // The progress dialog is shown only when the screen will close after the request; the
            // event handler always passes false.
            if (finish) {
                progressDialog.show(getString(R.string.network_request));
            }

            // The old count is kept so the error path can restore it exactly: a count of 4 shows
            // as 5 at once and goes back to 4 if the request fails.
            final int voteCount = answerDetail.getVote_count();
            answerDetail.setVote_count(voteCount + 1);
            answerDetail.setHas_voted(1);
            adapter.notifyItemChanged(0);

            AnswerRetrofitUtil.voteAnswer(this, answerDetail.getAnswer_id())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Object>>() {
                        @Override
                        public void call(NetWorkResult<Object> objectNetWorkResult) {
                            progressDialog.dismiss();
                            if (finish)
                                NewAnswerDetailActivity.this.finish();
                        }
                    }, new ActionError(this) {
                        @Override
                        public void call(Throwable t) {
                            super.call(t);
                            progressDialog.dismiss();

                            // Rolls back the local change, so the user can try again.
                            answerDetail.setVote_count(voteCount);
                            answerDetail.setHas_voted(0);
                            adapter.notifyItemChanged(0);
                        }
                    });
        }
    }

    /**
     * Mirrors voteAnswer for the dislike count and flag, with the same rule that either earlier
     * choice blocks it.
     */
    private void dislikeAnswer(final boolean finish) {
        if ((answerDetail != null && answerDetail.getHas_voted() == 1) || answerDetail.getHas_dislike() == 1) {
            UIUtils.showSuperToast(this, "你已经点过啦~", SuperCardToast.ToastBackground.TOAST_ORANGE);
        } else {
            if (finish) {
                progressDialog.show(getString(R.string.network_request));
            }

            // The original dislike count is saved so a failed request can put it back.
            final int dislikeCount = answerDetail.getDislike_count();
            answerDetail.setDislike_count(dislikeCount + 1);
            answerDetail.setHas_dislike(1);
            adapter.notifyItemChanged(0);

            AnswerRetrofitUtil.disLikeAnswer(this, answerDetail.getAnswer_id())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Object>>() {
                        @Override
                        public void call(NetWorkResult<Object> objectNetWorkResult) {
                            progressDialog.dismiss();
                            if (finish)
                                NewAnswerDetailActivity.this.finish();
                        }
                    }, new ActionError(this) {
                        @Override
                        public void call(Throwable t) {
                            super.call(t);
                            progressDialog.dismiss();

                            answerDetail.setDislike_count(dislikeCount);
                            answerDetail.setHas_dislike(0);
                            adapter.notifyItemChanged(0);
                        }
                    });
        }
    }

    /**
     * Sends the typed text to the user id held by the input view, which is set by a comment tap or
     * the reply_user extra. This cancels any page load that is still running.
     */
    private void sendComment() {
        if (answerDetail != null) {
            progressDialog.show(getString(R.string.sending));
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }
            subscription = AnswerRetrofitUtil.addComment(this, answerId, commentInputView.getInputContent(), commentInputView.getToUserUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Comment>>() {
                        @Override
                        public void call(NetWorkResult<Comment> response) {
                            progressDialog.dismiss();

                            // The input is cleared only on success, so after an error the user's
                            // text stays for a retry.
                            commentInputView.clearInput();
                            commentInputView.hideInput();

                            // Posts a CommentEvent with type 9003 and this answer id for other
                            // listeners.
                            EventBus.getDefault().post(new CommentEvent(9003, answerId));

                            // update comment list
                            page = 1;
                            loadAnswer();
                        }
                    }, new ActionError(this) {
                        @Override
                        public void call(Throwable t) {
                            super.call(t);
                            progressDialog.dismiss();
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Asks for confirmation first; the delete request goes out only when the OK button is pressed.
     */
    private void confirmDeleteAnswer() {
        if (answerDetail != null) {
            DialogUtil.showDialog(this, true,
                    getString(R.string.warning_comfirm_delete),
                    getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            progressDialog.show(getString(R.string.deleting));
                            if (subscription != null) {
                                subscription.unsubscribe();
                                subscription = null;
                            }
                            subscription = AnswerRetrofitUtil.removeAnswer(NewAnswerDetailActivity.this, answerId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<NetWorkResult<Object>>() {
                                        @Override
                                        public void call(NetWorkResult<Object> objectNetWorkResult) {
                                            progressDialog.dismiss();
                                            // After the answer is deleted, two events are posted,
                                            // a CommentEvent with type 9004 and an IntEvent with
                                            // type 1057, and then the screen closes.
                                            EventBus.getDefault().post(new CommentEvent(9004, answerId));
                                            EventBus.getDefault().post(new IntEvent(1057));
                                            NewAnswerDetailActivity.this.finish();
                                        }
                                    }, new ActionError(NewAnswerDetailActivity.this) {
                                        @Override
                                        public void call(Throwable t) {
                                            super.call(t);
                                            progressDialog.dismiss();
                                        }
                                    });
                            addSubscription(subscription);
                        }
                    },
                    getString(R.string.btn_cancel), null);
        }
    }

    /**
     * commentId and position come from the adapter's long-click; on success the row at that
     * position is removed locally instead of reloading.
     */
    private void confirmDeleteComment(final int commentId, final int position) {
        DialogUtil.showDialog(this, true,
                getString(R.string.warning_comfirm_delete),
                getString(R.string.btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        progressDialog.show(getString(R.string.deleting));
                        if (subscription != null) {
                            subscription.unsubscribe();
                            subscription = null;
                        }
                        subscription = AnswerRetrofitUtil.removeComment(NewAnswerDetailActivity.this, commentId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<NetWorkResult<Object>>() {
                                    @Override
                                    public void call(NetWorkResult<Object> objectNetWorkResult) {
                                        progressDialog.dismiss();

                                        adapter.removeItem(position);
                                        // Posts a CommentEvent with type 9002 and the answer id
                                        // after a comment is deleted.
                                        EventBus.getDefault().post(new CommentEvent(9002, answerId));
                                        UIUtils.showSuperToast(NewAnswerDetailActivity.this,
                                                getString(R.string.show_delete_success),
                                                SuperCardToast.ToastBackground.TOAST_GREEN);
                                    }
                                }, new ActionError(NewAnswerDetailActivity.this) {
                                    @Override
                                    public void call(Throwable t) {
                                        super.call(t);
                                        progressDialog.dismiss();
                                    }
                                });
                        addSubscription(subscription);
                    }
                },
                getString(R.string.btn_cancel), null);
    }

    /**
     * Builds the edit, delete and share sheet once at startup; it is shown only by the type-1047
     * event, and only once the answer has loaded.
     */
    private void initBottomSheet() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_answer_edit, null);
        editGroup = (LinearLayout) view.findViewById(R.id.edit_group);
        deleteGroup = (LinearLayout) view.findViewById(R.id.delete_group);
        LinearLayout shareGroup = (LinearLayout) view.findViewById(R.id.share_group);

        editGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                bottomSheetDialog.dismiss();
                // Opens the editor with the question and answer taken from the loaded answer.
                AnswerEditActivity.startEdit(NewAnswerDetailActivity.this, answerDetail.getQuestion(), answerDetail);
            }
        });
        deleteGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                bottomSheetDialog.dismiss();
                confirmDeleteAnswer();
            }
        });
        shareGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Share share;
                // Uses the share data from the passed question first, and falls back to the
                // question inside the loaded answer.
                if (question != null)
                    share = question.getShare();
                else
                    share = answerDetail.getQuestion().getShare();

                new ShareAllPopWindow(NewAnswerDetailActivity.this, share, 0).show(titleBar);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(view);
    }

    /**
     * Only ever hides rows and never shows them again. An answer whose has_approval is not 1 loses
     * both edit and delete, while an approved one with attach type "voice" loses only edit.
     */
    public void updateEditVisibility() {
        if (answerDetail != null) {
            if (answerDetail.getHas_approval() != 1) {
                editGroup.setVisibility(View.GONE);
                deleteGroup.setVisibility(View.GONE);
            } else if (answerDetail.getAttach_type() != null && answerDetail.getAttach_type().equals("voice")) //语音回答不能编辑
                editGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Looks for an existing dialog by tag so that a second back press cannot stack a second one; a
     * new dialog is built and shown only when none is found.
     */
    private void showSelectionDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CommonSelectionDialog dialog = (CommonSelectionDialog) getSupportFragmentManager().findFragmentByTag("CommonSelectionDialog");
        if (dialog == null) {
            // The dialog type is 1 when has_pay is 1 and 2 otherwise; the answer id is passed with
            // it.
            dialog = CommonSelectionDialog.newInstance(answerDetail.getHas_pay() == 1 ? 1 : 2, answerDetail.getAnswer_id());
            // Cleared as soon as the dialog exists, so shouldShowSelectionDialog returns false
            // from then on.
            exitPromptEnabled = false;
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(transaction, "CommonSelectionDialog");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialog, transaction, "CommonSelectionDialog");
            }
            dialog.setOnDialogButtonClickListener(new CommonSelectionDialog.OnDialogButtonClickListener() {
                @Override
                public void onSkip() {
                    finish();
                }

                @Override
                public void onRequestError() {

                }

                @Override
                public void onVoteResult(boolean result) {
                    if (result)
                        answerDetail.setHas_voted(1);
                    else
                        answerDetail.setHas_dislike(1);
                    finish();
                }
            });
        }
    }

    /**
     * Answers that need payment never prompt. Otherwise the prompt needs all four of: the flag
     * still set, a loaded answer, an author other than the current user, and no vote or dislike
     * yet.
     */
    private boolean shouldShowSelectionDialog() {
        if (answerDetail != null && answerDetail.getNeed_pay() == 1) {
            return false;
        }
        return exitPromptEnabled && answerDetail != null &&
                                 answerDetail.getUser().getUid() != UserUtil.getUid(this) &&
                                 answerDetail.getHas_voted() != 1 && answerDetail.getHas_dislike() != 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        // Only these four types are handled here and any other type is ignored; 1066 and 1067 vote
        // or dislike without closing the screen.
        switch (event.getType()) {
            case 1047:
                if (answerDetail != null)
                    bottomSheetDialog.show();
                break;

            case 1049:
                page = 1;
                loadAnswer();
                break;

            case 1066:
                voteAnswer(false);
                break;

            case 1067:
                dislikeAnswer(false);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any media playing through the shared MediaUtil instance whenever the screen leaves
        // the foreground.
        MediaUtil.getInstance().stop();
    }

    @Override
    public void onBackPressed() {
        // When the input view's canGoBack returns false, this method does nothing more, so that
        // press neither prompts nor closes the screen.
        if (commentInputView.canGoBack()) {
            if (shouldShowSelectionDialog()) {
                showSelectionDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the comment input after the base class has done its own teardown.
        commentInputView.release();
    }
}
