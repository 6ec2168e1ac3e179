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
         case 0:
            this.itemView.blackLayer.animate().cancel();
            this.itemView.blackLayer.setTag(null);
            long now = System.currentTimeMillis();
            long elapsed = now - this.itemView.touchDownTime;
            this.itemView.touchDownTime = now;
            // Ignore presses that follow the previous one too quickly
            if(elapsed < 500L) {
               handled = false;
               break;
            }

            this.itemView.blackLayer.setVisibility(4);
            this.itemView.blackLayer.setY(this.itemView.slideDistance);
            this.itemView.pressTime = now;
            this.itemView.blackLayer.animate().y(0.0F).setDuration(500L).setListener(new QuickVoteItemViewPressAnimationListener(this)).start();
            break;
         case 1:
         case 3:
            this.itemView.blackLayer.setTag("cancle");
            this.itemView.blackLayer.setVisibility(8);
            this.itemView.blackLayer.setY(0.0F);
         }
      }

      return handled;
   }
}
