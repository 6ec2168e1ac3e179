/*
 * Stores the access token and uid from a registration result in preferences, then requests the
 * user's info with that uid.
 */
package unnamed;

import com.brasavia.xuejiebang.model.Register;
import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

// keeps the new account's token and uid, then fetches the user's info
public class RegisterActivityRegisterResultRunnable implements Runnable {
    final RegisterActivity activity;
    final NetWorkResult<Register> result;

    public RegisterActivityRegisterResultRunnable(RegisterActivity activity, NetWorkResult<Register> result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        Register register = result.getData();
        // Both values are saved before getUserInfo starts the next request.
        PreferenceUtil.save(activity, "user_access_token", register.getAccess_token());
        PreferenceUtil.save(activity, "user_uid", register.getUid());
        activity.getUserInfo(register.getUid());
    }
}
