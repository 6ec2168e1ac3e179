/*
 * A tap opens NewSettingActivity. It is started through the fragment itself rather than its
 * activity, with an explicit Intent built on the fragment's host activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.fragments.discover.DiscoverFragment;
import com.brasavia.xuejiebang.ui.NewSettingActivity;

// task "avatar": the settings page, where the avatar is uploaded
public class AvatarItemClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public AvatarItemClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), NewSettingActivity.class));
    }
}
