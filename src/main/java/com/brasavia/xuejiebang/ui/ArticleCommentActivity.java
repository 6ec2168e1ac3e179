/*
 * Shows the comments of one article as a paged list and lets the user post a comment or a reply to
 * another user. The article id comes from the "article" extra; without a positive id, loadComments
 * and sendComment both return at once. loadComments requests the current page, replaces the list
 * when page is 1 or appends otherwise, and advances page only on a non-empty response.
 * Pull-to-refresh and a successful send reset page to 1, while load-more keeps it. Loading and
 * sending share requestSubscription; sendComment unsubscribes a pending request before posting.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.AnswerDetailRecycleAdapter;
import com.brasavia.xuejiebang.api.article.ArticleRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ArticleCommentActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.comment_view)
    NewCommentInputView commentView;

    private ProgressDialogUtil progressDialog;

    /**
     * -1 is the missing-extra default; both request methods treat any value up to 0 as no article.
     */
    private int articleId = -1;
    /**
     * Optional "reply_user" extra; when present it presets the input's hint name and target uid.
     */
    private User replyToUser;

    private AnswerDetailRecycleAdapter commentAdapter;
    private Subscription requestSubscription;
    private List<Comment> comments = new ArrayList<>();
    /**
     * Next page to request, starting at 1. If page 1 returns items, page becomes 2; a response
     * with no items leaves it unchanged, so the next load-more asks for the same page again.
     */
    private int page = 1;


    public static void start(Context context, int tid) {
        Intent intent = new Intent(context, ArticleCommentActivity.class);
        intent.putExtra("article", tid);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus a flag that puts the "查看文章" label on the title bar's right side.
     */
    public static void startShowingArticle(Context context, int tid, boolean isShowViewArticle) {
        Intent intent = new Intent(context, ArticleCommentActivity.class);
        intent.putExtra("article", tid);
        intent.putExtra("is_show_view_article", isShowViewArticle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comment);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        articleId = getIntent().getIntExtra("article", -1);
        if (getIntent().hasExtra("reply_user")) {
            replyToUser = getIntent().getParcelableExtra("reply_user");
        }
        progressDialog = new ProgressDialogUtil(this);

        commentView.setVisibility(View.VISIBLE);
        commentView.setHideEnable(false);
        commentView.setup(true, getSupportFragmentManager());
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        if (getIntent().getBooleanExtra("is_show_view_article", false)) {
            titleBar.configureWithTint("", R.drawable.ic_action_back, -1, "",
                    "查看文章", true, false);
        } else {
            titleBar.configureWithTint("", R.drawable.ic_action_back, -1, "",
                    "", true, false);
        }
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                ArticleCommentActivity.this.finish();
            }

            @Override
            public void onRightClick(View v) {
                // The right title-bar click opens the detail screen for the same article id.
                ArticleDetailActivity.start(v.getContext(), articleId);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new AnswerDetailRecycleAdapter(this, comments, false);
        recyclerView.setAdapter(commentAdapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page so that the success handler clears the list before
                // adding items.
                page = 1;
                loadComments();
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a refresh is running, so two list requests do not
                // overlap.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadComments();
                }
            }
        });
        if (replyToUser != null) {
            commentView.setHintNameText(replyToUser.getUser_name());
            commentView.setToUserUid(replyToUser.getUid());
        }
        commentView.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        commentAdapter.setOnItemClickListener(new AnswerDetailRecycleAdapter.OnItemClickListener() {
            @Override
            public void onUserClick(User user) {
                // A reply targets the clicked user; clicking one's own uid only shows a toast and
                // leaves the input unchanged.
                if (user.getUid() != UserUtil.getUid(ArticleCommentActivity.this)) {
                    commentView.showInput();
                    commentView.setHintNameText(user.getUser_name());
                    commentView.setToUserUid(user.getUid());
                } else {
                    UIUtils.showSuperToast(ArticleCommentActivity.this, "不能回复自己哦", SuperCardToast.ToastBackground.TOAST_ORANGE);
                }
            }

            @Override
            public void onCommentLongClick(int position, int replyPosition) {

            }
        });
        // Initial load with page still 1.
        loadComments();
    }



    /**
     * 加载评论列表
     */
    private void loadComments() {
        if (articleId <= 0) {
            return;
        }

        // A pull-to-refresh uses updateLoading(true, false); any other load uses setLoading(true).
        if (swipeLayout.isRefreshing()) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }

        requestSubscription = ArticleRetrofitUtil.getArticleCommentList(this, articleId, page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TimeLinePost>>() {
                    @Override
                    public void call(NetWorkResult<TimeLinePost> timeLinePostNetWorkResult) {
                        // Success and error both stop the refresh spinner, re-enable the swipe
                        // layout and clear the loading state.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        recyclerView.setLoading(false);
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            commentAdapter.clearItems();
                        }
                        commentAdapter.addItems(timeLinePostNetWorkResult.getData().getComments());
                        // page advances only when the response held comments.
                        if (timeLinePostNetWorkResult.getData().getComments().size() > 0) {
                            page++;
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        recyclerView.setLoading(false);
                    }
                });
        addSubscription(requestSubscription);
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        if (articleId <= 0) {
            return;
        }
        progressDialog.show(getString(R.string.sending));
        // Cancels whatever request is still pending, whether a list load or an earlier send,
        // before posting.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
            requestSubscription = null;
        }
        // Sends the typed text and the uid last set through setToUserUid, from the intent or from
        // a user click.
        requestSubscription = ArticleRetrofitUtil.addComment(ArticleCommentActivity.this, articleId,
                commentView.getInputContent(), commentView.getToUserUid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Comment>>() {
                    @Override
                    public void call(NetWorkResult<Comment> result) {
                        progressDialog.dismiss();
                        commentView.clearInput();
                        commentView.hideInput();
                        // After a successful post, the input is cleared and hidden and the list
                        // reloads from page 1.
                        page = 1;
                        loadComments();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
        addSubscription(requestSubscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because commentView is a bound view field; release runs after
        // super.onDestroy.
        if (commentView != null) {
            commentView.release();
        }
    }
}
