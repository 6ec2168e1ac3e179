package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.widgets.AskCategoryView;
import com.brasavia.xuejiebang.widgets.NewSearchResultView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import unnamed.QuestionTextWatcher;

/**
 * 提问页面
 */
public class AskEditActivity extends BaseActivity {
	
	private TitleBar titleBar = null;
	private AskCategoryView categoryView = null;
	private QuestionsManager questionsManager = null;
	private EditText askEdit = null;
	private NewSearchResultView searchResultView = null;
	private int askUserId = -1;
	private View xuejieInfoView = null;
	private UserBean askUser = null;
	private TextView userNameView = null;
	private TextView schoolView = null;
	private RoundImageView userIconView = null;
	private Bitmap avatarBitmap = null;
	TextWatcher textWatcher=  new QuestionTextWatcher(this);	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ask_ques_view);

		titleBar = (TitleBar)findViewById(R.id.titlebar);
		titleBar.setMainClickListener(this, "cancel", "send");
		
		titleBar.initTitleBarInfo(getString(R.string.ask_view_title), -1, -1,
				getString(R.string.ask_view_cancel),getString( R.string.ask_view_send));
		
		categoryView = (AskCategoryView)findViewById(R.id.choose_category_view);
		
		askEdit = (EditText)findViewById(R.id.ask_edit);
		askEdit.addTextChangedListener(textWatcher);
		
		xuejieInfoView = findViewById(R.id.xuejie_info);
		searchResultView=(NewSearchResultView)findViewById(R.id.search_result);
		
		askUserId = getIntent().getIntExtra("ask_user_id", -1);
		if (askUserId > -1) {
			xuejieInfoView.setVisibility(View.VISIBLE);
			categoryView.setVisibility(View.GONE);
			askUser = (UserBean) getIntent().getExtras().getSerializable("ask_user_obj");
			
			userNameView = (TextView)findViewById(R.id.comment_user_name);
			schoolView = (TextView)findViewById(R.id.school);
			userIconView = (RoundImageView)findViewById(R.id.user_icon);
			
			if (askUser != null) {
				userNameView.setText(askUser.getmUserName() + "/");
				if (askUser.getmSchoolName() != null
						&& !askUser.getmSchoolName().equals("")) {
					userNameView.setText(askUser.getmUserName() + "/");
					schoolView.setText(askUser.getmSchoolName());
				} else {
					userNameView.setText(askUser.getmUserName());
					schoolView.setVisibility(View.GONE);
				}
				new LoadAvatarTask().execute();
				
			}
		} else {
			xuejieInfoView.setVisibility(View.GONE);
			categoryView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void clickListListener(String listId, int itemPos, String buttonId, Model model) {
		
		if (model != null) {
			Intent intent = new Intent(this, QuestionDetailActivity.class);
			QuestionBean question = (QuestionBean)model;
			intent.putExtra("id", question.getId());
			intent.putExtra("content", question.getmQuestionContent());
			intent.putExtra("question", question);			
			startActivity(intent);
			finish();
		}
	}
		
	@Override
	public void clickButtonListener(String buttonId) {
		
		super.clickButtonListener(buttonId);
		if (buttonId.equals("cancel")) {
			finish();
		} else if (buttonId.equals("send")) {
			
			if (askEdit.getText().toString().trim().length() >= 10) {
				new PostQuestionTask().execute(categoryView.getCheckCategoryId(), askEdit.getText().toString().trim());
			} else {
				AppUtils.showToastMessage(this, "问题字数不超过10个字，学姐怎么帮你呀？", 1000);
			}
		} 
	}

	class PostQuestionTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			return postQuestion(params);
		}

		@Override
		protected void onPostExecute(String result) {
			
			showPostResult(result);
		}
		
		protected String postQuestion(String...params) {
			
			showNormalDialog(10003);
			
			if (questionsManager == null) {
				questionsManager = new QuestionsManager(AskEditActivity.this);
			}
			return questionsManager.postQuestion(params[0], params[1], askUserId);
		}
		
		protected void showPostResult(String result) {
			super.onPostExecute(result);
			
			dismissNormalDialog();
			if (result.equals("")) {
				if(getSearchResultView(AskEditActivity.this)!=null){
					getSearchResultView(AskEditActivity.this).cancelSearch();
				}
				finish();
				questionsManager.showToastMessage(getString(R.string.toast_send_succeed), 2000);
			
			} else {
				questionsManager.showToastMessage(getString(R.string.toast_send_failed)
						+ result, 2000);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
		}
		super.onDestroy();
	}
	
	class LoadAvatarTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadAvatar(params);
		}

		@Override
		protected void onPostExecute(String result) {

			updateAvatarView(result);
		}

		protected String loadAvatar(String... params) {

			if (AppUtils.existsImageFile(askUser.getmLocalAvatarPath())) {
				avatarBitmap = AppUtils.loadImage(askUser.getmLocalAvatarPath(), 1, true);
				
				if (avatarBitmap == null) {
					System.gc();
					avatarBitmap = AppUtils.loadImage(askUser.getmLocalAvatarPath(),
							2, true);
				}
			} else {
				if (!TextUtils.isEmpty(askUser.getmServerAvatarPath()) && UserManager.checkNetwork(AskEditActivity.this)) {
					AppUtils.saveServerImage(askUser.getmServerAvatarPath(), askUser.getmLocalAvatarPath());
					
					avatarBitmap = AppUtils.loadImage(askUser.getmLocalAvatarPath(), 1, true);					
				}
			}
			return null;
		}

		protected void updateAvatarView(String result) {
			super.onPostExecute(result);
	
			if (avatarBitmap != null) {
				userIconView.setImageBitmap(avatarBitmap);
			}	
		}
	}

	public static NewSearchResultView getSearchResultView(AskEditActivity askEditActivity) {
		return askEditActivity.searchResultView;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String questionString = null;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			questionString = extras.getString("question", "");
		}
		
		if (!TextUtils.isEmpty(questionString) && askEdit != null) {
			askEdit.setText(questionString);
			askEdit.setSelection(questionString.length());
			getIntent().removeExtra("question");
		}
	}
}
