/*
 * Lists feedback messages as a two-sided conversation. Entries from the user use a right-hand
 * layout filled with the stored user name and avatar; all others use a left-hand layout with a
 * fixed name and the launcher icon. getItemViewType picks the side from each entry's is_self
 * value. getView inflates the matching layout, caches its views in a ViewHolder stored as the
 * row's tag, and fills only that side's fields.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.FeedBack;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends BaseAdapter{
	private Context context = null;
	private List<FeedBack> feedBacks = new ArrayList<FeedBack>();
	/**
	 * Reassigned on every getView call, so it only holds the holder of the row currently being
	 * built.
	 */
	private ViewHolder holder = null;
	
	/**
	 * getItemViewType hands these values to the list, so they must stay in the range 0 to
	 * getViewTypeCount() minus one.
	 */
	private static final int TYPE_RIGHT = 0;
	private static final int TYPE_LEFT = 1;

	
	public FeedBackAdapter(Context context,
			List<FeedBack> feedBacks) {
		this.context = context;
		this.feedBacks = feedBacks;
	}


	@Override
	public int getCount() {
		return feedBacks != null ? feedBacks.size() : 0;
	}
	
	/**
	 * 页面的布局的个数
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 每一个页面的布局类型
	 */
	@Override
	public int getItemViewType(int position) {

		// An is_self of 0 maps to TYPE_RIGHT and any other value to TYPE_LEFT. For example, 0
		// gives the right layout and 1 gives the left.
		return feedBacks.get(position).getIs_self() == 0 ? TYPE_RIGHT : TYPE_LEFT;
	}


	@Override
	public Object getItem(int position) {
		return getFeedBack(position);
	}
	
	public FeedBack getFeedBack(int position) {
		// Returns null for a null list, or for an index at or past the end, instead of throwing.
		return (feedBacks == null || feedBacks.size() <= position) ? null
				: feedBacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		int type = getItemViewType(position);
		// The list only passes back a convertView of the same view type, so its cached holder
		// already has the fields for this side.
		if (convertView == null) {			
			convertView = LayoutInflater.from(context).inflate(
					type == TYPE_RIGHT ? R.layout.item_feedback_detail_right
							: R.layout.item_feedback_detail_left, parent, false);
			if (type == TYPE_RIGHT) {
				holder.rightIcon = (RoundImageView) convertView.findViewById(R.id.right_icon);
				holder.rightName = (TextView) convertView.findViewById(R.id.right_name);
				holder.rightMessage = (TextView) convertView.findViewById(R.id.right_message);
			} else {				
				holder.leftIcon = (RoundImageView) convertView.findViewById(R.id.left_icon);
				holder.leftName = (TextView) convertView.findViewById(R.id.left_name);
				holder.leftMessage = (TextView) convertView.findViewById(R.id.left_message);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FeedBack fb = feedBacks.get(position);
		// Fills the right-hand fields when is_self is below one; for is_self 0 that matches the
		// layout chosen by getItemViewType.
		if (fb.getIs_self() < 1) {
			holder.rightName.setText(UserUtil.getUserName(context));
			holder.rightMessage.setText(fb.getContent());
			PicassoUtil.loadAvatarImage(context, UserUtil.getUserAvatar(context), holder.rightIcon, 0);
		}else {
			holder.leftName.setText("帮帮酱");
			holder.leftIcon.setImageResource(R.drawable.ic_launch);
			holder.leftMessage.setText(fb.getContent());
		}
		
		return convertView;
	}
	
    /**
     * Holds views for both sides, but for any given row only the three matching the inflated
     * layout are set and the rest stay null.
     */
    private static class ViewHolder {
		RoundImageView rightIcon;
		TextView rightName;
		TextView rightMessage;
		
		RoundImageView leftIcon;
		TextView leftName;
		TextView leftMessage;
    }
}
