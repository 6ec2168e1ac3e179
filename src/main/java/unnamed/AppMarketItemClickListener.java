/*
 * A tap opens AppMarketActivity from the fragment's host activity; getActivity() returns null
 * while the fragment is not attached.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.fragments.discover.DiscoverFragment;
import com.brasavia.xuejiebang.ui.AppMarketActivity;

// task "appmarket": the recommended apps
public class AppMarketItemClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public AppMarketItemClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppMarketActivity.start(fragment.getActivity());
    }
}
