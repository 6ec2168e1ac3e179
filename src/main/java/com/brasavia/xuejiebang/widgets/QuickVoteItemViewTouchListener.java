/*
 * Turns a press on an unvoted option into a 500 ms hold: ACTION_DOWN slides the dark layer from
 * slideDistance up to 0. Release or cancel hides the layer and tags it, so the end of the
 * still-running animation does not count as a long press. For voted options every touch is
 * consumed with no effect.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.MotionEvent;
import android.view.View;

class QuickVoteItemViewTouchListener implements View.OnTouchListener {
   final QuickVoteItemView itemView;

   QuickVoteItemViewTouchListener(QuickVoteItemView view) {
      this.itemView = view;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      boolean handled = true;
      if(!this.itemView.voted) {
         switch(event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            this.itemView.blackLayer.animate().cancel();
            // Clearing the tag lets a press that lasts the full animation register as a long
            // press.
            this.itemView.blackLayer.setTag(null);
            long now = System.currentTimeMillis();
            long elapsed = now - this.itemView.touchDownTime;
            this.itemView.touchDownTime = now;
            // Ignore presses that follow the previous one too quickly
            if(elapsed < 500L) {
               // Example: downs at 1000 and 1300 ms are 300 apart, so the second is not handled,
               // but touchDownTime still moves to 1300.
               handled = false;
               break;
            }

            this.itemView.blackLayer.setVisibility(View.INVISIBLE);
            this.itemView.blackLayer.setY(this.itemView.slideDistance);
            this.itemView.pressTime = now;
            this.itemView.blackLayer.animate().y(0.0F).setDuration(500L).setListener(new QuickVoteItemViewPressAnimationListener(this)).start();
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            this.itemView.blackLayer.setTag("cancle");
            this.itemView.blackLayer.setVisibility(View.GONE);
            this.itemView.blackLayer.setY(0.0F);
         }
      }

      return handled;
   }
}
