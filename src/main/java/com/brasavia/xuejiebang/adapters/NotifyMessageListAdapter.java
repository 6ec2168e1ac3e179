/*
 * Renders notification messages, each a Model cast to MessageBean, as rows with the message text,
 * a relative time and a read or unread icon. Rows are recycled through a NotifyMessageViewHolder.
 * updateData replaces the backing list and triggers a redraw.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.MessageBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.utils.TimeUtils;

import java.util.List;

public class NotifyMessageListAdapter extends BaseAdapter {

	static class NotifyMessageViewHolder {
		TextView titleTv;
		TextView timeTv;
		ImageView iconIv;
	}

	private List<Model> messages = null;
	private NotifyMessageViewHolder holder = null;
	private LayoutInflater inflater = null;

	public NotifyMessageListAdapter(Context context, List<Model> messages) {
		super();
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps in the caller's list by reference; notifyDataSetChanged makes the ListView query the
	 * new size and rebind visible rows.
	 */
	public void updateData(List<Model> messages) {
		this.messages = messages;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each entry must be a MessageBean, or this cast throws ClassCastException.
		MessageBean messageBean = (MessageBean) this.messages.get(position);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.notify_message_list_item, null);
			holder = new NotifyMessageViewHolder();
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		}else{
			holder = (NotifyMessageViewHolder) convertView.getTag();
		}
		holder.timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(messageBean.getmAddTime()));
		// A read flag of exactly 0 counts as unread; any other value shows the read icon, and the
		// icon is set on every bind so recycled rows stay correct.
		if(messageBean.getmReadFlag() == 0){
			holder.iconIv.setImageResource(R.drawable.message_unread);
		}else{
			holder.iconIv.setImageResource(R.drawable.message_read);
		}
		holder.titleTv.setText(messageBean.getmMessage());
		return convertView;
	}
}
