/*
 * A tap starts a new UserInfoTask of the held adapter with the user's id converted to a string;
 * the user is the one captured when the listener was made.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.adapters.AnswerListAdapter;
import com.brasavia.xuejiebang.dataEntity.UserBean;

public class AvatarClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final UserBean user;

    public AvatarClickListener(AnswerListAdapter adapter, UserBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.new UserInfoTask().execute(String.valueOf(user.getId()));
    }
}
