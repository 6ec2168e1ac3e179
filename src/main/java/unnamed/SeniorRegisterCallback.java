/*
 * Relays the answer to a senior register request for NewRegisterStepFourthActivity. Any server
 * answer goes to its static handleNetworkResult, and a failed call only hides its progress dialog.
 */
package unnamed;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.Register;
import com.brasavia.xuejiebang.ui.NewRegisterStepFourthActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SeniorRegisterCallback extends NetCallback<NetWorkResult<Register>> {
    final NewRegisterStepFourthActivity activity;

    /**
     * The activity serves both as NetCallback's context and as the target of the static helpers.
     */
    public SeniorRegisterCallback(NewRegisterStepFourthActivity activity, NewRegisterStepFourthActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetWorkResult<Register> result, Response response) {
        NewRegisterStepFourthActivity.handleNetworkResult(activity, result);
    }

    @Override
    public void onFailure(RetrofitError error) {
        NewRegisterStepFourthActivity.getProgressDialog(activity).hide();
    }
}
