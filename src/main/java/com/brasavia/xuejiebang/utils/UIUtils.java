package com.brasavia.xuejiebang.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.integral.IntegralRetrofitUtil;
import com.brasavia.xuejiebang.ui.BrowserActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.UserActivity;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 界面相关的工具方法
 */
public class UIUtils {

    public static int dp2px(Context context, float dp) {
        // The float result is truncated: 10dp at density 1.5 gives 15, and 10.7 px would give 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status_bar_height dimension; returns 0 if the resource is not
        // found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isOverKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void showSuperToast(Context context, String msg) {
        // Green background with no target container.
        showSuperToast(context, msg, 0, SuperCardToast.ToastBackground.TOAST_GREEN);
    }

    public static void showSuperToast(Context context, String msg, SuperCardToast.ToastBackground background) {
        showSuperToast(context, msg, 0, background);
    }

    public static void showSuperToast(Context context, String msg, int layoutId) {
        showSuperToast(context, msg, layoutId, SuperCardToast.ToastBackground.TOAST_RED);
    }

    /**
     * 在 layoutId 指定的容器上(为0时在窗口上)展示卡片提示
     */
    public static void showSuperToast(Context context, String msg, int layoutId, SuperCardToast.ToastBackground background) {
        // Nothing is shown for a null context or an empty message.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The card toast is built on an Activity, so any other Context, or an Activity that is
        // finishing, gets a short system Toast instead.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        SuperCardToast toast = new SuperCardToast((Activity) context, layoutId);
        toast.setText(msg);
        toast.setBackground(background);
        toast.show();
    }

    public static void initSwipeRefreshLayout(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.dark_green_color);
    }

    public static void setHideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for this to hide
        // anything.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, View view) {
        // Requests focus first, because the input method shows only for the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows: if the keyboard is already up, this call hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 打开用户主页, 头像 view 作为共享元素
     */
    public static void startUserActivity(Context context, View view, int uid, String userName) {
        UserActivity.startWithTransition(context, view, uid, userName);
    }

    /**
     * 点赞的缩放动画
     */
    public static void voteAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        // Both axes go 1 → 1.4 → 1 together over 300 ms, a quick pulse back to normal size.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f, 1f));
        set.setDuration(300).start();
    }

    /**
     * 输入错误时的左右晃动
     */
    public static Animation shakeAnimation(int counts) {
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator follows a sine wave counts times, so the view swings between -10 and
        // +10 px in x, counts times within the 1000 ms.
        animation.setInterpolator(new CycleInterpolator(counts));
        animation.setDuration(1000);
        return animation;
    }

    public static void setTranslucentStatus(Context context, boolean on) {
        if (!isOverKitkat()) {
            return;
        }
        Window win = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            // Clears only the translucent-status bit and leaves other window flags as they were.
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(params);
    }

    public static void setStatusBarBackgroundColor(Context context, int colorRes) {
        if (!isOverKitkat()) {
            return;
        }
        // Turns on translucent status first, so content draws under the bar and the tint view can
        // color it.
        setTranslucentStatus(context, true);
        SystemBarTintManager tintManager = new SystemBarTintManager((Activity) context);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(colorRes);
    }

    /**
     * 沉浸式状态栏时, 占位 view 的高度设为状态栏高度
     */
    public static void handleStatusBar(View statusView) {
        if (isOverKitkat()) {
            // Edits the existing layout params in place, so the view must already have them.
            statusView.getLayoutParams().height = getStatusBarHeight(statusView.getContext());
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    public static void setWindowAlpla(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // alpha runs from 0 (transparent) to 1 (opaque) for the whole window.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 通知首页显示/隐藏底部 TabBar
     */
    public static void handleTabBarStatus(Context context, boolean show) {
        Intent intent = new Intent(HomeActivity.ACTION_SHOW_OR_HIDE_TAB_BAR);
        intent.putExtra(HomeActivity.EXTRA_SHOW_TAB_BAR, show);
        // Local broadcast, seen only by receivers in this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 通知首页 ViewPager 能否左右滑动
     */
    public static void handleHomeViewPagerScrollable(Context context, boolean scrollable) {
        Intent intent = new Intent(HomeActivity.ACTION_SHOW_OR_HIDE_TAB_BAR);
        // Uses the same action as handleTabBarStatus but carries the ViewPager extra instead of
        // the tab-bar one.
        intent.putExtra(HomeActivity.EXTRA_VIEWPAGER_SCROLLABLE, scrollable);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 取得兑吧免登录地址后打开金币商城
     */
    public static void goToCoinShop(final FragmentActivity activity) {
        IntegralRetrofitUtil.getDuibaUrl(activity, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Opens the page only when the reply has a non-empty address; failures go to
                    // ActionError.
                    if (result != null && !TextUtils.isEmpty(result.getData())) {
                        BrowserActivity.startWithUrl(activity, result.getData());
                    }
                }, new com.brasavia.xuejiebang.api.callback.ActionError(activity));
    }

    /**
     * 处理应用自己的链接(xjb://), 处理了返回 true
     */
    public static boolean dealWithClickUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("xjb://")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricting to this package keeps other apps from handling the link. With no matching
        // activity the method returns false instead of crashing.
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
