/*
 * Shows the topics a user follows as a list with load-more support, with one view type and no
 * header rows. createItemViewHolder inflates a row and its ContentViewHolder, and bindItem hands
 * that holder the whole item list and a position. The holder fills in the title and counts, shows
 * the logo or a colour placeholder, and stores the topic id on the image. Tapping the image reads
 * that id back and opens the topic detail screen, so the click only works once the row has been
 * bound.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.ui.QuestionTopicDetailActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.views.RoundCornerImageView;

import java.util.List;

/**
 * Description : 描    述：我的话题列表适配器
 */

public class MyTopicRecycleAdapter extends LoadMoreRecyclerAdapter<Tag> {

    /**
     * Kept so rows can be inflated and images loaded with the context the adapter was built with.
     */
    private Context context;

    public MyTopicRecycleAdapter(Context context, List<Tag> tags) {
        super(context, tags);
        this.context = context;
    }

    /**
     * Every item uses type 0, so createItemViewHolder can ignore viewType and always build a
     * ContentViewHolder.
     */
    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the layout params resolve, but passes false because
        // RecyclerView attaches the row itself.
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_follow_topic,parent,false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder) holder).bindTag(context, getItems(), position);
    }

    /**
     * No header rows come before the topics.
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.bg_iv)
        RoundCornerImageView bgIv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.question_count_tv)
        TextView questionCountTv;
        @Bind(R.id.follow_count_tv)
        TextView followCountTv;

        /**
         * Placeholder images chosen by a topic's colour index when it has no logo; an index
         * outside 0 to 11 falls back to the first one.
         */
        private static final int[] topicPlaceholders = {
                R.drawable.question_topic_a,
                R.drawable.question_topic_b,
                R.drawable.question_topic_c,
                R.drawable.question_topic_d,
                R.drawable.question_topic_e,
                R.drawable.question_topic_f,
                R.drawable.question_topic_g,
                R.drawable.question_topic_h,
                R.drawable.question_topic_i,
                R.drawable.question_topic_j,
                R.drawable.question_topic_k,
                R.drawable.question_topic_l
        };

        /**
         * Binds the annotated views first, because the click listener below reads bgIv's tag.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag stays null until bindTag has run, so a tap on an unbound row does
                    // nothing.
                    if (bgIv.getTag() != null) {
                        QuestionTopicDetailActivity.start(v.getContext(), (Integer) bgIv.getTag());
                    }
                }
            });
        }

        /**
         * Fills the row from tags.get(position). For a null or empty list it returns without
         * touching any view, so a recycled row keeps the previous topic's content.
         */
        void bindTag(Context context, List<Tag> tags, int position) {
            if (tags != null && tags.size() > 0) {
                Tag tag = tags.get(position);
                PicassoUtil.loadImage(context, tag.getTag_logo(), bgIv);
                titleTv.setText(tag.getTag_title());
                // Labels read "N个内容" (N items of content) and "N个关注" (N followers), built from the
                // topic's counts.
                questionCountTv.setText(tag.getRelated_count() + "个内容");
                followCountTv.setText(tag.getFocus_count() + "个关注");
                if (!TextUtils.isEmpty(tag.getTag_logo())) {
                    PicassoUtil.loadImage(context, tag.getTag_logo(), bgIv);
                } else {
                    // no logo: use the placeholder picked by the topic's colour index
                    int index = tag.getTag_color();
                    // Limits the colour index to the array: a colour of 3 picks question_topic_d,
                    // while -1 or 12 both end up at index 0, question_topic_a.
                    if (index <= -1 || index >= topicPlaceholders.length) {
                        index = 0;
                    }
                    bgIv.setImageResource(topicPlaceholders[index]);
                }
                // Stores the topic id for the click listener, which casts the tag back to Integer.
                bgIv.setTag(tag.getTag_id());
            }
        }
    }

}
