/*
 * Fills the own-moments fragment's list with a loaded page and writes the fragment's next page
 * number straight from this callback's page. Page 1 clears the list first. Success and failure
 * both reset the refresh layout and the list footer.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.moments.for_seniors.MeFragmentChild;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

// a page of the user's own moments; the next load asks for the following page when this one had any
public class MyMomentsCallback extends NetCallback<NetWorkResult<List<Moment>>> {
    final MeFragmentChild fragment;
    final int page;

    public MyMomentsCallback(MeFragmentChild fragment, FragmentActivity activity, int layoutId, int page) {
        super(activity, layoutId);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(NetWorkResult<List<Moment>> result, Response response) {
        List<Moment> loaded = result.getData();
        if (page == 1) {
            fragment.moments.clear();
        }
        fragment.moments.addAll(loaded);
        fragment.adapter.notifyDataSetChanged();
        stopLoading();
        if (loaded.size() > 0) {
            // Sets page + 1 rather than incrementing, so a response for page 2 sets 3 whatever the
            // counter held; an empty page leaves the counter unchanged.
            fragment.page = page + 1;
        }
    }

    @Override
    public void onFailure(RetrofitError error) {
        stopLoading();
    }

    /**
     * Unlike the student moments callback, there is no loading-more flag to clear here.
     */
    private void stopLoading() {
        fragment.refreshLayout.setEnabled(true);
        fragment.refreshLayout.setRefreshing(false);
        fragment.listView.setLoading(false);
    }
}
