/*
 * Passes the banners returned for the student moments fragment to BannerCallback.showBanners,
 * together with the fragment's banner view and the label "moments". A failed request leaves the
 * banner view as it was.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.moments.for_student.MomentsForStudentFragmentChild;
import com.brasavia.xuejiebang.model.Banner;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MomentsBannerCallback extends NetCallback<NetWorkResult<List<Banner>>> {
    final MomentsForStudentFragmentChild fragment;

    public MomentsBannerCallback(MomentsForStudentFragmentChild fragment, FragmentActivity activity, int layoutId) {
        super(activity, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetWorkResult<List<Banner>> result, Response response) {
        // context is inherited from NetCallback; the banner list is result.getData() as returned.
        BannerCallback.showBanners(context, MomentsForStudentFragmentChild.getBannerView(fragment), result.getData(), "moments");
    }

    /**
     * No retry or message; the next pull-to-refresh asks again.
     */
    @Override
    public void onFailure(RetrofitError error) {
    }
}
