/*
 * Forget-password step view inflated from a layout. The code field calls checkVerifyCode once it
 * holds six characters; setPasswordEtVisible(true) then shows the new-password field and submit
 * button, and submit passes phone, code and password to onFindPassword. resetInputFocus records
 * the phone, clears the inputs and starts a 60 second timer that reports the remaining seconds
 * through countTimer and toggles retryClick. While that timer runs, retryCodeNumber does nothing.
 * Nothing reaches the outside until a listener is set.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

/**
 * 找回密码第二步：输入短信验证码（满6位自动校验），校验通过后输入新密码提交；重发验证码倒计时60秒
 */
public class ForgetPasswordEnterVerifyCodeAndNewPasswordView extends LinearLayout {
    private static final int CODE_LENGTH = 6;

    public interface OnEnterVerifyCodeAndNewPasswordLisenter {
        void backPreviousPage();

        void onFindPassword(String telNumber, String verifyCode, String password);

        void checkVerifyCode(String verifyCode);

        void retryCode(String phoneNumber);

        void countTimer(String msg);

        void retryClick(boolean flag);
    }

    private final EditText codeEt;
    private final EditText passwordEt;
    private final TextView phoneTv;
    private final TextView submitBtn;
    private final InputMethodManager inputMethodManager;
    private OnEnterVerifyCodeAndNewPasswordLisenter listener;
    private CountDownTimer countDownTimer;
    private String phoneNumber;

    public ForgetPasswordEnterVerifyCodeAndNewPasswordView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_forget_password_verify_code, this, true);
        phoneTv = (TextView) findViewById(R.id.forget_phone_tv);
        codeEt = (EditText) findViewById(R.id.forget_code_et);
        passwordEt = (EditText) findViewById(R.id.forget_password_et);
        submitBtn = (TextView) findViewById(R.id.forget_submit_btn);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly six characters, so deleting one
                // character and retyping it checks the code again.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.checkVerifyCode(s.toString());
                }
            }
        });
        submitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is ignored while the password is empty; the code length is not checked
                // again here.
                if (listener != null && passwordEt.getText().length() > 0) {
                    listener.onFindPassword(phoneNumber, codeEt.getText().toString(), passwordEt.getText().toString());
                }
            }
        });
        // The page starts with only the code field shown.
        setPasswordEtVisible(false);
    }

    public void setOnEnterVerifyCodeAndNewPasswordLisenter(OnEnterVerifyCodeAndNewPasswordLisenter listener) {
        this.listener = listener;
    }

    /**
     * 收到新的验证码请求后：显示手机号、清空输入并重新开始倒计时
     */
    public void resetInputFocus(String phoneNumber, int requestId) {
        this.phoneNumber = phoneNumber;
        phoneTv.setText(phoneNumber);
        // reset hides the password field again, so the flow restarts at the code step.
        reset();
        codeEt.requestFocus();
        startCountTimer();
    }

    public void reset() {
        codeEt.setText("");
        passwordEt.setText("");
        setPasswordEtVisible(false);
    }

    public void setPasswordEtVisible(boolean visible) {
        passwordEt.setVisibility(visible ? VISIBLE : GONE);
        submitBtn.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            passwordEt.requestFocus();
        }
    }

    /**
     * 验证码错误：清空并抖动输入框
     */
    public void verificationFailed() {
        // Clearing first leaves zero characters, so the watcher does not send a check for the
        // cleared text.
        codeEt.setText("");
        // Moves 20 px right and back, 50 ms per pass, repeated 5 times in reverse mode: six
        // passes, about 300 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 20, 0, 0);
        shake.setDuration(50);
        shake.setRepeatCount(5);
        shake.setRepeatMode(TranslateAnimation.REVERSE);
        codeEt.startAnimation(shake);
    }

    /**
     * 倒计时结束后点击“重发”时调用
     */
    public void retryCodeNumber() {
        // countDownTimer is null only before the first start or after the timer has finished or
        // been cancelled.
        if (listener != null && countDownTimer == null) {
            listener.retryCode(phoneNumber);
        }
    }

    private void startCountTimer() {
        // Cancels any running timer so that two never tick at once.
        finishCountTimer();
        if (listener != null) {
            // Resend stays disabled for the countdown; onFinish enables it again.
            listener.retryClick(false);
        }
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    // Integer division rounds down, e.g. 59,400 ms left shows 59 seconds.
                    listener.countTimer(millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                // Cleared before notifying, so retryCodeNumber works as soon as the resend label
                // appears.
                countDownTimer = null;
                if (listener != null) {
                    listener.countTimer("重发");
                    listener.retryClick(true);
                }
            }
        }.start();
    }

    public void finishCountTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void showKeyboard() {
        codeEt.requestFocus();
        inputMethodManager.showSoftInput(codeEt, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        // Uses this view's window token, so it works whichever field has focus.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
