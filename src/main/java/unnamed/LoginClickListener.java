/*
 * Opens the login page from the fragment's activity on click. The fragment must be attached for
 * getActivity() to give an activity.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.fragments.discover.DiscoverFragment;
import com.brasavia.xuejiebang.ui.LoginPageActivity;

public class LoginClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public LoginClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginPageActivity.start(fragment.getActivity());
    }
}
