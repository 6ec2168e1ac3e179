/*
 * Shows an about screen with a title bar whose back action closes it, a button that opens a web
 * page in the browser, and page start and end events sent to the analytics agent while the screen
 * is visible.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class AboutActivity extends BaseActivity {
	
	private TitleBar titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this request before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_view);
		titleBar = (TitleBar)findViewById(R.id.titlebar);
		titleBar.initTitleBarInfo(getString(R.string.about)
				, R.drawable.back, -1, "", "");
		titleBar.setMainClickListener(this, "back", "");
		Button btn = (Button)findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			// Opens the website in a browser
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://www.about-page.example");  
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
				AboutActivity.this.startActivity(intent); 
			}
		});
	}
	
@Override
	public void clickButtonListener(String tag) {
		super.clickButtonListener(tag);
	    // Any tag other than "back" only runs the base handler.
	    if(tag.equals("back"))
	    {
	    	finish();
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(this,"关于页面" ); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onResume so the start and end events pair up.
		TCAgent.onPageEnd(this, "关于页面");
	}

}
