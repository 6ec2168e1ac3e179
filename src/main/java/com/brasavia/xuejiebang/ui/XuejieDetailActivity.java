/*
 * Shows one user's profile (name, school, address, signature, counts and avatar) with that user's
 * activity list, and lets the viewer toggle following or open a question editor addressed to them.
 * onCreate takes the user either as a serialized bean from the intent or, for source type 11, only
 * as a target id, then refreshes it from the server in UserInfoTask, whose result picks the senior
 * or non-senior binding. Both bindings fill the profile views and start AvatarLoadTask and
 * SeniorActivityTask, which share the user, avatarBitmap and activityDatas fields with the
 * activity. The background tasks hand results back through onPostExecute on the main thread, and
 * onDestroy cancels the stored tasks and recycles the bitmap.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.XueJieInfoListAdapter;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class XuejieDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Entry source read from the intent: 11 means only a target id was passed, and any value above
	 * zero sends back to HomeActivity unless an earlier rule in clickButtonListener matches first.
	 */
	private int sourceType = 0;
	/**
	 * Value 12 makes back simply finish, and it is checked ahead of sourceType.
	 */
	private int fromAdapterFlag=0;
	private TitleBar titleBar = null;
	
	private TextView nameView = null;
	private TextView infoView = null;
	private TextView addressView = null;
	private TextView descriptionView = null;
	private TextView weiwangCountView = null;
	private TextView coinsCountView = null;
	private TextView zanCountView = null;
	private TextView ganxieCountView = null;
	private Button addFocusButton = null;
	private ImageView avatarView = null;
	private ImageView vipView = null;//V
	private ProgressBar progressBar;
	/**
	 * Profile being shown; set from intent extras first and replaced by the server copy when
	 * UserInfoTask succeeds, so each binding and task reads whichever copy is here when it runs.
	 */
	private UserBean user = null;
	
	private ExpandableListView expandableList = null;
	private XueJieInfoListAdapter adapter = null;
	/**
	 * Decoded on AvatarLoadTask's worker thread and read in its onPostExecute; recycled in
	 * onDestroy.
	 */
	private Bitmap avatarBitmap = null;
	
	private final int mode = 1;
	private UserManager userManager = null;
	/**
	 * Passed to UserManager.getSeniorActivity and read back after it returns; each binding makes a
	 * new list so a refetch starts empty.
	 */
	private List<Model> activityDatas = null;	
	private int xuejieInfoType = 0;//0=normal;1=request my focus
	
	private SeniorActivityTask seniorActivityTask = null;
	private AvatarLoadTask avatarTask = null;
	private AddFocusTask addFocusTask = null;
	private UserInfoTask userInfoTask = null;
	private View questionActivityView = null;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.xuejie_detail_view);
		progressBeforeInitUI();
	}
	
	/**
	 * When a bean came with the intent it is shown at once; UserInfoTask later rebinds with the
	 * server copy, so with source 11 the views stay unfilled until that task finishes.
	 */
	public void initUI(){
		nameView = (TextView)findViewById(R.id.name);
		infoView = (TextView)findViewById(R.id.xuejie_info);
		addressView = (TextView)findViewById(R.id.xuejie_adreess);
		descriptionView = (TextView)findViewById(R.id.description);
		weiwangCountView = (TextView)findViewById(R.id.weiwang_count);
		coinsCountView = (TextView)findViewById(R.id.coins_count);
		zanCountView = (TextView)findViewById(R.id.zan_count);
		ganxieCountView = (TextView)findViewById(R.id.ganxie_count);
		addFocusButton = (Button)findViewById(R.id.add_focus);
		addFocusButton.setOnClickListener(this);
		avatarView = (ImageView)findViewById(R.id.avatar);
		vipView = (ImageView)findViewById(R.id.vip);//V
		expandableList = (ExpandableListView)findViewById(R.id.list);
		
		userManager = new UserManager(this);
		if(user != null){
			if(user.getmIsSenior() > 0){//学姐
				bindSeniorView();
			}else{//非学姐
				initDataForUnXuejie();
				vipView.setVisibility(View.GONE);			
			}
			xuejieInfoType = getIntent().getIntExtra("xuejieInfo", 0);			
		}
	}
	
	/**
	 * The UserInfoTask started here cannot deliver before initUI runs, because onPostExecute is
	 * posted to the main thread and only runs after onCreate returns, so its binding always finds
	 * the views looked up.
	 */
	public void progressBeforeInitUI(){
		questionActivityView = (View)findViewById(R.id.question_activity_view);
		progressBar=(ProgressBar)findViewById(R.id.update_progress);
		progressBar.setVisibility(View.VISIBLE);
		titleBar = (TitleBar)findViewById(R.id.titlebar);
		titleBar.setMainClickListener(this, "back","");
		titleBar.initTitleBarInfo("", R.drawable.back, -1, "", "");	
		
		// Requires the intent to carry extras, since getExtras() is used without a null check.
		sourceType = getIntent().getExtras().getInt("INTENT_INT_KEY_XuejieDetailActivity",0);
		fromAdapterFlag = getIntent().getExtras().getInt("INTENT_INT_KEY_fromAdapter",0);
		// Source 11 carries only an id, so user stays null until the server answers; a missing
		// target_id (-1) starts no fetch and leaves the profile views unfilled.
		if(sourceType ==11)
		{
			int target_id =getIntent().getExtras().getInt("target_id",-1);
			if(target_id !=-1)
				startGetUserInfoTask(target_id+"");
		}
		else
		{
			// Tries the three extra keys in order; XuejieListActivity uses "xuejie". The bean's id
			// then drives the server refresh.
			user = (UserBean)getIntent().getSerializableExtra("Senior");
			if (user ==null) {
				user = (UserBean)getIntent().getSerializableExtra("UnSenior");
			}
			if (user ==null) {
				user = (UserBean)getIntent().getSerializableExtra("xuejie");
			}
			startGetUserInfoTask(user.getId()+"");

		}

		initUI();		
	}

	/**
	 * Cancels a still-running fetch so only the newest request rebinds the screen; a cancelled
	 * AsyncTask skips onPostExecute.
	 */
	public void startGetUserInfoTask(String userId){
		if(userInfoTask != null && userInfoTask.getStatus() == AsyncTask.Status.RUNNING){
			userInfoTask.cancel(true);
			userInfoTask = null;
		}
		userInfoTask = new UserInfoTask();
		userInfoTask.execute(userId);
	}
	/**
	 * Picks the text size by name length: 10 or more characters use 8, 8 or 9 use 14, 6 or 7 use
	 * 17, and shorter names keep the layout size; for example a 9-character name gets 14. The view
	 * is always set to height 50 and allowed to wrap.
	 */
	public void AutoResize(String str){
		int namelen=str.length();
	    nameView.setHeight(50);
	    nameView.setSingleLine(false);
		if(namelen>=10)
		{
		    nameView.setText(str);
		    nameView.setTextSize(8);
		}
		else if(namelen>=8)
		{
			nameView.setText(str);
			nameView.setTextSize(14);
		}
		else if(namelen>=6)
		{
			nameView.setText(str);
			nameView.setTextSize(17);
		}
		else{
			nameView.setText(str);
		}

	}
	
	/**
	 * Senior variant: adds the "ask" button to the title bar and shows the school/department row,
	 * which the non-senior variant hides.
	 */
	private void bindSeniorView(){
		titleBar.initTitleBarInfo(user.getmUserName(), R.drawable.back, -1, "", getString(R.string.ask_view_title));
		titleBar.setMainClickListener(this, "back","ask");	
		String name = user.getmUserName();
		if(name.length() >= 6){
			AutoResize(name);
		}else{
			nameView.setText(name);			
		}
		AutoResize(name);
				
		// School and department must both be present, otherwise the row is hidden.
		if(user.getmSchoolName() == null || user.getmDepartment() == null){
			infoView.setVisibility(View.GONE);
		}else{
			infoView.setText(user.getmSchoolName() + "/" + user.getmDepartment());			
		}		
		
		String address = user.getmAddress();
		if(address ==null || address.equals("")){
			addressView.setVisibility(View.GONE);			
		}else{
			addressView.setText(address);
		}			
		
		// isHasFocus 0 means not yet followed; the button text set here is what AddFocusTask later
		// reads as the follow state.
		if(user.isHasFocus() == 0){
			addFocusButton.setText(getString(R.string.btn_add_focus));
		}else{
			addFocusButton.setText(getString(R.string.btn_remove_focus));
		}
			
		if(user.getmSignature() == null || user.getmSignature().equals("")){
			
		}else{
			descriptionView.setText(user.getmSignature());							
		}
		
		weiwangCountView.setText(getString(R.string.title_weiwang) + user.getmRepitationCount());
		coinsCountView.setText(getString(R.string.title_coins) +user.getmCoinsCount());
		zanCountView.setText(getString(R.string.title_zantong) + user.getmAgreeCount());
		ganxieCountView.setText(getString(R.string.title_ganxie) + user.getmThanksCount());

		new AvatarLoadTask().execute(new String[]{});
		
		// A fresh adapter and list on every binding, since this method can run twice: once with
		// the intent bean and once with the server copy.
		adapter = new XueJieInfoListAdapter(this);
		expandableList.setAdapter(adapter);
		activityDatas = new ArrayList<Model>();
			
		startAddSeniorDynamicTask();
	}

	/**
	 * Cancels a running load before starting another, as both would use the same activityDatas.
	 */
	public void startAddSeniorDynamicTask(){
		if(seniorActivityTask != null && seniorActivityTask.getStatus() == AsyncTask.Status.RUNNING){
			seniorActivityTask.cancel(true);
		}
		seniorActivityTask = new SeniorActivityTask();
		seniorActivityTask.execute(new String[]{""});
	}
	
	/**
	 * Non-senior variant: plain title bar without "ask" and no school row; the callers also hide
	 * the VIP badge.
	 */
	public void initDataForUnXuejie(){
		titleBar.initTitleBarInfo(user.getmUserName(), R.drawable.back, -1, "", "");
		titleBar.setMainClickListener(this, "back","");		
		
		nameView.setText(user.getmUserName());
		infoView.setVisibility(View.GONE);
				
		String address = user.getmAddress();
		if(address ==null || address.equals("")){
			addressView.setVisibility(View.GONE);			
		}else{
			addressView.setText(address);
		}			
		
		if(user.getmSignature() == null || user.getmSignature().equals("")){
			
		}else{
			descriptionView.setText(user.getmSignature());							
		}
		if(user.isHasFocus() == 0){
			addFocusButton.setText(getString(R.string.btn_add_focus));
		}else{
			addFocusButton.setText(getString(R.string.btn_remove_focus));
		}
		weiwangCountView.setText(getString(R.string.title_weiwang) + user.getmRepitationCount());
		coinsCountView.setText(getString(R.string.title_coins) + user.getmCoinsCount());
		zanCountView.setText(getString(R.string.title_zantong) + user.getmAgreeCount());
		ganxieCountView.setText(getString(R.string.title_ganxie) + user.getmThanksCount());		

		// Restarts the avatar load so it uses the current user's image paths.
		if(avatarTask != null && avatarTask.getStatus() == AsyncTask.Status.RUNNING){
			avatarTask.cancel(true);
		}
		avatarTask = new AvatarLoadTask();
		avatarTask.execute(new String[]{""});
		
		adapter = new XueJieInfoListAdapter(this);
		expandableList.setAdapter(adapter);
		activityDatas = new ArrayList<Model>();
		startAddSeniorDynamicTask();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		// Follow toggle needs a user, a network and a login, checked in that order; dialog 10001
		// answers a missing login. Dialog 10003 stays up until AddFocusTask dismisses it in
		// onPostExecute.
		if(v.getId() == R.id.add_focus){
			if(user == null){
				return;
			}
			if (!UserManager.checkNetwork(this)) {
				userManager.showToastMessage(getString(R.string.toast_no_network), 2000);
				return;
			}
			if(!UserManager.checkIsLogin(this)){
				showNormalDialog(10001);
				return;
			}
			showNormalDialog(10003);
			
			if(addFocusTask != null && addFocusTask.getStatus() == AsyncTask.Status.RUNNING){
				addFocusTask.cancel(true);
			}
			addFocusTask = new AddFocusTask();
			addFocusTask.execute(new String[]{""});	
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the stored tasks keeps their onPostExecute from touching views after the
		// activity is gone.
		super.onDestroy();
		if(avatarBitmap != null){
			avatarBitmap.recycle();
		}
		if(addFocusTask != null){
			try{
				addFocusTask.cancel(true);
				addFocusTask = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(seniorActivityTask != null){
			try{
				seniorActivityTask.cancel(true);
				seniorActivityTask = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(avatarTask != null){
			try{
				avatarTask.cancel(true);
				avatarTask = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void clickButtonListener(String itemId) {
		super.clickButtonListener(itemId);
		if(itemId.equals("back")){
			if(xuejieInfoType == 1){
				setResult(Activity.RESULT_OK, new Intent(this, MyFollowActivity.class));				
				finish();
			}
			else if(fromAdapterFlag ==12)
			{
				finish();
			}
			else if (sourceType > 0) {//跳到HOMe
				startActivity(new Intent(this, HomeActivity.class));
				finish();
			}
			else{
				finish();				
			}	
		}else if(itemId.equals("ask")){
			if(user == null){
				return;
			}
			if(userManager == null){
				userManager = new UserManager(this);			
			}
			if (!UserManager.checkNetwork(this)) {
				AppUtils.showToastMessage(this, getString(R.string.toast_no_network), 2000);
				return;
			}
			if(!UserManager.checkIsLogin(this)){
				showNormalDialog(10001);
				return;
			}			
			Intent intent = null;
			intent = new Intent(this, AskEditActivity.class);
			intent.putExtra("ask_user_id", user.getId());
			intent.putExtra("ask_user_obj", user);
			startActivity(intent);
		}
	}
	
	/**
	 * Fetches the profile by id; deleteFocus returns "" when the server sent at least one user and
	 * null otherwise, while onPostExecute acts only on loadedUser.
	 */
	class UserInfoTask extends AsyncTask<String, String, String>{
		private UserBean loadedUser = null;

		@Override
		protected String doInBackground(String... params) {
			return deleteFocus(params);
		}	
		@Override
		protected void onPostExecute(String result) {
			showFocusResult(result);
		}
		
    	protected String deleteFocus(String... params) {
    		// Cleared first so a failed or offline fetch leaves the screen on the current user.
    		loadedUser = null; 
    		if(userManager == null){
    			userManager = new UserManager(XuejieDetailActivity.this);
    		}
			if (UserManager.checkNetwork(XuejieDetailActivity.this)) {
				List<Model> users=userManager.getUserInfoFromServer_ex(params[0]);
				
				if (users!=null&&users.size()>0) {
					loadedUser = (UserBean)users.get(0);
					return "";
				}
				else {
					loadedUser = null;
				
				}
			}
			return null;
    	}	
    	protected void showFocusResult(String result) {
    		super.onPostExecute(result);
    		if (loadedUser != null) 
    		{
    			// Swaps in the server copy and rebinds, which restarts the avatar and activity
    			// loads for it.
    			user = loadedUser;
    			if(user.getmIsSenior() > 0){//学姐
    				bindSeniorView();
    			}
    			else
    			{//非学姐
    				initDataForUnXuejie();
            	    vipView.setVisibility(View.GONE);		
            	
    			}
    			xuejieInfoType = getIntent().getIntExtra("xuejieInfo", 0);
    		}
    		
   		}	
	}
	
	class SeniorActivityTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			return initAddSeniorDynamic(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showSeniorActivity(result);
		}
		
    	/**
    	 * A null user yields an error text, which showSeniorActivity shows as a toast.
    	 */
    	protected String initAddSeniorDynamic(String... params) {
    		if(userManager == null){
    			userManager = new UserManager(XuejieDetailActivity.this);
    		}
    		if(user == null){
    			return "系统繁忙，请重试！";
    		}
    		String result =userManager.getSeniorActivity(user.getId()+ "", activityDatas);
    		return result;
    	}

    	protected void showSeniorActivity(String result) {
    		super.onPostExecute(result);
    		// Result rules: "" is success, and a non-empty list is shown with its first group
    		// expanded; "0" stays silent; any other text becomes a toast. Only a null result
    		// leaves the progress bar visible.
    		if(result != null){
    			if(result.equals("")){
    				if(activityDatas != null && activityDatas.size()> 0){
    					adapter.SetActicityDatas(activityDatas);
    					expandableList.expandGroup(0);
    				}
    			}else if(!result.equals("0")){
    				if(result != null){
    					userManager.showToastMessage(result, 2000);
    				}
    			}
    			progressBar.setVisibility(View.GONE);
    		}
   		}			
	}
	
	/**
	 * Uses the local cache path when that file exists; otherwise downloads to it first, but only
	 * with a server path and a network. The bitmap travels through avatarBitmap, so the task
	 * result is always null.
	 */
	class AvatarLoadTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			return loadAvatar(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showAvatar(result);
		}

    	protected String loadAvatar(String... params) {
			if(user != null){
				if(AppUtils.existsImageFile(user.getmLocalAvatarPath())){
					avatarBitmap = AppUtils.loadImage(user.getmLocalAvatarPath(), 1, true);
				}else{//没有找到缓存文件
					if(user.getmServerAvatarPath() != null && UserManager.checkNetwork(XuejieDetailActivity.this)){
						AppUtils.saveServerImage(user.getmServerAvatarPath(), user.getmLocalAvatarPath());
						avatarBitmap = AppUtils.loadImage(user.getmLocalAvatarPath(), 1, true);							
					}
				}
			}				
			return null;
    	}			
		
    	protected void showAvatar(String result) {
    		super.onPostExecute(result);
    		if(avatarBitmap != null){
    			avatarView.setImageBitmap(avatarBitmap);
    		}	
   		}			
	}
	
	class AddFocusTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			return addAttention(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showFocusResult(result);
		}
		
    	/**
    	 * A null reply from the server becomes a connection error message, so onPostExecute always
    	 * gets text.
    	 */
    	protected String addAttention(String... params) {
    		String result = userManager.addAttentionPerson(user.getId() + "");
    		return result == null ? "无法连接服务器，请稍后重试!" : result;
    	}	
    	protected void showFocusResult(String result) {
    		dismissNormalDialog();
    		super.onPostExecute(result);
    		
    		// Empty means success. The same server call runs for follow and unfollow, so the
    		// current label decides the toast and flips to the other state; for example, reading
    		// the add label it toasts add plus the success text and switches to remove.
    		if(result.equals("")){//关注操作完成
    			if(addFocusButton.getText().toString().equals(getString(R.string.btn_add_focus))){//加关注
        			userManager.showToastMessage(addFocusButton.getText().toString() + getString(R.string.toast_operation_succeed), 1000);    				
    				addFocusButton.setText(getString(R.string.btn_remove_focus));
    			}else{//取消关注
    				userManager.showToastMessage(addFocusButton.getText().toString() + getString(R.string.toast_operation_succeed), 1000);
    				addFocusButton.setText(getString(R.string.btn_add_focus));
    			}
    		}else if(result != null){
    			userManager.showToastMessage(result, 2000);
    		}
   		}	
	}
}
