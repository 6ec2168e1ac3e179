/*
 * Lists topic tags as tiles on top of LoadMoreRecyclerAdapter, which calls createItemViewHolder
 * and bindItem with positions into the tag list. Each tile gets a placeholder color picked by
 * position, an optional darkened thumbnail loaded by Picasso, and a #title# label, with a reward
 * icon line above it for prize topics. Tapping the label opens TopicMomentActivity for the tag
 * stored on it during bind.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.ui.TopicMomentActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.SpannableUtil;

import java.util.List;

public class MoreMomentTopicRecyclerAdapter extends LoadMoreRecyclerAdapter<Tag> {

    private Context context;
    /**
     * The same list object given to the base class; bindItem reads tags by the position it
     * receives.
     */
    private List<Tag> tags;

    public MoreMomentTopicRecyclerAdapter(Context context, List<Tag> tags) {
        super(context, tags);
        this.context = context;
        this.tags = tags;
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new TopicViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_more_moment_topic_list, parent, false));
    }

    @Override
    protected void bindItem(final RecyclerView.ViewHolder holder, int position) {
        ((TopicViewHolder) holder).bind(context, tags.get(position), position);
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.content_iv)
        ImageView contentIv;
        @Bind(R.id.content_tv)
        TextView contentTv;

        private int colorPosition = -1;
        private int flagColor = 0;
        private int[] topicColors = {R.color.topic_color_0, R.color.topic_color_1, R.color.topic_color_2,
                R.color.topic_color_3, R.color.topic_color_4, R.color.topic_color_5, R.color.topic_color_6,
                R.color.topic_color_7};
        private View.OnClickListener clickListener;
        /**
         * Last Picasso target for this holder, kept so a rebind can cancel the load still running
         * for the previous tag.
         */
        private Target target;

        public TopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            flagColor = itemView.getResources().getColor(R.color.flag_wish_color);
            if (clickListener == null) {
                // One listener per holder; it reads the Tag from the view at click time, so it
                // opens the topic most recently bound to this holder.
                clickListener = new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Object object = v.getTag(R.id.tag_data);
                        if (object != null && object instanceof Tag) {
                            Tag tag = (Tag) object;
                            TopicMomentActivity.start(v.getContext(), tag.getTag_id(), ((Tag) object).getTag_title());
                        }
                    }
                };
            }

            contentTv.setOnClickListener(clickListener);
        }

        void bind(Context context, Tag tag, int position) {

            // Colors cycle through the eight topic colors by position, e.g. position 10 uses
            // topic_color_2.
            int itemColor = topicColors[(position) % topicColors.length];
            // Cancelling first stops a slow load for the old tag from landing on this recycled
            // tile after the new tag is bound.
            if (target != null) {
                Picasso.with(context).cancelRequest(target);
            }
            // The filter is cleared and the color shown until a bitmap arrives; a tag with no
            // thumbnail keeps just the color.
            contentIv.clearColorFilter();
            contentIv.setImageResource(itemColor);
            if (!TextUtils.isEmpty(ImageUtils.getFirstImageUrl(tag.getThumbnails()))) {
                Picasso.with(context).load(ImageUtils.getFirstImageUrl(tag.getThumbnails())).into(target = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        contentIv.setImageBitmap(bitmap);
                        // Overlays black at alpha (int)(255 * 0.5f) = 127, about half strength.
                        contentIv.setColorFilter(ColorUtils.setAlphaComponent(Color.BLACK, (int) (255 * 0.5f)));
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        // On failure the color placeholder stays, without the dark overlay.
                        contentIv.clearColorFilter();
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                });
            }

            // is_prize 0 gives plain text; any other value puts a reward icon on its own line
            // above the title.
            if (tag.getIs_prize() == 0) {
                contentTv.setText("#" + tag.getTag_title() + "#");
            } else {
                SpannableUtil builder = new SpannableUtil();
                builder.append("", new ImageSpan(context, R.drawable.ic_topic_reward_white, DynamicDrawableSpan.ALIGN_BASELINE));
                builder.append("\n");
                builder.append("#" + tag.getTag_title() + "#");
                contentTv.setText(builder);
            }

            // Read back by clickListener to pick which topic to open.
            contentTv.setTag(R.id.tag_data, tag);

        }

    }

}
