/*
 * Carries choices from the identity picker widget into RegisterActivity. The chosen flag sets both
 * the senior flag and the matching type constant, and the step only advances once the widget's
 * animation has ended.
 */
package unnamed;

import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.widgets.RegisterView0_ChooseUserIdentify;

public class RegisterIdentifyClickListener implements RegisterView0_ChooseUserIdentify.MyOnClickLisenter {
    final RegisterActivity activity;

    public RegisterIdentifyClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getIsSeniorFlag(boolean isSenior) {
        RegisterActivity.setSenior(activity, isSenior);
        // True gives SENIOR_TYPE and false gives STUDENT_TYPE, so flag and type agree after this
        // call.
        RegisterActivity.setIdentifyType(activity, isSenior ? RegisterActivity.SENIOR_TYPE : RegisterActivity.STUDENT_TYPE);
    }

    @Override
    public void onAnimationEnd() {
        RegisterActivity.goNextStep(activity);
    }
}
