/*
 * Merges a page of moments from the network into the student moments fragment's list and resets
 * its loading indicators. Page 1 replaces the list and later pages append. Success and failure
 * both end in stopLoading. That clears the fragment's loading-more flag, so the load-more listener
 * can start another request.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.moments.for_student.MomentsForStudentFragmentChild;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

// a page of seniors' moments; the next load asks for the following page when this one had any
public class MomentListCallback extends NetCallback<NetWorkResult<List<Moment>>> {
    final MomentsForStudentFragmentChild fragment;
    final int page;

    public MomentListCallback(MomentsForStudentFragmentChild fragment, FragmentActivity activity, int layoutId, int page) {
        super(activity, layoutId);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(NetWorkResult<List<Moment>> result, Response response) {
        List<Moment> loaded = result.getData();
        List<Moment> moments = MomentsForStudentFragmentChild.getMoments(fragment);
        // Page 1 comes from a refresh or a first load, so old rows are dropped before the new ones
        // are added.
        if (page == 1) {
            moments.clear();
        }
        moments.addAll(loaded);
        MomentsForStudentFragmentChild.getAdapter(fragment).notifyDataSetChanged();
        stopLoading();
        // An empty page leaves the page counter where it is, so the next load asks for the same
        // page again.
        if (loaded.size() > 0) {
            MomentsForStudentFragmentChild.nextPage(fragment);
        }
    }

    @Override
    public void onFailure(RetrofitError error) {
        stopLoading();
    }

    /**
     * Clears the loading-more flag, re-enables the swipe layout, stops its spinner and hides the
     * list's loading footer.
     */
    private void stopLoading() {
        MomentsForStudentFragmentChild.setLoadingMore(fragment, false);
        MomentsForStudentFragmentChild.getRefreshLayout(fragment).setEnabled(true);
        MomentsForStudentFragmentChild.getRefreshLayout(fragment).setRefreshing(false);
        MomentsForStudentFragmentChild.getListView(fragment).setLoading(false);
    }
}
