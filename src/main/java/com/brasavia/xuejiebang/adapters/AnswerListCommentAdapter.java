/*
 * Shows the comments under one answer as rows, each with the commenter's subject name followed by
 * the comment text. The list comes in through the constructor or updateChildListData and may be
 * null, which counts as empty. Each bind attaches a click listener that carries that row's
 * comment.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QueAnswerCommentBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentSubjectClickListener;

public class AnswerListCommentAdapter extends BaseAdapter {
	public Context context = null;
	public LayoutInflater inflater = null;
	public CommentViewHolder viewHolder = null;
	public UserManager userManager = null;
	
	/**
	 * Replaced by the constructor argument, which can be null when the answer has no comments.
	 */
	private List<Model>comments = new ArrayList<Model>();
	
	public AnswerListCommentAdapter(Context con, List<Model> items){
		context = con;
		inflater = LayoutInflater.from(con);

		comments = items;
		userManager = new UserManager(context);
	}
	public void updateChildListData(List<Model> _childItems){
		comments = _childItems;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so the list view never asks getView or getItem for
		// a row of a null list.
		if(comments == null || comments.size() <= 0){
			return 0;
		}
		else{
			return comments.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each entry must be a QueAnswerCommentBean, or the cast throws.
		final QueAnswerCommentBean comment = (QueAnswerCommentBean) comments.get(position);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.question_detail_comment_item, null);
			viewHolder = new CommentViewHolder();
			viewHolder.subjectName = (TextView)convertView.findViewById(R.id.comment_subject_name);
			viewHolder.content = (TextView)convertView.findViewById(R.id.comment_content);
			

			
			convertView.setTag(viewHolder);
			 
		}
		else{
			viewHolder = (CommentViewHolder)convertView.getTag();
		}
		// A full-width colon separates the name from the message.
		viewHolder.subjectName.setText(comment.getCommentSubjectName()+"：");
		viewHolder.content.setText(comment.getCommentMessage());
		// 15 = link web URLs, e-mail addresses, phone numbers and map addresses
		viewHolder.content.setAutoLinkMask(15);
		viewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
		// A new listener is made on each bind, so a recycled row always carries its current
		// comment.
		viewHolder.subjectName.setOnClickListener(new CommentSubjectClickListener(this,comment));

		return convertView;
	}

	static class CommentViewHolder{
		TextView subjectName;
		TextView content;
		
	}

}
