/*
 * Maps the two tabs of the switch view onto the children of the moments manager's view flipper, by
 * index.
 */
package unnamed;

import com.brasavia.xuejiebang.fragments.moments.for_student.MomentsForStudentFragmentManager;
import com.brasavia.xuejiebang.widgets.SwitchTabView;

// first tab: the moments, second tab: ask a senior
public class MomentsTabSelectedListener implements SwitchTabView.OnTabSelectedListener {
    final MomentsForStudentFragmentManager fragment;

    public MomentsTabSelectedListener(MomentsForStudentFragmentManager fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstTabSelected() {
        // Index 0 must stay the moments child and index 1 the ask child; reordering the flipper's
        // children would swap what each tab shows.
        MomentsForStudentFragmentManager.getViewFlipper(fragment).setDisplayedChild(0);
    }

    @Override
    public void onSecondTabSelected() {
        MomentsForStudentFragmentManager.getViewFlipper(fragment).setDisplayedChild(1);
    }
}
