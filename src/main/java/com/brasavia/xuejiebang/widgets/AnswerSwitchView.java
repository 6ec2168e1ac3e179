/*
 * Offers two mutually exclusive options, anonymous and sell, as checkboxes inflated from a layout,
 * and reports the choice as a status code. init fills checkBoxes in a fixed order, anonymous first
 * and sell second. Both the checked-change handler and getSwitchStatus address the boxes by those
 * indexes. A registered listener is told only when the anonymous box becomes checked.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerSwitchView extends RelativeLayout {
	/**
	 * Status codes returned by getSwitchStatus.
	 */
	private static final int STATUS_NONE = 0;
	private static final int STATUS_ANONYMOUS = 1;
	private static final int STATUS_SELL = 2;

	private int switchStatus = STATUS_NONE;
	private Context context;
	/**
	 * Index 0 is the anonymous box and index 1 the sell box. Reordering the adds in init changes
	 * which box triggers the callback and which status each box maps to.
	 */
	private List<CheckBox> checkBoxes;

	private CheckBox anonymousCheckBox;
	private CheckBox sellCheckBox;

	public interface onViewClickListener {
		void onAnswerSelected(CheckBox checkBox);
	}

	public onViewClickListener onViewClickListener;

	public AnswerSwitchView(Context context) {
		super(context);

		init(context);
	}

	public AnswerSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public AnswerSwitchView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	@TargetApi(21)
	public AnswerSwitchView(Context context, AttributeSet attrs,
                            int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private void init(Context context) {
		this.context = context;
		checkBoxes = new ArrayList<CheckBox>();

		LayoutInflater.from(context).inflate(R.layout.view_answer_switch, this, true);

		anonymousCheckBox = (CheckBox) findViewById(R.id.rb_answer_anonymous);

		sellCheckBox = (CheckBox) findViewById(R.id.rb_answer_sell);

		checkBoxes.add(anonymousCheckBox);
		checkBoxes.add(sellCheckBox);

		setupListeners();
	}

	private void setupListeners() {
		for (final CheckBox checkBox : checkBoxes) {
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				@Instrumented
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					VdsAgent.onCheckedChanged(this, buttonView, isChecked);
					// checking one box unchecks the others
					if (isChecked) {
						// Unchecking every box, this one included, and then rechecking this one
						// leaves exactly one box checked. Unchecking a box does nothing extra, so
						// having no box checked is also possible.
						for (final CheckBox cb : checkBoxes) {
							cb.setChecked(false);
						}
						checkBox.setChecked(true);
					}
					// Only the anonymous box reports, and only when it ends up checked. Selecting
					// sell or clearing either box sends nothing.
					if (checkBox == checkBoxes.get(0)) {
						if (checkBox.isChecked() && onViewClickListener != null) {
							onViewClickListener.onAnswerSelected(checkBox);
						}
					}
				}
			});
		}
	}

	public int getSwitchStatus() {
		// Recomputed from the boxes on every call. If both were checked, the anonymous status
		// would win because it is tested first.
		if (!checkBoxes.get(0).isChecked() && !checkBoxes.get(1).isChecked())
			switchStatus = STATUS_NONE;
		else if (checkBoxes.get(0).isChecked()) {
			switchStatus = STATUS_ANONYMOUS;
		} else if (checkBoxes.get(1).isChecked()) {
			switchStatus = STATUS_SELL;
		}

		return switchStatus;
	}

	public void setOnViewClickListener(onViewClickListener onViewClickListener) {
		this.onViewClickListener = onViewClickListener;
	}
}
