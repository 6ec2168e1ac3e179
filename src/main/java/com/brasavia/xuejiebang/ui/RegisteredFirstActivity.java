/*
 * Drives a phone-and-SMS-code screen that serves both registration step one and password recovery,
 * chosen by the "type" extra. onCreate reads the type and shows either the invite-code field or
 * the new-password field. onClick checks the input and routes to getCode, verify or resetPassword;
 * each of these shows the progress dialog, runs its request on the io scheduler and handles the
 * result on the main thread. A successful code request starts a 60-second countdown that keeps the
 * get-code button disabled, and onDestroy cancels it. The activity registers with
 * ActivityCollector in onCreate and unregisters in onDestroy.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.setting.SettingRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.ActivityCollector;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 注册第一步：手机号 + 短信验证码（type 3：找回密码，验证后直接设置新密码）
 */
public class RegisteredFirstActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.code_et)
    EditText codeEt;
    @Bind(R.id.get_code_tv)
    TextView getCodeTv;
    @Bind(R.id.invite_code_et)
    EditText inviteCodeEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.next_btn)
    TextView nextBtn;

    /**
     * Sent with getMobileCode and verifySms; any value other than TYPE_FORGET_PASSWORD gets the
     * registration layout and flow.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FORGET_PASSWORD = 3;
    private int type = TYPE_REGISTER;
    private ProgressDialogUtil progressDialog;
    /**
     * Only one timer runs at a time, because startCountDown cancels the previous one before
     * replacing it.
     */
    private CountDownTimer countDownTimer;

    public static void start(Context context) {
        start(context, TYPE_REGISTER);
    }

    /**
     * The type travels as the int extra "type", which onCreate reads back with TYPE_REGISTER as
     * its default, so an intent without it opens the registration flow.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RegisteredFirstActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_first);
        ActivityCollector.addActivity(this);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", TYPE_REGISTER);
        progressDialog = new ProgressDialogUtil(this);
        // In recovery mode the invite code is hidden and the new password is asked for on this
        // screen, so the flow ends here instead of going to a second step.
        boolean forget = type == TYPE_FORGET_PASSWORD;
        titleBar.configure(forget ? "找回密码" : "注册(1/2)", R.drawable.ic_action_back, -1, "", "");
        inviteCodeEt.setVisibility(forget ? View.GONE : View.VISIBLE);
        passwordEt.setVisibility(forget ? View.VISIBLE : View.GONE);
        nextBtn.setText(forget ? "完成" : "下一步");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        getCodeTv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The phone number is required for both buttons, so it is checked before the clicked view
        // is told apart; an empty or whitespace-only entry only shows a toast.
        String mobile = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            UIUtils.showSuperToast(this, "请输入手机号~", SuperCardToast.ToastBackground.TOAST_ORANGE);
            return;
        }
        if (v.getId() == R.id.get_code_tv) {
            getCode(mobile);
            return;
        }
        // Any click other than the get-code button reaches here, which means nextBtn, the only
        // other view this listener is set on.
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            UIUtils.showSuperToast(this, "请输入验证码~", SuperCardToast.ToastBackground.TOAST_ORANGE);
        } else if (type == TYPE_FORGET_PASSWORD) {
            resetPassword(mobile, code, passwordEt.getText().toString().trim());
        } else {
            // The invite code may be empty; it is passed on as is.
            verify(mobile, code, inviteCodeEt.getText().toString().trim());
        }
    }

    private void getCode(String mobile) {
        progressDialog.show(getString(R.string.network_request));
        // On success the focus moves to the code field and the countdown starts; on failure
        // ActionError handles the error first and then the dialog is closed, leaving the button
        // enabled for a retry.
        addSubscription(UserRetrofitUtil.getMobileCode(this, type, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        codeEt.requestFocus();
                        startCountDown();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                }));
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Disabling the button for the whole countdown stops further code requests until onFinish
        // enables it again.
        getCodeTv.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4,500 ms left is shown as 4s.
                getCodeTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getCodeTv.setText("重新获取");
                getCodeTv.setEnabled(true);
            }
        }.start();
    }

    /**
     * The phone number, code and invite code go to RegisteredSecondActivity under the extras
     * phoneNum, verifyCode and inviteCode, which that screen must read under the same keys. This
     * activity is not finished here and stays registered with ActivityCollector.
     */
    private void verify(final String mobile, final String code, final String inviteCode) {
        progressDialog.show(getString(R.string.network_request));
        addSubscription(UserRetrofitUtil.verifySms(this, type, mobile, code, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(RegisteredFirstActivity.this, RegisteredSecondActivity.class);
                        intent.putExtra("phoneNum", mobile);
                        intent.putExtra("verifyCode", code);
                        intent.putExtra("inviteCode", inviteCode);
                        startActivity(intent);
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                }));
    }

    private void resetPassword(String mobile, String code, String password) {
        // The new password is checked only here, after the phone and code checks in onClick, so
        // the missing-phone and missing-code toasts come first.
        if (TextUtils.isEmpty(password)) {
            UIUtils.showSuperToast(this, "请输入新密码~", SuperCardToast.ToastBackground.TOAST_ORANGE);
            return;
        }
        progressDialog.show(getString(R.string.network_request));
        addSubscription(SettingRetrofitUtil.forgetPassword(this, mobile, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        UIUtils.showSuperToast(RegisteredFirstActivity.this, "密码已重置，请重新登录",
                                SuperCardToast.ToastBackground.TOAST_GREEN);
                        finish();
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
        // Cancelling the timer stops onTick and onFinish from touching getCodeTv after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ActivityCollector.removeActivity(this);
    }
}
