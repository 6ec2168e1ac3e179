/*
 * ACTION_OUTSIDE marks a touch that landed outside the menu's window. Only that touch closes the
 * menu and is consumed; other touches return false for normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brasavia.xuejiebang.fragments.questions.QuestionsListFragment;

// a touch outside the category menu closes it
public class CategoryMenuTouchListener implements View.OnTouchListener {
    final QuestionsListFragment fragment;

    public CategoryMenuTouchListener(QuestionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            fragment.hideCategoryChoosehWindow();
            return true;
        }
        return false;
    }
}
