/*
 * Lets the title bar of BestLikeRuleActivity close the screen from its left button; the right
 * button does nothing.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.BestLikeRuleActivity;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class RuleTitleBarListener implements TitleBar.OnTitleBarClickListener {
    final BestLikeRuleActivity activity;

    public RuleTitleBarListener(BestLikeRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
    }
}
