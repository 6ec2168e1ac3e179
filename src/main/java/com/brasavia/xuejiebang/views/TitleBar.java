/*
 * A reusable title bar with a title, a left and a right button, and a loading spinner, where each
 * button comes as an icon variant or a text variant. setButtons decides which variant is visible
 * on each side and attaches click handling. setListener supplies the FragmentListener and one
 * action string per side, and onClick sends the string for the tapped side. disableButtons and
 * enableButtons affect only the right-hand pair.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.FragmentListener;

public class TitleBar extends LinearLayout implements View.OnClickListener {

	private TextView titleView = null;
	private Button leftIconButton = null;
	private Button rightIconButton = null;
	private Button leftTextButton = null;
	private Button rightTextButton = null;
	/**
	 * Receives the left or right action string on each tap.
	 */
	private FragmentListener navigationListener = null;
	/**
	 * Both action strings start empty until setListener supplies them.
	 */
	private String leftAction = "";
	private String rightAction = "";
	private ProgressBar progressBar = null;

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public TitleBar(Context context) {
		super(context);

		initView(context);
	}
	
	private void initView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.xuejiebang_title_bar, null);
		this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		titleView = (TextView) view.findViewById(R.id.text_title);
		leftIconButton = (Button) view.findViewById(R.id.button_left);
		rightIconButton = (Button) view.findViewById(R.id.button_right);
		leftTextButton = (Button) view.findViewById(R.id.button_left_text);
		rightTextButton = (Button) view.findViewById(R.id.button_right_text);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar_loading);
	}
	
	public void disableButtons(){
		// Only the right-hand buttons are locked; the left side stays usable.
		rightIconButton.setEnabled(false);
		rightIconButton.setClickable(false);
		rightTextButton.setEnabled(false);
		rightTextButton.setClickable(false);
	}

	/**
	 * 设置监听。
	 * @param leftAction 点击左侧按钮时传给监听的参数
	 * @param rightAction 点击右侧按钮时传给监听的参数
	 */
	public void setListener(FragmentListener listener , String leftAction, String rightAction){
		this.navigationListener = listener;
		this.leftAction = leftAction;
		this.rightAction = rightAction;
	}
	
	/**
	 * 只修改标题
	 */
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	/**
	 * 设置按钮的图标或文字
	 * @param title 设置标题
	 * @param leftIcon 左侧按钮的图标
	 * @param rightIcon 右侧按钮的图标
	 * @param leftText 左侧按钮的文字
	 * @param rightText 右侧按钮的文字
	 */
	public void setButtons(String title, int leftIcon, int rightIcon, String leftText,
			String rightText) {
		titleView.setText(title);
		// An icon of -1 together with empty text means the side has no button, so both variants
		// are hidden and no click listener is attached on this call. The text arguments must not
		// be null.
		if(leftIcon == -1 && leftText.equals("")){
			leftIconButton.setVisibility(View.GONE);
			leftTextButton.setVisibility(View.GONE);
		}else{
			// If both an icon and text are given, the icon is made visible first and hidden again
			// below, so the text wins. For example, a back icon together with "Back" shows only
			// the text button.
			if(leftIcon == -1) {
				leftIconButton.setVisibility(View.GONE);
			}else{
				leftIconButton.setVisibility(View.VISIBLE);
				leftTextButton.setVisibility(View.GONE);
				leftIconButton.setBackgroundResource(leftIcon);
			}
			if(!leftText.equals("")){
				leftTextButton.setText(leftText);
				leftTextButton.setVisibility(View.VISIBLE);
				leftIconButton.setVisibility(View.GONE);
				// Text longer than two characters gets 16 px of right padding: "Back" has 4
				// characters and is padded, while "OK" is not.
				if(leftTextButton.getText().toString().length() > 2){
					leftTextButton.setPadding(0, 0, 16, 0);
				}
			}else{
				leftTextButton.setText("");
				leftTextButton.setVisibility(View.GONE);
			}
			// Listeners are attached only when the side has content. Both variants get one,
			// because either may become visible on a later call.
			leftIconButton.setOnClickListener(this);
			leftTextButton.setOnClickListener(this);
		}
		// The right side follows the same rules as the left.
		if(rightIcon == -1 && rightText.equals("")){
			rightIconButton.setVisibility(View.GONE);
			rightTextButton.setVisibility(View.GONE);
		}else{
			if(rightIcon == -1) {
				rightIconButton.setVisibility(View.GONE);
			}else{
				rightIconButton.setVisibility(View.VISIBLE);
				rightTextButton.setVisibility(View.GONE);
				rightIconButton.setBackgroundResource(rightIcon);
			}
			if(!rightText.equals("")){
				rightTextButton.setText(rightText);
				rightTextButton.setVisibility(View.VISIBLE);
				rightIconButton.setVisibility(View.GONE);
				if(rightTextButton.getText().toString().length() > 2){
					rightTextButton.setPadding(0, 0, 16, 0);
				}
			}else{
				rightTextButton.setText("");
				rightTextButton.setVisibility(View.GONE);
			}
			rightIconButton.setOnClickListener(this);
			rightTextButton.setOnClickListener(this);
		}		
	}
	
	public void enableButtons(){
		rightIconButton.setEnabled(true);
		rightIconButton.setClickable(true);
		rightTextButton.setEnabled(true);
		rightTextButton.setClickable(true);
	}
	
	public String getTitle(){
		return titleView.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Taps before setListener is called are ignored.
		if(navigationListener != null){
			// Any id other than the two left buttons is treated as the right side.
			if(v.getId() == R.id.button_left || v.getId() == R.id.button_left_text){
				navigationListener.onAction(leftAction);
			}else{
				navigationListener.onAction(rightAction);
			}
		}
		
	}
}
