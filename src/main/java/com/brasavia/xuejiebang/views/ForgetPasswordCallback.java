/*
 * Callbacks for leaving, submitting the account and asking for another code.
 */
package com.brasavia.xuejiebang.views;

/**
 * 找回密码第一步（输入账号）的回调
 */
public interface ForgetPasswordCallback {
    void onBack();

    void onSubmitAccount(String account);

    void onResendCode();
}
