/*
 * Callback the forget-password verify page uses to ask for a code resend.
 */
package com.brasavia.xuejiebang.views;

/**
 * 找回密码验证码页的回调
 */
public interface VerifyCallback {
    void onResendCode();
}
