/*
 * Opens the first registration screen, RegisteredFirstActivity, from the Discover tab when its
 * sign-up view is clicked.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.fragments.discover.DiscoverFragment;
import com.brasavia.xuejiebang.ui.RegisteredFirstActivity;

public class SignupClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public SignupClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The screen is started from the fragment's host activity, so the fragment must be
        // attached when the click arrives.
        RegisteredFirstActivity.start(fragment.getActivity());
    }
}
