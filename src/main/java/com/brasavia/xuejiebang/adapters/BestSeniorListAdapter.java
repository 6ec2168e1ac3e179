/*
 * Lists users under sticky section headers, with one header per group of consecutive rows that
 * share a header id. getHeaderId turns the first character of a user's type into that id, and
 * getHeaderView shows the type text. Each row shows avatar, level icon, name, education and like
 * count, and tapping the avatar opens that user's timeline. Users should be ordered so that equal
 * types are adjacent; otherwise one type can produce several headers.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * <pre>
 * 按类型分组显示学姐
 * </pre>
 */
public class BestSeniorListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	
	/**
	 * The caller's list is used as it is; its order decides how rows group under headers.
	 */
	private List<User> users = new ArrayList<User>();
	private LayoutInflater inflater;
	private Context context;
	
	public BestSeniorListAdapter(Context context, List<User> users){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public User getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_best_senior_list, parent, false);
			viewHolder.avatarView = (RoundImageView) convertView.findViewById(R.id.head_iv);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.levelIcon = (ImageView) convertView.findViewById(R.id.level_icon);
			viewHolder.schoolText = (TextView) convertView.findViewById(R.id.school_tv);
			viewHolder.likeCountText = (TextView) convertView.findViewById(R.id.count_tv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final User user = users.get(position);
		//加载头像
		ImageLoader.getInstance().displayImage(user.getAvatar_file(),
				viewHolder.avatarView,
				ImageUtils.getAvatarImageOptions(true));

		// Levels 2, 3 and 4 get their own icon; any other value, including 0 and 1, gets the green
		// one.
		switch (user.getUser_level()) {
			case 2: //黄色
				viewHolder.levelIcon.setImageResource(R.drawable.level_yellow);
				break;
			case 3: //宝石
				viewHolder.levelIcon.setImageResource(R.drawable.level_jewel);
				break;
			case 4: //皇冠
				viewHolder.levelIcon.setImageResource(R.drawable.level_crown);
				break;
			default:
				viewHolder.levelIcon.setImageResource(R.drawable.level_green);
				break;
		}

		viewHolder.nameText.setText(user.getUser_name());
		viewHolder.schoolText.setText(user.getEducation());
		// A like count of 5 shows as "5赞".
		viewHolder.likeCountText.setText(user.getLike_count() + "赞");
		// A new listener is attached on each bind so it captures the user of the current position,
		// not of the row the view showed before.
		viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ProfileTimelineActivity.startActivity(view.getContext(), user.getUid(), "");
			}
		});
		return convertView;
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder viewHolder;
		// Header views are recycled like rows, with the holder kept in the tag.
		if (convertView == null) {
			viewHolder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.item_best_senior_list_header, parent, false);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.title_header_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HeaderViewHolder) convertView.getTag();
		}

		// header text is the user's type
		viewHolder.titleText.setText(users.get(position).getType());
		return convertView;
    }

	/**
	 * 设置标题的唯一id,分组id
	 */
	@Override
	public long getHeaderId(int position) {
		// The char widens to long, so a type starting with "A" gets id 65. Two types with the same
		// first character share an id and fall under one header. An empty or null type gets id 0.
		if (!TextUtils.isEmpty(users.get(position).getType())) {
			return users.get(position).getType().charAt(0);
		}
		return 0;
	}
	
	class ViewHolder{
		private RoundImageView avatarView;
		private TextView nameText;
		private ImageView levelIcon;
		private TextView schoolText;
		private TextView likeCountText;

	}
	
	class HeaderViewHolder {
		TextView titleText;
	}
}
