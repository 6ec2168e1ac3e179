package com.brasavia.xuejiebang.views;

/**
 * 注册第二步（输入验证码）的回调
 */
public interface SignupInfoListener {
    void onSendCode(String phone);

    default void onResendCode() {
    }
}
