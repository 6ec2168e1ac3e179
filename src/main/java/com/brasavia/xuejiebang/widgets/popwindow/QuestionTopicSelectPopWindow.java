/*
 * Builds a topic picker for an EditingQuestion. It adds one row per topic from question.getTopics,
 * then a final row with a gray icon labelled with the all_no string. Tapping a topic row passes
 * the question id and that topic to the OnItemClickListener without closing the popup. Tapping the
 * final row dismisses the popup first and then calls onCancelButtonClick.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.EditingQuestion;
import com.brasavia.xuejiebang.model.QuestionTopic;

import java.util.List;

public class QuestionTopicSelectPopWindow extends BasePopupWindowUtil<EditingQuestion> {

	private View rootView;

	public QuestionTopicSelectPopWindow(Activity activity, EditingQuestion eQuestion) {
		super(activity, eQuestion);
	}
	
	public interface OnItemClickListener {
		void onItemClick(int questionId, QuestionTopic qtTopic);
		
		void onCancelButtonClick();
	}

	OnItemClickListener itemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public View initView(final EditingQuestion question) {
		rootView = LayoutInflater.from(activity).inflate(R.layout.popwindow_question_topic_select, null, false);
		LinearLayout container = (LinearLayout) rootView.findViewById(R.id.container);
		List<QuestionTopic> topics = question.getTopics();

		// With an empty topic list only the final row is added; a null list would throw here.
		for (final QuestionTopic topic : topics) {
			
			View itemView = createTopicItem(topic.getTopic_title(), false);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					if (itemClickListener != null) {
						// question is the captured final parameter, so every row reports the same
						// question id together with its own topic.
						itemClickListener.onItemClick(question.getQuestion_id(), topic);
					}
				}
			});
			container.addView(itemView);
		}
		// last item
		
		View lastItem = createTopicItem(activity.getString(R.string.all_no), true);
		lastItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if (itemClickListener != null) {
					itemClickListener.onCancelButtonClick();
				}
			}
		});
		container.addView(lastItem);

		return rootView;
	}

	/**
	 * Inflates one row with no parent, so the container gives it default LinearLayout params when
	 * it is added. isLastItem changes only the icon background.
	 */
	private View createTopicItem(String topicTitle, boolean isLastItem) {
		View itemView = LayoutInflater.from(activity).inflate(R.layout.item_question_topic_popwindow, null, false);
		ImageView iconImageView = (ImageView) itemView.findViewById(R.id.iv);
		TextView textView = (TextView) itemView.findViewById(R.id.tv);
		textView.setText(topicTitle);

		if (isLastItem) {
			iconImageView.setBackgroundColor(activity.getResources().getColor(R.color.gray_color));
		}

		return itemView;
	}
}
