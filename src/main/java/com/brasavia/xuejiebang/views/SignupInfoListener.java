/*
 * Signup callbacks extended with a request to send a code to a phone.
 */
package com.brasavia.xuejiebang.views;

/**
 * 注册第二步（输入验证码）的回调
 */
public interface SignupInfoListener extends SignupListener {
    void onSendCode(String phone);
}
