/*
 * Binds a mobile number to the account in two steps: request an SMS code for the typed number,
 * then verify that code and bind the number. The caller picks a bindType through start(); it
 * changes only the tip text, plus the title and button label for modify-mobile. Getting a code
 * starts a 60-second countdown that keeps the code button disabled. Confirming chains verifySms
 * into bindMobile while the shared progress dialog stays open across both requests. On success the
 * screen saves user_has_mobile, posts an event in the apply case, and closes with the keyboard
 * hidden.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.setting.SettingRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 绑定手机类
 */
public class BindMobilePhoneActivity extends AppCompatActivity {


    private TitleBar titleBar;
    private EditText mobileInput;
    private EditText verifyCodeInput;
    private TextView confirmButton;
    private TextView obtainCodeButton;
    private TextView tipText;
    /**
     * One dialog shared by the code, verify and bind requests; each path that shows it must
     * dismiss it on every outcome.
     */
    private ProgressDialogUtil progressDialog;
    /**
     * 验证码计时
     */
    private CountDownTimer countDownTimer;

    /**
     * Intent key under which start() stores the int bindType.
     */
    public static final String EXTRA_BIND_TEXT = "bindText";

    /**
     * 绑定申请手机
     */
    public static final int TYPE_BIND_APPLY = 2;
    /**
     * 修改手机
     */
    public static final int TYPE_MODIFY_MOBILE = 3;
    /**
     * 修改密码
     */
    public static final int TYPE_MODIFY_PASSWORD = 4;
    /**
     * 提现
     */
    public static final int TYPE_WITHDRAW = 5;

    /**
     * Stays 0 when the intent carries no type; any value outside the TYPE_* constants leaves the
     * layout's default tip text.
     */
    private int bindType = 0;

    /**
     * Launches this screen with one of the TYPE_* values, which initView reads back from the
     * EXTRA_BIND_TEXT extra.
     */
    public static void start(Context context, int bindType) {
        Intent intent = new Intent(context, BindMobilePhoneActivity.class);
        intent.putExtra(EXTRA_BIND_TEXT, bindType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Sets the window's animation style before the layout is inflated.
        getWindow().getAttributes().windowAnimations = R.style.task_card_anim_style;
        setContentView(R.layout.activity_bind_mobile);

        initView();
        initListener();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure(getString(R.string.bind_user_mobile), -1, -1, "", "");
        mobileInput = (EditText) findViewById(R.id.input_mobile);
        verifyCodeInput = (EditText) findViewById(R.id.input_verify_code);
        confirmButton = (TextView) findViewById(R.id.confirm);
        obtainCodeButton = (TextView) findViewById(R.id.obtain_verify_code);
        tipText = (TextView) findViewById(R.id.bind_tv);
        progressDialog = new ProgressDialogUtil(this);

        bindType = getIntent().getIntExtra(EXTRA_BIND_TEXT, 0);
        if (bindType == TYPE_BIND_APPLY) {
            tipText.setText("需要绑定手机号才能申请成为学姐哦!");
        } else if (bindType == TYPE_MODIFY_MOBILE) {
            tipText.setText("请输入新的手机号码");
            // Only the modify-mobile type also replaces the title and the confirm label.
            titleBar.updateContent(getString(R.string.modify_user_mobile), -1, -1, "", "");
            confirmButton.setText("");
        } else if (bindType == TYPE_MODIFY_PASSWORD) {
            tipText.setText("需要绑定手机号才能修改密码哦!");
        } else if (bindType == TYPE_WITHDRAW) {
            tipText.setText("需要绑定手机号才能提现哦!");
        }
    }

    private void initListener() {
        // The left click is a no-op; only the right click closes the screen.
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is shown before the inputs are checked, so the empty-input branch
                // below has to dismiss it again.
                progressDialog.show(getString(R.string.network_request));

                final String mobile = mobileInput.getText().toString().trim();
                final String verifyCode = verifyCodeInput.getText().toString().trim();

                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(verifyCode)) {
                    // Type 2 is passed here and to getMobileCode, so the code is checked under the
                    // same type it was requested with.
                    UserRetrofitUtil.verifySms(BindMobilePhoneActivity.this, 2, mobile, verifyCode, "")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<NetWorkResult<Object>>() {
                                @Override
                                public void call(NetWorkResult<Object> result) {
                                    // The dialog stays open here; bindMobile dismisses it when the
                                    // bind request finishes.
                                    bindMobile(mobile, verifyCode);
                                }
                            }, new ActionError(BindMobilePhoneActivity.this) {
                                @Override
                                public void call(Throwable throwable) {
                                    super.call(throwable);
                                    progressDialog.dismiss();
                                }
                            });
                } else {
                    progressDialog.dismiss();
                    UIUtils.showSuperToast(BindMobilePhoneActivity.this, "手机号和验证码不能为空哦！", SuperCardToast.ToastBackground.TOAST_ORANGE);
                }
            }
        });

        obtainCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                progressDialog.show(getString(R.string.network_request));

                String mobile = mobileInput.getText().toString().trim();
                // Any running countdown is cancelled first, so two timers never write to the
                // button at once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                if (!TextUtils.isEmpty(mobile)) {
                    // On success focus moves to the code field and a new countdown starts.
                    UserRetrofitUtil.getMobileCode(BindMobilePhoneActivity.this, 2, mobileInput.getText().toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<NetWorkResult<Object>>() {
                                @Override
                                public void call(NetWorkResult<Object> result) {
                                    progressDialog.dismiss();
                                    verifyCodeInput.requestFocus();

                                    // 60000 ms with 1000 ms ticks. For example, with 42500 ms
                                    // left, integer division shows "42)". Each tick keeps the
                                    // button disabled, and only onFinish re-enables it.
                                    countDownTimer = new CountDownTimer(60000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            obtainCodeButton.setText("" + millisUntilFinished / 1000 + ")");
                                            obtainCodeButton.setEnabled(false);
                                        }

                                        @Override
                                        public void onFinish() {
                                            obtainCodeButton.setText("");
                                            obtainCodeButton.setEnabled(true);
                                        }
                                    };
                                    countDownTimer.start();
                                }
                            }, new ActionError(BindMobilePhoneActivity.this) {
                                @Override
                                public void call(Throwable throwable) {
                                    super.call(throwable);
                                    progressDialog.dismiss();
                                }
                            });
                } else {
                    progressDialog.dismiss();
                    UIUtils.showSuperToast(BindMobilePhoneActivity.this, "手机号不能为空哦！");
                }
            }
        });
    }

    /**
     * Runs only after verifySms succeeds, while the dialog from the confirm click is still
     * showing; success and failure both dismiss it.
     */
    public void bindMobile(final String mobile, String verifyCode) {
        SettingRetrofitUtil.bindMobile(this, mobile, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        // The event is posted only in the apply flow; the other types just save
                        // the flag and close.
                        if (bindType == TYPE_BIND_APPLY) {
                            //绑定成功，发送消息
                            IntEvent event = new IntEvent(1022);
                            EventBus.getDefault().post(event);
                        }
                        // makeText returns a Toast, so the else branch runs and the toast is shown
                        // through VdsAgent.showToast.
                        Toast toast = Toast.makeText(BindMobilePhoneActivity.this, "", Toast.LENGTH_LONG);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast((Toast) toast);
                        }
                        // Records 1 under user_has_mobile in preferences before the screen closes.
                        PreferenceUtil.save(BindMobilePhoneActivity.this, "user_has_mobile", 1);

                        finish();
                    }
                }, new ActionError(BindMobilePhoneActivity.this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void finish() {
        // Hides the soft keyboard using the decor view's window token before the activity closes,
        // so it does not stay up over the screen beneath.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    0); //强制隐藏键盘
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
