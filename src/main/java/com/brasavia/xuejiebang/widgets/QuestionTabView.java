/*
 * Frame layout with a three-button radio-group tab bar and a separate topic group, inflated into
 * itself. Two helper listener classes handle tab changes and topic clicks by reading the
 * package-private listener field. A listener set at any time through setListener therefore takes
 * effect on the next event, and with none set, events are dropped.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brasavia.xuejiebang.R;

public class QuestionTabView extends FrameLayout {
   private RadioButton fourthButton;
   /**
    * Package-private so QuestionTabViewTabChangeListener and QuestionTabViewTopicClickListener can
    * read it; it may be null.
    */
   QuestionTabView.OnBtnClickListener listener;
   private RadioButton secondButton;
   private RadioGroup tabGroup;
   private LinearLayout topicGroup;
   private RadioButton firstButton;
   private RadioButton thirdButton;

   public QuestionTabView(Context context) {
      super(context);
      this.initView(context);
   }

   public QuestionTabView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView(context);
   }

   public QuestionTabView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initView(context);
   }

   private void initView(Context context) {
      // Attaching to this view makes the inflated children its direct content, so the lookups
      // below find them.
      LayoutInflater.from(context).inflate(R.layout.view_question_tab, this, true);
      this.tabGroup = (RadioGroup)this.findViewById(R.id.tab_rg);
      this.topicGroup = (LinearLayout)this.findViewById(R.id.topic_group);
      this.firstButton = (RadioButton)this.findViewById(R.id.btn_one);
      this.secondButton = (RadioButton)this.findViewById(R.id.btn_two);
      this.thirdButton = (RadioButton)this.findViewById(R.id.btn_three);
      this.topicGroup.setOnClickListener(new QuestionTabViewTopicClickListener(this));
      this.tabGroup.setOnCheckedChangeListener(new QuestionTabViewTabChangeListener(this));
   }

   public void setListener(QuestionTabView.OnBtnClickListener listener) {
      this.listener = listener;
   }

   /**
    * Index 0, 1 and 2 set the labels of the first, second and third buttons; any other index is
    * ignored.
    */
   public void setTitle(int index, String title) {
      switch(index) {
      case 0:
         this.firstButton.setText(title);
         break;
      case 1:
         this.secondButton.setText(title);
         break;
      case 2:
         this.thirdButton.setText(title);
      }

   }

   /**
    * The first three callbacks match the radio buttons, and onFourthClick matches the topic group.
    */
   public interface OnBtnClickListener {
      void onFirstBtnClick();

      void onFourthClick();

      void onSecondBtnClick();

      void onThirdBtnClick();
   }
}
