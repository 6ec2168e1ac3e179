/*
 * Binds an article's comments to rows showing author name, message, time and avatar. The comment
 * list comes from the caller. On first inflation each row gets one click listener, which reads the
 * clicked view's tag to find its comment. Tapping the avatar opens that user's timeline. Tapping
 * the row or message opens the reply input aimed at the author, unless the author is the current
 * user. Sending posts through ArticleRetrofitUtil with the id from setArticleId. On success the
 * refresh listener is called, so setOnRefreshCommentListener must be called before any reply is
 * sent.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.article.ArticleRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.ArticleComment;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 回答评论适配器
 * 
 */

public class ArticleCommentListAdapter extends BaseAdapter {

	/**
	 * Reassigned on each getView call; only meaningful during that call.
	 */
	private ViewHolder viewHolder = null;
	/**
	 * Stays -1 until setArticleId is called, and is read when a reply is sent, not when the
	 * listener is built.
	 */
	int articleId = -1;
	/**
	 * Replaced by the caller's list in the constructor, so later changes to that list appear after
	 * notifyDataSetChanged.
	 */
	private List<ArticleComment> comments = new ArrayList<ArticleComment>();
	Context context = null;
	NewCommentInputView inputView = null;
	private AutoListView listView;
	OnRefreshCommentListener refreshListener;
	ProgressDialogUtil progressDialog;

	public ArticleCommentListAdapter(List<ArticleComment> comments, Context context,
                                     NewCommentInputView inputView, AutoListView listView) {
		this.comments = comments;
		this.context = context;
		this.inputView = inputView;
		this.listView = listView;
		progressDialog = new ProgressDialogUtil(context);
	}

	public void setOnRefreshCommentListener(OnRefreshCommentListener listener) {
		refreshListener = listener;
	}

	public void setArticleId(int id) {
		articleId = id;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public ArticleComment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ArticleComment comment = comments.get(position);

		if (view == null) {
			try {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_answer_comment_list, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.viewHolder = new ViewHolder();

			viewHolder.userNameText = (EmojiconTextView) view
					.findViewById(R.id.answer_user_name);
			viewHolder.contentText = (EmojiconTextView) view
					.findViewById(R.id.answer);
			viewHolder.timeText = (TextView) view.findViewById(R.id.time);
			viewHolder.selectText = (TextView) view
					.findViewById(R.id.user_select);
			viewHolder.itemView = view.findViewById(R.id.item);
			viewHolder.avatarView = (RoundImageView) view
					.findViewById(R.id.user_icon);
			// 监听器绑定到当前行的 holder
			final ViewHolder holder = viewHolder;
			// Built once per inflated view and kept across recycling; the comment comes from
			// v.getTag(), which getView refreshes on every bind, so a recycled row acts on the
			// comment it currently shows.
			viewHolder.clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArticleComment comment = (ArticleComment) v.getTag();
					switch (v.getId()) {
					case R.id.user_icon: // 跳转到用户时间轴
						ProfileTimelineActivity.startActivity(context, comment.getUid(), "");
						break;
					case R.id.item:
					case R.id.answer:
						// Replying to one's own comment does nothing.
						if (comment.getUid() != UserUtil.getUid(context)) {
							inputView.showInput();
							// The {0} placeholder in the hint is replaced by the comment author's
							// name.
							inputView.setHintText("回复{0}的评论".replace("{0}", comment.getUser_name()));
							inputView.setToUser(comment.getUid());
							// Replaces any earlier send listener, so the send button targets only
							// the most recently tapped comment.
							inputView.setSendClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									progressDialog.show(context.getString(R.string.sending_comment));
									// The message body is getToUser() followed by the typed text,
									// and the reply target uid is also passed separately.
									ArticleRetrofitUtil.comment(context, articleId
											, inputView.getToUser() + inputView.getInputContent(), comment.getUid(),
											new NetCallback<NetWorkResult<Integer>>(context) {
												@Override
												public void onSuccess(NetWorkResult<Integer> integerNetWorkResult, Response response) {
													onCommentSent(integerNetWorkResult, response);
												}

												@Override
												public void onFailure(RetrofitError error) {
													// On failure only the dialog is hidden; the typed
													// text and open input stay so the user can resend.
													progressDialog.hide();
												}

												public void onCommentSent(NetWorkResult<Integer> result, Response response) {
													// The input text is read to build "@name:content"
													// before clearInputContent runs; clearing first
													// would leave the row showing an empty reply.
													refreshListener.onRefreshCommentListener();
													String content = "@" + comment.getUser_name() + ":"
															+ inputView.getInputContent();
													// Writes into the holder of the view that was
													// tapped, which by then may show a different
													// position if it was recycled.
													SpanUtil.decorateTextView(holder.contentText, null, content);
													inputView.hideInputMethod();
													inputView.clearInputContent();
													progressDialog.hide();
												}
											});
								}
							});
						}
						break;
					}
				}
			};
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Runs on every bind, fresh or recycled, so no field keeps an older row's values.
		viewHolder.userNameText.setText(comment.getUser_name());
		viewHolder.contentText.setText(comment.getMessage());
		viewHolder.timeText.setText(TimeUtils
				.getUpdateTimeStringAddTime(comment.getAdd_time()));

		// 加载头像
		ImageLoader.getInstance().displayImage(comment.getAvatar_file(),
				viewHolder.avatarView,
				ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior,
						R.drawable.place_holder_senior));
		SpanUtil.decorateTextView(viewHolder.contentText, null,
				comment.getMessage());
		// The tags let the shared click listener find which comment the tapped view belongs to.
		viewHolder.avatarView.setTag(comment);
		viewHolder.avatarView.setOnClickListener(viewHolder.clickListener);
		viewHolder.contentText.setTag(comment);
		viewHolder.contentText.setOnClickListener(viewHolder.clickListener);
		viewHolder.itemView.setTag(comment);
		viewHolder.itemView.setOnClickListener(viewHolder.clickListener);

		return view;
	}

	static class ViewHolder {
		EmojiconTextView userNameText;// 回复者名称
		EmojiconTextView contentText;// 回复内容
		TextView timeText;// 时间
		TextView selectText;
		RoundImageView avatarView;// 回复头像
		View itemView;
		private View.OnClickListener clickListener;
	}

	/**
	 * Lets the host reload comments after a reply is sent successfully.
	 */
	public interface OnRefreshCommentListener {
		public void onRefreshCommentListener();
	}

}
