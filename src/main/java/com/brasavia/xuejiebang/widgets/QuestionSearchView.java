/*
 * A search bar with an input box and a rotating cancel icon that reports its state over EventBus
 * as StringEvents: 5001 on expand, 5002 with the live keyword while typing, 5003 with a submitted
 * keyword, and 5004 on collapse. Lifting a finger on the box expands it: the cursor shows, the
 * icon turns to -45 degrees and the tab bar and home pager are disabled through UIUtils, and
 * collapse undoes all of that and clears the text. The searchActive and iconRotated flags hold
 * this state, and handleBackPress and the icon click read them to choose between collapsing and
 * another action. A Handler set through setHandler gets message 10001 100 ms after back or icon
 * presses.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.MainUsedInterface;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;

public class QuestionSearchView extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener
{
	private EditText inputBox = null;
	private ImageView cancelButton = null;
	private InputMethodManager inputMethodManager = null;
	private Handler handler = null;
	private Context context = null;
	private float startAngle, endAngle;
	private boolean iconRotated = false;
	private boolean searchActive = false;
	TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// from two characters on, every change triggers a search
			if (s.length() >= 2)
			{
				// The length test above counts spaces but the keyword is trimmed, so " a" passes
				// and posts the keyword "a".
				String keyword = inputBox.getText().toString().trim();
				StringEvent event = new StringEvent(5002, keyword);
				EventBus.getDefault().post(event);
			}
		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}
	};
	private RotateAnimation rotateAnim = null;

	public QuestionSearchView(Context context)
	{
		super(context);
		init(context);
	}

	public QuestionSearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public QuestionSearchView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}



	/**
	 * Clearing the box fires the watcher with empty text, so no 5002 event is posted. The stored
	 * handler is the one that handleBackPress and the icon click notify with message 10001.
	 */
	public void setHandler(Handler handler, MainUsedInterface.MainButtonClickListener listener)
	{
		inputBox.setText("");
		this.handler = handler;
	}

	/**
	 * The empty text posts no search event; focus comes first so that the keyboard opens for this
	 * box.
	 */
	public void resetInput()
	{
		inputBox.setText("");
		inputBox.requestFocus();
		showKeyboard();
	}

	private void init(Context context)
	{
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.question_search_view, this, true);
		inputBox = (EditText) findViewById(R.id.inputbox);
		// The box starts unfocused with a hidden cursor; expand reveals the cursor when the user
		// lifts a finger on it.
		inputBox.clearFocus();
		inputBox.setCursorVisible(false);
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputBox.setOnEditorActionListener(this);
		inputBox.addTextChangedListener(textWatcher);
		inputBox.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					expand();
				}
				// Returning false leaves the touch to the EditText itself, so focus and cursor
				// placement still work.
				return false;
			}
		});
	}

	/**
	 * Returns true only while searchActive, after queuing 10001 for the handler and collapsing;
	 * otherwise it returns false so the caller handles back itself.
	 */
	public boolean handleBackPress()
	{
		if (searchActive)
		{
			if (handler != null)
				handler.sendMessageDelayed(handler.obtainMessage(10001), 100);
			collapse();
			return true;
		}
		return false;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		switch (v.getId())
		{
			case R.id.btn_cancel:
				// The handler is notified on every icon press, whichever branch follows.
				if (handler != null)
					handler.sendMessageDelayed(handler.obtainMessage(10001), 100);
				// A rotated icon acts as cancel. An unrotated icon posts IntEvent 1028 for a
				// logged-in user, or else asks the hosting activity to start login with request
				// code 10001; that cast needs the construction context to be a BaseActivity.
				if (iconRotated)
					collapse();
				else
				{
					if (UserUtil.isLogin(context)){
                        EventBus.getDefault().post(new IntEvent(1028));
                    }else{
                        ((BaseActivity) context).startLogin(10001);
                    }
				}

				break;
		}
	}

	public void hideKeyboard(View view)
	{
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void showKeyboard()
	{
		// This toggles instead of forcing the keyboard open, so it can hide a keyboard that is
		// already showing.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Only the keyboard's search action is handled; any other action returns false so that
		// default handling runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			hideKeyboard(inputBox);
			String keyword = inputBox.getText().toString();
			// an empty search uses the hint as keyword
			if(TextUtils.isEmpty(keyword))
			{
				keyword = inputBox.getHint().toString();
				// Writing the hint into the box fires the watcher, which also posts 5002 when the
				// hint has two or more characters, before the 5003 below.
				inputBox.setText(keyword);
			}
			StringEvent stringEvent = new StringEvent(5003, keyword);
			EventBus.getDefault().post(stringEvent);
			return true;
		}
		return false;
	}

	public void collapse()
	{
		inputBox.setCursorVisible(false);
		searchActive = false;
		cancelButton.animate().rotation(0).setDuration(500).start();
		iconRotated = false;
		// Clearing fires the watcher with empty text, so listeners get no 5002, then 5004.
		inputBox.setText("");
		StringEvent event = new StringEvent(5004,"");
		EventBus.getDefault().post(event);
		hideKeyboard(inputBox);
		UIUtils.handleTabBarStatus(context,true);
		UIUtils.handleHomeViewPagerScrollable(context,true);
	}

	public void expand()
	{
		inputBox.setCursorVisible(true);
		searchActive = true;
		// The rotation animates only on the first expand. Later touches while expanded leave the
		// icon at -45 degrees but post 5001 again each time.
		if (!iconRotated)
		{
			cancelButton.animate().rotation(-45).setDuration(500).start();
		}
		iconRotated = true;
		StringEvent event = new StringEvent(5001,"");
		EventBus.getDefault().post(event);
        UIUtils.handleTabBarStatus(context,false);
		UIUtils.handleHomeViewPagerScrollable(context,false);
	}

	/**
	 * Each call continues from the angle the previous call ended at, e.g. 0 to 45, then 45 to 90,
	 * and fillAfter keeps the final angle.
	 */
	private RotateAnimation rotateIcon()
	{
		startAngle = endAngle;
		endAngle = startAngle + 45;
		if (rotateAnim != null)
			rotateAnim.reset();
		rotateAnim = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(500);
		rotateAnim.setFillAfter(true);
		rotateAnim.start();
		return rotateAnim;
	}

	public void setSearchViewHint(String content)
	{
		inputBox.setHint(content);
	}

	/**
	 * The cursor moves to the end of the new text and the soft keyboard is hidden through UIUtils;
	 * text of two or more characters also fires a 5002 search through the watcher.
	 */
	public void setSearchViewText(String content)
	{
		inputBox.setText(content);
		inputBox.setSelection(content.length());
		UIUtils.setHideSoftInput(context,inputBox);
	}
}
