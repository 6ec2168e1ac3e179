/*
 * Shows one answer to a question with its paged comment list, and lets the viewer vote for the
 * answer, comment on it and, when permitted, edit or delete it. On creation the header is filled
 * from the intent's parcelable extras so the screen has content at once; then the full answer
 * detail and the first comment page are fetched over the network. The detail response overwrites
 * the header and stores answerInfo, which the vote and edit actions later read. The page field is
 * shared by pull-to-refresh (which resets it to 1), scroll-to-end loading and the comment
 * callback, which advances it only after a non-empty page. Voting changes the shown count before
 * the request and restores it on failure, while delete and edit report back through activity
 * results.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.AnswerCommentListAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.AnswerDetailAnswerInfo;
import com.brasavia.xuejiebang.model.Attach;
import com.brasavia.xuejiebang.model.QuestionAnswerCommentsInfo;
import com.brasavia.xuejiebang.model.QuestionAnswerInfo;
import com.brasavia.xuejiebang.model.QuestionContentInfo;
import com.brasavia.xuejiebang.model.Vote;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 回答详情页
 * */
public class AnswerDetailActivity extends BaseActivity {


    /**
     * Identifies the launch of the edit screen, so onActivityResult reloads the detail only when
     * that screen returns.
     */
    private static final int REQUEST_CODE_EDIT_ANSWER = 10233;
    SwipeRefreshLayout refreshLayout;
    EmojiconTextView questionTitleView = null;
    private View headerContentGroup = null;
    RoundImageView userIcon = null;
    EmojiconTextView answerUserNameView = null;
    TextView schoolMajorView = null;
    EmojiconTextView answerView = null;
    TextView updateTimeView = null;
    TextView answerCountView = null;
    TextView updateAnswerView = null;
    TextView deleteAnswerView = null;
    View contentGroup = null;
    private ImageView answerImageView;
    private ImageView contentImageView;
    private ImageView moreUserIcon = null;
    private EmojiconTextView moreUserNameView = null;
    private TextView moreSchoolMajorView = null;
    private EmojiconTextView moreAnswerView = null;
    AutoListView listView = null;
    AnswerCommentListAdapter commentAdapter = null;
    ProgressDialogUtil progressDialog = null;
    /**
     * Replaced in initViews by the "extra_answer_detail" parcelable, so it becomes null when that
     * extra is absent; every later use is guarded by a null check.
     */
    QuestionContentInfo questionInfo = new QuestionContentInfo();
    private ImageView inviteImageView;
    private ImageView bestImageView;
    TitleBar titleBar = null;
    List<QuestionAnswerCommentsInfo> comments = new ArrayList<>();
    /**
     * Replaced in initViews by the "extra_answer_comments" parcelable; when present it seeds the
     * header, answer id, vote state and comment count before the network detail arrives.
     */
    private QuestionAnswerInfo answerCommentsInfo = new QuestionAnswerInfo();
    NewCommentInputView commentInputView = null;
    /**
     * Next comment page to request. It starts at 1, is reset to 1 on pull-to-refresh, and is
     * raised by one after each page that returns at least one comment.
     */
    int page = 1;
    /**
     * Stays -1 until initViews reads it from the extras; it is sent with the detail, comment-list
     * and delete requests.
     */
    int answerId = -1;
    /**
     * Screen width minus 20dp; the question image is shown at this width and half of it as height.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Taken from the answer summary extra and used only for the header's comment-count label.
     */
    int commentCount = 0;
    /**
     * Null until the first detail request succeeds. The edit click checks for null, and vote()
     * relies on the title listener that calls it being installed only after this is set.
     */
    AnswerDetailAnswerInfo answerInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before setListeners, because the listeners attach to views that
        // initViews looks up; reversing the calls would dereference null fields.
        setContentView(R.layout.activity_answer_comment_detail);

        initViews();
        setListeners();
    }

    private void setListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                // Closes the screen without setting a result, unlike a successful delete.
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the comment callback clear the list before adding the fresh
                // first page.
                page = 1;
                loadAnswerDetail();
                loadComments(page);
            }
        });

        listView.setOnLoadListener(new AutoListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // 设置正在加载
                if ((refreshLayout != null) && (!refreshLayout.isRefreshing())) {
                    // Skipped while a pull-to-refresh is running, because that path has already
                    // requested page 1 and a second request would overlap it.
                    loadComments(page);
                }
            }
        });

        deleteAnswerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the positive button; the negative button has no listener
                // and just dismisses the dialog.
                new AlertDialog.Builder(AnswerDetailActivity.this)
                        .setTitle(getString(R.string.alert_title_delete_answer))
                        .setMessage(getString(R.string.warning_delete_answer))
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAnswer(AnswerDetailActivity.this);
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, null)
                        .create()
                        .show();
            }
        });

        updateAnswerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing needs the loaded detail. The question and answer ids, texts and
                // attachments are copied into a fresh bean passed under
                // "extra_question_content_bean", and the edit screen's result is handled in
                // onActivityResult.
                if (answerInfo != null) {
                    Intent intent = new Intent(AnswerDetailActivity.this, AnswerQuestionEditActivity.class);
                    QuestionContentInfo info = new QuestionContentInfo();
                    info.setQuestion_id((answerInfo).getQuestion_id());
                    info.setQuestion_content((answerInfo).getQuestion_content());
                    info.setAnswer_id((answerInfo).getAnswer_id());
                    info.setAnswer_content((answerInfo).getAnswer_content());
                    info.setAnswer_attaches((answerInfo).getAttaches());
                    intent.putExtra("extra_question_content_bean", info);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_ANSWER);
                }
            }
        });

        // The remaining listeners are separate classes that receive this activity, so they can
        // reach its fields and methods.
        userIcon.setOnClickListener(new AnswerDetailActivityOpenProfileListener(this));

        commentInputView.setSendClickListener(new AnswerDetailActivitySendCommentListener(this));

        headerContentGroup.setOnClickListener(new AnswerDetailActivityHeaderContentClickListener(this));

        contentGroup.setOnClickListener(new AnswerDetailActivityHideContentListener(this));
    }

    private void initViews() {
        // getExtras() must be non-null or this throws; either parcelable may be absent, in which
        // case the header waits for the network detail.
        answerCommentsInfo = getIntent().getExtras().getParcelable("extra_answer_comments");
        questionInfo = getIntent().getExtras().getParcelable("extra_answer_detail");
        String questionTitle = getIntent().getExtras().getString("extra_question_title", "");
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // The right side starts at "0个赞" and is corrected by updateVoteState once a vote state is
        // known.
        titleBar.initTitleBarInfo("回答详情", R.drawable.ic_action_back, R.drawable.ic_zan_comment, "", "0个赞");
        int titleIconSize = (int) UIUtils.dp2px(this, 20);
        titleBar.setRightIvSize(titleIconSize, titleIconSize);
        // With a summary extra, the answer id, vote state and comment count come from it. Without
        // one, the id falls back to the int extra "answer_id", defaulting to -1.
        if (answerCommentsInfo != null) {
            answerId = answerCommentsInfo.getAnswer_id();
            updateVoteState(answerCommentsInfo.getHas_vote(), answerCommentsInfo.getAgree_count());
            commentCount = answerCommentsInfo.getComment_count();
        } else {
            answerId = getIntent().getExtras().getInt("answer_id", -1);
        }
        commentInputView = (NewCommentInputView) findViewById(R.id.comment_view);
        commentInputView.setVisibility(View.VISIBLE);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(refreshLayout);
        progressDialog = new ProgressDialogUtil(this);

        contentGroup = findViewById(R.id.content_group);
        // Alpha 175 on the 0–255 scale makes the question overlay's background partly transparent.
        contentGroup.getBackground().setAlpha(175);
        moreUserIcon = (ImageView) findViewById(R.id.more_user_icon);
        moreUserNameView = (EmojiconTextView) findViewById(R.id.more_answer_user_name);
        moreSchoolMajorView = (TextView) findViewById(R.id.more_school_major);
        moreAnswerView = (EmojiconTextView) findViewById(R.id.more_answer);

        contentImageView = (ImageView) findViewById(R.id.content_iv);

        // Example: at 1080 px screen width and density 3, 20dp is 60 px, so the image is 1020 px
        // wide and 510 px high.
        imageWidth = (int) (getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(this, 20));
        imageHeight = imageWidth / 2;

        // The question overlay (contentGroup) is filled from the question info. Its image is
        // hidden when the question has no attachment URL, and otherwise sized to imageWidth by
        // imageHeight.
        if (questionInfo != null) {
            moreUserNameView.setText(questionInfo.getAsk_user_name());
            moreSchoolMajorView.setText(questionInfo.getEducation());
            moreAnswerView.setText(questionInfo.getQuestion_content());
            ImageLoader.getInstance().displayImage(questionInfo.getAsk_avatar_file(), moreUserIcon,
                    ImageUtils.getAvatarImageOptions(false));

            if (TextUtils.isEmpty(questionInfo.getAttach())) {
                contentImageView.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                contentImageView.setLayoutParams(layoutParams);
                contentImageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(questionInfo.getAttach(),
                        contentImageView, ImageUtils.getOptions());
                contentImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the gallery at position 0 with the single question attachment URL.
                        Intent intent = new Intent(AnswerDetailActivity.this, GalleryActivity.class);
                        intent.putExtra("position", 0);
                        intent.putExtra("extra_url", questionInfo.getAttach());
                        startActivity(intent);
                    }
                });
            }
        }

        // The header is inflated without a parent and added to the list as a header view, so it
        // scrolls together with the comments.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_answer_comment, null, false);

        userIcon = (RoundImageView) headerView.findViewById(R.id.user_icon);
        answerUserNameView = (EmojiconTextView) headerView.findViewById(R.id.answer_user_name);
        schoolMajorView = (TextView) headerView.findViewById(R.id.school_major);
        answerView = (EmojiconTextView) headerView.findViewById(R.id.answer);
        answerCountView = (TextView) headerView.findViewById(R.id.answer_count);
        updateAnswerView = (TextView) headerView.findViewById(R.id.update_answer_tv);
        deleteAnswerView = (TextView) headerView.findViewById(R.id.delete_answer_tv);
        updateTimeView = (TextView) headerView.findViewById(R.id.update_time);
        questionTitleView = (EmojiconTextView) headerView.findViewById(R.id.question_title);
        headerContentGroup = headerView.findViewById(R.id.content_group);
        answerImageView = (ImageView) headerView.findViewById(R.id.answer_iv);
        bestImageView = (ImageView) headerView.findViewById(R.id.best_iv);
        inviteImageView = (ImageView) headerView.findViewById(R.id.invit_iv);
        // 初始化加精加邀的显示
        if (answerCommentsInfo != null) {
            setIsBest(answerCommentsInfo.getIs_best(),
                    answerCommentsInfo.getIs_invite());
            // A positive approval flag shows both the edit and delete actions; otherwise both are
            // hidden together.
            if (answerCommentsInfo.getHas_approval_delete() > 0) {
                deleteAnswerView.setVisibility(View.VISIBLE);
                updateAnswerView.setVisibility(View.VISIBLE);
            } else {
                deleteAnswerView.setVisibility(View.GONE);
                updateAnswerView.setVisibility(View.GONE);
            }
            answerId = answerCommentsInfo.getAnswer_id();
            answerCountView.setText(commentCount + "个评论");
            answerView.setText(answerCommentsInfo.getAnswer_content());
            // The passed title is shown only until the detail load replaces it with the question
            // content.
            questionTitleView.setText(TextUtils.isEmpty(questionTitle) ? "" : questionTitle);
            answerUserNameView.setText(answerCommentsInfo.getUser_name());
            schoolMajorView.setText(answerCommentsInfo.getEducation());
            updateTimeView.setText(TimeUtils.getUpdateTimeStringAddTime(answerCommentsInfo.getAdd_time()));
            ImageLoader.getInstance().displayImage(answerCommentsInfo.getAvatar_file(), userIcon,
                    ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior));

            showAttaches(answerCommentsInfo.getAttaches());
        } else {
            // Same fallback as above, applied here because this branch also runs when the summary
            // extra is missing.
            answerId = getIntent().getExtras().getInt("answer_id", -1);
        }

        listView = (AutoListView) findViewById(R.id.listview);
        listView.setFooterBackgroud(R.color.white_color);
        listView.addOtherHeader(headerView);
        // The adapter holds the same comments list that onCommentsLoaded mutates before calling
        // notifyDataSetChanged.
        commentAdapter = new AnswerCommentListAdapter(comments, this, commentInputView, listView);
        listView.setAdapter(commentAdapter);

        // Both requests start together and their callbacks may arrive in either order; each one
        // updates separate views.
        loadAnswerDetail();
        loadComments(page);
    }

    /**
     * Only the first attachment is shown, and its thumbnail URL is used for both the preview and
     * the gallery. A null or empty list hides the image.
     */
    private void showAttaches(final List<Attach> attaches) {
        if (attaches != null && attaches.size() >= 1) {
            answerImageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(attaches.get(0).getThumbnail(),
                    answerImageView, ImageUtils.getOptions());
            answerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryActivity.startActivity(AnswerDetailActivity.this,
                            attaches.get(0).getThumbnail());
                }
            });
        } else {
            answerImageView.setVisibility(View.GONE);
        }
    }

    final void loadAnswerDetail() {
        // The callback casts the untyped result and hands it to onAnswerLoaded, which overwrites
        // every header field set earlier from the extras.
        QuestionRetrofitUtil.getOneAnswerDetail(this, answerId,
                new NetCallback(this) {
                    @Override
                    public void onSuccess(Object result, Response response) {
                        onAnswerLoaded((NetWorkResult) result, response);
                    }

                    @Override
                    public void onFailure(RetrofitError retrofitError) {

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }

                    public void onAnswerLoaded(NetWorkResult<AnswerDetailAnswerInfo> result, Response response) {
                        // The stored detail is read later by the edit and vote actions; getData()
                        // is used without a null check.
                        answerInfo = result.getData();
                        answerView.setText(answerInfo.getAnswer_content());
                        questionTitleView.setText(answerInfo.getQuestion_content());

                        answerUserNameView.setText(answerInfo.getUser_name());
                        schoolMajorView.setText(answerInfo.getEducation());

                        updateTimeView.setText(TimeUtils.getUpdateTimeStringAddTime(answerInfo.getAdd_time()));
                        showAttaches(result.getData().getAttaches());

                        setIsBest(answerInfo.getIs_best(),
                                answerInfo.getIs_invite());
                        if (answerInfo.getHas_approval_delete() > 0) {
                            deleteAnswerView.setVisibility(View.VISIBLE);
                            updateAnswerView.setVisibility(View.VISIBLE);
                        } else {
                            deleteAnswerView.setVisibility(View.GONE);
                            updateAnswerView.setVisibility(View.GONE);
                        }

                        // The vote click listener is installed only here, so voting is possible
                        // only after a successful detail load. Logged-out users get a dialog
                        // instead of a request.
                        titleBar.setRightTitle(answerInfo.getAgree_count() + "个赞", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserUtil.isLogin(AnswerDetailActivity.this)) {
                                    titleBar.setRightImageAnimator();
                                    vote();
                                } else {
                                    showNormalDialog(10001);
                                }
                            }
                        });

                        // Sets the icon from the server's vote flag and turns the right container
                        // clickable again.
                        updateVoteState(answerInfo.getHas_vote(), answerInfo.getAgree_count());
                        ImageLoader.getInstance().displayImage(answerInfo.getAvatar_file(), userIcon,
                                ImageUtils.getOptions(R.drawable.place_holder_senior,
                                        R.drawable.place_holder_senior, R.drawable.place_holder_senior));

                        int questionLock = answerInfo.getQuestion_lock();
                        // The question lock value is passed to the comment adapter so the list can
                        // use it.
                        commentAdapter.setLock(questionLock);
                    }
                });
    }

    public void deleteAnswer(final Context context) {
        // The progress dialog is hidden on both the success and onFailure paths.
        progressDialog.show(getString(R.string.progress_deleting_answer));
        QuestionRetrofitUtil.deleteQuestionAnswer(this, answerId, new NetCallback(this) {
            @Override
            public void onSuccess(Object result, Response response) {
                onAnswerDeleted((NetWorkResult) result, response);
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                progressDialog.hide();
            }

            public void onAnswerDeleted(NetWorkResult<String> result, Response response) {
                progressDialog.hide();
                // The launching intent is reused as result data; extra_flag 0 and extra_answer_id
                // tell the caller which answer was removed.
                Intent intent = getIntent();
                intent.putExtra("extra_flag", 0);
                intent.putExtra("extra_answer_id", answerId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadComments(final int page) {
        // Pull-to-refresh is disabled and the list is marked loading for the duration of the
        // request, and every callback path re-enables both.
        refreshLayout.setEnabled(false);
        listView.setLoading(true);

        QuestionRetrofitUtil.getAnswerCommentList(this, answerId,
                page, 0, new NetCallback(this) {
                    @Override
                    public void onSuccess(Object result, Response response) {
                        onCommentsLoaded((NetWorkResult) result, response);
                    }

                    @Override
                    public void onFailure(RetrofitError retrofitError) {
                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                        listView.setLoading(false);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // Both failure hooks restore the same refresh and loading state, so the
                        // screen is not left stuck in a loading state whichever one runs.
                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                        listView.setLoading(false);
                    }

                    public void onCommentsLoaded(NetWorkResult<List<QuestionAnswerCommentsInfo>> result,
                            Response response) {
                        // This page is the parameter captured when the request was sent, not the
                        // field, so a refresh's page 1 always clears the old comments.
                        if (page == 1) {
                            comments.clear();
                        }
                        comments.addAll(result.getData());
                        commentAdapter.notifyDataSetChanged();

                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                        listView.setLoading(false);

                        // An empty page leaves the field unchanged, so the next scroll asks for
                        // the same page again. Example: after pages 1 and 2 return comments, the
                        // field is 3.
                        if (result.getData().size() > 0) {
                            AnswerDetailActivity.this.page++;
                        }
                    }
                });
    }

    final void vote() {

        // The request is sent only when has_vote is 0, so currentVote is -1 and the value sent,
        // currentVote * -1, is 1.
        int currentVote = (answerInfo.getHas_vote() == 0) ? -1 : answerInfo.getHas_vote();
        final int previousCount = answerInfo.getAgree_count();
        final int previousVote = answerInfo.getHas_vote();
        if (previousVote == 0) {

            // The flag and count are changed before the request. The previous values are held in
            // finals so onFailure can restore them and redraw the title.
            answerInfo.setHas_vote(1);
            answerInfo.setAgree_count(previousCount+1);
            titleBar.setRightContainerClickAble(false);
            updateVoteState(answerInfo.getHas_vote(), answerInfo.getAgree_count());

            QuestionRetrofitUtil.voteAnswer(this, answerInfo.getAnswer_id(),
                    currentVote * -1, new NetCallback(this) {
                        @Override
                        public void onSuccess(Object result, Response response) {
                            onVoteSuccess((NetWorkResult) result, response);
                        }

                        @Override
                        public void onFailure(RetrofitError retrofitError) {
                            answerInfo.setHas_vote(previousVote);
                            answerInfo.setAgree_count(previousCount);
                            updateVoteState(answerInfo.getHas_vote(), answerInfo.getAgree_count());
                        }

                        public void onVoteSuccess(NetWorkResult<Vote> result, Response response) {
                            // On success an event carrying the answer id and the server's vote
                            // count is posted on the event bus for any subscribers.
                            IntEvent event = new IntEvent(1019);
                            event.setMomentId(answerId);
                            event.setLike_count(result.getData().getCount());
                            EventBus.getDefault().post(event);
                        }
                    });
        } else {
            // An existing vote only shows a toast; no request is made, so a vote cannot be
            // withdrawn here.
            UIUtils.showSuperToast(this, getString(R.string.has_vote_mes),
                    SuperCardToast.ToastBackground.TOAST_ORANGE);
        }
    }


    /**
     * A hasVote of 0 shows the plain icon and any other value the clicked icon. The label reads
     * the count followed by "个赞", and the container is made clickable again.
     */
    final void updateVoteState(int hasVote, int agreeCount) {
        titleBar.setRightImage(hasVote == 0 ? R.drawable.ic_zan_comment : R.drawable.ic_zan_comment_click);
        titleBar.setRightTitle(agreeCount + "个赞");
        titleBar.setRightContainerClickAble(true);
    }


    /**
     * Best only shows the invite image with the flower drawable; invite only shows the invite
     * image; both flags show both images; any other pair hides both.
     */
    public void setIsBest(int is_best, int is_invite) {
        if (is_best == 1 && is_invite == 0) {
            inviteImageView.setVisibility(View.VISIBLE);
            inviteImageView.setImageResource(R.drawable.ic_flower);
            bestImageView.setVisibility(View.GONE);
        } else if (is_best == 0 && is_invite == 1) {
            inviteImageView.setVisibility(View.VISIBLE);
            bestImageView.setVisibility(View.GONE);
        } else if (is_best == 1 && is_invite == 1) {
            inviteImageView.setVisibility(View.VISIBLE);
            bestImageView.setVisibility(View.VISIBLE);
        } else {
            inviteImageView.setVisibility(View.GONE);
            bestImageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen reloads the answer detail; the comment
        // list is left as it is.
        if (requestCode == REQUEST_CODE_EDIT_ANSWER && resultCode == RESULT_OK) {
            loadAnswerDetail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause under the same label, so every visible
        // period is recorded once.
        TCAgent.onPageStart(this, "回答详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "回答详情");
    }
}
