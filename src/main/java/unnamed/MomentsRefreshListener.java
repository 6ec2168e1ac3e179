/*
 * Pull-to-refresh for the student moments. It resets the page counter to 1, reloads the banner and
 * requests page 1, which the list callback treats as a replacement of the whole list.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.brasavia.xuejiebang.fragments.moments.for_student.MomentsForStudentFragmentChild;

public class MomentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MomentsForStudentFragmentChild fragment;

    public MomentsRefreshListener(MomentsForStudentFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The reset comes first, so later load-more calls count on from page 1.
        MomentsForStudentFragmentChild.setPage(fragment, 1);
        MomentsForStudentFragmentChild.loadBanner(fragment);
        MomentsForStudentFragmentChild.loadMoments(fragment, 1);
    }
}
