/*
 * Which constructor ran decides the path: a set fragment means the me page, and a set activity
 * means the register screen; exactly one of them is non-null. Both paths save the returned user
 * with UserUtil before acting on it. On failure, only the register path has work: hiding its
 * dialog.
 */
package unnamed;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.me.NewMePageFragment;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.NewRegisterStepFourthActivity;
import com.brasavia.xuejiebang.utils.ActivityCollector;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

// Two extracted callbacks under one name, both keep the fetched user: the me page then shows it,
// the register screen tells the app and closes the register steps.
public class LoginUserInfoCallback extends NetCallback<NetWorkResult<User>> {
    final NewMePageFragment fragment;
    /**
     * Passed on to loadUserInfoFromLocal; only the me page constructor sets it, and the register
     * constructor fixes it at false.
     */
    final boolean reloadAvatar;
    final NewRegisterStepFourthActivity activity;

    public LoginUserInfoCallback(NewMePageFragment fragment, Context context, int layoutId, boolean reloadAvatar) {
        super(context, layoutId);
        this.fragment = fragment;
        this.reloadAvatar = reloadAvatar;
        this.activity = null;
    }

    public LoginUserInfoCallback(NewRegisterStepFourthActivity activity, NewRegisterStepFourthActivity context) {
        super(context);
        this.fragment = null;
        this.reloadAvatar = false;
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetWorkResult<User> result, Response response) {
        if (fragment != null) {
            // A detached fragment has no activity to save with, so the result is dropped. The
            // return keeps the register steps below from running for the fragment path.
            if (fragment.getActivity() != null) {
                UserUtil.saveUser(fragment.getActivity(), result.getData());
                fragment.loadUserInfoFromLocal(reloadAvatar);
            }
            return;
        }
        // The user is saved first, so the event and the screens closed after it come after the new
        // user is stored.
        UserUtil.saveUser(activity, result.getData());
        NewRegisterStepFourthActivity.getProgressDialog(activity).hide();
        // The event is posted before ActivityCollector finishes all collected activities.
        EventBus.getDefault().post(new IntEvent(1003));
        ActivityCollector.finishAll();
    }

    @Override
    public void onFailure(RetrofitError error) {
        // Only the register path has a progress dialog here; the me page path does nothing on
        // failure.
        if (activity != null) {
            NewRegisterStepFourthActivity.getProgressDialog(activity).hide();
        }
    }
}
