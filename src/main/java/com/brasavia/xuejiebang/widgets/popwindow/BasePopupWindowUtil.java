/*
 * Builds a PopupWindow whose content view comes from a subclass, and shows it anchored at a
 * gravity edge with the activity dimmed. Each constructor stores the activity (and optionally
 * data) and then calls createWindow right away. createWindow configures the window, asks
 * createContentView for the view, then runs configurePopupWindow and then onWindowCreated. Because
 * this happens inside the superclass constructor, fields that a subclass assigns in its own
 * constructor are not yet set when createContentView runs. Showing dims the activity window to 0.4
 * alpha, and the dismiss listener restores it to 1.0.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.application.XuejiebangApplication;
import com.brasavia.xuejiebang.utils.UIUtils;

/**
 * 弹出popuwindow的工具类
 * 此类封装了显示和隐藏的方法，但是并没有定义PopupWindow的具体样式，子类需要继承该类后，定义PopupWindow的具体样式，并在createContentView()方法中实现对应的布局
 * 该类的目的在于对PopupWindow做封装，简化代码
 */
public abstract class BasePopupWindowUtil<T> {
    /** 所依托的Activity */
    protected Activity activity;
    /** 弹出的Window */
    protected PopupWindow popupWindow;

    /**
     * Optional payload handed to createContentView; it stays null when the one-argument
     * constructor is used.
     */
    protected T data;

    public BasePopupWindowUtil(Activity activity) {
        this.activity = activity;
        createWindow(activity);
    }


    public BasePopupWindowUtil(Activity activity, T data) {
        this.activity = activity;
        this.data = data;
        createWindow(activity);
    }


    /**
     * 创建新的PopupWindow
     */
    public void createWindow(final Activity activity) {
        popupWindow = new PopupWindow();
        // Full width, with height wrapping the content.
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(activity.getResources()
                .getDrawable(R.color.transparent));
        // A background is set before outside touches are enabled, so a tap outside the window can
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //弹出和消失设置动画
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 在弹窗被销毁的时候重置窗口透明度
                UIUtils.setWindowAlpla(activity, 1.0f);
                // Clears the application-wide sdkEnabled flag on every dismissal, however the
                // window was closed.
                XuejiebangApplication.sdkEnabled = false;
            }
        });
        //弹出的view
        View view = createContentView(data);
        // The view is null when a subclass overrides neither createContentView nor initView.
        popupWindow.setContentView(view);
        // Subclass hooks run only after the content view is attached.
        configurePopupWindow(popupWindow);
        onWindowCreated(popupWindow);
    }

    /**
     * 窗口创建完毕后的回调
     */
    protected void onWindowCreated(PopupWindow popupWindow) {
    }

    public void showWithDim(View parent, int gravity, boolean dim) {
        if (popupWindow == null) {
            return;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = activity.getWindow().getDecorView().getHeight();

        // With zero offsets, the window sits at the given gravity edge of the parent's window.
        if(popupWindow instanceof PopupWindow) VdsAgent.showAtLocation((PopupWindow) popupWindow, parent, gravity, 0, 0);else popupWindow.showAtLocation(parent, gravity, 0, 0);
        if (dim) {
            UIUtils.setWindowAlpla(activity, 0.4f);
        }
    }


    public View createContentView(T data) {
        return initView(data);
    }

    /**
     * 旧的子类在此创建弹出的布局
     */
    public View initView(T data) {
        // Returns no view by default; a subclass overrides this or createContentView.
        return null;
    }

    /**
     * 子类可在此修改PopupWindow的属性
     */
    protected void configurePopupWindow(PopupWindow popupWindow) {
    }

    /**
     * Default placement is bottom-aligned, with dimming.
     */
    public void show(View parent) {
        showWithDim(parent, Gravity.BOTTOM, true);
    }


    public void dismiss() {
        try {
            // Any exception thrown while closing is swallowed, so callers never see it.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            // 忽略关闭时的异常
        }

    }
}
