/*
 * Shows topic tags in a horizontal list, each as "#title#" with up to two thumbnail images.
 * onBindViewHolder gives the holder the shared item list and a position, and bindData fills the
 * views and stores the Tag on the item view under R.id.tag_data. The click listener reads that Tag
 * back, then opens the topic screen for a logged-in user and the login screen otherwise.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseRecyclerAdapter;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.TopicMomentActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.SpannableUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

import java.util.List;

public class GroupTopicHorizRecyclerAdapter extends BaseRecyclerAdapter<Tag> {

    public GroupTopicHorizRecyclerAdapter(Context context, List<Tag> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row's layout params apply.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_topic_horiz_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData(position, getItems());
    }


    @Override
    public int getItemCount() {
        return getItems().size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.iv0)
        ImageView iv0;
        @Bind(R.id.iv1)
        ImageView iv1;

        public ItemViewHolder(View source) {
            super(source);
            ButterKnife.bind(this, source);

            // The listener is created once per holder and captures no Tag, so recycling needs no
            // new listener.
            source.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (UserUtil.isLogin(v.getContext())) {
                        Object data = v.getTag(R.id.tag_data);
                        // A view not yet bound has no Tag stored, so a click on it opens nothing.
                        if (data != null && data instanceof Tag) {
                            TopicMomentActivity.start(v.getContext(), ((Tag) data).getTag_id(), ((Tag) data).getTag_title());
                        }
                    } else {
                        LoginPageActivity.start(v.getContext());
                    }
                }
            });
        }

        public void bindData(int position, List<Tag> items) {
            Tag tag = items.get(position);
            String text = new StringBuffer().append("#").append(tag.getTag_title()).append("#").toString();
            // is_prize 0 gives plain dark text. Any other value gives the prize color, with a
            // small gift icon added through an ImageSpan.
            if (tag.getIs_prize() == 0) {
                nameTv.setText(text);
                nameTv.setTextColor(itemView.getContext().getResources().getColor(R.color.text_dark_black_color));
            } else {
                SpannableUtil builder = new SpannableUtil();
                builder.append(text, new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.flag_wish_color)));
                builder.append("", new ImageSpan(itemView.getContext(), R.drawable.ic_small_gift, ImageSpan.ALIGN_BASELINE));
                nameTv.setText(builder);
            }

            List<Thumbnail> thumbnails = tag.getThumbnails();

            // Missing or empty thumbnails show two gray placeholders. One thumbnail fills iv0 and
            // grays iv1. Two or more fill both from the first two entries, so with three
            // thumbnails the third is not shown.
            if (thumbnails == null || thumbnails.size() == 0) {
                iv0.setImageResource(R.color.very_light_gray_color);
                iv1.setImageResource(R.color.very_light_gray_color);
            } else if (thumbnails.size() == 1) {
                PicassoUtil.loadImage(itemView.getContext(), thumbnails.get(0).getThumbnail(), iv0);
                iv1.setImageResource(R.color.very_light_gray_color);
            } else {
                PicassoUtil.loadImage(itemView.getContext(), thumbnails.get(0).getThumbnail(), iv0);
                PicassoUtil.loadImage(itemView.getContext(), thumbnails.get(1).getThumbnail(), iv1);
            }
            // The Tag is stored on every bind so the click listener follows the holder as it is
            // recycled.
            itemView.setTag(R.id.tag_data, tag);
        }

    }
}
