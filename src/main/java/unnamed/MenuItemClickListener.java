/*
 * Shows the colleges of the chosen province in the content view. When the menu is cleared, it
 * hands all counts back to the fragment.
 */
package unnamed;

import com.brasavia.xuejiebang.fragments.moments.for_student.AskSeniorFragmentChild;
import com.brasavia.xuejiebang.model.ProvinceCollegeSeniorCount;
import com.brasavia.xuejiebang.widgets.AskSeniorMenuView;

import java.util.List;

public class MenuItemClickListener implements AskSeniorMenuView.OnItemClickLisenter {
    final AskSeniorFragmentChild fragment;

    public MenuItemClickListener(AskSeniorFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(int position) {
        List<ProvinceCollegeSeniorCount> provinces = AskSeniorFragmentChild.getSeniorCounts(fragment);
        // A position past the list, such as 5 with 3 provinces, is ignored, and the content view
        // keeps what it showed.
        if (position < provinces.size()) {
            AskSeniorFragmentChild.getContentView(fragment).setData(provinces.get(position).getColleges());
        }
    }

    @Override
    public void onMenuCleared() {
        // Clearing passes the full province count list to getBitmapImage.
        fragment.getBitmapImage(AskSeniorFragmentChild.getSeniorCounts(fragment));
    }
}
