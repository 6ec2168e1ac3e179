/*
 * Forwards the end of an animation on the identity choice view to that view's click listener, if
 * one is set. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.brasavia.xuejiebang.widgets.RegisterView0_ChooseUserIdentify;

public class IdentifyAnimationListener implements Animation.AnimationListener {
    final RegisterView0_ChooseUserIdentify view;

    public IdentifyAnimationListener(RegisterView0_ChooseUserIdentify view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The null check lets the animation end quietly when no listener has been set on the view.
        if (view.clickListener != null) {
            view.clickListener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
