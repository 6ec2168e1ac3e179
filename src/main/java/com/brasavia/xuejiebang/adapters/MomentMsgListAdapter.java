/*
 * Binds a list of MomentMsgBean records to rows of item_moment_msg_list. getView inflates a row
 * only when the ListView offers no recycled view. It then caches the child views and one click
 * listener in a MomentMsgViewHolder stored as the row's tag. Every call rebinds the avatar, name,
 * time and comment, and shows either the text content or the attached image. It also re-tags the
 * clickable views with the current message. The constructor keeps a reference to the caller's
 * list, so edits to that list show after the list is refreshed.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.MomentMsgBean;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.MomentMsgClickListener;

public class MomentMsgListAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows; it is public, and each MomentMsgClickListener is built with this
	 * adapter.
	 */
	public Activity activity;
	private List<MomentMsgBean> messages;

	public MomentMsgListAdapter(Activity activity, List<MomentMsgBean> messages) {
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public MomentMsgBean getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids follow the position and not the message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MomentMsgBean msg = getItem(position);
		MomentMsgViewHolder holder;
		if(convertView == null) {
			// Inflated with a null parent, so the XML root's layout_ attributes are not applied;
			// the ListView supplies the row's layout params.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_moment_msg_list, null, false);
			holder = new MomentMsgViewHolder();
			holder.headIv = (RoundImageView) convertView.findViewById(R.id.head_iv);
			holder.nameTv = (EmojiconTextView) convertView.findViewById(R.id.name_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.commentTv = (EmojiconTextView) convertView.findViewById(R.id.comment_tv);
			holder.contentTv = (EmojiconTextView) convertView.findViewById(R.id.content_tv);
			holder.likeIv = (ImageView) convertView.findViewById(R.id.like_tv);
			holder.contentIv = (ImageView) convertView.findViewById(R.id.content_iv);
			holder.item = (LinearLayout) convertView.findViewById(R.id.item);
			// One listener is made per inflated row and stays with it when recycled; the tags set
			// on each bind below are what change from message to message.
			holder.clickListener = new MomentMsgClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (MomentMsgViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(msg.getAvatar_file(), holder.headIv, ImageUtils.getAvatarImageOptions(true));
		holder.nameTv.setText(msg.getUser_name());
		holder.timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(msg.getAdd_time()));
		holder.commentTv.setText(msg.getComment());
		holder.contentTv.setText(msg.getContent());
		ImageLoader.getInstance().displayImage(msg.getAttach(), holder.contentIv, ImageUtils.getAvatarImageOptions(true));
		// Text takes priority: non-empty content hides the image view even though its attach URL
		// was just requested, while null or empty content shows the image and hides the text.
		if(!TextUtils.isEmpty(msg.getContent())) {
			holder.contentIv.setVisibility(View.GONE);
			holder.contentTv.setVisibility(View.VISIBLE);
		} else {
			holder.contentIv.setVisibility(View.VISIBLE);
			holder.contentTv.setVisibility(View.GONE);
		}
		// Tags are reset on every bind, because a recycled row would otherwise still carry the
		// message it showed before.
		holder.item.setTag(msg);
		holder.item.setOnClickListener(holder.clickListener);
		holder.headIv.setTag(msg);
		holder.headIv.setOnClickListener(holder.clickListener);
		// Only model type 161 shows the like icon; any other type hides it, which also clears it
		// on a recycled row.
		if(msg.getModel_type() == 161) {
			holder.likeIv.setVisibility(View.VISIBLE);
		} else {
			holder.likeIv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	static final class MomentMsgViewHolder {
		private RoundImageView headIv; // 头像
		private View.OnClickListener clickListener;
		private EmojiconTextView nameTv; // 姓名
		private TextView timeTv; // 更新时间
		private EmojiconTextView commentTv; // 评论内容
		private EmojiconTextView contentTv; // 内容
		private ImageView likeIv; // 赞
		private ImageView contentIv; // 内容图片
		private LinearLayout item;
	}
}
