/*
 * Closes the category menu on release of the back key and consumes that event. The key press
 * itself and every other key return false and go on to default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.brasavia.xuejiebang.fragments.questions.QuestionsListFragment;

// the back key closes the category menu
public class CategoryMenuKeyListener implements View.OnKeyListener {
    final QuestionsListFragment fragment;

    public CategoryMenuKeyListener(QuestionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.hideCategoryChoosehWindow();
            return true;
        }
        return false;
    }
}
