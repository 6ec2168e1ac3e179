/*
 * Reacts to two broadcast actions for the held MePageFragment and ignores every other action. An
 * avatar update calls updateAvatar. A senior request makes the request item disabled and
 * unclickable and shows a gray 正在审核学姐认证申请 text.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.fragments.me.MePageFragment;

// a new avatar was chosen: upload it; a senior request was sent: show it as under review
public class AvatarUpdateReceiver extends BroadcastReceiver {
    final MePageFragment fragment;

    public AvatarUpdateReceiver(MePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the literal keeps a null action from throwing.
        if ("BROADCAST_UPDATE_USER_AVATAR".equals(intent.getAction())) {
            fragment.updateAvatar();
        } else if ("RequestAsSenior".equals(intent.getAction())) {
            MePageFragment.getRequestSeniorItem(fragment).setEnabled(false);
            MePageFragment.getRequestSeniorItem(fragment).setClickable(false);
            MePageFragment.getRequestSeniorText(fragment).setText("正在审核学姐认证申请");
            MePageFragment.getRequestSeniorText(fragment).setTextColor(context.getResources().getColor(R.color.gray_color));
        }
    }
}
