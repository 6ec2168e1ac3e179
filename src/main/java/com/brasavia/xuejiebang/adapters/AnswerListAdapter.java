/*
 * Binds the answers to one question into rows, each showing the answer's HTML text, author name
 * and school, avatar, update time, vote count, best-answer badge and a nested list of its
 * comments. The constructor takes the answer list, a map from answer id to that answer's comments,
 * the best answer id and the question, whose post type decides whether the vote and comment
 * controls appear. Clicks go to listener classes that receive this adapter. Two inner AsyncTasks
 * do network work: VoteTask sends a vote for the answer at a given position and then updates that
 * row's count label, and UserInfoTask fetches a user and opens the detail screen.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QueAnswerBean;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.XuejieDetailActivity;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;
import com.brasavia.xuejiebang.widgets.CommentInputView;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.AgreeClickListener;
import unnamed.CommentGroupClickListener;
import unnamed.AvatarClickListener;
import unnamed.AvatarLoadCallback;

/**
 * Also set as the item-click listener of every nested comment list it binds.
 */
public class AnswerListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	/**
	 * Caches a row's child views once, at inflation, so rebinding a recycled row skips
	 * findViewById; agreeCount is public so it can be reached from outside this class.
	 */
	public static class AnswerViewHolder{

		TextView answerText;
		RoundImageView avatar;
		TextView updateTime;
		TextView userName;
		TextView school;
		ImageView bestBadge;
		View agreeButton;
		public TextView agreeCount;
		View commentGroup;
		TextView commentCount;
		View commentViewGroup;
		ListView commentList;
		AnswerListCommentAdapter commentAdapter;

		AnswerViewHolder(){}
	}
	/**
	 * Holder of the row most recently bound; getView overwrites it on every call, so it is only
	 * meaningful within a single getView.
	 */
	private AnswerViewHolder viewHolder = null;
	private List<Model> items = null;
	/**
	 * Comments per answer, keyed by answer id; a missing key or an empty list hides that row's
	 * comment area.
	 */
	private HashMap<Integer,List<Model>> childItems = new HashMap<Integer,List<Model>>();
	private LayoutInflater inflater = null;
	private ListView listView = null;
	/**
	 * Id of the accepted answer; 0 or less means none, so no badge is shown.
	 */
	private int bestAnswerId = 0;
	private QuestionBean question = null;
	private AsyncDrawableLoader avatarLoader;
	private Context context = null;
	private QuestionsManager questionsManager = null;
	/**
	 * Set once in the constructor when the question's post type is "article"; in that mode rows
	 * hide the agree button and the comment group.
	 */
	private boolean isArticle = false;
	/**
	 * Maps a user's local avatar path to the image view that last showed it; a path shared by
	 * several rows keeps only the view bound last.
	 */
	public HashMap<String,ImageView> avatarViews = new HashMap<String,ImageView>();
	
	private UserManager userManager = null;
	/**
	 * Written by UserInfoTask on its background thread and read when the task finishes.
	 */
	private UserBean fetchedUser = null;
	private UserInfoTask userInfoTask = null;
	
	private VoteTask voteTask = null;
	/**
	 * Id, as a string, of the last answer bound in getView while not in article mode.
	 */
	private String currentAnswerId = null;
	public CommentInputView commentInputView = null;
	
	/**
	 * Runs with the row position as a decimal string and a vote tag, for example ("3", tag); the
	 * background step sends the request and the UI step applies the server's reply to the matching
	 * row.
	 */
	public class VoteTask extends AsyncTask<String,Void,String> {
		QueAnswerBean answer = null;
		String voteTag = "";
		UserBean answerUser = null;
		int position = -1;
		@Override
		protected String doInBackground(String... params) {		
			return vote(params);
		}

		@Override
		protected void onPostExecute(String result) {
			updateVoteUi(result);
		}
		protected  String vote(String...param){
			((BaseActivity)context).showNormalDialog(10003);
			if(questionsManager == null){
				questionsManager = new QuestionsManager(context);
			}
			// Without a question nothing is sent and null is returned, so updateVoteUi skips the
			// count update and only dismisses the dialog.
			if(question == null){
				return null;
			}
			// param[0] must parse as an integer index into items, and the item there must be a
			// QueAnswerBean, or parseInt or the cast throws.
			voteTag = param[1];
			position = Integer.parseInt(param[0]);
			answer = (QueAnswerBean) items.get(position);
			answerUser = answer.getmUser();
			StringBuilder base = new StringBuilder("http://www.campus-helper.example/?/api/question/answer_vote/?answer_id=&value=1");
			String reg = "answer_id=";
			String id = null;
			id = "" + answer.getId();
			// Puts the answer id into the answer_id query parameter; for example, id 42 gives
			// answer_id=42 followed by the fixed value parameter.
			String url = base.toString().replace(reg, "answer_id="+id);
			String ret = questionsManager.doVoteAnswer(url);
			return ret;
		}
		protected  void updateVoteUi(String result){
			super.onPostExecute(result);
			if(result != null){
				// The count label is found by the tag getView gave it, which is the answer id as
				// an Integer; findViewWithTag compares with equals, so both sides must be the same
				// boxed type. A row scrolled out of view gives null and keeps its old text.
				TextView tv = (TextView)listView.findViewWithTag(answer.getId());
				if(tv != null){
					// Flips the local vote state: 0 becomes 1 with the count plus one, 1 becomes 0
					// with the count minus one, and -1 becomes 1 with the count plus one; any
					// other value leaves the answer unchanged.
					switch(answer.getmVoteValue()){
					case 0: answer.setmVoteValue(1);
					        answer.setmVoteCount(answer.getmVoteCount()+1);
							Toast.makeText(context.getApplicationContext(), "点赞成功", Toast.LENGTH_SHORT).show();
							break;
					case 1: answer.setmVoteValue(0);
					        answer.setmVoteCount(answer.getmVoteCount()-1);
							Toast.makeText(context.getApplicationContext(), "取消点赞", Toast.LENGTH_SHORT).show();
							break;
					case -1:answer.setmVoteValue(1);
					        answer.setmVoteCount(answer.getmVoteCount()+1);
					        Toast.makeText(context.getApplicationContext(), "取消反对，加赞", Toast.LENGTH_SHORT).show();
							break;
					}
					if(tv != null){
						// The label shows the server's returned string, not the local count, and
						// it does not go through formatVoteCount; a reply of "0" hides the label,
						// as getView does for a zero count.
						tv.setText(""+result);
						if(result.equals("0")){
							tv.setVisibility(View.GONE);
						}
						else{
							tv.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			((BaseActivity)context).dismissNormalDialog();
		}
	}
	/**
	 * question must not be null, since its post type is read here; the lists and the map are held
	 * by reference.
	 */
	public AnswerListAdapter(Context context,ListView listView,
            List<Model> _items,
            HashMap<Integer,List<Model>> _childItems,
            int _bestAnswerId,
            QuestionBean _question,
            CommentInputView _commentInputView){
		this.context = context;
		bestAnswerId = _bestAnswerId;
		question = _question;
		items = _items;
		childItems = _childItems;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		avatarLoader = new AsyncDrawableLoader();
		questionsManager = new QuestionsManager(context);
		if(question.getmPostType().equals("article")){
			isArticle = true;
		}
		else{
			isArticle = false;
		}
		userManager = new UserManager(this.context);
		commentInputView = _commentInputView;
	}
	
	/**
	 * Swaps in new data without calling notifyDataSetChanged, so the caller must trigger the
	 * redraw; updateChildListData below does notify.
	 */
	public void updateData(List<Model> _items,
            HashMap<Integer,List<Model>> _childItems,
            int _bestAnswerId){

		bestAnswerId = _bestAnswerId;
		childItems = _childItems;
		items = _items;
	}
	public void updateChildListData(HashMap<Integer,List<Model>> _childItems){
		childItems = _childItems;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		

		// position indexes items directly; each entry must be a QueAnswerBean whose user is
		// non-null, because that user's fields are read below.
		QueAnswerBean answer = (QueAnswerBean)items.get(position);
		UserBean userBean = answer.getmUser();
		// repliedUserId holds the answer's id and is the key used to look up this answer's
		// comments.
		final int repliedUserId = answer.getId();
		if(convertView == null){
			try{
				convertView = inflater.inflate(R.layout.ques_answer_list_item, null);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			viewHolder = new AnswerViewHolder();
			viewHolder.answerText = (TextView)convertView.findViewById(R.id.answer);
			viewHolder.updateTime = (TextView)convertView.findViewById(R.id.update_time);
			viewHolder.userName = (TextView)convertView.findViewById(R.id.comment_user_name);
			viewHolder.school = (TextView)convertView.findViewById(R.id.school);
			viewHolder.avatar = (RoundImageView)convertView.findViewById(R.id.user_icon);
			viewHolder.bestBadge = (ImageView) convertView.findViewById(R.id.best_answer);

			viewHolder.agreeButton = convertView.findViewById(R.id.btn_agree);
			viewHolder.agreeCount = (TextView) convertView.findViewById(R.id.agree_count);
			viewHolder.agreeButton.setTag(answer.getId()+"_agree");

			viewHolder.commentGroup = convertView.findViewById(R.id.comment_group);
			viewHolder.commentViewGroup = convertView.findViewById(R.id.comment_view_group);
			viewHolder.commentGroup.setTag(answer.getId()+"_comment");
			viewHolder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			viewHolder.commentList = (ListView) convertView.findViewById(R.id.comment_list);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (AnswerViewHolder)convertView.getTag();
		}
		// A fresh comment adapter is built on every bind, because a recycled row may have shown
		// another answer's comments; a null list from the map is accepted, since that adapter
		// counts it as empty.
		viewHolder.commentAdapter = new AnswerListCommentAdapter(this.context, childItems.get(repliedUserId));
		viewHolder.commentList.setAdapter(viewHolder.commentAdapter);
		if(childItems.get(repliedUserId) != null && childItems.get(repliedUserId).size() > 0){
			viewHolder.commentViewGroup.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.commentViewGroup.setVisibility(View.GONE);

		}
		// 15 = link web URLs, e-mail addresses, phone numbers and map addresses
		viewHolder.answerText.setAutoLinkMask(15);
		// Makes detected links tappable; the mask is set before setText below, so the text bound
		// here is linked.
		viewHolder.answerText.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Only question answers get a vote control; articles hide both the agree button and the
		// comment entry.
		if(!isArticle){
			viewHolder.agreeButton.setVisibility(View.VISIBLE);
			// This Integer tag is how VoteTask later finds the label to update.
			viewHolder.agreeCount.setTag(answer.getId());
			currentAnswerId = ""+answer.getId();
			// A zero or negative count hides the label; a count of 150 shows as "99+".
			if(answer.getmVoteCount() > 0){
				viewHolder.agreeCount.setVisibility(View.VISIBLE);
				viewHolder.agreeCount.setText(formatVoteCount(answer.getmVoteCount()));
			}
			else{
				viewHolder.agreeCount.setVisibility(View.GONE);
			}
			
			
			// The listener receives this adapter and the row position.
			viewHolder.agreeButton.setOnClickListener(new AgreeClickListener(this,position));
		}
		else{
			viewHolder.agreeButton.setVisibility(View.GONE);
			viewHolder.commentGroup.setVisibility(View.GONE);
		}
		// Bound even in article mode, where the group is hidden.
		viewHolder.commentGroup.setOnClickListener(new CommentGroupClickListener(this,answer.getId(),position,userBean));
		viewHolder.commentList.setOnItemClickListener(this);
		viewHolder.answerText.setText(Html.fromHtml(answer.getmAnswerContent()));
		viewHolder.updateTime.setText(AppUtils.getUpdateTimeString(answer.getmUpdateTime()));
		// A null or empty school name hides the school view and shows the bare user name;
		// otherwise the name is followed by " / " and the school appears beside it.
		if(userBean.getmSchoolName() == null || userBean.getmSchoolName().equals("")){
			viewHolder.school.setVisibility(View.GONE);
			viewHolder.userName.setText(userBean.getmUserName());
		}
		else{
			viewHolder.school.setVisibility(View.VISIBLE);
			viewHolder.userName.setText(userBean.getmUserName()+" / ");
			viewHolder.school.setText(userBean.getmSchoolName());
		}
		if(userBean != null){
			viewHolder.avatar.setTag(userBean.getmLocalAvatarPath());
			viewHolder.avatar.setOnClickListener(new AvatarClickListener(this,userBean));
		}
		// Uses the same key as the avatar's tag.
		avatarViews.put(userBean.getmLocalAvatarPath(), viewHolder.avatar);
		
		Drawable drawable = null;
		// An empty local path, or a file missing on disk, loads with local=false; otherwise the
		// existing file is loaded with local=true.
		if(userBean.getmLocalAvatarPath().equals("") || ! new File(userBean.getmLocalAvatarPath()).exists()){
			drawable =loadAvatarDrawable(userBean.getmLocalAvatarPath(),userBean.getmServerAvatarPath(),false); 
		}else{
			drawable =loadAvatarDrawable(userBean.getmLocalAvatarPath(), userBean.getmServerAvatarPath(), true);
		}
		// A null result from the loader shows the bundled default avatar.
		if(drawable == null){
			viewHolder.avatar.setImageResource(R.drawable.smallavatar);
		}
		else{
			viewHolder.avatar.setImageDrawable(drawable);
		}
		
		// Requiring a positive id stops an answer from matching when no best answer is set (0).
		if(bestAnswerId > 0 && bestAnswerId == answer.getId()){
			viewHolder.bestBadge.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.bestBadge.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Passes the loader a callback built from this adapter and the local path, and returns
	 * whatever drawable the loader gives back at once, possibly null.
	 */
	private Drawable loadAvatarDrawable(String url, String serverUrl,boolean local){
		AvatarLoadCallback blc = new AvatarLoadCallback(this,url);
		Drawable bitmap = avatarLoader.loadDrawableAndSaveToLocal(url, serverUrl,local, blc);
		return bitmap;
	}
	/**
	 * Caps the shown count: 99 gives "99", and 100 or more gives "99+".
	 */
	private String formatVoteCount(int count){
		String ret;
		if(count < 100){
			ret = ""+count;
		}
		else{
			ret = "99+";
		}
		return ret;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppUtils.showToastMessage(context, "hellow ordl", 1000);
	}
	/**
	 * Fetches one user from the server by the string given as its first parameter, then opens the
	 * detail screen with that user.
	 */
	public class UserInfoTask extends AsyncTask<String,Void,String> {
		@Override
		protected String doInBackground(String... params) {		
			return fetchUser(params);
		}

		@Override
		protected void onPostExecute(String result) {
			openDetail(result);
		}
		protected  String fetchUser(String...param){
			
			// Starts from an empty UserBean, so when the server returns no users the detail screen
			// still opens, with that empty bean.
			fetchedUser = new UserBean();
			List<Model> users = userManager.getUserInfoFromServer_ex(param[0]);
			if(users != null && users.size() > 0){
				fetchedUser = (UserBean)users.get(0);
			}
			
			return "";
		}
		protected  void openDetail(String result){
			super.onPostExecute(result);
			if(fetchedUser != null){
				Intent intent = new Intent(context,XuejieDetailActivity.class);
				// Users with a positive senior flag go under the extra key "xuejie", and all
				// others go under "un_xuejie".
				if(fetchedUser.getmIsSenior() > 0){
					intent.putExtra("xuejie", fetchedUser);
				}
				else{
					intent.putExtra("un_xuejie", fetchedUser);
				}				
				context.startActivity(intent);
			}
			
		}
	}
}
