/*
 * Animation listener for the dark layer's press slide: it shows the layer when the slide starts.
 * When the slide ends, it either reports a long press or shows a one-time hint.
 */
package com.brasavia.xuejiebang.widgets;

import android.animation.Animator;
import android.view.View;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

class QuickVoteItemViewPressAnimationListener implements Animator.AnimatorListener {
   final QuickVoteItemViewTouchListener touchListener;

   QuickVoteItemViewPressAnimationListener(QuickVoteItemViewTouchListener listener) {
      this.touchListener = listener;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      // A null tag means the finger is still down: the long press completed
      if(this.touchListener.itemView.blackLayer.getTag() == null) {
         // The tag marks the press as consumed; the touch listener overwrites it on release.
         this.touchListener.itemView.blackLayer.setTag("longtouch");
         this.touchListener.itemView.longClickListener.onLongClick(this.touchListener.itemView);
      } else if(PreferenceUtil.load(this.touchListener.itemView.getContext(), "is_show_long_click_vote", true)) {
         UIUtils.showSuperToast(this.touchListener.itemView.getContext(), "长按选项才能投票哟", R.id.search_titlebar_card_container);
         PreferenceUtil.save(this.touchListener.itemView.getContext(), "is_show_long_click_vote", false);
      }

   }

   @Override
   public void onAnimationRepeat(Animator animator) {
   }

   @Override
   public void onAnimationStart(Animator animator) {
      this.touchListener.itemView.blackLayer.setVisibility(View.VISIBLE);
   }
}
