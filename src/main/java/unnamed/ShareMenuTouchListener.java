/*
 * Touch listener for the share menu of QuestionDetailActivity that reacts to one kind of event
 * only.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brasavia.xuejiebang.ui.QuestionDetailActivity;

// a touch outside the share menu closes it
public class ShareMenuTouchListener implements View.OnTouchListener {
    final QuestionDetailActivity activity;

    public ShareMenuTouchListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_OUTSIDE is delivered only when the window is set to report outside touches. Other
        // touch events return false, so the menu's own views still get them.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.hideCategoryChoosehWindow();
            return true;
        }
        return false;
    }
}
