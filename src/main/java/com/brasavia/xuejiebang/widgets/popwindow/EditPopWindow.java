/*
 * Supplies the edit popup's content by inflating pop_window_edit; the argument passed to initView
 * is ignored and no listeners are attached.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.brasavia.xuejiebang.R;

public class EditPopWindow extends BasePopupWindowUtil{

	public EditPopWindow(Activity editActivity) {
		super(editActivity);
	}

	@Override
	public View initView(Object detailedAdapter) {
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_window_edit, null,false);
		
		return view;
	}

}
