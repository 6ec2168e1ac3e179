/*
 * Closes WishGuidePageActivity when its enter view is clicked; finish() removes the guide from the
 * back stack.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.WishGuidePageActivity;

public class WishGuideEnterClickListener implements View.OnClickListener {
    final WishGuidePageActivity activity;

    public WishGuideEnterClickListener(WishGuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
