/*
 * Popup with three text rows that reports which row was tapped. It passes the fixed string
 * "comment", "delete" or "cancel" to the registered OnCommentItemClickLisenter. The popup does not
 * dismiss itself on any tap, so the listener decides what happens next.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class PopWindowQuestionDetailCommentItemOperation extends BasePopupWindowUtil{

	private TextView commentView = null;
	private TextView deleteView = null;
	private TextView cancelView = null;
	
	/**
	 * Must be set through setOnCommentItemClickLisenter before any row is tapped, because each row
	 * handler calls it directly.
	 */
	OnCommentItemClickLisenter clickListener = null;
	public interface OnCommentItemClickLisenter{
		public void OnCommentItemClick(String operation);
	}
	
	public void setOnCommentItemClickLisenter(OnCommentItemClickLisenter clickListener){
		this.clickListener = clickListener;
	}
	
	public PopWindowQuestionDetailCommentItemOperation(Activity activity, Object obj) {
		super(activity,obj);
	}
	
	public PopWindowQuestionDetailCommentItemOperation(Activity activity) {
		super(activity);
	}

	@Override
	public View initView(Object m) {
		// Inflated with no parent; the three rows are looked up from this root and wired again on
		// every inflation.
		View v = LayoutInflater.from(activity).inflate(R.layout.popwindow_comment_operation,null,false);
		commentView = (TextView)v.findViewById(R.id.commentTv);
		deleteView = (TextView)v.findViewById(R.id.deleteTv);
		cancelView = (TextView)v.findViewById(R.id.cancelTv);

		commentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				clickListener.OnCommentItemClick("comment");
			}
		});
		
		deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickListener.OnCommentItemClick("delete");				
			}
		});
		
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickListener.OnCommentItemClick("cancel");
				
			}
		});
		return v;
	}
	

	
	

}
