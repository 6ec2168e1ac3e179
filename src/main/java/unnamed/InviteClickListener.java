/*
 * Flips the invite code box between VISIBLE and GONE.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.widgets.RegisterView1_InputMobileNumber;

// shows or hides the invite code box
public class InviteClickListener implements View.OnClickListener {
    final RegisterView1_InputMobileNumber view;

    public InviteClickListener(RegisterView1_InputMobileNumber view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE counts as not shown, so a click in that state makes the box VISIBLE.
        boolean shown = view.inviteCodeInput.getVisibility() == View.VISIBLE;
        view.inviteCodeInput.setVisibility(shown ? View.GONE : View.VISIBLE);
        // Focus is requested only when opening the box, so typing can start right away.
        if (!shown) {
            view.inviteCodeInput.requestFocus();
        }
    }
}
