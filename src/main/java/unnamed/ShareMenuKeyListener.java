/*
 * Closes the share menu of QuestionDetailActivity on the back key and consumes that key event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.brasavia.xuejiebang.ui.QuestionDetailActivity;

// the back key closes the share menu
public class ShareMenuKeyListener implements View.OnKeyListener {
    final QuestionDetailActivity activity;

    public ShareMenuKeyListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release closes the menu and returns true; the press and every other key
        // return false and pass on to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.hideCategoryChoosehWindow();
            return true;
        }
        return false;
    }
}
