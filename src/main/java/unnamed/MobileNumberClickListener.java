/*
 * getVerifyCode stores the number and invite code on the activity, then calls sendCode with the
 * step to run after the code request. sendCode shows the progress dialog, makes the request on the
 * io scheduler and delivers the result on the main thread. There the dialog is hidden on success
 * and on error.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.RegisterView1_InputMobileNumber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

// the mobile number is entered: have the register code sent to it, then go on to the code step
public class MobileNumberClickListener implements RegisterView1_InputMobileNumber.MyOnClickLisenter {
    /**
     * Passed as the code type to getMobileCode for every request made here.
     */
    static final int TYPE_REGISTER = 1;
    final RegisterActivity activity;

    public MobileNumberClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getVerifyCode(String mobileNum, String inviteCode) {
        RegisterActivity.setMobile(activity, mobileNum);
        // The invite code is stored through setNickname.
        RegisterActivity.setNickname(activity, inviteCode);
        // Moving on sits in the success step, so an error leaves the user on the number step with
        // the dialog hidden.
        sendCode(activity, mobileNum, new Runnable() {
            @Override
            public void run() {
                // The soft keyboard is hidden before the step changes.
                RegisterActivity.getMobileView(activity).hideInputMobileNumberSoftMethod(activity);
                RegisterActivity.goNextStep(activity);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * onSent runs only after a result reaches the main thread; an error hides the dialog and
     * onSent never runs.
     */
    static void sendCode(final RegisterActivity activity, String mobile, final Runnable onSent) {
        RegisterActivity.getProgressDialog(activity).show("正在获取短信验证码...");
        UserRetrofitUtil.getMobileCode(activity, TYPE_REGISTER, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> result) {
                        RegisterActivity.getProgressDialog(activity).hide();
                        onSent.run();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RegisterActivity.getProgressDialog(activity).hide();
                    }
                });
    }
}
