/*
 * Animation listener bound to one of two owners by its constructor; only the end of the animation
 * matters, and the start and repeat callbacks are empty.
 */
package unnamed;

import android.view.animation.Animation;

import com.brasavia.xuejiebang.ui.NewRegisterStepFirstActivity;
import com.brasavia.xuejiebang.widgets.RegisterView2_InputVerifyCode;

// after the "wrong code" shake the code boxes are emptied for a new try
public class ShakeAnimationListener implements Animation.AnimationListener {
    /**
     * One of these is null; onAnimationEnd tests activity to pick which reset to call.
     */
    final NewRegisterStepFirstActivity activity;
    final RegisterView2_InputVerifyCode view;

    public ShakeAnimationListener(NewRegisterStepFirstActivity activity) {
        this.activity = activity;
        this.view = null;
    }

    public ShakeAnimationListener(RegisterView2_InputVerifyCode view) {
        this.activity = null;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Resetting at the end, not at the start, keeps the typed code visible while the boxes
        // shake.
        if (activity != null) {
            activity.reset();
        } else {
            view.reset();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
