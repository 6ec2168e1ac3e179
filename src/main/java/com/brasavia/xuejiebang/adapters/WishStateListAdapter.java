/*
 * Lists comments as rows that show the commenter's name, a gender-based avatar, and either a reply
 * count or a reply time. Rows are recycled through a ViewHolder kept in each view's tag, and
 * getItem and getView both read the list through getComment.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.List;

/**
 * 心愿动态信息
 */
public class WishStateListAdapter extends BaseAdapter {

  private Context context;

  private List<Comment> comments;

  public WishStateListAdapter(Context context, List<Comment> comments) {
    this.context = context;
    this.comments = comments;
  }

  @Override
  public int getCount() {
    return comments.size();
  }

  @Override
  public Object getItem(int position) {
    return getComment(position);
  }

  public Comment getComment(int position) {
    return comments.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.item_wish_state_list, null, false);
      // replyTv holds the time_tv view.
      viewHolder.replyTv = (TextView) convertView.findViewById(R.id.time_tv);
      viewHolder.countTv = (TextView) convertView.findViewById(R.id.count_tv);
      viewHolder.headView = (RoundImageView) convertView.findViewById(R.id.head_iv);
      viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    Comment comment = getComment(position);
    // Both texts are set on every bind, for example count 3 gives "3"; visibility then picks which
    // one shows.
    viewHolder.replyTv.setText(TimeUtils.getUpdateTimeStringAddTime(comment.getAdd_time()) + "回复我");
    viewHolder.countTv.setText(comment.getComment_count() + "");
    // A positive count shows the count and hides the time line; zero or a negative count shows the
    // time line with 回复我 appended.
    if(comment.getComment_count() > 0){
      viewHolder.replyTv.setVisibility(View.GONE);
      viewHolder.countTv.setVisibility(View.VISIBLE);
    }else{
      viewHolder.replyTv.setVisibility(View.VISIBLE);
      viewHolder.countTv.setVisibility(View.GONE);
    }
    // Without a user, a recycled row keeps the previous name and avatar. Gender 1 picks the batman
    // drawable, and any other value picks batwoman.
    if (comment.getUser() != null) {
      viewHolder.nameTv.setText(comment.getUser().getUser_name());
      viewHolder.headView.setImageResource(comment.getUser().getGender() == 1 ? R.drawable.batman : R.drawable.batwoman);
    }
    // Reset on every bind so the avatar does not consume taps.
    viewHolder.headView.setClickable(false);
    return convertView;
  }

  private static class ViewHolder {
    private TextView replyTv;
    private TextView countTv;
    private RoundImageView headView;
    private TextView nameTv;
  }
}
