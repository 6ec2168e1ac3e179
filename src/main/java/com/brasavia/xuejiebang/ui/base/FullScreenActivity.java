/*
 * Makes the activity's content draw beneath a transparent status bar on API 21 and above, with
 * isFullScreen as a hook that subclasses can override to return false and keep the normal window.
 * handleBackPress passes its type unchanged to showNormalDialog.
 */
package com.brasavia.xuejiebang.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.brasavia.xuejiebang.ui.BaseActivity;

/**
 * 全屏Activity：内容延伸到透明状态栏下面
 */
public class FullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen() && Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    protected boolean isFullScreen() {
        return true;
    }

    /**
     * 返回键：弹出对应的确认对话框（如 10014 退出确认）
     */
    protected void handleBackPress(int type) {
        showNormalDialog(type);
    }
}
