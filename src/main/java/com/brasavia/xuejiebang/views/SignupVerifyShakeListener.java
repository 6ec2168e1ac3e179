/*
 * Shake-animation listener that calls clearCode on the signup verify view it holds once the
 * animation ends; the start and repeat events do nothing.
 */
package com.brasavia.xuejiebang.views;

import android.view.animation.Animation;

/**
 * 验证码错误抖动结束后清空输入
 */
class SignupVerifyShakeListener implements Animation.AnimationListener {
    private final SignupVerifyView view;

    SignupVerifyShakeListener(SignupVerifyView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearCode();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
