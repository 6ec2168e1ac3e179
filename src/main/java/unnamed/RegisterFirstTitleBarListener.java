/*
 * Makes the title bar of NewRegisterStepFirstActivity close that screen from its left button; the
 * right button does nothing.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.NewRegisterStepFirstActivity;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class RegisterFirstTitleBarListener implements TitleBar.OnTitleBarClickListener {
    final NewRegisterStepFirstActivity activity;

    public RegisterFirstTitleBarListener(NewRegisterStepFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        // finish() closes the screen directly, so any onBackPressed handling the activity has is
        // not run.
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
    }
}
