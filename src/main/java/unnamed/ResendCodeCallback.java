/*
 * Answers a resend-code request for NewRegisterStepFirstActivity. The progress dialog is hidden in
 * both outcomes, and on success the code input is reset with the phone number and the activity's
 * current time limit.
 */
package unnamed;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.ui.NewRegisterStepFirstActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit.RetrofitError;
import retrofit.client.Response;

// a new code was sent: the answer is its time limit in seconds, the count down starts again
public class ResendCodeCallback extends NetCallback<NetWorkResult<Integer>> {
    final NewRegisterStepFirstActivity activity;

    public ResendCodeCallback(NewRegisterStepFirstActivity activity, NewRegisterStepFirstActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetWorkResult<Integer> result, Response response) {
        NewRegisterStepFirstActivity.getProgressDialog(activity).hide();
        // Null data keeps the limit already stored; a value of 60, for example, replaces it and is
        // then read back below.
        if (result.getData() != null) {
            NewRegisterStepFirstActivity.setVerifyCodeLimitTime(activity, result.getData());
        }
        // The limit is read back from the activity rather than from result, so it is the stored
        // value whether or not the server sent one.
        activity.resetInputFocus(NewRegisterStepFirstActivity.getPhoneNum(activity),
                NewRegisterStepFirstActivity.getVerifyCodeLimitTime(activity));
    }

    @Override
    public void onFailure(RetrofitError error) {
        NewRegisterStepFirstActivity.getProgressDialog(activity).hide();
    }
}
