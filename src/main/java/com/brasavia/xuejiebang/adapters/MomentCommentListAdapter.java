/*
 * Binds a list of moment comments to rows that show the avatar, name, content and relative time,
 * and turns taps into either a reply prompt on the shared comment input or a popup menu. Rows are
 * recycled through a ViewHolder. Its click and long-click listeners are built once per inflated
 * view and read the current comment from the tag_data view tag, so one listener serves whichever
 * comment the row shows at the moment. The menu's delete choice calls the moments service. On
 * success it notifies the delete listener, removes the comment from the backing list and redraws
 * the adapter. An application-wide long-click flag is set when the menu opens and cleared when a
 * menu item or a name span is clicked.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.application.XuejiebangApplication;
import com.brasavia.xuejiebang.model.MomentComment;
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

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The comment list passed in is stored by reference, so the removal after a delete also changes
 * the caller's list.
 */
public class MomentCommentListAdapter extends BaseAdapter {
	/**
	 * Fired after a successful server delete, before the comment is removed from the list.
	 */
	public interface OnDeleteListener {
		void onDeleteListener();
	}

	public interface OnRefreshCommentListener {
		void onRefreshCommentListener();
	}

	/**
	 * Overwritten on every getView call, so it only ever refers to the holder of the row most
	 * recently bound.
	 */
	private ViewHolder viewHolder = null;

	List<MomentComment> comments = new ArrayList<MomentComment>();
	Context context = null;
	NewCommentInputView commentInput = null;
	ProgressDialogUtil progressDialog;
	OnDeleteListener deleteListener;
	private OnRefreshCommentListener refreshListener;
	private AutoListView listView;

	public MomentCommentListAdapter(Context context,
			List<MomentComment> comments, NewCommentInputView commentInput, AutoListView listView) {
		this.comments = comments;
		this.context = context;
		this.commentInput = commentInput;
		this.listView = listView;
		// The progress dialog is created once here and shared by every delete request this adapter
		// starts.
		progressDialog = new ProgressDialogUtil(context);
	}

	public void setOnDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setOnRefreshCommentListener(
			OnRefreshCommentListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public MomentComment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift after a comment is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MomentComment comment = comments.get(position);
		if (null == convertView) {
			try {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_moment_comments_list, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			viewHolder = new ViewHolder();
			viewHolder.userName = (EmojiconTextView) convertView
					.findViewById(R.id.answer_user_name);
			viewHolder.content = (EmojiconTextView) convertView
					.findViewById(R.id.answer);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.itemContainer = convertView
					.findViewById(R.id.item_container);
			viewHolder.userIcon = (RoundImageView) convertView
					.findViewById(R.id.user_icon);

			// A final local copy is needed because the listeners below capture it, while the
			// viewHolder field will later point at other rows' holders.
			final ViewHolder holder = viewHolder;

			viewHolder.clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The comment is read from the tag set during binding, not captured, so a
					// recycled row reports the comment it currently shows.
					MomentComment data = (MomentComment) v
							.getTag(R.id.tag_data);
					switch (v.getId()) {
					case R.id.user_icon:
						ProfileTimelineActivity.startActivity(context, data
								.getUser().getUid(), "");
						break;
					case R.id.answer_user_name:
						ProfileTimelineActivity.startActivity(context, data
								.getUser().getUid(), "");
						break;
					case R.id.item_container:
					case R.id.answer:
						// Tapping someone else's comment prepares a reply, with {0} in the hint
						// replaced by the commenter's name. Tapping your own comment opens the
						// menu instead.
						if (data.getUser().getUid() != UserUtil.getUid(context)) {
							commentInput.showInput();
							commentInput.setHintText("回复{0}的评论".replace(
									"{0}", data.getUser().getUser_name()));
							commentInput.setToUser(data.getUser().getUid());
						} else {
							XuejiebangApplication.isLongClick = true;
							showCommentMenu(holder, context,
									commentInput, data, holder.itemContainer);
						}
						break;
					default:
						break;
					}
				}
			};

			// A long press on the container or content always opens the menu. Returning true
			// consumes the event, so no click follows it.
			viewHolder.longClickListener = new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					XuejiebangApplication.isLongClick = true;
					MomentComment data = (MomentComment) v
							.getTag(R.id.tag_data);
					switch (v.getId()) {
					case R.id.item_container:
					case R.id.answer:
						XuejiebangApplication.isLongClick = true;
						showCommentMenu(holder, context,
								commentInput, data, holder.itemContainer);
						break;
					default:
						break;
					}
					return true;
				}
			};
			// The holder is stored on the view so later calls with this convertView can reuse its
			// children and listeners.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.userName.setText(comment.getUser().getUser_name());
		viewHolder.content.setText((comment.getContent()));
		viewHolder.time.setText(TimeUtils.getUpdateTimeStringAddTime(comment
				.getAdd_time()));

		ImageLoader.getInstance().displayImage(comment.getUser().getAvatar_file(),
				viewHolder.userIcon,
				ImageUtils.getOptions(R.drawable.place_holder_senior,
						R.drawable.place_holder_senior,
						R.drawable.place_holder_senior));
		SpanUtil.decorateTextView(viewHolder.content, null,
				comment.getContent());

		// Tags and listeners are reapplied on every bind, because a recycled row may now show a
		// different comment.
		viewHolder.userIcon.setTag(R.id.tag_data, comment);
		viewHolder.userIcon.setOnClickListener(viewHolder.clickListener);
		viewHolder.userName.setTag(R.id.tag_data, comment);
		viewHolder.userName.setOnClickListener(viewHolder.clickListener);
		viewHolder.itemContainer.setTag(R.id.tag_data, comment);
		viewHolder.itemContainer.setOnClickListener(viewHolder.clickListener);
		viewHolder.itemContainer
				.setOnLongClickListener(viewHolder.longClickListener);

		return convertView;
	}

	static class ViewHolder {
		EmojiconTextView userName;
		EmojiconTextView content;
		TextView time;
		View itemContainer;
		RoundImageView userIcon;
		private android.view.View.OnClickListener clickListener;
		private android.view.View.OnLongClickListener longClickListener;
	}

	/**
	 * The context is cast to Activity for the popup, so the adapter must be built with an Activity
	 * context.
	 */
	final void showCommentMenu(final ViewHolder holder, final Context context,
			final NewCommentInputView commentInput, final MomentComment comment,
			final View clickView) {
		String[] ownItems = { "删除", "取消" };
		String[] otherItems = { "评论", "取消" };

		String[] datas = null;
		// 判断是否是自己的微薄评论
		if (comment.getHas_approval() == 1) {
			if (UserUtil.getUid(context) == comment.getUser().getUid()) {
				datas = ownItems;
			} else {
				datas = otherItems;
			}
		} else {
			datas = otherItems;
		}

		final SingleChoicePopWindow popWindow = new SingleChoicePopWindow(
				(Activity) context, datas);
		popWindow
				.setOnItemClickListener(new SingleChoicePopWindow.OnItemClickListener() {
					@Override
					public void onItemClick(int position, String text) {
						// The flag is cleared for any choice, including cancel.
						XuejiebangApplication.isLongClick = false;
						popWindow.dismiss();
						// The action is chosen by comparing label text, so these strings must
						// match the entries in the item arrays above.
						if (text.equals("评论")) {
							commentInput.showInput();
							UIUtils.showSoftInput(context);
							commentInput.setHintText("回复{0}的评论".replace("{0}",
									comment.getUser().getUser_name()));
							commentInput.setToUser(comment.getUser().getUid());
						} else if (text.equals("删除")) {
							// The dialog opened here is hidden in both the success and the failure
							// callbacks.
							progressDialog.show(MomentCommentListAdapter.this.context
									.getString(R.string.deleting));
							MomentsRetrofitUtil.delComment(context,
									comment.getComment_id(),
									new NetCallback<NetWorkResult<Object>>(
											context) {
										@Override
										public void onSuccess(
												NetWorkResult<Object> result,
												Response response) {
											handleDeleteSuccess(result, response);
										}

										@Override
										public void onFailure(
												RetrofitError error) {
											progressDialog.hide();
										}

										public void handleDeleteSuccess(
												NetWorkResult<Object> result,
												Response response) {
											// The listener runs first, then the comment is removed
											// from the shared list and the list view is redrawn.
											deleteListener.onDeleteListener();
											comments.remove(comment);
											notifyDataSetChanged();
											progressDialog.hide();
										}
									});
						}
					}
				});
		popWindow.show(clickView);
	}

	/**
	 * A clickable span for a user name that opens the profile timeline by name, passing 0 in place
	 * of a uid.
	 */
	static final class OnNameClickListener extends ClickableSpan {
		private Context context;
		private TextView textView;
		private String name;

		public OnNameClickListener(Context context, TextView textView,
				String name) {
			this.context = context;
			this.textView = textView;
			this.name = name;
		}

		@Override
		public void onClick(View widget) {
			// skip the profile jump when a long click already opened the menu
			if (!XuejiebangApplication.isLongClick) {
				ProfileTimelineActivity.startActivity(context,
						0,
						name);
			}
			// Reset after every span click, so only the first tap after a long press is
			// suppressed.
			XuejiebangApplication.isLongClick = false;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// The name is drawn without an underline, in the app's purple color.
			ds.setUnderlineText(false);
			ds.setColor(context.getResources().getColor(R.color.purple_color));
		}

		@Override
		public CharacterStyle getUnderlying() {
			// Adds no behavior and simply returns the superclass result.
			return super.getUnderlying();
		}
	}

}
