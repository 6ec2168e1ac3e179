/*
 * Hosts a SeniorsListFragment for the area named in the intent and opens XuejieDetailActivity for
 * a tapped entry once the viewer is logged in.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.fragments.moments.common.SeniorsListFragment;

public class XuejieListActivity extends BaseActivity {
	private SeniorsListFragment fragment = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xuejie_list_main);
		initFragment();
	}
	
	/**
	 * Expects extras with "area"; "load_url" goes to the fragment's static emptyText and
	 * "show_native" defaults to true. On recreation the fragment already in R.id.content is reused
	 * and added only when not attached; commitAllowingStateLoss lets the commit run even after
	 * state was saved.
	 */
	private void initFragment(){
		Bundle bundle = getIntent().getExtras();
		String areaName = bundle.getString("area");
		SeniorsListFragment.emptyText=bundle.getString("load_url", "");
		boolean show_native = bundle.getBoolean("show_native", true);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragment = (SeniorsListFragment) fragmentManager.findFragmentById(R.id.content);
		if (fragment == null) {
			fragment = new SeniorsListFragment();
		}
		fragment.setMainClickListener(this);
		fragment.setAreaName(areaName,show_native);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (!fragment.isAdded()) {
			fragmentTransaction.add(R.id.content, fragment);
		}
		
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	@Override
	public void clickButtonListener(String itemId) {
		super.clickButtonListener(itemId);
		if(itemId.equals("back")){
			finish();
		}
	}
	
	@Override
	public void clickListListener(String itemType, int type , String itemId,Model data) {		
	    // Login comes first; the tapped item then goes as a UserBean under "xuejie", the last key
	    // XuejieDetailActivity tries. No source extras are set, so back there just finishes.
	    if(!UserManager.checkIsLogin(this)){
	    	showNormalDialog(10001);
			return;
		}
		super.clickListListener(itemType, type, itemId, data);		
		Intent intent = new Intent(this, XuejieDetailActivity.class);
		UserBean user = (UserBean)data;
		intent.putExtra("xuejie", user);
		startActivity(intent);		
	}	
}
