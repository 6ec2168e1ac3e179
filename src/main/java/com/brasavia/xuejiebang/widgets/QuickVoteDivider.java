/*
 * Divider view that inflates its layout into itself, binds circleTv with ButterKnife and lets
 * callers set the circle's background by color type.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuickVoteDivider extends FrameLayout {
   @Bind(R.id.circle_tv)
   TextView circleTv;

   public QuickVoteDivider(Context context) {
      super(context);
      this.initView(context);
   }

   public QuickVoteDivider(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView(context);
   }

   public QuickVoteDivider(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initView(context);
   }

   private void initView(Context context) {
      LayoutInflater.from(context).inflate(R.layout.divider_quick_vote, this, true);
      // Binding must follow inflation so that circle_tv exists when ButterKnife looks it up.
      ButterKnife.bind(this);
   }

   /**
    * 3001, 3002 and 3003 pick shape_pk_blue, shape_pk_green and shape_pk_yellow; any other value
    * leaves the current background unchanged.
    */
   public void setDividerColorType(int colorType) {
      switch(colorType) {
      case 3001:
         this.circleTv.setBackgroundResource(R.drawable.shape_pk_blue);
         break;
      case 3002:
         this.circleTv.setBackgroundResource(R.drawable.shape_pk_green);
         break;
      case 3003:
         this.circleTv.setBackgroundResource(R.drawable.shape_pk_yellow);
      }

   }
}
