/*
 * Lists the user's own posts, each a Model cast to QuestionBean, in rows of my_question_list_item.
 * getView recycles rows through a MyQuestionViewHolder and always sets the title and the formatted
 * add time. It shows the focus, answer and view counters only for posts whose type is "question".
 * updateQuestions swaps the whole backing list and asks the ListView to redraw.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.utils.AppUtils;

import java.util.List;

public class MyQuestionListAdapter extends BaseAdapter {
	static class MyQuestionViewHolder {
		TextView titleTv;
		TextView updateTimeTv;
		TextView focusCountTv;
		TextView viewCountTv;
		TextView answerCountTv;
		View detailItem;
	}

	/**
	 * Shared field reassigned on every getView; it only holds the row currently being bound.
	 */
	private MyQuestionViewHolder holder = null;
	private List<Model> questions = null;
	private LayoutInflater inflater = null;

	public MyQuestionListAdapter(Context context, List<Model> questions) {
		super();
		this.questions = questions;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference instead of merging into it, then notifies so getCount and
	 * getView read the new list.
	 */
	public void updateQuestions(List<Model> questions) {
		this.questions = questions;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.questions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.questions.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionBean questionBean = (QuestionBean) this.questions
				.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_question_list_item, null);
			holder = new MyQuestionViewHolder();
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.updateTimeTv = (TextView) convertView.findViewById(R.id.update_time);
			holder.focusCountTv = (TextView) convertView
			.findViewById(R.id.focus_count);
			holder.viewCountTv = (TextView) convertView
			.findViewById(R.id.view_count);
			holder.answerCountTv = (TextView) convertView
					.findViewById(R.id.answer_count);
			holder.detailItem = convertView.findViewById(R.id.detail_item);
			convertView.setTag(holder);
		} else {
			holder = (MyQuestionViewHolder) convertView.getTag();
		}
		holder.titleTv.setText(questionBean.getmQuestionContent());
		holder.updateTimeTv.setText(AppUtils.getUpdateTimeString(questionBean.getmAddTime()));
		// The post type must not be null; any other type hides the whole detail block, so a
		// recycled row never keeps another post's counters.
		if(questionBean.getmPostType().equals("question")){
			holder.detailItem.setVisibility(View.VISIBLE);
			// Appending "" turns each count into its decimal text, so 5 becomes "5".
			holder.focusCountTv.setText(questionBean.getmFocusCount() + "");
			holder.answerCountTv.setText(questionBean.getmAnswerCount() + "");
			holder.viewCountTv.setText(questionBean.getmViewCount() + "");
		} else {
			holder.detailItem.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
