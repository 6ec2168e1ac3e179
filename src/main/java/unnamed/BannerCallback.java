/*
 * Loads the circle fragment's banners. On success the list goes to showBanners with the fragment's
 * banner view and the cache name "quanzi". On failure nothing changes, so banners already shown
 * stay.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.moments.for_seniors.QuanZiFragmentChild;
import com.brasavia.xuejiebang.model.Banner;
import com.brasavia.xuejiebang.utils.BannerUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.BannerView;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

// the senior circle's banners; a tapped banner opens its link
public class BannerCallback extends NetCallback<NetWorkResult<List<Banner>>> {
    final QuanZiFragmentChild fragment;

    public BannerCallback(QuanZiFragmentChild fragment, FragmentActivity activity, int layoutId) {
        super(activity, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetWorkResult<List<Banner>> result, Response response) {
        showBanners(context, fragment.banner, result.getData(), "quanzi");
    }

    @Override
    public void onFailure(RetrofitError error) {
    }

    /**
     * Package-level helper: a null list or a null view returns without touching the view.
     * Otherwise each banner tap passes its url, its banner id and true to
     * BannerUtil.handleClickEvent, using the context captured when the banners were set.
     */
    static void showBanners(final Context context, BannerView bannerView, List<Banner> banners, String cacheDirName) {
        if (banners == null || bannerView == null) {
            return;
        }
        bannerView.setBanners(context, banners, cacheDirName, new BannerView.OnBannerClickListener() {
            @Override
            public void onBannerClick(Banner banner) {
                BannerUtil.handleClickEvent(context, banner.getUrl(), banner.getBanner_id(), true);
            }
        });
    }
}
