/*
 * Lists topic titles, one TextView per row from the item_dynamic_topic layout. A ViewHolder kept
 * in each row's tag lets recycled rows skip the view lookup, so the TextView is found only when a
 * row is first inflated.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.MomentTopic;

import java.util.List;

public class DynamicTopicAdapter extends BaseAdapter {
	private List<MomentTopic> topics = null;
	private LayoutInflater inflater = null;
	private ViewHolder holder = null;
	
	public DynamicTopicAdapter(Context context, List<MomentTopic> topics) {
		this.topics = topics;
		inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getCount() {
		// The topics list must not be null, since it is read here without a check.
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell topics apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dynamic_topic, null);
			holder = new ViewHolder();
			holder.topicText = (TextView) convertView.findViewById(R.id.topic_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
	
		// Set on every call because a recycled row still shows the previous topic's title.
		holder.topicText.setText(topics.get(position).getTopic_title());
		
		return convertView;
	}
	
	public static class ViewHolder {
		TextView topicText;
	}

}
