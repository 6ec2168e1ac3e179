/*
 * Implementers supply onSubmitInfo; the default onSubmit forwards its three arguments to it in the
 * same order.
 */
package com.brasavia.xuejiebang.views;

/**
 * 注册第三步（填写资料）的回调
 */
public interface EnterInfoListener {
    void onSubmitInfo(String name, String motto, String gender);

    default void onSubmit(String name, String password, String userType) {
        onSubmitInfo(name, password, userType);
    }
}
