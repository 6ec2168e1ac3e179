/*
 * Shows a list of topic tags as tiles, each with its title over one of twelve background images. A
 * holder is inflated per row, and bind picks the image from the tag's color number and stores the
 * tag id on the image view. Tapping the image reads that id back: with no access token it opens
 * the login page, otherwise it opens the topic detail page for that id.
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
import com.brasavia.xuejiebang.adapters.base.BaseRecyclerAdapter;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.QuestionTopicDetailActivity;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.views.RoundCornerImageView;

import java.util.List;

public class QuestionCircleTopicRecyclerAdapter extends BaseRecyclerAdapter<Tag> {

    /**
     * Indexed by a tag's color value; indices 0 to 11 each select one drawable.
     */
    private static final int[] topicDrawables = {
            R.drawable.question_topic_a, R.drawable.question_topic_b, R.drawable.question_topic_c,
            R.drawable.question_topic_d, R.drawable.question_topic_e, R.drawable.question_topic_f,
            R.drawable.question_topic_g, R.drawable.question_topic_h, R.drawable.question_topic_i,
            R.drawable.question_topic_j, R.drawable.question_topic_k, R.drawable.question_topic_l
    };

    /**
     * Kept for the click handler, which reads the access token with it and starts the login page
     * with it.
     */
    private Context context;

    public QuestionCircleTopicRecyclerAdapter(Context context, List<Tag> items){
        super(context, items);
        this.context=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_cirlce_topic_recycler,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bind(position,getItems());
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.title_tv)
        TextView titleTextView;
        @Bind(R.id.bg_iv)
        RoundCornerImageView bgImageView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            bgImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The view tag is set only in bind, so a tap before any non-null item has been
                    // bound to this holder does nothing.
                    if (bgImageView.getTag()!=null){
                        if(TextUtils.isEmpty(UserUtil.getAccessToken(context))){
                            LoginPageActivity.start(context);
                        }else {
                            // The id stored in bind is read back from the view tag and cast to int
                            // before starting the detail page.
                            QuestionTopicDetailActivity.start(view.getContext(),(int)bgImageView.getTag());
                        }
                    }

                }
            });
        }
        /**
         * For a null item nothing is set, so the holder keeps the title, image and view tag of the
         * last item it showed.
         */
        public void bind(int position,List<Tag> objects){
            Tag tag=objects.get(position);
            if(tag!=null){
                titleTextView.setText(tag.getTag_title());
                int color = tag.getTag_color();
                // Out-of-range colors fall back to the first image: 12 or -1 become 0, while 5
                // stays 5 and picks the sixth drawable.
                if(color<=-1||color>=topicDrawables.length)
                    color=0;
                bgImageView.setImageResource(topicDrawables[color]);
                bgImageView.setTag(tag.getTag_id());
            }
        }
    }
}
