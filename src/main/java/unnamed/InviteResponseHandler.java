/*
 * Closes the fragment's progress dialog whether the invite request succeeds or fails. On success
 * with data, it opens a share pop-up with the returned share content, anchored to the fragment's
 * view.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.discover.DiscoverFragment;
import com.brasavia.xuejiebang.model.ShareBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.popwindow.ShareAllPopWindow;

import retrofit.RetrofitError;
import retrofit.client.Response;

// the invite arrived: offer it for sharing
public class InviteResponseHandler extends NetCallback<NetWorkResult<ShareBean>> {
    final DiscoverFragment fragment;
    final FragmentActivity activity;

    public InviteResponseHandler(DiscoverFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetWorkResult<ShareBean> result, Response response) {
        // The dialog is dismissed before the attached check, so it closes even when the fragment
        // is no longer added.
        DiscoverFragment.getProgressDialog(fragment).dismiss();
        // Showing needs the fragment attached, since the pop-up anchors to getView(); null data
        // means there is nothing to share.
        if (fragment.isAdded() && result.getData() != null) {
            // The pop-up is built with the activity given at construction rather than
            // fragment.getActivity().
            new ShareAllPopWindow(activity, result.getData().getShare(), 0).show(fragment.getView());
        }
    }

    @Override
    public void onFailure(RetrofitError error) {
        DiscoverFragment.getProgressDialog(fragment).dismiss();
    }
}
