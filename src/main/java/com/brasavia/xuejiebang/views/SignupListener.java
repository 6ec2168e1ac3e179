/*
 * Signup callbacks; by default onSendVerifyCode forwards to onCheckPhone, onBackToLogin forwards
 * to onLogin, and onResendCode does nothing.
 */
package com.brasavia.xuejiebang.views;

/**
 * 注册第一步（输入手机号）的回调
 */
public interface SignupListener {
    void onCheckPhone(String phone);

    void onClose();

    void onLogin();

    default void onSendVerifyCode(String phone) {
        onCheckPhone(phone);
    }

    default void onResendCode() {
    }

    default void onBackToLogin() {
        onLogin();
    }
}
