/*
 * Runs the daily sign-in: the user is shown one question fetched from the server and must submit a
 * non-empty answer to be signed in. onCreate binds the views and then calls setupViews, which
 * starts loadQuestion. Question loading and answer submission share one Subscription field, so
 * starting either one cancels whatever request is still pending. A successful answer marks the
 * cached user as signed in, shows a gold-reward dialog once and posts IntEvent 1048. The activity
 * closes only through the confirm dialog or on IntEvent 1062.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.ui.base.FullScreenActivity;
import com.brasavia.xuejiebang.ui.fragment.me.GoldAnimationDialog;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignInQuestionActivity extends FullScreenActivity implements View.OnClickListener {

    @Bind(R.id.q_img)
    ImageView qImg;
    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.change_question_tv)
    TextView changeQuestionTv;
    @Bind(R.id.answer_et)
    EditText answerEt;
    @Bind(R.id.canel_tv)
    TextView canelTv;
    @Bind(R.id.post_tv)
    TextView postTv;
    @Bind(R.id.rel_view)
    RelativeLayout relView;
    @Bind(R.id.look_all_btn)
    ImageView lookAllBtn;
    @Bind(R.id.gold_count_tv)
    TextView goldCountTv;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.sign_in_fragment_message_view)
    LinearLayout signInFragmentMessageView;

    /**
     * Set only by a successful load and possibly null afterwards, if the result carried no data.
     * submitAnswer and showQuestion do nothing while it is null.
     */
    private Question question;
    private ProgressDialogUtil progressDialog;
    /**
     * The one pending network call, whether a question load or a submission. A new request
     * unsubscribes it first, so a late response from the old request can never overwrite the new
     * state.
     */
    private Subscription subscription;
    private int maxLines = 2;

    /**
     * Starts the activity with no extras, so callers need only a Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SignInQuestionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_in_question);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Must run after ButterKnife.bind, because every view used here comes from the bound fields.
     * The reward label text is built from the coin setting for sign-in answers followed by the
     * gold-coin suffix.
     */
    private void setupViews() {
        progressDialog = new ProgressDialogUtil(this);
        goldCountTv.setText(String.format("%s金币", CoinsRuleUtil.getCoinsSetting(this).getSign_answer()));
        loadQuestion();
        // When the answer box is touched, the question collapses back to two lines and the expand
        // button reappears.
        answerEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    questionTv.setMaxLines(2);
                    lookAllBtn.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        });
        questionTv.setOnClickListener(this);
        changeQuestionTv.setOnClickListener(this);
        canelTv.setOnClickListener(this);
        postTv.setOnClickListener(this);
        lookAllBtn.setOnClickListener(this);
    }

    /**
     * If the question is null, questionTv stays INVISIBLE, as loadQuestion left it, and nothing
     * else changes.
     */
    private void showQuestion() {
        if (question != null) {
            questionTv.setVisibility(View.VISIBLE);
            questionTv.setText(question.getTitle());
        }
    }

    /**
     * The question text is hidden and the spinner shown before the request starts, so a stale
     * question is never visible during a reload.
     */
    private void loadQuestion() {
        progressBar.setVisibility(View.VISIBLE);
        questionTv.setVisibility(View.INVISIBLE);
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = QuestionRetrofitUtil.getQuestionDetail(this, -1, 1, 0, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Question>>() {
                    @Override
                    public void call(NetWorkResult<Question> questionNetWorkResult) {
                        handleQuestionResult(questionNetWorkResult);
                    }

                    public void handleQuestionResult(NetWorkResult<Question> questionResult) {
                        progressBar.setVisibility(View.GONE);
                        // The response data is stored without a check; a null result leaves
                        // question null, and submitting is then ignored.
                        question = questionResult.getData();
                        showQuestion();
                    }
                }, new ActionError(this, R.id.sign_in_fragment_message_view){
                    @Override
                    public void call(Throwable t) {
                        super.call(t);
                        progressBar.setVisibility(View.GONE);
                        questionTv.setVisibility(View.VISIBLE);
                    }
                });
        // Passes the subscription to the base activity's addSubscription as well as keeping it in
        // the field.
        addSubscription(subscription);
    }

    /**
     * Only the positive button finishes the activity; the cancel button has a null listener, so
     * the dialog just closes.
     */
    private void showGiveUpDialog() {
        DialogUtil.showDialog(this, true, "你确定要放弃答题？", getString(R.string.btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        finish();
                    }
                }, getString(R.string.btn_cancel), null);
    }

    private void submitAnswer() {
        if (question != null) {
            final String text = answerEt.getText().toString().trim();
            // Checks the answer after trimming, so an answer made only of spaces counts as empty
            // and shows the red toast with no network call.
            if (TextUtils.isEmpty(text)) {
                UIUtils.showSuperToast(this, "什么都没写！拒绝提交！哼(\uffe2\ufe3f\u032b\u033f\uffe2\u2606)！", R.id.sign_in_fragment_message_view, SuperCardToast.ToastBackground.TOAST_RED);
            } else {
                UIUtils.setHideSoftInput(this, answerEt);
                progressDialog.show("正在签到...");
                // This also cancels a question load that is still running, so its late result
                // cannot replace the question being answered.
                if (subscription != null) {
                    subscription.unsubscribe();
                    subscription = null;
                }
                subscription = UserRetrofitUtil.signIn(this, question.getQuestion_id(), text)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<NetWorkResult<Object>>() {
                            @Override
                            public void call(NetWorkResult<Object> objectNetWorkResult) {
                                handleQuestionResult(objectNetWorkResult);
                            }

                            public void handleQuestionResult(NetWorkResult<Object> objectNetWorkResult) {
                                // Marks the locally cached user as signed in, with 1, right after
                                // dismissing the progress dialog. The server's response body is
                                // not examined.
                                progressDialog.dismiss();
                                //签到了
                                UserUtil.getUser(SignInQuestionActivity.this).setVerifySignIn(1);
                                // 展示得到金币的界面
                                FragmentTransaction ft = SignInQuestionActivity.this.getSupportFragmentManager().beginTransaction();
                                // Looks up an existing dialog by tag, so a second success while
                                // the dialog is showing neither adds a duplicate nor posts the
                                // event again.
                                GoldAnimationDialog prev = (GoldAnimationDialog) SignInQuestionActivity.this.getSupportFragmentManager().findFragmentByTag("GoldAnimationDialog");
                                if (null == prev) {
                                    GoldAnimationDialog goldAnimationDialog = GoldAnimationDialog.newInstance(question.getQuestion_id(), true);
                                    if (!(goldAnimationDialog instanceof DialogFragment)) {
                                        goldAnimationDialog.show(ft, "GoldAnimationDialog");
                                    } else {
                                        VdsAgent.showDialogFragment((DialogFragment) goldAnimationDialog, ft, "GoldAnimationDialog");
                                    }
                                    // Event 1048 is posted only in the same branch that shows the
                                    // dialog.
                                    EventBus.getDefault().post(new IntEvent(1048));
                                }

                            }
                        },
                                new ActionError(this, R.id.sign_in_fragment_message_view){
                                    @Override
                                    public void call(Throwable t) {
                                        super.call(t);
                                        progressDialog.dismiss();
                                    }
                                });
                addSubscription(subscription);
            }
        }
    }


    /**
     * Tapping the question text and the look-all button do the same thing. Each expands the
     * question to 100 lines, hides the keyboard and removes the button until the answer box is
     * touched again.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.question_tv://用户问题
                questionTv.setMaxLines(100);
                UIUtils.setHideSoftInput(this, answerEt);
                lookAllBtn.setVisibility(View.GONE);
                break;
            case R.id.look_all_btn://查看全部
                questionTv.setMaxLines(100);
                UIUtils.setHideSoftInput(this, answerEt);
                lookAllBtn.setVisibility(View.GONE);
                break;
            case R.id.change_question_tv://换一个问题
                loadQuestion();
                break;
            case R.id.canel_tv://取消
                showGiveUpDialog();
                break;
            case R.id.post_tv://提交答案
                submitAnswer();
                break;
        }
    }

    /**
     * Only value 1062 is handled, by closing the screen; any other IntEvent value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        switch (event.getValue()) {
            case 1062:
                finish();
                break;
        }
    }


    /**
     * Back opens the same give-up confirmation as the cancel button, so leaving always needs a
     * confirmed OK.
     */
    @Override
    public void onBackPressed() {
        showGiveUpDialog();
    }
}
