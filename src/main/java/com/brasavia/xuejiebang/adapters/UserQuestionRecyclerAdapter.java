/*
 * Lists a user's questions and votes as timeline rows in a load-more recycler list, choosing the
 * row layout by post type. getItemType maps post type 1 to QUESTION_TYPE and any other type to
 * VOTE_TYPE, and createItemViewHolder builds the matching holder. bindItem forwards the position
 * to that holder's bindData, which reads the post from getItems(). Both holders end by passing
 * their date views and the whole item list to UserTimelineUtil. Clicking a row opens a question or
 * vote detail screen for the post at the row's current adapter position.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.VoteOption;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.VoteDetailActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UserTimelineUtil;
import com.brasavia.xuejiebang.widgets.QuestionVotePreView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserQuestionRecyclerAdapter extends LoadMoreRecyclerAdapter<TimeLinePost> {
    /**
     * Row type values returned by getItemType and tested in createItemViewHolder; only
     * QUESTION_TYPE is checked there, so any other value builds a vote row.
     */
    private static final int QUESTION_TYPE = 100;
    private static final int VOTE_TYPE = 101;

    public UserQuestionRecyclerAdapter(Context context, List<TimeLinePost> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == QUESTION_TYPE) {
            return new QuestionItemViewHolder(parent);
        } else {
            return new VoteItemViewHolder(parent);
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int i) {
        // A holder of neither type is ignored, and the position is passed on unchanged as the
        // index into getItems().
        if (holder instanceof QuestionItemViewHolder) {
            ((QuestionItemViewHolder) holder).bindData(i);
        } else if (holder instanceof VoteItemViewHolder) {
            ((VoteItemViewHolder) holder).bindData(i);
        }

    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    /**
     * No header rows, so the click listeners can use getAdapterPosition() directly as an index
     * into getItems().
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getItemType(int position) {
        // For example, a post of type 1 gets QUESTION_TYPE, while type 2, 4 or any other value
        // falls through to VOTE_TYPE and the vote layout.
        TimeLinePost post = getItems().get(position);
        if (post.getPost_type() == 1) {
            return QUESTION_TYPE;
        } else {
            return VOTE_TYPE;
        }
    }

    class QuestionItemViewHolder extends BaseViewHolder {
        @Bind(R.id.top_green_line)
        View topGreenLine;
        @Bind(R.id.day_tv)
        TextView dayTv;
        @Bind(R.id.month_tv)
        TextView monthTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.view_count_tv)
        TextView viewCountTv;
        @Bind(R.id.comment_layout)
        LinearLayout commentLayout;
        @Bind(R.id.answer_count_tv)
        TextView answerCountTv;

        /**
         * Reused across binds of this holder and passed to UserTimelineUtil along with the
         * position and the full list.
         */
        private Calendar calendar = Calendar.getInstance();

        public QuestionItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_question_recycler);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NewQuestionDetailActivity.start(context, getItems().get(getAdapterPosition()).getPost_id());
                }
            });
        }

        @Override
        public void bindData(int position) {
            TimeLinePost post = getItems().get(position);
            contentTv.setText(post.getPost_title());
            // Each count is joined with its label text, 浏览 (views) and 回答 (answers), into one
            // string per view; the concatenation also selects the String overload of setText.
            viewCountTv.setText(post.getView_count() + "浏览");
            answerCountTv.setText(post.getComment_count() + "回答");
            // Receives the whole list and the position, not just this post, to set the green line
            // and the month and day labels.
            UserTimelineUtil.adjustTimelineView(calendar, position, getItems(), topGreenLine, monthTv, dayTv);
        }
    }

    class VoteItemViewHolder extends BaseViewHolder {
        @Bind(R.id.top_green_line)
        View topGreenLine;
        @Bind(R.id.day_tv)
        TextView dayTv;
        @Bind(R.id.month_tv)
        TextView monthTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.content_iv)
        ImageView contentIv;
        @Bind(R.id.quick_vote_view0)
        QuestionVotePreView voteView0;
        @Bind(R.id.quick_vote_view1)
        QuestionVotePreView voteView1;
        @Bind(R.id.quick_vote_view2)
        QuestionVotePreView voteView2;
        @Bind(R.id.quick_vote_view3)
        QuestionVotePreView voteView3;

        @Bind(R.id.view_count_tv)
        TextView viewCountTv;
        @Bind(R.id.answer_count_tv)
        TextView answerCountTv;


        @Bind(R.id.reply_container)
        LinearLayout replyContainer;

        private Calendar calendar = Calendar.getInstance();

        public VoteItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_vote_recycler);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The post type is read again at click time: a post of type 1 opens the
                    // question screen, and any other type opens the vote screen.
                    if (getItems().get(getAdapterPosition()).getPost_type() == 1) {
                        NewQuestionDetailActivity.start(context, getItems().get(getAdapterPosition()).getPost_id());
                    } else {
                        VoteDetailActivity.start(context, getItems().get(getAdapterPosition()).getPost_id());
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {
            TimeLinePost post = getItems().get(position);
            // An empty or null title is replaced with the fixed label 看图投票：, so a vote row never
            // shows blank text.
            contentTv.setText(TextUtils.isEmpty(post.getPost_title()) ? "看图投票：" : post.getPost_title());
            // The image view is shown only when ImageUtils finds a non-empty first image URL, and
            // it is then loaded from the first thumbnail's URL. Otherwise it is hidden, so a
            // recycled row keeps no old picture.
            if (!TextUtils.isEmpty(ImageUtils.getFirstImageUrl(post.getThumbnails()))) {
                contentIv.setVisibility(View.VISIBLE);
                PicassoUtil.loadImage(context, (post.getThumbnails().get(0).getThumbnail()), contentIv);
            } else {
                contentIv.setVisibility(View.GONE);
            }
            // Options are copied into a fresh list, so a missing vote or option list yields zero
            // options instead of a null.
            List<VoteOption> options = new ArrayList<VoteOption>();
            if (post != null && post.getVote() != null && post.getVote().getOptions() != null) {
                options.addAll(post.getVote().getOptions());
            }
            // Slot order matches option index: option i is shown in voteViews.get(i).
            List<QuestionVotePreView> voteViews = new ArrayList<QuestionVotePreView>();
            voteViews.add(voteView0);
            voteViews.add(voteView1);
            voteViews.add(voteView2);
            voteViews.add(voteView3);

            // Visibility follows the option count: 2, 3 or 4 options show that many slots starting
            // from the first, and any other count, including 0 or 1, hides all four.
            if (options.size() == 2) {
                voteView0.setVisibility(View.VISIBLE);
                voteView1.setVisibility(View.VISIBLE);
                voteView2.setVisibility(View.GONE);
                voteView3.setVisibility(View.GONE);
            } else if (options.size() == 3) {
                voteView0.setVisibility(View.VISIBLE);
                voteView1.setVisibility(View.VISIBLE);
                voteView2.setVisibility(View.VISIBLE);
                voteView3.setVisibility(View.GONE);
            } else if (options.size() == 4) {
                voteView0.setVisibility(View.VISIBLE);
                voteView1.setVisibility(View.VISIBLE);
                voteView2.setVisibility(View.VISIBLE);
                voteView3.setVisibility(View.VISIBLE);
            } else {
                voteView0.setVisibility(View.GONE);
                voteView1.setVisibility(View.GONE);
                voteView2.setVisibility(View.GONE);
                voteView3.setVisibility(View.GONE);
            }
            // For example, three options fill voteView0 to voteView2 with options 0 to 2, while
            // voteView3 stays hidden.
            for (int i = 0; i < options.size(); i++) {
                QuestionVotePreView view = voteViews.get(i);
                // When has_voted is positive, each slot runs animateVoteResultOption; otherwise it
                // uses showSelectedOption. Either call gets the full option list and this slot's
                // index.
                if (post.getHas_voted() > 0) {
                    view.animateVoteResultOption(options, i);
                } else {
                    view.showSelectedOption(options, i);
                }
            }

            viewCountTv.setText(post.getView_count() + "浏览");
            // Vote rows label the second count 评论 (comments), where question rows use 回答
            // (answers).
            answerCountTv.setText(post.getComment_count() + "评论");
            UserTimelineUtil.adjustTimelineView(calendar, position, getItems(), topGreenLine, monthTv, dayTv);
        }
    }
}
