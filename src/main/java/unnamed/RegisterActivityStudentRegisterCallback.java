/*
 * Relays the answer to the student register request back to RegisterActivity. A server answer goes
 * to its static handleRegisterResult, and a failed call only hides the activity's progress dialog.
 */
package unnamed;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.Register;
import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivityStudentRegisterCallback extends NetCallback<NetWorkResult<Register>> {
    final RegisterActivity activity;

    /**
     * The same activity arrives twice: once as the context given to NetCallback, and once kept for
     * the static helpers.
     */
    public RegisterActivityStudentRegisterCallback(RegisterActivity activity, RegisterActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetWorkResult<Register> result, Response response) {
        RegisterActivity.handleRegisterResult(activity, result);
    }

    @Override
    public void onFailure(RetrofitError error) {
        RegisterActivity.getProgressDialog(activity).hide();
    }
}
