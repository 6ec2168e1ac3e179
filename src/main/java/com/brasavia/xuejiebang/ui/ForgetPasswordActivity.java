/*
 * Runs a password reset by phone in two pages held by a ViewFlipper: first the phone number, then
 * the SMS code and new password. The phone page's callback requests a code for the
 * "forget_password" purpose, stores phoneNumber and requestId, and flips to the code page. The
 * code page's callbacks check the code and save it in verifyCode, request a resend, or submit the
 * new password with the stored phoneNumber and verifyCode. currentStep counts which page is shown.
 * The code view's countdown text and resend state drive the title bar's right button, which asks
 * for a resend, and the back key finishes the activity at either step.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.ForgetPasswordEnterNewPasswordView;
import com.brasavia.xuejiebang.widgets.ForgetPasswordEnterPhoneNumberView;
import com.brasavia.xuejiebang.widgets.ForgetPasswordEnterVerifyCodeAndNewPasswordView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgetPasswordActivity extends BaseActivity{

    //手机号/验证码页/重置密码
    private static int currentStep =0;
    /**
     * Holds the phone page at index 0 and the code page at index 1, in the order they are added in
     * initViews.
     */
    private ViewFlipper viewFlipper = null;
    ForgetPasswordEnterPhoneNumberView phoneNumberView = null;
    ForgetPasswordEnterVerifyCodeAndNewPasswordView verifyCodeView = null;
    private ForgetPasswordEnterNewPasswordView newPasswordView = null;
    TitleBar titleBar = null;

    String phoneNumber = "";

    private String savedCode = null;
    /*reset password*/
    String verifyCode = null;
    /**
     * -1 until a code request succeeds; it then holds the integer data from the response and is
     * passed to the code view with the phone number.
     */
    int requestId = -1;
    ProgressDialogUtil progressDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_main);
        initViews();
        initListeners();
    }

    private void initViews() {
        progressDialog = new ProgressDialogUtil(this);
        titleBar = (TitleBar)findViewById(R.id.titlebar);
        titleBar.setMainClickListener(this, "close", "");
        titleBar.initTitleBarInfo("找回密码", -1, -1, getString(R.string.btn_cancel), "");
        viewFlipper = (ViewFlipper)findViewById(R.id.find_password_flipper);
        phoneNumberView = new ForgetPasswordEnterPhoneNumberView(this);
        verifyCodeView = new ForgetPasswordEnterVerifyCodeAndNewPasswordView(this);
        viewFlipper.addView(phoneNumberView);
        // The order of these two calls fixes the page indices, so showNext from the phone page
        // reaches the code page.
        viewFlipper.addView(verifyCodeView);
        //默认为手机号信息填写页面
        currentStep = 0;
    }

    private void initListeners() {
        //返回
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }
            // The right button asks the code view to resend; its text and whether it can be
            // clicked are set through countTimer and retryClick below.
            @Override
            public void onRightButtonClick(View view) {
                //重新发送验证码
                verifyCodeView.retryCodeNumber();
            }
        });
        //手机号页
        phoneNumberView.setOnEnterPhoneNumberListener(new ForgetPasswordEnterPhoneNumberView.OnEnterPhoneNumberClickLisenter() {
            @Override
            public void cancleSignup() {
               finish();
            }

            @Override
            public void getVerifyCode(String number) {
                // Stored before the request because the check, resend and reset calls all read
                // this field, not the view.
                phoneNumber = number;
                progressDialog.show(getString(R.string.network_request));
                UserRetrofitUtil.verifyMobile(ForgetPasswordActivity.this,phoneNumber,"forget_password","",
                        new NetCallback<NetWorkResult<Integer>>(ForgetPasswordActivity.this){
                    @Override
                    public void onSuccess(NetWorkResult<Integer> result, Response response) {
                        handleResult(result, response);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        // On failure the phone page is re-enabled and the dialog closed, and the
                        // user stays on the phone page to try again.
                        phoneNumberView.setEnable(true);
                        progressDialog.hide();
                    }

                    // Order matters: requestId is saved before showNextStep, which passes it and
                    // phoneNumber to the code view, and the keyboard is raised only after the flip
                    // to the code page.
                    public void handleResult(NetWorkResult<Integer> result, Response response){
                        phoneNumberView.hideSoftInput();
                        requestId = result.getData();
                        showNextStep();
                        phoneNumberView.setEnable(true);
                        progressDialog.hide();
                        verifyCodeView.showKeyboard();
                    }
                });
            }

            @Override
            public void goLoginPage() {

            }

        });
        //验证码和新密码页，设置新密码
        verifyCodeView.setOnEnterVerifyCodeAndNewPasswordLisenter(new ForgetPasswordEnterVerifyCodeAndNewPasswordView.OnEnterVerifyCodeAndNewPasswordLisenter() {
            @Override
            public void backPreviousPage() {
                finish();
            }

            @Override
            public void onFindPassword(String telNumber, String verifyCode, String password) {
                progressDialog.show(getString(R.string.network_request));
                // Sends the stored phoneNumber and the code saved by checkVerifyCode, together
                // with the password from the view.
                UserRetrofitUtil.forgetPassword(ForgetPasswordActivity.this, phoneNumber, ForgetPasswordActivity.this.verifyCode, password,
                        new NetCallback<NetWorkResult<Object>>(ForgetPasswordActivity.this) {
                    @Override
                    public void onSuccess(NetWorkResult<Object> result, Response response) {
                        handleResult(result, response);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        progressDialog.hide();
                    }

                    public void handleResult(NetWorkResult<Object> result, Response response) {
                        progressDialog.hide();
                        // A successful reset closes the whole flow.
                        finish();
                    }
                });
            }

            @Override
            public void checkVerifyCode(String verifyCode) {
                // Saved before the check so the later reset request can send it.
                ForgetPasswordActivity.this.verifyCode = verifyCode;
                UserRetrofitUtil.checkVerifyCode(ForgetPasswordActivity.this,phoneNumber,verifyCode,"forget_password","",new NetCallback<NetWorkResult<Object>>(ForgetPasswordActivity.this) {
                    @Override
                    public void onSuccess(NetWorkResult<Object> result, Response response) {
                        handleResult(result,response);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        // A failed check keeps the password field hidden and lets the code view
                        // show the failure; a passing check reveals the field.
                        verifyCodeView.setPasswordEtVisible(false);
                        verifyCodeView.verificationFailed();
                    }

                    public void handleResult(NetWorkResult<Object> result,Response response){
                        verifyCodeView.hideKeyboard();
                        verifyCodeView.setPasswordEtVisible(true);
                    }
                });
            }

            @Override
            public void retryCode(String phoneNumber) {
                // A resend may carry a different number, which then replaces the stored one for
                // the check and reset calls.
                ForgetPasswordActivity.this.phoneNumber = phoneNumber;
                progressDialog.show(getString(R.string.network_request));
                UserRetrofitUtil.verifyMobile(ForgetPasswordActivity.this, ForgetPasswordActivity.this.phoneNumber, "forget_password", "",
                        new NetCallback<NetWorkResult<Integer>>(ForgetPasswordActivity.this) {
                    @Override
                    public void onSuccess(NetWorkResult<Integer> result, Response response) {
                        handleResult(result, response);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        progressDialog.hide();
                    }

                    public void handleResult(NetWorkResult<Integer> result, Response response) {

                        // Each resend gives a new requestId, and the code view is reset with it
                        // and the number.
                        requestId = result.getData();
                        verifyCodeView.resetInputFocus(ForgetPasswordActivity.this.phoneNumber, requestId);
                        progressDialog.hide();
                    }
                });
            }

            @Override
            public void countTimer(String msg) {
                // Shows the code view's countdown text on the right button.
                titleBar.setRightTitle(msg);
            }

            @Override
            public void retryClick(boolean flag) {
                // The code view decides when the resend button can be clicked, for example while a
                // countdown is running.
                titleBar.setRightContainerClickAble(flag);
            }
        });
    }

    /**
     * 监听返回按钮事件
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag=true;

        // On key-down of back the activity finishes at either step and the event is not passed to
        // super; every other key event is dispatched normally.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if (currentStep==1){
                finish();
            }else{
                finish();
            }
            flag=false;
        }else{
            flag=super.dispatchKeyEvent(event);
        }
        return flag;
    }


    /**
     * Stops the countdown, clears and hides the keyboard of the code view, lowers currentStep and
     * flips back one page. Stepping back from page 1 gives 0, so the inner block runs only when
     * leaving a later page.
     */
    public void backPreviousPage() {
        verifyCodeView.finishCountTimer();
        verifyCodeView.reset();
        verifyCodeView.hideKeyboard();
        currentStep--;
        viewFlipper.showPrevious();
        if(currentStep==1) {
            verifyCodeView.reset();
            verifyCodeView.hideKeyboard();
        }
    }

    /**
     * currentStep is raised before the switch, so moving from the phone page (0) to the code page
     * (1) passes the phone number and requestId to the code view.
     */
    final void showNextStep() {
        currentStep++;
        viewFlipper.showNext();
        switch (currentStep){
            case 1:
                verifyCodeView.resetInputFocus(phoneNumber, requestId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause.
        TCAgent.onPageStart(this, "忘记密码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "忘记密码");
    }

}
