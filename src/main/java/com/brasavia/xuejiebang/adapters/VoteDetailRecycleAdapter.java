/*
 * Feeds a RecyclerView with a vote's detail and its comments on top of LoadMoreRecyclerAdapter,
 * and supplies getFooterLayoutId for the footer row. When showHeader is true, row 0 is a header
 * built from the VoteDetail given to setVoteDetail, and every later row is a comment whose list
 * index is the row minus one; without a header, rows map straight to comments. Taps on comments go
 * to the registered OnItemClickListener, while taps inside the header are posted as events on the
 * default EventBus. The header shows nothing until setVoteDetail supplies a detail, because
 * bindDetail skips a null one.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.events.QuestionEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.VoteDetail;
import com.brasavia.xuejiebang.ui.GalleryListActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.QuestionVoteSelectView;
import com.brasavia.xuejiebang.widgets.UserInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoteDetailRecycleAdapter extends LoadMoreRecyclerAdapter<Comment> {
    /**
     * View type codes returned by getItemType and checked in createItemViewHolder.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_COMMENT = 2;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Fixed at construction; decides whether row 0 is the header and whether comment rows are
     * shifted by one.
     */
    private boolean showHeader = false;
    private VoteDetail voteDetail;
    /**
     * Passed to the header's vote result views; changed only through setVoteDetail.
     */
    private int sortMode = 0;

    public VoteDetailRecycleAdapter(Context context, List<Comment> items, boolean showHeader) {
        super(context, items);
        this.context = context;
        this.showHeader = showHeader;
    }

    /**
     * onUserClick fires on a tap on a comment. onCommentLongClick fires on a long press of a
     * comment whose has_approval is 1, and it passes the comment's list index.
     */
    public interface OnItemClickListener {
        void onUserClick(User user);

        void onCommentLongClick(int commentId, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_HEADER gets a comment holder.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(parent, viewType);
        }
        return new CommentViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Converts an adapter row to a comment index: with the header, row 3 becomes comment 2;
        // without it, row 3 stays 3. The header branch ignores this value.
        int itemPosition = showHeader ? position - getHeaderCount() : position;
        if (getItemType(position) == TYPE_HEADER) {
            ((HeaderViewHolder) holder).bindDetail(voteDetail, sortMode);
        } else {
            ((CommentViewHolder) holder).bindData(itemPosition);
        }
    }

    /**
     * One header row when showHeader is true, otherwise none; the row-to-index shift in bindItem
     * matches this.
     */
    @Override
    public int getHeaderCount() {
        return showHeader ? 1 : 0;
    }

    @Override
    protected int getItemType(int position) {
        return showHeader && position == 0 ? TYPE_HEADER : TYPE_COMMENT;
    }

    /**
     * Stores the detail and sort mode, then rebinds row 0 only, which is the header when
     * showHeader is true. Comment rows are not refreshed.
     */
    public void setVoteDetail(VoteDetail voteDetail, int sortMode) {
        this.voteDetail = voteDetail;
        this.sortMode = sortMode;
        notifyItemChanged(0);
    }

    class HeaderViewHolder extends BaseViewHolder {
        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.connet_tv)
        TextView connetTv;
        @Bind(R.id.content_img)
        ImageView contentImg;
        @Bind(R.id.quick_vote_view0)
        QuestionVoteSelectView voteView0;
        @Bind(R.id.quick_vote_view1)
        QuestionVoteSelectView voteView1;
        @Bind(R.id.quick_vote_view2)
        QuestionVoteSelectView voteView2;
        @Bind(R.id.quick_vote_view3)
        QuestionVoteSelectView voteView3;
        @Bind(R.id.options_group)
        LinearLayout optionsGroup;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.sort_container)
        TextView sortContainer;
        @Bind(R.id.follow_tv)
        TextView followTv;

        /**
         * Holds the vote views in option order, so bindDetail shows option i in voteViews.get(i).
         */
        private List<QuestionVoteSelectView> voteViews = new ArrayList<QuestionVoteSelectView>();
        /**
         * Set in the constructor to the screen width minus 20dp. For example, on a 1080px screen
         * where dp2px gives 60 for 20dp, the width is 1020px.
         */
        private float itemWidth = 0;

        public HeaderViewHolder(ViewGroup parent, int layoutId) {
            super(parent, R.layout.item_vote_detail_header);
            // context here is the holder's own context from BaseViewHolder
            itemWidth = UIUtils.getDisplayMetrics(context).widthPixels - UIUtils.dp2px(context, 20);

            voteViews.add(voteView0);
            voteViews.add(voteView1);
            voteViews.add(voteView2);
            voteViews.add(voteView3);

            // One listener serves all four vote views. It posts a StringEvent with code 5012 and
            // the tapped position as text, for example "2"; the holder changes nothing itself.
            QuestionVoteSelectView.OnItemClickListener onItemClickListener = new QuestionVoteSelectView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    EventBus.getDefault().post(new StringEvent(5012,
                            "" + position));
                }
            };
            voteView0.setOnItemClickListener(onItemClickListener);
            voteView1.setOnItemClickListener(onItemClickListener);
            voteView2.setOnItemClickListener(onItemClickListener);
            voteView3.setOnItemClickListener(onItemClickListener);

            // A tap on the sort label only posts QuestionEvent 1004; this holder does not change
            // sortMode itself.
            sortContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new QuestionEvent(1004));
                }
            });

            // voteDetail here is the adapter's field, read when the tap happens. The image is
            // visible only after bindDetail found at least one thumbnail, so get(0) has an entry
            // then.
            contentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryListActivity.start(HeaderViewHolder.this.context, (Thumbnail)voteDetail.getThumbnails().get(0), v);
                }
            });
        }

        /**
         * Fills the header from the given detail; a null detail leaves every view as it was. The
         * image is sized to itemWidth, and the options are shown either as results or as choices.
         */
        void bindDetail(VoteDetail voteDetail, int sortMode) {
            if (voteDetail != null) {
                userInfoView.setViewData(voteDetail.getUser());
                connetTv.setText(voteDetail.getTitle());
                followTv.setText(voteDetail.getView_count() + "浏览");
                timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(voteDetail.getAdd_time()));

                if (voteDetail.getThumbnails() != null && voteDetail.getThumbnails().size() > 0) {
                    contentImg.setVisibility(View.VISIBLE);
                    PicassoUtil.loadImage(VoteDetailRecycleAdapter.this.context, voteDetail.getThumbnails().get(0).getThumbnail(), contentImg);

                    // A positive ratio sets the height to the width divided by it, for example
                    // 1020 / 1.5 = 680px; otherwise the image keeps its layout's size.
                    if(voteDetail.getThumbnails().get(0).getThumbnail_ratio() > 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentImg.getLayoutParams();
                        layoutParams.width = (int) itemWidth;
                        layoutParams.height = (int) (itemWidth / voteDetail.getThumbnails().get(0).getThumbnail_ratio());
                        contentImg.setLayoutParams(layoutParams);
                    }
                    contentImg.setAdjustViewBounds(true);
                    contentImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    PicassoUtil.loadImage(VoteDetailRecycleAdapter.this.context, voteDetail.getThumbnails().get(0).getThumbnail(), contentImg);
                    contentImg.setVisibility(View.VISIBLE);
                } else {
                    contentImg.setVisibility(View.GONE);
                }

                // Stops at the first option with has_vote 1; a null option list leaves hasVoted
                // false.
                boolean hasVoted = false;
                for(int i = 0; voteDetail.getOptions() != null && i < voteDetail.getOptions().size(); i++) {
                    if(voteDetail.getOptions().get(i).getHas_vote() == 1) {
                        hasVoted = true;
                        break;
                    }
                }

                if (voteDetail.getOptions() != null && voteDetail.getOptions() != null) {
                    optionsGroup.setVisibility(View.VISIBLE);
                    // Walks the four views, not the options. With 2 options, views 2 and 3 are
                    // hidden, and any option past the fourth gets no view.
                    for(int i = 0; i < voteViews.size(); i++) {
                        QuestionVoteSelectView voteView = voteViews.get(i);
                        if(i < voteDetail.getOptions().size()) {
                            voteView.setVisibility(View.VISIBLE);
                            // Shows results with the sort mode when the detail's has_approval is 1
                            // or any option has been voted; otherwise it binds the options as
                            // choices.
                            if(voteDetail.getHas_approval() == 1 || hasVoted) {
                                voteView.showVoteOptionResult(voteDetail.getOptions(), i, true, sortMode);
                            } else {
                                voteView.bindVoteOptions(voteDetail.getOptions(), i);
                            }
                        } else {
                            voteView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    optionsGroup.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Left empty; the header is filled by bindDetail, which bindItem calls for the header row.
         */
        @Override
        public void bindData(int position) {

        }
    }

    class CommentViewHolder extends BaseViewHolder {
        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.comment_tv)
        TextView commentTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.comment_view)
        LinearLayout commentView;
        @Bind(R.id.option_on_tv)
        TextView optionOnTv;

        public CommentViewHolder(ViewGroup parent, int layoutId) {
            super(parent, R.layout.item_answer_detail_comment);
            // getAdapterPosition counts the header row, so it is reduced by one to index into
            // getItems().
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (showHeader) {
                        position--;
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener
                                .onUserClick(getItems().get(position).getUser());
                    }
                }
            });
            commentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (showHeader) {
                        position--;
                    }
                    // Only comments with has_approval 1 reach the listener. The long press is
                    // always consumed by returning true, so no tap fires after it.
                    if (getItems().get(position).getHas_approval() == 1
                            && onItemClickListener != null) {
                        onItemClickListener.onCommentLongClick(getItems()
                                .get(position).getComment_id(), position);
                    }
                    return true;
                }
            });
        }

        @Override
        public void bindData(int position) {
            // position is already a comment index, shifted by bindItem.
            Comment comment = getItems().get(position);
            userInfoView.setViewData(comment.getUser());
            // SpanUtil builds the comment text from the mentioned user and the content.
            SpanUtil.decorateCommentTextView(commentTv, comment.getAt_user(), comment.getContent());
            timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(comment.getAdd_time()));
            optionOnTv.setText(comment.getOption_no());
        }
    }
}
