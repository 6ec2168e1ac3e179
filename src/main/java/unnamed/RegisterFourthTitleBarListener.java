/*
 * Makes the title bar of NewRegisterStepFourthActivity close that screen from its left button and
 * ignore its right button.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.NewRegisterStepFourthActivity;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class RegisterFourthTitleBarListener implements TitleBar.OnTitleBarClickListener {
    final NewRegisterStepFourthActivity activity;

    public RegisterFourthTitleBarListener(NewRegisterStepFourthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        // finish() ends the screen directly rather than going through the activity's back
        // handling.
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
    }
}
