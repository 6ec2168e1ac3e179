/*
 * Lets RegisterView5_InputUserNameAndPassword continue after its user name check. A server answer
 * passes the view's stored name and password to the view's listener, and a failed call does
 * nothing.
 */
package unnamed;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.RegisterView5_InputUserNameAndPassword;

import retrofit.RetrofitError;
import retrofit.client.Response;

// the user name is free: hand name and password on to the register screen
public class UserNameVerifyCallback extends NetCallback<NetWorkResult<Object>> {
    final RegisterView5_InputUserNameAndPassword view;

    public UserNameVerifyCallback(RegisterView5_InputUserNameAndPassword view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(NetWorkResult<Object> result, Response response) {
        // When UserNameAndPasswordClickListener is the listener, this stores both values on
        // RegisterActivity and submits the registration.
        RegisterView5_InputUserNameAndPassword.getListener(view).getUserInfo(
                RegisterView5_InputUserNameAndPassword.getUserName(view),
                RegisterView5_InputUserNameAndPassword.getPassword(view));
    }

    @Override
    public void onFailure(RetrofitError error) {
    }
}
