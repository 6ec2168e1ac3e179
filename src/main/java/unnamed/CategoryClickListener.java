/*
 * When a category is picked in the registration step, stores it on RegisterActivity and then moves
 * to the next step, so the category is already set when the step changes.
 */
package unnamed;

import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.widgets.RegisterView3_ChooseCategory;

public class CategoryClickListener implements RegisterView3_ChooseCategory.MyOnClickLisenter {
    final RegisterActivity activity;

    public CategoryClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getCategory(String category) {
        RegisterActivity.setCategory(activity, category);
        RegisterActivity.goNextStep(activity);
    }
}
