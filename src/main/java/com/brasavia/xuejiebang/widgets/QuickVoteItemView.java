/*
 * One option of a quick vote, shown as text with a pie chart of its share, a colored container, a
 * check image and a dark layer. Before voting, QuickVoteItemViewTouchListener turns a press into a
 * hold gauge by sliding the dark layer up. After setStatus(true), the pie and the layer show and
 * the view is disabled. The touch and animation listeners share state through the package-private
 * fields.
 */
package com.brasavia.xuejiebang.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.utils.UIUtils;

public class QuickVoteItemView extends FrameLayout {
   @Bind(R.id.black_layer)
   View blackLayer;
   private ObjectAnimator animator;
   @Bind(R.id.container)
   FrameLayout container;
   private QuestionVoteOptions option;
   @Bind(R.id.option_tv)
   TextView optionTv;
   private int optionIndex;
   @Bind(R.id.pie_view)
   PieView pieView;
   long pressTime = 0L;
   @Bind(R.id.select_iv)
   ImageView selectIv;
   /**
    * slideDistance is 90dp, the offset the dark layer starts from when a press begins.
    */
   float slideDistance;
   QuickVoteView.OnOptionLongClickListener longClickListener;
   boolean voted;
   /**
    * touchDownTime holds the time of the last ACTION_DOWN in milliseconds; presses less than 500
    * ms apart are dropped.
    */
   long touchDownTime;

   public QuickVoteItemView(Context context) {
      super(context);
      this.initView(context);
   }

   public QuickVoteItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView(context);
   }

   public QuickVoteItemView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initView(context);
   }

   private void initView(Context context) {
      this.slideDistance = UIUtils.dp2px(context, 90);
      LayoutInflater.from(context).inflate(R.layout.item_quick_vote, this, true);
      ButterKnife.bind(this);
      this.setOnTouchListener(new QuickVoteItemViewTouchListener(this));
   }

   /**
    * 3001, 3002 and 3003 set a matching check image and container background; pieView receives the
    * type in every case, including unknown ones.
    */
   public void setColorType(int colorType) {
      switch(colorType) {
      case 3001:
         this.selectIv.setImageResource(R.drawable.image_zwblue);
         this.container.setBackgroundResource(R.drawable.btn_select_vote_blue);
         break;
      case 3002:
         this.selectIv.setImageResource(R.drawable.image_zwgree);
         this.container.setBackgroundResource(R.drawable.btn_select_vote_green);
         break;
      case 3003:
         this.selectIv.setImageResource(R.drawable.image_zwyell);
         this.container.setBackgroundResource(R.drawable.btn_select_vote_yellow);
      }

      this.pieView.setColorType(colorType);
   }

   public void setData(QuestionVoteOptions option, int totalVotes) {
      this.option = option;
      if(totalVotes != 0) {
         // Example: 1 vote out of 3 gives 33% and 120 degrees; the float division keeps the
         // fraction that integer division would lose.
         this.pieView.setText(Math.round((float)option.getVote_count() / totalVotes * 100.0F) + "%");
         this.pieView.setProgressDegree(Math.round((float)option.getVote_count() / totalVotes * 360.0F));
      } else {
         this.pieView.setText("0%");
         this.pieView.setProgressDegree(0);
      }

      this.optionTv.setText(option.getContent());
   }

   /**
    * Shows the check image for the user's own choice and hides it with GONE otherwise.
    */
   public void setMyChoice(boolean myChoice) {
      ImageView selectView = this.selectIv;
      byte visibility;
      if(myChoice) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      selectView.setVisibility(visibility);
   }

   public void setOnTouchOptionListener(QuickVoteView.OnOptionLongClickListener listener) {
      this.longClickListener = listener;
   }

   /**
    * Voted shows the pie and the black layer and disables the view; not voted hides both and
    * enables it. Resetting Y to 0 undoes any offset left by a press slide.
    */
   public void setStatus(boolean voted) {
      this.voted = voted;
      this.pieView.setVisibility(voted?0:8);
      this.setEnabled(!voted);
      this.blackLayer.setY(0.0F);
      byte gone = 8;
      View layer = this.blackLayer;
      byte visibility = gone;
      if(voted) {
         visibility = 0;
      }

      layer.setVisibility(visibility);
   }

   public void setTextSize(int size) {
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so size is given in dp.
      this.optionTv.setTextSize(1, size);
   }
}
