/*
 * Base for the app's screens. On creation it registers with both EventBus libraries, builds one
 * DialogCreater, colors the system bars, and binds Xiaomi push to the logged-in user or subscribes
 * an anonymous user. On destroy it unregisters and unsubscribes any Rx subscriptions collected
 * through addSubscription. The dialog entry points all funnel into showNormalDialog, which acts
 * only while `resumed` is true. onResume sets that flag and onSaveInstanceState clears it. The
 * listener callbacks are empty defaults for subclasses, except clickButtonListener, which finishes
 * the screen on the exit and sign-out tags.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dialog.DialogCreater;
import com.brasavia.xuejiebang.utils.FragmentListener;
import com.brasavia.xuejiebang.utils.MainUsedInterface;
import com.brasavia.xuejiebang.utils.UserUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity implements MainUsedInterface.MainButtonClickListener, FragmentListener {
    /**
     * The one dialog fragment behind every showNormalDialog call. This activity is passed as both
     * its context and its button listener, so dialog button clicks come back to
     * clickButtonListener.
     */
    DialogCreater dialogCreater = null;

    /**
     * 是否可以显示对话框（onSaveInstanceState 之后为 false）
     */
    private boolean resumed = true;
    /**
     * Set true when a show is queued and false when a dismiss is queued, whether or not the
     * fragment actually appears.
     */
    private boolean showing = false;
    /**
     * Set true only after dismissNormalDialog posts its dismissal without an UnknownError, and
     * reset to false by the next show.
     */
    private boolean dismissed = false;
    /**
     * Created lazily in addSubscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The old bus looks for methods named onEvent, and the empty onEvent(Object) below gives
        // every subclass one.
        EventBus.getDefault().register(this);
        try {
            // The newer bus throws EventBusException for a class with no @Subscribe methods, and
            // catching it lets such subclasses still start.
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (org.greenrobot.eventbus.EventBusException e) {
            // no @Subscribe methods: nothing to register
        }
        // Must be created before any showNormalDialog call, because every dialog path dereferences
        // it.
        dialogCreater = new DialogCreater(this, this);
        setStatusBarStyle();

        // set account for xiaoMi push
        if (UserUtil.isLogin(getApplicationContext())) {
            // A logged-in user's uid and senior flag become the push account, and users who are
            // not logged in get the anonymous subscription instead.
            UserUtil.setXiaoMiPushAccount(getApplicationContext(), UserUtil.getUid(getApplicationContext()),
                    UserUtil.isSenior(getApplicationContext()));
        } else {
            UserUtil.subscribeUnloginUser(getApplicationContext());
        }
    }

    /**
     * Tints both the status bar and the navigation bar with primary_dark_gray; subclasses may
     * override it to change or skip this.
     */
    protected void setStatusBarStyle() {
        if (android.os.Build.VERSION.SDK_INT >= 20) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark_gray));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.primary_dark_gray));

        }
    }

    /**
     * Once onDestroy has unsubscribed the composite, RxJava 1 unsubscribes any later addition
     * immediately.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TCAgent session timing, paired with the call in onPause.
        TCAgent.onResume(this);
        // Lets dialogs show again after onSaveInstanceState disabled them.
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The second bus is unregistered only if it is registered, since its registration in
        // onCreate may have thrown.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    /**
     * 收到Event
     *
     * @param object
     */
    public void onEvent(Object object) {

    }

    public void setStatusBarDarkMode(boolean darkmode, Activity activity) {

        //小米
        Class<? extends Window> clazz = activity.getWindow().getClass();
        // On MIUI this sets or clears the dark status-bar flag through reflection. For example,
        // darkmode true calls setExtraFlags(flag, flag) and false calls setExtraFlags(0, flag),
        // with the flag acting as the mask. Elsewhere the class lookup throws, the trace is
        // printed, and nothing changes.
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object argument plays no part.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示一般提示的dialog
     *
     * @param type
     */
    public void showNormalDialog(final int type) {
        // 10001: 需要登录，跳转到登录页
        if (type == 10001) {
            Intent intent = new Intent(this, LoginPageActivity.class);
            startActivity(intent);
        } else {
            // Once state is saved the request is dropped silently, so no fragment transaction is
            // committed after onSaveInstanceState.
            if (resumed) {
                dismissed = false;
                showing = true;
                try {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Skips the show while the fragment is added, visible or being
                            // removed, so the same instance is never shown twice at once.
                            if (!dialogCreater.isAdded() && !dialogCreater.isVisible() && !dialogCreater.isRemoving()) {
                                dialogCreater.showDialogFragment(getSupportFragmentManager(), type);

                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }catch (UnknownError e){

                }
            }
        }

    }

    /**
     * Same as showNormalDialog, including the 10001 redirect to login.
     */
    public void showErrorDialog(int type) {
        showNormalDialog(type);
    }

    public void startLogin(int requestCode) {
        // The login result comes back to onActivityResult with this requestCode.
        startActivityForResult(new Intent(this, LoginPageActivity.class), requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before super so that dialog requests from here on are ignored.
        resumed = false;
        super.onSaveInstanceState(outState);
    }

    /**
     * 取消提示的dialog
     */
    public void dismissNormalDialog() {
        // Cleared at once, while the dismissal itself runs on the UI thread and allows state loss,
        // so it also works after the state is saved.
        showing = false;
        try {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dialogCreater.dismissAllowingStateLoss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }catch (UnknownError e){
            // Returns without setting dismissed.
            return;
        }
        dismissed = true;

    }

    @Override
    public void clickListListener(String who, int position, String content, Object data) {
        // A null argument is cast and forwarded to the Model overload; data of any other type is
        // ignored.
        if (data == null || data instanceof Model) {
            clickListListener(who, position, content, (Model) data);
        }
    }

    /** 旧版列表条目点击（数据为 Model） */
    public void clickListListener(String who, int position, String content, Model data) {
    }

    /** 旧版 Fragment/View 的操作回调，子类处理 */
    @Override
    public void onAction(String tag) {
    }

    @Override
    public void onItemClick(String tag, int index, String id, Model model) {
    }

    /** 旧版 Fragment 关闭时的回调，子类处理 */
    public void onFragmentClosed() {
    }

    /** 旧版调用：弹出对应类型的对话框（如 10001 需要登录） */
    public void handleRequest(int type) {
        // handleRequest, handleCommand and showConfirmDialog are all plain aliases of
        // showNormalDialog.
        showNormalDialog(type);
    }

    public void handleCommand(int type) {
        showNormalDialog(type);
    }

    public void showConfirmDialog(int type) {
        showNormalDialog(type);
    }

    @Override
    public void clickButtonListener(String who) {
        // The sign-in and login tags deliberately do nothing; exit and sign-out close only this
        // activity, and any other tag is ignored.
        if (who.equals("dialog_intent_sign_in") || who.equals("dialog_intent_login_in")) {
            // nothing to do here
        } else if (who.equals("Exit_app")) {
            finish();
        } else if (who.equals("dialog_intent_sign_out")) {
            finish();
        }

    }

    @Override
    public void getInputStringListener(String who, String[] inputString) {

    }


    public boolean isShowing() {
        return showing;
    }

    public boolean isDismiss() {
        return dismissed;
    }

    /**
     * 因为DialogFragment设计成只能使用一次，就是只能show一次，不会再show了，所以会监听到removing而再次show时进行修改
     *
     * @param context
     * @param listener
     */
    public void reCreateIfDialogIsRemoved(Context context, MainUsedInterface.MainButtonClickListener listener) {
        // The replacement takes the given context and listener instead of this activity, and only
        // an instance that is being removed gets replaced.
        if (dialogCreater.isRemoving()) {
            dialogCreater = new DialogCreater(context, listener);
        }
    }

}
