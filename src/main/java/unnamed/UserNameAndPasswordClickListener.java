/*
 * Carries the last register step of RegisterActivity. The entered user name and password are
 * stored on the activity before registration is submitted, and the student card button opens the
 * photo picker.
 */
package unnamed;

import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.widgets.RegisterView5_InputUserNameAndPassword;

public class UserNameAndPasswordClickListener implements RegisterView5_InputUserNameAndPassword.MyOnClickLisenter {
    final RegisterActivity activity;

    public UserNameAndPasswordClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getUserInfo(String userName, String password) {
        // The setters run before submitRegister, so the activity holds this name and password when
        // the submit starts.
        RegisterActivity.setUserName(activity, userName);
        RegisterActivity.setPassword(activity, password);
        RegisterActivity.submitRegister(activity);
    }

    @Override
    public void chooseStudentCard() {
        ImageUtils.startPickPhoto(activity, RegisterActivity.getStudentCardPaths(activity), 1, false);
    }
}
