/*
 * Lists grouped notifications about questions and articles, where each entry is either a
 * QuestionMsg or an ArticleMsg. The entry's class decides the row's icon and a summary line built
 * from its non-zero counters. getView recycles rows through a QuestionMsgViewHolder. On every bind
 * it attaches a new QuestionMsgClickListener or ArticleMsgClickListener to the title, built with
 * this adapter and the message. The constructor's type value is stored in a public field and not
 * read here.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.notifymsg.ArticleMsg;
import com.brasavia.xuejiebang.notifymsg.QuestionMsg;

import java.util.List;

import unnamed.ArticleMsgClickListener;
import unnamed.QuestionMsgClickListener;

public class QuestionMsgListAdapter extends BaseAdapter {
	public Activity activity;
	private List<Object> messages;
	public int type;

	public QuestionMsgListAdapter(Activity activity, List<Object> messages, int type) {
		this.activity = activity;
		this.messages = messages;
		this.type = type;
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
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Entries are kept as Object, and the instanceof checks below decide how each one is
		// shown.
		Object msg = getItem(position);
		QuestionMsgViewHolder holder;
		if(convertView == null) {
			holder = new QuestionMsgViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_question_msg_list, null);
			holder.contentTv = (EmojiconTextView) convertView.findViewById(R.id.content_tv);
			holder.typeIv = (ImageView) convertView.findViewById(R.id.type_iv);
			holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			convertView.setTag(holder);
		} else {
			holder = (QuestionMsgViewHolder) convertView.getTag();
		}
		if(msg instanceof QuestionMsg) {
			QuestionMsg qmsg = (QuestionMsg) msg;
			holder.contentTv.setText(qmsg.getTitle());
			holder.typeIv.setImageResource(R.drawable.home_question_icon);
			// Counters are appended in a fixed order, each followed by a space, and zero counters
			// are skipped; 3 replies and 2 likes give "3条新回复 回答被2人赞 ".
			StringBuilder builder = new StringBuilder();
			if(qmsg.getTypeCount102() > 0) {
				// The {0} placeholder is swapped for the count by plain string replacement, so 3
				// turns "{0}条新回复 " into "3条新回复 ".
				builder.append("{0}条新回复 ".replace("{0}", qmsg.getTypeCount102() + ""));
			}
			if(qmsg.getTypeCount104() > 0) {
				builder.append("{0}邀请回答 ".replace("{0}", qmsg.getTypeCount104() + ""));
			}
			if(qmsg.getTypeCount105() > 0) {
				builder.append("回答被{0}人评论 ".replace("{0}", qmsg.getTypeCount105() + ""));
			}
			if(qmsg.getTypeCount107() > 0) {
				builder.append("回答被{0}人赞 ".replace("{0}", qmsg.getTypeCount107() + ""));
			}
			// Types 109 and 110 only need a count above zero; their phrase carries no number.
			if(qmsg.getTypeCount109() > 0) {
				builder.append("回答被设为最佳 ");
			}
			if(qmsg.getTypeCount110() > 0) {
				builder.append("问题被更新 ");
			}
			if(qmsg.getTypeCount116() > 0) {
				builder.append("回答评论被{0}人@ ".replace("{0}", qmsg.getTypeCount116() + ""));
			}
			// When every counter is zero the summary becomes empty, which also clears text left on
			// a recycled row.
			holder.numTv.setText(builder.toString());
			// A new listener is made on every bind, so the click always refers to the message now
			// in this row.
			holder.contentTv.setOnClickListener(new QuestionMsgClickListener(this, qmsg));
		} else if(msg instanceof ArticleMsg) {
			ArticleMsg amsg = (ArticleMsg) msg;
			holder.contentTv.setText(amsg.getTitle());
			holder.typeIv.setImageResource(R.drawable.home_artcle_icon);
			// Same scheme for articles: comments, mentions and likes, in that order, each shown
			// only when above zero.
			StringBuilder builder = new StringBuilder();
			if(amsg.getCommentCount() > 0) {
				builder.append("{0}条新评论 ".replace("{0}", amsg.getCommentCount() + ""));
			}
			if(amsg.getAtCount() > 0) {
				builder.append("{0}人@我 ".replace("{0}", amsg.getAtCount() + ""));
			}
			if(amsg.getLikeCount() > 0) {
				builder.append("{0}人赞 ".replace("{0}", amsg.getLikeCount() + ""));
			}
			holder.numTv.setText(builder.toString());
			// Rebound on every bind, like the question listener, so it carries the article now in
			// this row.
			holder.contentTv.setOnClickListener(new ArticleMsgClickListener(this, amsg));
		}
		return convertView;
	}
	
	static final class QuestionMsgViewHolder {
		private EmojiconTextView contentTv;
		private ImageView typeIv;
		private TextView numTv;
		private TextView timeTv;
		private View.OnClickListener clickListener;
	}

}
