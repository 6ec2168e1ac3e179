/*
 * Handles the server's answer to a verification code check for the first registration screen.
 * Success hides the progress dialog, calls finishCountTimer, and opens
 * NewRegisterStepFourthActivity with the senior flag, phone number, verification code and invite
 * code read from the first screen. Failure hides the dialog and calls verificationFailed.
 */
package unnamed;

import android.content.Intent;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.ui.NewRegisterStepFirstActivity;
import com.brasavia.xuejiebang.ui.NewRegisterStepFourthActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit.RetrofitError;
import retrofit.client.Response;

// the code is right: on to the user name and password step; a wrong code shakes the boxes
public class CheckCodeCallback extends NetCallback<NetWorkResult<Object>> {
    final NewRegisterStepFirstActivity activity;

    /**
     * The same activity arrives twice: once kept for handling the result and once as the context
     * given to NetCallback.
     */
    public CheckCodeCallback(NewRegisterStepFirstActivity activity, NewRegisterStepFirstActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetWorkResult<Object> result, Response response) {
        NewRegisterStepFirstActivity.getProgressDialog(activity).hide();
        activity.finishCountTimer();
        Intent intent = new Intent(activity, NewRegisterStepFourthActivity.class);
        intent.putExtra("isSenior", NewRegisterStepFirstActivity.isSeniorRegister(activity));
        intent.putExtra("phoneNum", NewRegisterStepFirstActivity.getPhoneNum(activity));
        intent.putExtra("verifyCode", NewRegisterStepFirstActivity.getVerifyCode(activity));
        intent.putExtra("inviteCode", NewRegisterStepFirstActivity.getInviteCode(activity));
        // The first screen is not finished here and stays below the new one.
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(RetrofitError error) {
        NewRegisterStepFirstActivity.getProgressDialog(activity).hide();
        activity.verificationFailed();
    }
}
