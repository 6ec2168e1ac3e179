/*
 * Reacts to the user name check of NewRegisterStepFourthActivity: once the server answers, the
 * name and password stored on the activity are passed to its getUserInfo.
 */
package unnamed;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.ui.NewRegisterStepFourthActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit.RetrofitError;
import retrofit.client.Response;

// the user name is free: register with it
public class UserNameCheckCallback extends NetCallback<NetWorkResult<Object>> {
    final NewRegisterStepFourthActivity activity;

    public UserNameCheckCallback(NewRegisterStepFourthActivity activity, NewRegisterStepFourthActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetWorkResult<Object> result, Response response) {
        // Any server answer reaches onSuccess whatever its data, which is not read; the values
        // come from the activity, not from result.
        activity.getUserInfo(NewRegisterStepFourthActivity.getUserName(activity),
                NewRegisterStepFourthActivity.getPassword(activity));
    }

    /**
     * A failed call does nothing here, so the flow stops at this step.
     */
    @Override
    public void onFailure(RetrofitError error) {
    }
}
