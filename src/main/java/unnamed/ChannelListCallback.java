/*
 * Replaces the fragment's channel list with a fresh load and stops the pull-to-refresh spinner in
 * both outcomes. On success the list is cleared first, so null data leaves it empty, and the
 * adapter is told to redraw. On failure the old items stay as they were.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.moments.for_seniors.QuanZiFragmentChild;
import com.brasavia.xuejiebang.model.Channel;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

// the circle's channels replace the list
public class ChannelListCallback extends NetCallback<NetWorkResult<List<Channel>>> {
    final QuanZiFragmentChild fragment;

    public ChannelListCallback(QuanZiFragmentChild fragment, FragmentActivity activity, int layoutId) {
        super(activity, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetWorkResult<List<Channel>> result, Response response) {
        fragment.items.clear();
        if (result.getData() != null) {
            fragment.items.addAll(result.getData());
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(RetrofitError error) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
