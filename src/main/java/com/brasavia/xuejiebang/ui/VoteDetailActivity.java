/*
 * Shows one vote with its options and a paged list of comments. From this screen the user can
 * vote, comment, reply to a user, delete comments or the whole vote, and change the comment sort
 * order. The vote id comes from the launching intent, a push message or a data URI, and initViews
 * then starts loadVoteDetail. A page-1 result rebuilds the header, total count and delete button,
 * while every page appends comments. Loading, sending and deleting share the single subscription
 * field, so starting one cancels any request still running in that field; voting uses its own
 * field. Vote and sort requests arrive as EventBus events rather than direct adapter callbacks.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.VoteDetailRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.vote.VoteRetrofitUtil;
import com.brasavia.xuejiebang.events.CommentEvent;
import com.brasavia.xuejiebang.events.QuestionEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.VoteDetail;
import com.brasavia.xuejiebang.model.VoteOption;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.common.SortBottomSheetFragment;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VoteDetailActivity extends BaseActivity {

  /**
   * Opens the screen for the given vote id, which initViews reads back from the voteId extra.
   */
  public static void start(final Context context, final int vote_id) {

    final Intent intent_p = new Intent(context, VoteDetailActivity.class);
    intent_p.putExtra("voteId", vote_id);
    context.startActivity(intent_p);
  }

  /**
   * Same as start but also passes a user, so the comment box opens addressed to that user.
   */
  public static void startWithReplyUser(final Context context, final int voteId,
      final User replyUser) {
    final Intent intent_p = new Intent(context, VoteDetailActivity.class);
    intent_p.putExtra("voteId", voteId);
    intent_p.putExtra("reply_user", replyUser);
    context.startActivity(intent_p);
  }

  @Bind(R.id.recycle_view)
  LoadMoreRecyclerView recycleView;
  @Bind(R.id.swipe_layout)
  SwipeRefreshLayout swipeLayout;
  @Bind(R.id.titlebar)
  TitleBar titleBar;
  @Bind(R.id.comment_view)
  NewCommentInputView commentView;
  private ProgressDialogUtil progressDialog;

  private VoteDetailRecycleAdapter adapter;
  private Subscription subscription;
  private Subscription voteSubscription;
  /**
   * List handed to the adapter at construction; items are then added, cleared and removed through
   * adapter calls.
   */
  private List<Comment> comments = new ArrayList<>();
  /**
   * Next comment page to fetch, starting at 1. It is reset to 1 for refresh, sort change and after
   * sending, and advanced only when a page returns comments.
   */
  private int page = 1;
  /**
   * Vote from the last page-1 response; it stays null until then, which makes sendComment do
   * nothing.
   */
  private VoteDetail voteDetail;
  private int voteId = 0;
  /**
   * Sum of all option counts, shown in the title and passed to the adapter; vote changes it by one
   * ahead of the server reply.
   */
  private int voteCount = 0;
  /**
   * Pixel size for the delete icon, 20dp converted in initViews.
   */
  private int iconSize = 0;
  private User replyUser;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vote_datail);
    ButterKnife.bind(this);
    accessToken = UserUtil.getAccessToken(this);
    initViews();
    bindListeners();
  }

  private void initViews() {
    // A missing extra gives 0, which falls through to the push message and URI sources below.
    voteId = getIntent().getIntExtra("voteId", 0);
    if (this.getIntent().hasExtra("reply_user")) {
      this.replyUser = getIntent().getParcelableExtra("reply_user");
    }

    // Opened from a push message or a link: take the vote id from there
    if (voteId <= 0) {
      if (this.getIntent().hasExtra("key_message")) {

        MiPushMessage message = (MiPushMessage) this.getIntent().getSerializableExtra(
            "key_message");
        try {
          // Any failure reading target_id, such as missing extras or a non-numeric value, lands in
          // the catch and leaves voteId at -1.
          voteId = Integer.parseInt((String) message.getExtra().get("target_id"));
        } catch (Exception e) {
          voteId = -1;
        }
      }
      // A data URI takes precedence over the push message: the vote id is carried as the URI's
      // port, and a URI without a port gives -1.
      if (this.getIntent().getData() != null) {
        voteId = this.getIntent().getData().getPort();
      }
    }

    progressDialog = new ProgressDialogUtil(this);
    UIUtils.initSwipeRefreshLayout(swipeLayout);
    // voteCount is still 0 here; the title is rewritten once the first page arrives.
    titleBar.configure("共" + voteCount + "投票", R.drawable.ic_action_back, -1, "",
        "");
    // The delete button stays disabled until a response reports has_approval 1.
    titleBar.setRightContainerClickAble(false);
    // The comment input stays hidden until the first page has loaded.
    commentView.setVisibility(View.GONE);
    commentView.setHideEnable(false);
    commentView.init(true, getSupportFragmentManager());
    adapter = new VoteDetailRecycleAdapter(this, comments, true);
    recycleView.setLayoutManager(new LinearLayoutManager(this));
    recycleView.setAdapter(adapter);
    iconSize = (int) UIUtils.dp2px(this, 20);
    loadVoteDetail();
    // The reply target is applied while the first load is still running asynchronously, so the
    // hint is set before any response.
    if (replyUser != null) {
      commentView.setHintNameText(replyUser.getUser_name());
      commentView.setToUserUid(replyUser.getUid());
    }
  }

  /**
   * Must run after initViews, which creates the adapter this method attaches a listener to.
   */
  private void bindListeners() {
    titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
      @Override
      public void onLeftClick(View v) {
        supportFinishAfterTransition();
      }

      @Override
      public void onRightClick(View v) {
        confirmDeleteVote();
      }
    });
    swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh restarts at page 1 so the response handler clears and rebuilds the list.
        page = 1;
        loadVoteDetail();
      }
    });
    recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Load-more is ignored while a pull refresh runs, since both requests go through the same
        // subscription field and the later one would cancel the refresh.
        if (swipeLayout != null && !swipeLayout.isRefreshing()) {
          loadVoteDetail();
        }
      }
    });

    adapter.setOnItemClickListener(new VoteDetailRecycleAdapter.OnItemClickListener() {
      @Override
      public void onUserClick(User user) {
        // Replying to oneself is blocked by comparing the tapped user's uid with the logged-in
        // uid.
        if (user.getUid() != UserUtil.getUid(VoteDetailActivity.this)) {
          commentView.showInput();
          commentView.setHintNameText(user.getUser_name());
          commentView.setToUserUid(user.getUid());
        } else {
          UIUtils.showSuperToast(VoteDetailActivity.this, "不能回复自己哦",
              SuperCardToast.ToastBackground.TOAST_ORANGE);
        }
      }

      @Override
      public void onCommentLongClick(int commentId, int position) {
        confirmDeleteComment(commentId, position);
      }
    });
    commentView.setSendClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        sendComment();
      }
    });
  }


  /**
   * Requests page `page` of the vote with the current sortType, cancelling any request held in the
   * shared subscription first.
   */
  private void loadVoteDetail() {
    if (swipeLayout.isRefreshing()) {
      recycleView.updateLoading(true, false);
    } else {
      recycleView.setLoading(true);
    }
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
    subscription =
        VoteRetrofitUtil.getVote(VoteDetailActivity.this, voteId, sortType, page)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<NetWorkResult<VoteDetail>>() {
              @Override
              public void call(NetWorkResult<VoteDetail> result) {
                swipeLayout.setRefreshing(false);
                recycleView.setLoading(false);
                // Page 1 replaces everything: the header data, total, title, delete button and
                // comment list.
                if (page == 1) {
                  adapter.clearItems();
                  voteDetail = result.getData();
                  voteCount = 0;
                  // Counts arrive as strings and are summed; for example, options "3" and "7" give
                  // a total of 10.
                  for (VoteOption option : result.getData().getOptions()) {
                    voteCount += Integer.parseInt(option.getVote_option_count());
                  }
                  adapter.setVoteDetail(result.getData(), voteCount);
                  titleBar.setTitle("共" + voteCount + "投票");
                  if (result.getData().getHas_approval() == 1) {
                    titleBar.setRightImage(R.drawable.ic_delete);
                    titleBar.setRightContainerClickAble(true);
                    titleBar.setRightImageSize(iconSize, iconSize);
                  }
                  commentView.setVisibility(View.VISIBLE);
                }
                // Comments are appended for every page, after the clear above when page is 1.
                adapter.addItems(result.getData().getComments());
                // The page only advances when comments came back, so an empty or null page makes
                // the next load-more ask for the same page again.
                if (result.getData().getComments() != null && result.getData().getComments().size() > 0) {
                  page++;
                }
              }
            }, new ActionError(this) {
              @Override
              public void call(Throwable throwable) {
                super.call(throwable);
                // On failure only the loading indicators are reset; page and the list stay as they
                // were.
                swipeLayout.setRefreshing(false);
                recycleView.setLoading(false);
              }
            });
    addSubscription(subscription);
  }

  /**
   * Counts one vote for the option at position before the request and undoes it if the request
   * fails. For example, option count "3" and total 10 become "4" and 11, then return to "3" and 10
   * on error.
   */
  private void vote(final int position) {
    final int oldCount =
        Integer.parseInt(voteDetail.getOptions().get(position).getVote_option_count());
    voteDetail.getOptions().get(position)
        .setVote_option_count((oldCount + 1) + "");
    voteDetail.getOptions().get(position).setHas_vote(1);
    voteCount += 1;
    adapter.setVoteDetail(voteDetail, voteCount);
    titleBar.setTitle("共" + voteCount + "投票");
    // A new vote cancels any vote request still pending in voteSubscription before starting its
    // own.
    if (voteSubscription != null) {
      voteSubscription.unsubscribe();
      voteSubscription = null;
    }
    voteSubscription =
        VoteRetrofitUtil.voteChoice(VoteDetailActivity.this,
            voteDetail.getOptions().get(position).getVote_option_id())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<NetWorkResult<Object>>() {
              // Success needs no work, since the counts were already updated above.
              @Override
              public void call(NetWorkResult<Object> result) {
              }
            }, new ActionError(this) {
              @Override
              public void call(Throwable throwable) {
                super.call(throwable);
                voteDetail.getOptions().get(position)
                    .setVote_option_count(oldCount + "");
                voteDetail.getOptions().get(position).setHas_vote(0);
                voteCount -= 1;
                adapter.setVoteDetail(voteDetail, voteCount);
                titleBar.setTitle("共" + voteCount + "投票");
              }
            });
    addSubscription(voteSubscription);
  }

  /**
   * Reached from the title bar's right button, which is enabled only after a response had
   * has_approval 1. On confirm it deletes the whole vote, posts CommentEvent 9007 with the vote id
   * and closes the screen.
   */
  private void confirmDeleteVote() {
    DialogUtil.showDialog(this, true,
        getString(R.string.warning_comfirm_delete),
        getString(R.string.btn_ok),
        new DialogInterface.OnClickListener() {
          @Override
          @Instrumented
          public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            progressDialog.show(getString(R.string.deleting));
            // Reuses the shared subscription, so a page load still in flight is cancelled.
            if (subscription != null) {
              subscription.unsubscribe();
              subscription = null;
            }
            subscription =
                VoteRetrofitUtil.removeVote(VoteDetailActivity.this, voteId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Object>>() {
                      @Override
                      public void call(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        EventBus.getDefault().post(
                            new CommentEvent(9007, voteId));
                        supportFinishAfterTransition();
                      }
                    }, new ActionError(VoteDetailActivity.this) {
                      @Override
                      public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                      }
                    });
            addSubscription(subscription);
          }
        }, getString(R.string.btn_cancel), null);
  }

  /**
   * After confirmation, deletes the comment with commentId and removes the adapter row at
   * position, the index the adapter reported for the long-clicked comment.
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
            subscription =
                VoteRetrofitUtil.removeComment(VoteDetailActivity.this, commentId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Object>>() {
                      @Override
                      public void call(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        // The row is removed locally instead of reloading the list; CommentEvent
                        // 9005 then tells other subscribers about the deletion.
                        adapter.removeItem(position);
                        EventBus.getDefault().post(
                            new CommentEvent(9005, voteId));
                        UIUtils.showSuperToast(VoteDetailActivity.this,
                            getString(R.string.show_delete_success),
                            SuperCardToast.ToastBackground.TOAST_GREEN);
                      }
                    }, new ActionError(VoteDetailActivity.this) {
                      @Override
                      public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                      }
                    });
            addSubscription(subscription);
          }
        }, getString(R.string.btn_cancel), null);
  }


  private void sendComment() {
    // Does nothing until a vote has loaded.
    if (voteDetail != null) {
      progressDialog.show(getString(R.string.sending));
      if (subscription != null) {
        subscription.unsubscribe();
        subscription = null;
      }
      subscription =
          VoteRetrofitUtil.addComment(VoteDetailActivity.this,
              voteId, commentView.getInputContent(), commentView.getToUserUid())
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<NetWorkResult<Comment>>() {
                @Override
                public void call(NetWorkResult<Comment> result) {
                  progressDialog.dismiss();
                  commentView.clearInput();
                  commentView.hideInput();
                  EventBus.getDefault().post(
                      new CommentEvent(9006, voteId));
                  // Reloads from page 1 so the list, including the new comment, is rebuilt from
                  // the first page.
                  page = 1;
                  loadVoteDetail();
                }
              }, new ActionError(this) {
                @Override
                public void call(Throwable throwable) {
                  super.call(throwable);
                  progressDialog.dismiss();
                }
              });
      addSubscription(subscription);
    }
  }

  private SortBottomSheetFragment sortFragment;
  /**
   * Sort order sent with every page request; it stays 0 until the user picks another in the sort
   * sheet.
   */
  private int sortType = 0;
  /**
   * Read once in onCreate; voting is refused while it is empty.
   */
  private String accessToken = "";

  /**
   * Opens the sort sheet unless one tagged voteSort is already attached, and sets the listener
   * only on a newly created sheet.
   */
  public void showSortDialog() {
    sortFragment = (SortBottomSheetFragment)
        getSupportFragmentManager().findFragmentByTag(
            "voteSort");
    if (null == sortFragment) {
      sortFragment = SortBottomSheetFragment.newInstance(sortType, true);
      SortBottomSheetFragment fragment = sortFragment;
      FragmentManager fragmentManager = getSupportFragmentManager();
      if (!(fragment instanceof DialogFragment)) {
        fragment.show(fragmentManager, "voteSort");
      } else {
        VdsAgent.showDialogFragment((DialogFragment) fragment, fragmentManager, "voteSort");
      }
      sortFragment.setOnSelectListener(new SortBottomSheetFragment.OnSelectListner() {

        @Override
        public void onSortSelected(int type) {
          // A new sort restarts at page 1 so the list is rebuilt in the new order.
          sortType = type;
          page = 1;
          loadVoteDetail();
        }
      });
    }
  }


  @Override
  public void onBackPressed() {
    // Back only leaves the screen when the comment view allows it; otherwise the press goes no
    // further here.
    boolean shouldFinish = commentView.canGoBack();
    if (shouldFinish) {
      super.onBackPressed();
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The comment view is released and destroyed along with the activity.
    commentView.release();
    commentView.destroy();
  }


  /**
   * Event type 5012 carries an option position as a string value and triggers a vote if an access
   * token is present.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(StringEvent event) {
    switch (event.getType()) {
      case 5012:
        if (!TextUtils.isEmpty(accessToken)) {
          // A non-numeric value makes parseInt throw here.
          vote(Integer.parseInt(event.getValue()));
        } else {
          UIUtils.showSuperToast(this, "你还没登录哟~",
              SuperCardToast.ToastBackground.TOAST_ORANGE);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Event type 1004 opens the sort sheet.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveEvent(QuestionEvent event) {
    switch (event.getType()) {
      case 1004:
        showSortDialog();
        break;
      default:
        break;
    }
  }
}
