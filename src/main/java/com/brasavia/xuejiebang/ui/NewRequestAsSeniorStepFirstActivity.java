/*
 * First step of the apply-as-senior flow: a title bar and a button that opens
 * NewRequestAsSeniorStepSecondActivity. The activity registers with ActivityCollector in onCreate
 * and removes itself in onDestroy, so the collector's record follows this activity's lifetime.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.ActivityCollector;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class NewRequestAsSeniorStepFirstActivity extends BaseActivity
{
	private TextView requestButton = null;
	private TitleBar titleBar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Paired with the removal in onDestroy; every create adds exactly one entry.
		ActivityCollector.addActivity(this);
		
		setContentView(R.layout.activity_request_as_senior_step_first);
		
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.initTitleBarInfo("学姐特权", R.drawable.ic_action_back, -1, "", "");
		
		requestButton = (TextView) findViewById(R.id.request_btn);
		requestButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This screen is not finished here, so it stays on the back stack and pressing
				// back in step two returns to it.
				startActivity(new Intent(NewRequestAsSeniorStepFirstActivity.this,NewRequestAsSeniorStepSecondActivity.class));
			}
		});
		
		titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener()
		{
			
			@Override
			public void onRightButtonClick(View v)
			{
				
			}
			
			@Override
			public void onLeftButtonClick(View v)
			{
				// Only the left button acts; the right button handler is empty.
				NewRequestAsSeniorStepFirstActivity.this.finish();
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page start and the matching end in onPause share one page name.
		TCAgent.onPageStart(this, "申请成为学姐第1步");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this, "申请成为学姐第1步");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}

}
