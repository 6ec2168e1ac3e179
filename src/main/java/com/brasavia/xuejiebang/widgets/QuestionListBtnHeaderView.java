/*
 * Header for a question list with two kinds of control. Three text buttons (new, recommend and
 * article) act as a single-choice tab row. The chosen button turns white and is disabled, the
 * other two turn gray and are enabled again, and new starts out chosen. Three clickable groups
 * (new question, hot question and topic) pass their clicks to an optional OnBtnClickListener. The
 * tab buttons only change their own look and notify no one.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class QuestionListBtnHeaderView extends LinearLayout implements View.OnClickListener {
   private TextView articleButton;
   private View hotQuestionGroup = null;
   private OnBtnClickListener listener;
   private TextView newButton;
   private View newQuestionGroup = null;
   private TextView recommendButton;
   private TextView todayTopicTv;
   private View topicGroup;

   public QuestionListBtnHeaderView(Context context) {
      super(context);
      this.initView(context);
   }

   public QuestionListBtnHeaderView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView(context);
   }

   public QuestionListBtnHeaderView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initView(context);
   }

   private void initView(Context context) {
      // Inflating with no parent drops the root's layout params from XML, so addView supplies
      // match-parent width and height.
      View view = LayoutInflater.from(context).inflate(R.layout.question_list_btn_header_view, null);
      this.addView(view, new LayoutParams(-1, -1));
      this.newQuestionGroup = view.findViewById(R.id.new_question_btn_group);
      this.hotQuestionGroup = view.findViewById(R.id.hot_question_btn_group);
      this.todayTopicTv = (TextView)view.findViewById(R.id.today_topic_tv);
      this.topicGroup = view.findViewById(R.id.topic_group);
      this.newButton = (TextView)view.findViewById(R.id.btn_new);
      this.recommendButton = (TextView)view.findViewById(R.id.btn_recommend);
      this.articleButton = (TextView)view.findViewById(R.id.btn_article);
      // Starts with new chosen, matching the btn_new case of onClick.
      this.newButton.setEnabled(false);
      this.newButton.setTextColor(this.getResources().getColor(R.color.white));
      this.newQuestionGroup.setOnClickListener(this);
      this.hotQuestionGroup.setOnClickListener(this);
      this.topicGroup.setOnClickListener(this);
      this.newButton.setOnClickListener(this);
      this.recommendButton.setOnClickListener(this);
      this.articleButton.setOnClickListener(this);
   }

   @Override
   public void onClick(View view) {
      // A disabled view fires no click, so disabling the chosen tab means a tab case only runs
      // when the selection changes.
      switch(view.getId()) {
      case R.id.btn_new:
         this.newButton.setTextColor(this.getResources().getColor(R.color.white));
         this.recommendButton.setTextColor(this.getResources().getColor(R.color.litle_dark_gray_color));
         this.articleButton.setTextColor(this.getResources().getColor(R.color.litle_dark_gray_color));
         this.newButton.setEnabled(false);
         this.recommendButton.setEnabled(true);
         this.articleButton.setEnabled(true);
         break;
      case R.id.btn_recommend:
         this.newButton.setTextColor(this.getResources().getColor(R.color.litle_dark_gray_color));
         this.recommendButton.setTextColor(this.getResources().getColor(R.color.white));
         this.articleButton.setTextColor(this.getResources().getColor(R.color.litle_dark_gray_color));
         this.newButton.setEnabled(true);
         this.recommendButton.setEnabled(false);
         this.articleButton.setEnabled(true);
         break;
      case R.id.btn_article:
         this.newButton.setTextColor(this.getResources().getColor(R.color.litle_dark_gray_color));
         this.recommendButton.setTextColor(this.getResources().getColor(R.color.litle_dark_gray_color));
         this.articleButton.setTextColor(this.getResources().getColor(R.color.white));
         this.newButton.setEnabled(true);
         this.recommendButton.setEnabled(true);
         this.articleButton.setEnabled(false);
         break;
      case R.id.new_question_btn_group:
         // With no listener the group clicks are ignored, so clicks made before
         // setOnBtnClickListener are lost.
         if(this.listener != null) {
            this.listener.onNewQuestionClick();
         }
         break;
      case R.id.hot_question_btn_group:
         if(this.listener != null) {
            this.listener.onHotQuestionClick();
         }
         break;
      case R.id.topic_group:
         if(this.listener != null) {
            this.listener.onTopicClick();
         }
      }

   }

   /**
    * Replaces any earlier listener; passing null stops forwarding the group clicks.
    */
   public void setOnBtnClickListener(OnBtnClickListener listener) {
      this.listener = listener;
   }

   /**
    * Sets the label of the today-topic text view; the label is not tied to any click handling.
    */
   public void setTodayTopicText(String text) {
      this.todayTopicTv.setText(text);
   }

   /**
    * Callbacks for the three clickable groups, called from onClick on the UI thread; the tab
    * buttons have no callback here.
    */
   public interface OnBtnClickListener {
      void onHotQuestionClick();

      void onNewQuestionClick();

      void onTopicClick();
   }
}
