/*
 * Shake-animation listener that calls clearCode on the forget-password verify view it holds once
 * the animation ends; the start and repeat events do nothing.
 */
package com.brasavia.xuejiebang.views;

import android.view.animation.Animation;

/**
 * 验证码错误抖动结束后清空输入
 */
class ShakeAnimationListener implements Animation.AnimationListener {
    private final ForgetPasswordVerifyView view;

    ShakeAnimationListener(ForgetPasswordVerifyView view) {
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
