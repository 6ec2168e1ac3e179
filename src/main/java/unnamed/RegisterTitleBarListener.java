/*
 * Makes the left button of RegisterActivity's title bar act like the system back key, and leaves
 * the right button inert.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class RegisterTitleBarListener implements TitleBar.OnTitleBarClickListener {
    final RegisterActivity activity;

    public RegisterTitleBarListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        // onBackPressed, unlike finish(), runs any back handling RegisterActivity overrides
        // instead of closing it outright.
        activity.onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
    }
}
