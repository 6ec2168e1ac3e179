/*
 * Passes the banners loaded for the new questions list to BannerCallback.showBanners, together
 * with the label "question" and the fragment's banner view. On failure the view stays as it was.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.questions.NewQuestionsListFragment;
import com.brasavia.xuejiebang.model.Banner;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuestionsBannerCallback extends NetCallback<NetWorkResult<List<Banner>>> {
    final NewQuestionsListFragment fragment;

    public QuestionsBannerCallback(NewQuestionsListFragment fragment, FragmentActivity activity, int layoutId) {
        super(activity, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetWorkResult<List<Banner>> result, Response response) {
        // context is inherited from NetCallback; the banner list is result.getData() as returned.
        BannerCallback.showBanners(context, NewQuestionsListFragment.getBannerView(fragment), result.getData(), "question");
    }

    @Override
    public void onFailure(RetrofitError error) {
    }
}
