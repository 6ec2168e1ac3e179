/*
 * Reads the "domob" online config value as an integer and compares it with the app's version code.
 * The result decides whether the fragment's download-give group is VISIBLE or GONE.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.application.XuejiebangApplication;
import com.brasavia.xuejiebang.fragments.discover.DiscoverFragment;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;

import org.json.JSONObject;

// fresh online config: the "download, get coins" entry shows when the config names a newer version
public class DiscoverConfigListener implements AnalyticsUtil.OnlineConfigListener {
    final DiscoverFragment fragment;

    public DiscoverConfigListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(JSONObject data) {
        // The callback can arrive after the fragment is detached, when getActivity() gives no
        // activity, so it returns before touching it.
        if (!fragment.isAdded()) {
            return;
        }
        try {
            String domobVersion = AnalyticsUtil.getConfigParams(fragment.getActivity(), "domob");
            boolean newer = Integer.parseInt(domobVersion) > XuejiebangApplication.getVersionCode(fragment.getActivity());
            fragment.downloadGiveGroup.setVisibility(newer ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            fragment.downloadGiveGroup.setVisibility(View.GONE);
        }
    }
}
