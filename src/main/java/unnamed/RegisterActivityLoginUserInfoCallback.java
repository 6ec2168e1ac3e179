/*
 * Finishes registration once the user info request answers. On success the user is saved, the
 * progress dialog hidden, an IntEvent with code 1003 posted on the default EventBus and the
 * register activity finished. On failure only the dialog is hidden, and the screen stays open.
 */
package unnamed;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

// registered and logged in: keep the user, tell the app, leave the register screen
public class RegisterActivityLoginUserInfoCallback extends NetCallback<NetWorkResult<User>> {
    final RegisterActivity activity;

    public RegisterActivityLoginUserInfoCallback(RegisterActivity activity, RegisterActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetWorkResult<User> result, Response response) {
        // Saving comes before the event, so subscribers to 1003 can read the stored user.
        UserUtil.saveUser(activity, result.getData());
        RegisterActivity.getProgressDialog(activity).hide();
        EventBus.getDefault().post(new IntEvent(1003));
        activity.finish();
    }

    @Override
    public void onFailure(RetrofitError error) {
        RegisterActivity.getProgressDialog(activity).hide();
    }
}
