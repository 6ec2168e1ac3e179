/*
 * Shows one question with its paged answers, plus a bottom bar to follow, share and answer it. The
 * question id comes from the launching intent, a push message or a link. initViews wires the views
 * and calls loadQuestion, whose response replaces the question field; when page is 1 it also
 * resets the adapter and redraws the bottom bar through updateBottomBar and refreshFocusView. page
 * and sortType are shared state: pull-to-refresh, a sort choice and the reload event reset page to
 * 1 before loading, while load-more requests the current page. toggleFocus, showShareDialog and
 * the option sheet use the question field, so they rely on a successful first load.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionDetailRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.setting.SettingRetrofitUtil;
import com.brasavia.xuejiebang.dialog.CommonSelectionDialog;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.QuestionEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.model.Share;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.common.QuestionOptionBottomSheetFragment;
import com.brasavia.xuejiebang.ui.fragment.common.SortBottomSheetFragment;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.popwindow.ShareAllPopWindow;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewQuestionDetailActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.focus_question_iv)
    ImageView focusQuestionIv;
    @Bind(R.id.focus_question_tv)
    TextView focusQuestionTv;
    @Bind(R.id.focus_question_container)
    LinearLayout focusQuestionContainer;
    @Bind(R.id.share_question_container)
    LinearLayout shareQuestionContainer;
    @Bind(R.id.answer_question_container)
    LinearLayout answerQuestionContainer;
    @Bind(R.id.bottom_bar)
    LinearLayout bottomBar;
    @Bind(R.id.reply_iv)
    ImageView replyIv;
    @Bind(R.id.reply_tv)
    TextView replyTv;
    @Bind(R.id.reply_container)
    LinearLayout replyContainer;
    /**
     * Handed to the adapter in initViews. showVoteDialog and the answer-id event look answers up
     * in the answers field by position or id.
     */
    private QuestionDetailRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Question question;
    private SortBottomSheetFragment sortFragment;
    private QuestionOptionBottomSheetFragment optionFragment;
    private Subscription subscription;
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Stays 0 unless an intent extra, push message or link supplies an id. A failed push parse
     * sets it to -1.
     */
    private int questionId = 0;
    private List<AnswerDetail> answers = new ArrayList<>();
    /**
     * Number of the next answer page to request. It starts at 1 and only advances after a response
     * that carries answers.
     */
    private int page = 1;
    /**
     * Sort order sent with every detail request and used to preselect the sort sheet. It changes
     * only through onSortSelected.
     */
    private int sortType = 0;
    /**
     * Sent to the server as a string. It is 0 when the activity was started without the related
     * extra.
     */
    private int relatedId = 0;


    /**
     * Opens the detail screen with only the question id. The related extra is left out, so
     * initViews reads it as 0.
     */
    public static void start(Context context, int questionId) {
        Intent intent = new Intent(context, NewQuestionDetailActivity.class);
        intent.putExtra("question_id", questionId);
        context.startActivity(intent);
    }

    /**
     * Same as start, but also passes relatedId under the related key for the detail request.
     */
    public static void startWithRelated(Context context, int questionId, int relatedId) {
        Intent intent = new Intent(context, NewQuestionDetailActivity.class);
        intent.putExtra("question_id", questionId);
        intent.putExtra("related", relatedId);
        context.startActivity(intent);
    }



    /**
     * setContentView must run before ButterKnife.bind so the bound views exist. Binding must
     * finish before initViews, which uses every bound field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail2);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Works out the question id, configures the title bar, list and adapter, starts the first load
     * and attaches the click listeners.
     */
    private void initViews() {
        Intent intent = getIntent();
        questionId = intent.getIntExtra("question_id", 0);
        relatedId = intent.getIntExtra("related", 0);
        // Fallbacks run only when no positive id was passed. If both a push message and link data
        // are present, the link is read second and its value wins.
        if (questionId <= 0) {
            //没有传入问题id时，从推送消息或链接中获取
            if (getIntent().hasExtra("key_message")) {
                MiPushMessage msg = (MiPushMessage) getIntent().getSerializableExtra("key_message");
                try {
                    // The push extra target_id is expected to be a numeric string. Any failure,
                    // such as a missing extras map, a non-string value or non-digits, leaves
                    // questionId at -1.
                    questionId = Integer.parseInt((String) msg.getExtra().get("target_id"));
                } catch (Exception e) {
                    questionId = -1;
                }
            }
            if (getIntent().getData() != null) {
                // Uri.getPort returns -1 when the link has no port, so such a link also yields -1.
                // A link carrying port 4321 gives question 4321.
                questionId = getIntent().getData().getPort();
            }
        }

        // Only the back icon is set here. The right-hand "more" image appears in updateBottomBar
        // after the first page arrives.
        titleBar.configure("",R.drawable.ic_action_back, -1, "", "");
        titleBar.setRightImageViewScaleType(ImageView.ScaleType.CENTER);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                supportFinishAfterTransition();
            }

            @Override
            public void onRightClick(View view) {
                // The right button opens the option sheet only for a logged-in user; otherwise it
                // sends the user to the login page.
                if (!UserUtil.isLogin(NewQuestionDetailActivity.this)) {
                    LoginPageActivity.start(NewQuestionDetailActivity.this);
                } else {
                    showOptionSheet();
                }
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        progressDialogUtil = new ProgressDialogUtil(this);
        // The adapter receives the answers field and the same progress dialog helper this activity
        // uses for its own requests.
        adapter = new QuestionDetailRecyclerAdapter(this, answers, progressDialogUtil);
        recyclerView.setAdapter(adapter);
        initSwipeRefresh();
        // The first load runs with page 1 and showFailure false, so only the plain loading state
        // is set.
        loadQuestion(false);
        // Load-more requests whatever page currently holds. After a page with no answers, page is
        // not advanced, so the next load-more asks for the same page again.
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadQuestion(false);
            }
        });
        bindClickListeners();
    }

    private void bindClickListeners() {
        focusQuestionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each click is first reported through VdsAgent.onClick before the handler's own
                // logic runs.
                VdsAgent.onClick(this, v);
                if (!UserUtil.isLogin(NewQuestionDetailActivity.this)) {
                    LoginPageActivity.start(NewQuestionDetailActivity.this);
                } else {
                    toggleFocus();
                }
            }
        });
        shareQuestionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showShareDialog();
            }
        });
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!UserUtil.isLogin(NewQuestionDetailActivity.this)) {
                    LoginPageActivity.start(NewQuestionDetailActivity.this);
                } else if (replyContainer.getTag() != null) {
                    AnswerEditActivity.startEdit(NewQuestionDetailActivity.this,question,(AnswerDetail)replyContainer.getTag());
                }else{
                    AnswerEditActivity.start(NewQuestionDetailActivity.this,question);
                }
            }
        });
    }

    /**
     * showFailure true is passed by refresh, sort and reload, and drives updateLoading(true,
     * false). Load-more and the first load pass false and only set the loading flag.
     */
    public void loadQuestion(boolean showFailure) {
        if (showFailure) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }
        // Cancels any request still in flight, so only the newest response updates page, question
        // and the list.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        // relatedId travels as its decimal string, for example 0 becomes "0".
        subscription = QuestionRetrofitUtil
                .getQuestionDetail(this, questionId, page, sortType,relatedId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Question>>() {
                    @Override
                    public void call(NetWorkResult<Question> questionNetWorkResult) {
                        // question is replaced on every page, not only the first. The question
                        // fields therefore reflect the latest response.
                        question = questionNetWorkResult.getData();
                        List<AnswerDetail> answers=question.getAnswers();
                        // page 1 means a first load or a reset. Only then are the bottom bar and
                        // the adapter's question refreshed, the old items cleared and playback
                        // stopped, because the items being played are discarded.
                        if (page == 1) {//题目更新时才更新底部栏
                            updateBottomBar();
                            adapter.setQuestion(question);
                            adapter.clearItems();
                            MediaUtil.getInstance().stop();
                        }
                        // Example: page 1 returns 10 answers, they are appended and page becomes
                        // 2. If page 2 then returns none, nothing is appended and page stays 2.
                        if (answers != null && answers.size() > 0) {
                            adapter.addItems(answers);
                            page++;
                        }
                        recyclerView.setLoading(false);
                        swipeLayout.setRefreshing(false);
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        recyclerView.setLoading(false);
                        swipeLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Reveals the bottom bar and sets the reply button's text, enabled state and background from
     * the lock state, the user's own answer and the reward.
     */
    private void updateBottomBar() {
        titleBar.setRightImage(R.drawable.ic_question_more);
        refreshFocusView();
        if (bottomBar.getVisibility() == View.GONE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        // has_locked equal to 1 disables replying and shows the lock wording from the coin
        // settings. Any other value falls through to the answer checks.
        if (question.getHas_locked() == 1) {//题目被锁
            replyContainer.setEnabled(false);
            replyTv.setText(CoinsRuleUtil.getCoinsSetting(this).getAnswer_word_to_lock_question());
            answerQuestionContainer.setBackgroundColor(getResources().getColor(R.color.gray_color));
        } else {
            // An answer counts as existing only when it is present and its answer_id is above 0.
            if (question.getAnswer() != null && question.getAnswer().getAnswer_id() > 0) {//已有回答，可编辑
                if (question.getAnswer().getAnswer_type().equals("voice")) {//不能编辑语音回答
                    replyContainer.setEnabled(false);
                    replyTv.setText("不能编辑语音回答");
                    answerQuestionContainer.setBackgroundColor(getResources().getColor(R.color.gray_color));
                    // Returning here skips the enabling step at the end, so the button stays
                    // disabled and gray.
                    return;
                } else {
                    replyTv.setText(CoinsRuleUtil.getCoinsSetting(this).getAnswer_word_to_edit());
                    // This tag is what the reply click handler checks to choose edit mode.
                    replyContainer.setTag(question.getAnswer());
                }
            } else {
                //尚未回答
                int reward = question.getReward();
                // Example: reward 50 shows the reward text built from 50 with the coin icon. A
                // reward of 0 picks the senior or student wording from the coin settings instead.
                if (reward > 0) {
                    replyTv.setText("悬赏" + reward + "金币");
                    replyIv.setImageResource(R.drawable.ic_coin_recharge);
                } else {
                    if (UserUtil.isSenior(this)) {
                        replyTv.setText(CoinsRuleUtil.getCoinsSetting(this).getAnswer_word_to_senior());

                    } else {
                        replyTv.setText(CoinsRuleUtil.getCoinsSetting(this).getAnswer_word_to_student());

                    }
                }
            }
            // Every non-locked branch except the voice answer ends here, enabling the button with
            // the dark green background.
            replyContainer.setEnabled(true);
            answerQuestionContainer.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
        }
    }

    /**
     * Shows the question option sheet. The fragment manager is first checked for one under the tag
     * option, so a sheet that is already present is not shown twice.
     */
    public void showOptionSheet() {
        optionFragment = (QuestionOptionBottomSheetFragment) getSupportFragmentManager().findFragmentByTag("option");
        // The click listener is attached only to a newly created sheet. A sheet found under the
        // tag is left exactly as it is.
        if (optionFragment == null) {
            optionFragment = QuestionOptionBottomSheetFragment.newInstance(question);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // When the fragment is a DialogFragment, showing goes through
            // VdsAgent.showDialogFragment; otherwise the fragment's own show is used. The same
            // pattern appears for the sort sheet and the vote dialog.
            if (!(optionFragment instanceof DialogFragment)) {
                optionFragment.show(fragmentManager, "option");//展示option面板
            } else {
                VdsAgent.showDialogFragment((DialogFragment) optionFragment, fragmentManager, "option");
            }
            optionFragment
                    .setOnOptionClickListener(new QuestionOptionBottomSheetFragment.OnOptionClickListener() {
                        @Override
                        public void onOptionSelected(int position) {
                            // Positions 0 to 5 map to delete, follow, report, edit, invite and
                            // share, matching the case comments. Delete first asks for
                            // confirmation and only calls deleteQuestion on the positive button.
                            switch (position) {
                                case 0: {//删除
                                    new AlertDialog.Builder(NewQuestionDetailActivity.this)
                                            .setMessage(
                                                    "真的要删除这个问题吗?不可恢复的哦").setNegativeButton("否", null)
                                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                @Override
                                                @Instrumented
                                                public void onClick(DialogInterface dialog, int which) {
                                                    VdsAgent.onClick(this, dialog, which);
                                                    deleteQuestion();
                                                }
                                            }).create().show();
                                }
                                break;
                                case 1: {//关注
                                    toggleFocus();
                                }
                                break;
                                case 2: {//举报
                                    reportQuestion();
                                }
                                break;
                                case 3: {//编辑
                                    if(question!=null) {
                                        QuestionEditActivity.startWithQuestion(NewQuestionDetailActivity.this, question);
                                    }
                                }
                                break;
                                case 4: {//邀请
                                    InviteAnswerActivity.startForQuestion(NewQuestionDetailActivity.this, true, questionId);
                                }
                                break;
                                case 5:
                                    //分享
                                    showShareDialog();
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Sends a report for questionId with type 1 and an empty reason. The subscription is passed to
     * addSubscription, and the progress dialog is dismissed on both success and failure.
     */
    private void reportQuestion() {
        progressDialogUtil.show("正在举报这个问题...");
        addSubscription(SettingRetrofitUtil.report(this, 1, questionId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> objectNetWorkResult) {
                        UIUtils.showSuperToast(NewQuestionDetailActivity.this, "举报成功", SuperCardToast.ToastBackground.TOAST_GREEN);
                        progressDialogUtil.dismiss();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialogUtil.dismiss();
                    }
                }));
    }

    /**
     * Does nothing when the loaded question has no share data. Each empty share field falls back
     * in turn: the message to the question title, the link to the share_question_url string
     * followed by the question id, and the thumbnail to an empty string.
     */
    private void showShareDialog() {
        if(question.getShare()!=null) {
            Share share = question.getShare();
            if (share != null) {
                ShareAllPopWindow dialog = new ShareAllPopWindow(NewQuestionDetailActivity.this,
                        !TextUtils.isEmpty(share.getMessage())?share.getMessage(): question.getTitle(),
                        !TextUtils.isEmpty(share.getLink())?share.getLink():
                                getResources().getString(R.string.share_question_url) + question.getQuestion_id(),
                        !TextUtils.isEmpty(share.getThumbnail())?share.getThumbnail():"",
                        0);
                // The share popup is anchored to the title bar.
                dialog.show(titleBar);
            }
        }
    }

    /**
     * On success the screen is closed. On failure the base error handling runs and the user stays
     * on the page.
     */
    private void deleteQuestion() {
        progressDialogUtil.show("正在删除这个问题...");
        QuestionRetrofitUtil.deleteQuestion(this, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult result) {
                        progressDialogUtil.dismiss();
                        supportFinishAfterTransition();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialogUtil.dismiss();
                    }
                });
    }

    /**
     * The same focusQuestion call is made in both directions. The current has_focused value only
     * selects the progress message, follow when it is 0 and unfollow otherwise.
     */
    private void toggleFocus() {
        if (question.getHas_focused() == 0) {
            progressDialogUtil.show("正在关注这个问题...");
        } else {
            progressDialogUtil.show("正在取消关注这个问题...");
        }
        QuestionRetrofitUtil
                .focusQuestion(this, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> objectNetWorkResult) {
                        // The flag is flipped locally only after the server succeeds, for example
                        // from 0 to 1. A value other than 0 or 1 becomes 0.
                        question.setHas_focused(question.getHas_focused() == 0 ? 1 : 0);
                        refreshFocusView();
                        progressDialogUtil.dismiss();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialogUtil.dismiss();
                    }
                });
    }

    /**
     * Only has_focused equal to 1 shows the followed label and icon. Every other value shows the
     * follow state.
     */
    private void refreshFocusView() {
        focusQuestionTv.setText(question.getHas_focused() == 1 ? "不再关注" : "关注");
        focusQuestionIv
                .setImageResource(question.getHas_focused() == 1 ? R.drawable.ic_question_focus_success
                        : R.drawable.ic_question_focus);
    }


    /**
     * Creates a new bottom sheet on every call from the answer option layout. No listeners are
     * attached here.
     */
    public void showAnswerOptionSheet() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(R.layout.sheet_question_detail_answer_option);
        sheetDialog.show();
    }

    /**
     * Shows the sort sheet with the current sortType preselected. As with the option sheet, a
     * sheet already present under its tag is neither recreated nor given a new listener.
     */
    public void showSortSheet() {
        sortFragment = (SortBottomSheetFragment) getSupportFragmentManager()
                .findFragmentByTag("sortFragment");
        if (sortFragment == null) {
            sortFragment = SortBottomSheetFragment.newInstance(sortType, false);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (!(sortFragment instanceof DialogFragment)) {
                sortFragment.show(fragmentManager, "sortFragment");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) sortFragment, fragmentManager, "sortFragment");
            }
            sortFragment
                    .setOnSelectListener(new SortBottomSheetFragment.OnSelectListner() {
                        @Override
                        public void onSortSelected(int sort) {
                            // A new sort restarts paging from page 1 and reloads with showFailure
                            // true.
                            sortType = sort;
                            page = 1;
                            loadQuestion(true);
                        }
                    });
        }
    }

    /**
     * Applies the shared styling through UIUtils. Each pull resets page to 1 so the question and
     * the first answers are fetched again.
     */
    private void initSwipeRefresh() {
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadQuestion(true);
            }
        });
    }

    /**
     * position indexes the answers field. It comes from a StringEvent and must lie within that
     * list, or the get call throws.
     */
    private void showVoteDialog(final int position) {
        final AnswerDetail answer = answers.get(position);
        // No vote dialog is offered on the current user's own answers.
        if(answer.getUser().getUid()!=UserUtil.getUid(this)){
            // The dialog appears only when the answer has neither has_voted nor has_dislike equal
            // to 1, and only if no dialog is already present under its tag.
            if(answer.getHas_voted()!=1&&answer.getHas_dislike()!=1) { //还没点赞或踩
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                CommonSelectionDialog offerRewardDialog = (CommonSelectionDialog) getSupportFragmentManager().findFragmentByTag("CommonSelectionDialog");
                if (offerRewardDialog == null) {
                    // The first argument is 1 when has_pay is 1, and 2 for any other has_pay
                    // value. The second argument is the answer id.
                    offerRewardDialog = CommonSelectionDialog.newInstance(answer.getHas_pay() == 1 ? 1 : 2, answer.getAnswer_id());
                    if (!(offerRewardDialog instanceof DialogFragment)) {
                        offerRewardDialog.show(ft, "CommonSelectionDialog");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) offerRewardDialog, ft, "CommonSelectionDialog");
                    }
                    offerRewardDialog.setOnDialogButtonClickListener(new CommonSelectionDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onVoteResult(boolean like) {
                            if (like) {
                                answer.setHas_voted(1);
                            } else {
                                answer.setHas_dislike(1);
                            }
                        }

                        @Override
                        public void onRequestError() {

                        }

                        @Override
                        public void onSkip() {

                        }
                    });
                }
            }
        }
    }
    /**
     * Delivered on the main thread. Type 1001 opens the answer option sheet, 1002 opens the sort
     * sheet, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(QuestionEvent event) {
        switch (event.getType()) {
            case 1001:
                showAnswerOptionSheet();
                break;
            case 1002:
                showSortSheet();
                break;
        }
    }
    /**
     * Type 1057 restarts from page 1 and reloads with showFailure true. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(IntEvent event){
        switch (event.getType()) {
            case 1057://重新加载信息
                page=1;
                loadQuestion(true);
                break;
        }
    }
    /**
     * For both handled types the event value must be a numeric string; Integer.parseInt throws
     * NumberFormatException otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StringEvent event){
        switch (event.getType()) {
            case 5022://点赞
                showVoteDialog(Integer.parseInt(event.getValue()));
                break;
            case 5025:
                int targetAnswer = Integer.parseInt(event.getValue());
                // Only the first answer whose id matches is updated: need_pay is set to 0,
                // has_voted to 1, and the adapter is refreshed. If no id matches, nothing changes.
                for (AnswerDetail answer : answers) {
                    if (answer.getAnswer_id() == targetAnswer) {
                        answer.setNeed_pay(0);
                        answer.setHas_voted(1);
                        adapter.notifyItemsChanged();
                        break;
                    }
                }
                break;
        }
    }
    /**
     * Stops media playback whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause(){
        super.onPause();
        MediaUtil.getInstance().stop();
    }

    /**
     * Detaches the sort listener, which holds a reference to this activity, then stops playback
     * and empties the adapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sortFragment != null) {
            sortFragment.setOnSelectListener(null);
        }
        MediaUtil.getInstance().stop();
        adapter.clearItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so share flows started from this screen
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
