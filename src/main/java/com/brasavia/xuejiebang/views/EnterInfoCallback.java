/*
 * A single submit callback carrying the new password, its confirmation and the code.
 */
package com.brasavia.xuejiebang.views;

/**
 * 找回密码设置新密码页的回调
 */
public interface EnterInfoCallback {
    void onSubmit(String newPassword, String confirmPassword, String code);
}
