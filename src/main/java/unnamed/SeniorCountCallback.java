/*
 * Loads the per-province senior counts into the list AskSeniorFragmentChild keeps, and redraws its
 * picture from that list. SearchTextWatcher redraws from the same list when the search box is
 * emptied.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.moments.for_student.AskSeniorFragmentChild;
import com.brasavia.xuejiebang.model.ProvinceCollegeSeniorCount;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SeniorCountCallback extends NetCallback<NetWorkResult<List<ProvinceCollegeSeniorCount>>> {
    final AskSeniorFragmentChild fragment;

    public SeniorCountCallback(AskSeniorFragmentChild fragment, FragmentActivity activity, int layoutId) {
        super(activity, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetWorkResult<List<ProvinceCollegeSeniorCount>> result, Response response) {
        List<ProvinceCollegeSeniorCount> counts = AskSeniorFragmentChild.getSeniorCounts(fragment);
        // The list is cleared and refilled in place, so null data leaves it empty before the
        // redraw.
        counts.clear();
        if (result.getData() != null) {
            counts.addAll(result.getData());
        }
        fragment.getBitmapImage(counts);
    }

    @Override
    public void onFailure(RetrofitError error) {
    }
}
