/*
 * Shows the phone number a verification code was sent to, runs a countdown, and collects a
 * four-digit code typed into four separate boxes. onCreate reads the intent extras and looks up
 * the views in initViews. bindListeners then starts the first countdown and attaches the shared
 * text watcher and this key listener to every box. retryCode asks for a new code through
 * UserRetrofitUtil.verifyMobile, and checkVerificationCode sends a code to
 * UserRetrofitUtil.checkVerifyCode; both show the progress dialog first and pass a callback built
 * with this activity. The static accessors let code outside the class read and write the private
 * fields, each taking the activity as its first argument.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.utils.ActivityCollector;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import unnamed.RegisterFirstTitleBarListener;
import unnamed.RetryClickListener;
import unnamed.VerifyCodeCountDownTimer;
import unnamed.ResendCodeCallback;
import unnamed.CheckCodeCallback;
import unnamed.ShakeAnimationListener;
import unnamed.DigitTextWatcher;

/**
 * Registers itself as the key listener of all four digit boxes, so one onKey serves every box.
 */
public class NewRegisterStepFirstActivity extends BaseActivity implements View.OnKeyListener {
    /**
     * 手机短信验证码限定时长
     */
    private int verifyCodeLimitTime = -1;

    /**
     * 是否为高校状态用户
     */
    private boolean isSenior = false;

    /**
     * 注册用户的手机号
     */
    private String phoneNum = "";
    /**
     * 输入的手机验证码
     */
    private String verifyCode = "";
    /**
     * 输入的邀请码
     */
    private String inviteCode = "";

    /**
     * Stores the countdown length in seconds and returns the same value, so a caller can assign
     * and use it in one expression.
     */
    public static int setVerifyCodeLimitTime(NewRegisterStepFirstActivity activity, int limitTime) {
        activity.verifyCodeLimitTime = limitTime;
        return limitTime;
    }

    public static String getDisplayedPhone(NewRegisterStepFirstActivity activity) {
        return activity.displayedPhone;
    }

    /**
     * Replaces the code collected so far; reset sets it back to an empty string.
     */
    public static String setInputCode(NewRegisterStepFirstActivity activity, String inputCode) {
        activity.inputCode = inputCode;
        return inputCode;
    }

    public static TextView getRetryButton(NewRegisterStepFirstActivity activity) {
        return activity.retryButton;
    }

    public static TextView getDescriptionView(NewRegisterStepFirstActivity activity) {
        return activity.descriptionView;
    }

    public static TextView getTimerCountView(NewRegisterStepFirstActivity activity) {
        return activity.timerCountView;
    }

    public static ProgressDialogUtil getProgressDialog(NewRegisterStepFirstActivity activity) {
        return activity.progressDialog;
    }

    public static String getPhoneNum(NewRegisterStepFirstActivity activity) {
        return activity.phoneNum;
    }

    public static int getVerifyCodeLimitTime(NewRegisterStepFirstActivity activity) {
        return activity.verifyCodeLimitTime;
    }

    public static boolean isSeniorRegister(NewRegisterStepFirstActivity activity) {
        return activity.isSenior;
    }

    public static String getVerifyCode(NewRegisterStepFirstActivity activity) {
        return activity.verifyCode;
    }

    public static String getInviteCode(NewRegisterStepFirstActivity activity) {
        return activity.inviteCode;
    }

    public static String getInputCode(NewRegisterStepFirstActivity activity) {
        return activity.inputCode;
    }

    /**
     * Returns the array itself, so elements reached through it are the same EditText boxes that
     * reset walks over.
     */
    public static EditText[] getDigitInputs(NewRegisterStepFirstActivity activity) {
        return activity.digitInputs;
    }

    public static EditText getDigitInput4(NewRegisterStepFirstActivity activity) {
        return activity.digitInput4;
    }

    private TextView timerCountView;
    private TextView notifyView;

    /**
     * 标题栏
     */
    private TitleBar titleBar = null;
    private ViewGroup inputGroup = null;
    /**
     * 验证码的4位数字输入框
     */
    private EditText digitInput1 = null;
    private EditText digitInput2 = null;
    private EditText digitInput3 = null;
    private EditText digitInput4 = null;
    private EditText[] digitInputs = null;

    /**
     * Digits collected so far from the four boxes; reset empties it.
     */
    private String inputCode = "";

    /**
     * Number shown in notifyView, set only by resetInputFocus, while retryCode changes phoneNum
     * separately.
     */
    private String displayedPhone = null;

    private TextView retryButton;

    private TextView descriptionView = null;
    /**
     * 等待对话框
     * */
    private ProgressDialogUtil progressDialog = null;

    /**
     * Current countdown; resetInputFocus replaces it and finishCountTimer cancels it.
     */
    private CountDownTimer countTimer;

    Animation.AnimationListener shakeAnimationListener = new ShakeAnimationListener(this);

    /**
     * A single watcher instance is added to all four boxes in bindListeners.
     */
    TextWatcher digitTextWatcher = new DigitTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.view_register_input_verify_code);
        // initViews must run first, because bindListeners calls resetInputFocus, which writes to
        // notifyView and walks digitInputs, both assigned in initViews.
        initViews();
        bindListeners();
    }

    private void initViews() {
        // Missing extras fall back to -1 seconds and false, and phoneNum and inviteCode become
        // null when absent.
        verifyCodeLimitTime = getIntent().getIntExtra("verifyCodeLimitTime", -1);
        isSenior = getIntent().getBooleanExtra("isSenior", false);
        phoneNum = getIntent().getStringExtra("phoneNum");
        inviteCode = getIntent().getStringExtra("inviteCode");
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.initTitleBarInfo("输入验证码", R.drawable.back_arrow, -1, getString(R.string.back), "");

        progressDialog = new ProgressDialogUtil(this);
        timerCountView = (TextView) findViewById(R.id.timer_count);
        notifyView = (TextView) findViewById(R.id.notify);
        digitInput1 = (EditText) findViewById(R.id.input1);
        digitInput2 = (EditText) findViewById(R.id.input2);
        digitInput3 = (EditText) findViewById(R.id.input3);
        digitInput4 = (EditText) findViewById(R.id.input4);
        inputGroup = (ViewGroup) findViewById(R.id.input_group);
        // The array order fixes the order in which reset clears the boxes.
        digitInputs = new EditText[]{digitInput1, digitInput2, digitInput3, digitInput4};
        retryButton  = (TextView) findViewById(R.id.btn_retry);
        descriptionView = (TextView) findViewById(R.id.description);
    }

    private void bindListeners() {
        /**
         * 设置显示的手机号，同时开始倒计时
         */
        resetInputFocus(phoneNum, verifyCodeLimitTime);
        titleBar.setOnTitleBarClickListener(new RegisterFirstTitleBarListener(this));
        digitInput1.addTextChangedListener(digitTextWatcher);
        digitInput2.addTextChangedListener(digitTextWatcher);
        digitInput3.addTextChangedListener(digitTextWatcher);
        digitInput4.addTextChangedListener(digitTextWatcher);
        digitInput1.setOnKeyListener(this);
        digitInput2.setOnKeyListener(this);
        digitInput3.setOnKeyListener(this);
        digitInput4.setOnKeyListener(this);
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * @param displayedPhoneNum
     * @param time:      倒计时秒数
     */
    public void resetInputFocus(String displayedPhoneNum, int time) {
        this.displayedPhone = displayedPhoneNum;
        notifyView.setText(getString(R.string.sign_up_verify_notify) +" "+ displayedPhone);
        // reset runs before the new timer starts, so digits left from an earlier code are cleared.
        reset();
        // time is in seconds and the timer takes milliseconds: 60 becomes 60000 ms with a tick
        // every 1000 ms, about 60 ticks; the default -1 gives -1000 ms, which the platform timer
        // treats as already finished.
        countTimer = new VerifyCodeCountDownTimer(this, time * 1000, 1000);
        countTimer.start();
        // Focus and the soft keyboard go to the first box so typing starts there.
        digitInput1.requestFocus();
        UIUtils.showSoftInput(this, digitInput1);
    }

    /**
     * 重新获取短信验证码
     * @param phoneNumber
     */
    public void retryCode(String phoneNumber) {
        // Overwrites phoneNum, so a later checkVerificationCode checks the code against this
        // number.
        this.phoneNum = phoneNumber;
        progressDialog.show("正在获取短信验证码...");
        // Sends the code request with the purpose "register" and the inviteCode taken from the
        // intent.
        UserRetrofitUtil.verifyMobile(this, this.phoneNum, "register", inviteCode, new ResendCodeCallback(this, this));
    }

    public void checkVerificationCode(String verificationCode) {
        this.verifyCode = verificationCode;
        progressDialog.show("正在校验短信验证码...");
        // Uses phoneNum as last set by the intent or retryCode, together with the code just stored
        // in verifyCode.
        UserRetrofitUtil.checkVerifyCode(this, phoneNum, verifyCode, "register", inviteCode, new CheckCodeCallback(this, this));
    }

    public void verificationFailed() {
        // Any exception while loading or starting the shake animation is printed and then ignored.
        try {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            inputGroup.startAnimation(shake);
            shake.setAnimationListener(shakeAnimationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishCountTimer() {
        // The null check covers a call made before resetInputFocus has created a timer; when a
        // timer exists the retry button is hidden as well.
        if (null != countTimer) {
            countTimer.cancel();
            retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Backspace in any box clears all four boxes and the collected code, not only one digit;
        // returning false still lets the box handle the key itself.
        if (event.KEYCODE_DEL == keyCode) {
            reset();
        }
        return false;
    }

    public void reset() {
        this.inputCode = "";
        // Each setText fires the shared digit watcher, and focus is cleared from every box before
        // the first box takes it back.
        for (int i = 0; i < digitInputs.length; i++) {
            digitInputs[i].setText("");
            digitInputs[i].clearFocus();
        }
        digitInput1.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its callbacks from reaching the views of a destroyed
        // activity.
        finishCountTimer();
        ActivityCollector.removeActivity(this);
    }
}
