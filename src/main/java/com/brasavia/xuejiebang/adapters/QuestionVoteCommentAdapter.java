/*
 * Binds vote comments to list rows showing the author name, chosen option, content, time and
 * avatar, and lets the user reply to or delete a comment. getView creates one click listener and
 * one long-click listener per inflated row and stores the current comment as each clickable view's
 * tag, so the listeners read whichever comment the recycled row shows. Replies go through the
 * shared NewCommentInputView: a tap or menu choice sets its hint, recipient and send action, and a
 * successful send calls the refresh listener. Deleting from the long-press menu removes the
 * comment from the list passed to the constructor and redraws.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.application.XuejiebangApplication;
import com.brasavia.xuejiebang.model.QuestionVoteComment;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.popwindow.SingleChoicePopWindow;
import com.brasavia.xuejiebang.widgets.popwindow.SingleChoicePopWindow.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuestionVoteCommentAdapter extends BaseAdapter {
	
	
	/**
	 * Holder of the row most recently bound; getView reassigns it on every call, so the listeners
	 * capture their own row through rowHolder instead.
	 */
	ViewHolder holder = null;
	
	/**
	 * Index given to the constructor, passed unchanged as the second argument of every
	 * addCommentToQuestionVote call.
	 */
	int position = -1;
	
	/**
	 * Must be set through setOnRefreshCommentListener before any reply succeeds, because both
	 * reply success handlers call it directly.
	 */
	OnRefreshCommentListener onRefreshListener;
	/**
	 * The constructor replaces this with the caller's own list, so a deletion here also changes
	 * that list.
	 */
	List<QuestionVoteComment> comments = new ArrayList<QuestionVoteComment>();
	ProgressDialogUtil progressDialog;
	Context context = null;
	NewCommentInputView inputView = null;
	private AutoListView listView;
	/**
	 * The context is used for inflation, strings and toasts, and is cast to Activity when the
	 * long-press menu opens, so it must be an Activity for that path.
	 */
	public QuestionVoteCommentAdapter(List<QuestionVoteComment> comments,Context context,NewCommentInputView inputView,AutoListView outListView,int index){
		this.comments = comments;
		this.context = context;
		this.inputView = inputView;
		this.position = index;
		this.listView = outListView;
		progressDialog = new ProgressDialogUtil(context);
	}
	public void setOnRefreshCommentListener(OnRefreshCommentListener onRefreshListener){
		this.onRefreshListener = onRefreshListener;
	}
	@Override
	public int getCount() {
		return this.comments.size();
	}

	@Override
	public QuestionVoteComment getItem(int i) {
		return comments.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids follow list order and shift after a deletion.
		return i;
	}
	
	public interface OnRefreshCommentListener{
		public void onRefreshCommentListener();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final QuestionVoteComment item = comments.get(i);
		if (view == null) {
			try{
			view = LayoutInflater.from(context).inflate(R.layout.item_answer_comment_list,
					null);
			}catch(Exception e){
				e.printStackTrace();
			}
			holder = new ViewHolder();
			holder.nameView = (EmojiconTextView) view
					.findViewById(R.id.answer_user_name);
			holder.contentView = (EmojiconTextView) view.findViewById(R.id.answer);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.selectView = (TextView) view.findViewById(R.id.user_select);
			holder.itemView = (View) view.findViewById(R.id.item);
			holder.iconView = (RoundImageView) view.findViewById(R.id.user_icon);
			// Final copy of this row's holder, so the success handlers below update this row's
			// content view and not whatever row the holder field points to later.
			final ViewHolder rowHolder = holder;
			holder.clickListener = new OnClickListener(){

				@Override
				public void onClick(View v) {
					// The tag is reset on every bind, so a recycled row's listener reads the
					// comment currently shown.
					final QuestionVoteComment vote = (QuestionVoteComment)v.getTag();
					switch(v.getId()){
					case R.id.item:
					case R.id.answer:
						// Replying is offered only on other users' comments; tapping your own
						// comment does nothing.
						if(vote.getFrom_uid()!=UserUtil.getUid(context)){
							inputView.showInput();
							String hint = "回复{0}的评论";
							hint = hint.replace("{0}", vote.getUser_name());
							inputView.setHintText(hint);
							inputView.setToUser(vote.getFrom_uid());
							inputView.setSendClickListener(new OnClickListener(){

								@Override
								public void onClick(View v) {
									progressDialog.show(context.getString(R.string.sending_comment));
									// The posted text is the recipient value set above,
									// concatenated with the typed text.
									QuestionRetrofitUtil.addCommentToQuestionVote(context, position, vote.getFrom_uid(), inputView.getToUser()+inputView.getInputContent(), new NetCallback(
											context,R.id.qv_message_view) {
										
										@Override
										public void onSuccess(Object result, Response response) {
											handleSuccess((NetWorkResult<Integer>)result, response);
										}
										
										@Override
										public void onFailure(RetrofitError error) {
											progressDialog.hide();
										}
										public void handleSuccess(NetWorkResult<Integer> result, Response response){
											onRefreshListener.onRefreshCommentListener();
											// Built before clearInputContent runs below, which
											// would otherwise empty the typed text; for example,
											// user Li and input "ok" show "@Li:ok" in this row
											// until the next bind resets it.
											String sendText = "@"+vote.getUser_name()+":"+inputView.getInputContent();
											SpanUtil.decorateTextView(rowHolder.contentView, null,
													sendText);
											inputView.hideInputMethod();
											inputView.clearInputContent();
											progressDialog.hide();
										}
									});
								}});
						}
						break;
						case R.id.user_icon:
							// Opens the author's profile by uid, with an empty user name.
							ProfileTimelineActivity.startActivity(context, vote.getFrom_uid(), "");
						break;
					}
				}		
			};
			holder.longClickListener = new OnLongClickListener(){

				@Override
				public boolean onLongClick(View v) {
					// While this flag is true, OnNameClickListener.onClick only clears it and
					// opens no profile.
					XuejiebangApplication.a = true;
					final QuestionVoteComment vote = (QuestionVoteComment)v.getTag();
					switch(v.getId()){
					case R.id.item:
					case R.id.answer:
						XuejiebangApplication.a = true;
						showCommentMenu(rowHolder,context,inputView,vote,position,rowHolder.itemView);
						break;
					}
					// Returning true consumes the long press, so the view's click listener does
					// not also fire.
					return true;
				}		
			};
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Every field is reset on each bind, because a recycled row still holds the previous
		// comment's values.
		holder.nameView.setText(item.getUser_name());
		holder.selectView.setText(item.getOption_content());
		holder.contentView.setText(item.getContent());
		holder.timeView.setText(TimeUtils.getUpdateTimeStringAddTime(item.getAdd_time()));
		ImageLoader.getInstance().displayImage(
				item.getAvatar_file(),
				holder.iconView,
				ImageUtils.getOptions(R.drawable.place_holder_senior,
						R.drawable.place_holder_senior,R.drawable.place_holder_senior));
		// Sets the content again, this time decorated by SpanUtil, replacing the plain text set
		// above.
		SpanUtil.decorateTextView(holder.contentView, null,
				item.getContent());
		// Each of the three clickable views carries the item and shares the row's listeners, so a
		// tap anywhere on the row resolves to the same comment.
		holder.iconView.setTag(item);
		holder.iconView.setOnClickListener(holder.clickListener);
		holder.contentView.setTag(item);
		holder.contentView.setOnClickListener(holder.clickListener);
		holder.contentView.setOnLongClickListener(holder.longClickListener);
		holder.itemView.setTag(item);
		holder.itemView.setOnClickListener(holder.clickListener);
		holder.itemView.setOnLongClickListener(holder.longClickListener);
		return view;
	}

	static class ViewHolder {
		EmojiconTextView nameView;
		EmojiconTextView contentView;
		TextView timeView;
		TextView selectView;
		RoundImageView iconView;
		View itemView;
		private OnClickListener clickListener;
		private OnLongClickListener longClickListener;
	}

	/**
	 * Chooses the menu items, then acts on the picked title text. Delete is offered only when
	 * has_approval is 1 and the current user wrote the comment; otherwise the choice is Comment.
	 * For example, has_approval 0 gives Comment even on your own comment. The first assignment is
	 * always replaced by one of the branches.
	 */
	final void showCommentMenu(final ViewHolder holder,final Context context, final NewCommentInputView inputView,final QuestionVoteComment comment,final int position,View parent) {
		String []items = new String[]{"删除","取消"};
		if(comment.getHas_approval()==1){
			if(UserUtil.getUid(context)==comment.getFrom_uid()){
				items = new String[]{"删除","取消"};
			}else{
				items = new String[]{"评论","取消"};
			}
		}else{
			items = new String[]{"评论","取消"};
		}
		final SingleChoicePopWindow window = new SingleChoicePopWindow((Activity)context,items);
		window.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(int which, String title) {
				// Any choice, Cancel included, clears the flag and closes the window before
				// acting.
				XuejiebangApplication.a = false;
				window.dismiss();
				if(title.equals("评论")){
					inputView.showInput();
					// Unlike the tap path in getView, this path also opens the soft keyboard
					// explicitly.
					UIUtils.showSoftInput(context);
					String hint = "回复{0}的评论";
					hint = hint.replace("{0}", comment.getUser_name());
					inputView.setHintText(hint);
					inputView.setToUser(comment.getFrom_uid());
					inputView.setSendClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							progressDialog.show(context.getString(R.string.sending_comment));
							QuestionRetrofitUtil.addCommentToQuestionVote(context, position, comment.getFrom_uid(), inputView.getToUser()+inputView.getInputContent(), new NetCallback(
									context,R.id.qv_message_view) {
								
								@Override
								public void onSuccess(Object result, Response response) {
									handleSuccess((NetWorkResult<Integer>)result, response);
								}
								
								@Override
								public void onFailure(RetrofitError error) {
									progressDialog.hide();
								}
								public void handleSuccess(NetWorkResult<Integer> result, Response response){
									onRefreshListener.onRefreshCommentListener();
									String sendText = "@"+comment.getUser_name()+":"+inputView.getInputContent();
									SpanUtil.decorateTextView(holder.contentView, null,
											sendText);
									inputView.hideInputMethod();
									inputView.clearInputContent();
									progressDialog.hide();
								}
							});
						}});
				}else if(title.equals("删除")){
					progressDialog.show(context.getString(R.string.deleting));
					// Deletion is by the comment's id, not its position in the list.
					QuestionRetrofitUtil.deleteVoteListComment(context,
							comment.getId(), new NetCallback(
									context,R.id.qv_message_view) {
								
								@Override
								public void onSuccess(Object result, Response response) {
									handleDeleteSuccess((NetWorkResult<Object>)result, response);
								}
								
								@Override
								public void onFailure(RetrofitError error) {
									progressDialog.hide();
								}
								
								public void handleDeleteSuccess(NetWorkResult<Object> result, Response response){
									Toast.makeText(context, R.string.show_success_delete_comment, Toast.LENGTH_SHORT).show();
									// remove(Object) matches by equals; notifyDataSetChanged then
									// redraws the shortened list.
									comments.remove(comment);
									notifyDataSetChanged();
									progressDialog.hide();
								}
					});
				
				}
			}});
		window.show(parent);
	}
	/**
	 * Clickable span for a user name, drawn purple without underline. A click opens the profile
	 * looked up by name with uid 0, unless the flag set on long press is true; either way the flag
	 * is cleared afterwards.
	 */
	static final class OnNameClickListener extends ClickableSpan{

		private Context context;
		private TextView textView;
		private String userName;
		public OnNameClickListener(Context context,TextView textView,String userName){
			this.context = context;
			this.textView = textView;
			this.userName = userName;
		}
		@Override
		public void onClick(View v) {
			if(!XuejiebangApplication.a){
				ProfileTimelineActivity.startActivity(context, 0, userName);
			}
			XuejiebangApplication.a = false;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(context.getResources().getColor(R.color.purple_color));
		}

		@Override
		public CharacterStyle getUnderlying() {
			return super.getUnderlying();
		}
	}
	
}
