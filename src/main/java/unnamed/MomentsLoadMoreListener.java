/*
 * Starts the next page load when the auto-loading list reaches its end, guarded by the fragment's
 * loading-more flag.
 */
package unnamed;

import com.brasavia.xuejiebang.fragments.moments.for_student.MomentsForStudentFragmentChild;
import com.brasavia.xuejiebang.widgets.AutoListView;

public class MomentsLoadMoreListener implements AutoListView.OnLoadListener {
    final MomentsForStudentFragmentChild fragment;

    public MomentsLoadMoreListener(MomentsForStudentFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        // The flag is set before the request and cleared by MomentListCallback on success or
        // failure. Further end-of-list events during one request therefore start no second one.
        if (!MomentsForStudentFragmentChild.isLoadingMore(fragment)) {
            MomentsForStudentFragmentChild.setLoadingMore(fragment, true);
            MomentsForStudentFragmentChild.loadMoments(fragment, MomentsForStudentFragmentChild.getPage(fragment));
        }
    }
}
