/*
 * Action sheet for a question's detail screen with six groups: delete, invite, focus, report, edit
 * and share. Every tap on them goes to one OnQuestionDetailOperationClickLisenter as the tapped
 * View, and the caller tells them apart by id. setOperationStatus then fits the sheet to the
 * question's state: the focus row's icon and text, whether focus and invitation can be used, and
 * whether delete and edit can be used. It works on the views found in initView, so it only has an
 * effect after the view has been inflated.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class PopWindowQuestionDetailOperation extends BasePopupWindowUtil
		implements View.OnClickListener {
	private View deleteGroup, invitationGroup, focusGroup;

	private View reportGroup, editGroup, shareGroup;

	private TextView focusText;
    private ImageView focusIcon;

	private OnQuestionDetailOperationClickLisenter clickListener = null;

	public void setOnQuestionDetailOperationClickLisenter(
			OnQuestionDetailOperationClickLisenter clickListener) {
		this.clickListener = clickListener;
	}

	public interface OnQuestionDetailOperationClickLisenter {

		public void OnClickLisenter(View v);
	}

	public PopWindowQuestionDetailOperation(Activity activity) {
		super(activity);
		// Kept for the string lookups in setOperationStatus.
		this.context = (Context)activity;
	}

	private Context context;

	@Override
	public View initView(Object m) {
		View v = LayoutInflater.from(activity).inflate(
				R.layout.popwindow_question_detail_operation, null, false);
		deleteGroup = v.findViewById(R.id.delete_group);
		invitationGroup = v.findViewById(R.id.invitation_group);
		focusGroup = v.findViewById(R.id.focus_group);
		focusIcon = (ImageView)v.findViewById(R.id.focus_iv);
		reportGroup = v.findViewById(R.id.report_group);
		editGroup = v.findViewById(R.id.edit_group);
		shareGroup = v.findViewById(R.id.share_group);
		focusText = (TextView) v.findViewById(R.id.focus_tv);

		deleteGroup.setOnClickListener(this);
		editGroup.setOnClickListener(this);
		focusGroup.setOnClickListener(this);
		shareGroup.setOnClickListener(this);
		reportGroup.setOnClickListener(this);
		invitationGroup.setOnClickListener(this);

		return v;
	}

	@Override
	public void onClick(View v) {
		// Taps that arrive before a listener is set are dropped.
		if (clickListener != null) {
			clickListener.OnClickLisenter(v);
		}
	}

	/**
	 * setOperationStatus compares both lockStatus and isMine against these values.
	 */
	public static final int UNLOCKED_STATUS = 0;
	public static final int LOCKED_STATUS = 1;
	public static final int NO_STATUS = -1;
	public static final float DIMMED_ALPHA = 0.5f;
	public void setOperationStatus(int isFocused, int isMine, int lockStatus) {
		
		// Does nothing until initView has assigned the views.
		if (focusGroup != null && focusText != null) {
			
			// Any positive value counts as focused: 1 shows the cancel-focus icon and text, while
			// 0 or a negative value shows the plain focus ones.
			if (isFocused > 0) {
				focusIcon.setImageResource(R.drawable.questiondetail_operation_focus_cancel);
				focusText.setText(context.getString(R.string.cancel_focus_question));
                
			} else {
				focusText.setText(context.getString(R.string.focus_question));
				focusIcon.setImageResource(R.drawable.icon_questiondetail_operation_focus);
			}
			
			// locked, disable focus and invitation buttons
			if(lockStatus == LOCKED_STATUS){
				focusGroup.setAlpha(DIMMED_ALPHA);
				invitationGroup.setAlpha(DIMMED_ALPHA);
				focusGroup.setEnabled(false);
				invitationGroup.setEnabled(false);
			}else{
				focusGroup.setAlpha(1);
				invitationGroup.setAlpha(1);
				focusGroup.setEnabled(true);
				invitationGroup.setEnabled(true);
			}
			
			// isMine is matched by value. 0 dims delete and edit to half alpha and disables them,
			// and 1 restores full alpha and enables them. -1 or any other value leaves them as
			// they were.
			if(deleteGroup != null)
			switch(isMine){
				case NO_STATUS:
					break;
				case UNLOCKED_STATUS:
					deleteGroup.setAlpha(DIMMED_ALPHA);
					deleteGroup.setEnabled(false);
					
					editGroup.setEnabled(false);
					editGroup.setAlpha(DIMMED_ALPHA);
					break;
				case LOCKED_STATUS:
					deleteGroup.setAlpha(1);
					editGroup.setAlpha(1);
					deleteGroup.setEnabled(true);
					editGroup.setEnabled(true);
					break;
			}

		}
	}

}
