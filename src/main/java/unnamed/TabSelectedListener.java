/*
 * Maps the two tabs of a SwitchTabView in SeniorFragmentForSeniorManager onto the children of the
 * fragment's pager.
 */
package unnamed;

import com.brasavia.xuejiebang.fragments.moments.for_seniors.SeniorFragmentForSeniorManager;
import com.brasavia.xuejiebang.widgets.SwitchTabView;

// first tab: the students' moments, second tab: the senior's own page
public class TabSelectedListener implements SwitchTabView.OnTabSelectedListener {
    final SeniorFragmentForSeniorManager fragment;

    public TabSelectedListener(SeniorFragmentForSeniorManager fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstTabSelected() {
        // setDisplayedChild picks by child index, so the pager's first two children must be laid
        // out in the same order as the tabs.
        fragment.pager.setDisplayedChild(0);
    }

    @Override
    public void onSecondTabSelected() {
        fragment.pager.setDisplayedChild(1);
    }
}
