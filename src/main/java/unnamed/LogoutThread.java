/*
 * Unregisters push for the user off the main thread, using the application context.
 */
package unnamed;

import android.content.Context;

import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.fragments.me.MePageFragment;

// on logout the device stops receiving the user's pushes
public class LogoutThread extends Thread {
    final Context context;

    public LogoutThread(MePageFragment fragment) {
        // The application context is taken in the constructor, while the fragment has an activity,
        // so run does not depend on the fragment later.
        this.context = fragment.getActivity().getApplicationContext();
    }

    @Override
    public void run() {
        UserManager.unRegisterPush(context);
    }
}
