/*
 * Shows a user's timeline posts as rows in a load-more recycler list, with one row layout and no
 * header rows. The adapter creates ItemViewHolder for every view type and forwards bindItem to the
 * holder's bindData, which reads the post at that position from getItems(). bindData passes the
 * date views to UserTimelineUtil together with the whole list. It then fills the text, counts and
 * thumbnails, and by post type picks either a group-source line or a shared group or article card.
 * Clicking a row opens the post detail screen; clicking the source line opens the group whose id
 * was stored on it during binding.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.GroupMomentDetailActivity;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserTimelineUtil;
import com.brasavia.xuejiebang.widgets.ShareMomentOrArticleView;
import com.brasavia.xuejiebang.widgets.TimeLineThumbGalleryView;

import java.util.Calendar;
import java.util.List;

public class UserMomentRecyclerAdapter extends LoadMoreRecyclerAdapter<TimeLinePost> {

    public UserMomentRecyclerAdapter(Context context, List<TimeLinePost> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * Any holder that is not an ItemViewHolder is ignored here, and i is passed on unchanged as
     * the index into getItems().
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindData(i);
        }
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    /**
     * Returns zero, so no header rows come before the items; the click listeners below index
     * getItems() directly with getAdapterPosition().
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    /**
     * Every item row reports the same type 0, so createItemViewHolder never has to tell rows
     * apart.
     */
    @Override
    protected int getItemType(int position) {
        return 0;
    }

    class ItemViewHolder extends BaseViewHolder {

        @Bind(R.id.top_green_line)
        View topGreenLine;
        @Bind(R.id.day_tv)
        TextView dayTv;
        @Bind(R.id.month_tv)
        TextView monthTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.thumb_view)
        TimeLineThumbGalleryView thumbView;
        @Bind(R.id.form_tv)
        TextView formTv;
        @Bind(R.id.group_article_view)
        ShareMomentOrArticleView groupArticleView;
        @Bind(R.id.comment_count)
        TextView commentCount;
        @Bind(R.id.comment_layout)
        LinearLayout commentLayout;
        @Bind(R.id.agree_count)
        TextView agreeCount;
        @Bind(R.id.agree_layout)
        LinearLayout agreeLayout;
        @Bind(R.id.reply_container)
        LinearLayout replyContainer;

        /**
         * Side length in pixels passed to the thumbnail gallery, computed once per holder in the
         * constructor.
         */
        private int thumbWidth = 0;

        /**
         * Kept per holder and handed to UserTimelineUtil on each bind, so bindData reuses one
         * Calendar instead of creating a new one for every row.
         */
        private Calendar calendar = Calendar.getInstance();

        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_moment_recycler);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Looks up the post at click time from the current adapter position rather
                    // than capturing it at bind, so the row opens the post it shows now, even
                    // after items shift.
                    GroupMomentDetailActivity.start(context, getItems().get(getAdapterPosition()).getPost_id());
                }
            });

            formTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The tag holds a group id only when bindData found a group; with a null or
                    // non-Integer tag the click does nothing.
                    if (formTv.getTag() != null && formTv.getTag() instanceof Integer) {
                        GroupActivity.launch(context, (Integer) formTv.getTag(), "");
                    }
                }
            });
            // Takes the screen width minus 100 dp and splits it into three. For example, with
            // widthPixels 1080 and dp2px returning 300, (1080 - 300) / 3.0f gives 260.
            thumbWidth = (int) ((UIUtils.getDisplayMetrics(context).widthPixels - UIUtils.dp2px(parent.getContext(), 100)) / 3.0f);
        }

        @Override
        public void bindData(int position) {
            // Runs first and receives the whole item list and the position, not just this post, to
            // set the green line and the month and day labels.
            UserTimelineUtil.adjustTimelineView(calendar, position, getItems(), topGreenLine, monthTv, dayTv);

            TimeLinePost post = getItems().get(position);
            List<Tag> tags = post.getTags();
            // The content view is shown when there is a title or at least one tag; a post with
            // neither hides the text view entirely.
            if (!TextUtils.isEmpty(post.getPost_title()) || (tags != null && tags.size() != 0)) {
                SpanUtil.decorateMomentContent(contentTv, post.getPost_title(), tags);
                contentTv.setVisibility(View.VISIBLE);
            } else {
                contentTv.setVisibility(View.GONE);
            }
            // Concatenating with "" forces the String overload of setText, so a number is never
            // read as a string resource id.
            agreeCount.setText(post.getVote_count() + "");
            commentCount.setText(post.getComment_count() + "");

            List<Thumbnail> thumbnails = post.getThumbnails();
            // Visibility is set on both branches because holders are recycled and may still show a
            // previous post's state.
            if (thumbnails != null && thumbnails.size() > 0) {
                thumbView.setVisibility(View.VISIBLE);
                // All thumbnails are passed, along with their count and the width computed in the
                // constructor.
                thumbView.setThumbnails(thumbnails, thumbnails.size(), thumbWidth);
            } else {
                thumbView.setVisibility(View.GONE);
            }
            // Post type 4 hides the share card and shows a source line naming the group, when one
            // exists. Every other type hides that line and may show a shared group or article card
            // instead.
            if (post.getPost_type() == 4) {
                groupArticleView.setVisibility(View.GONE);
                Group group = post.getGroup();
                if (group != null) {
                    formTv.setVisibility(View.VISIBLE);
                    // Html.fromHtml turns the font tag into a coloured span, so only the group
                    // title after the fixed prefix is drawn in #3079ce.
                    formTv.setText(Html.fromHtml("来自小组织：" + "<font color=\"#3079ce\">" + group.getTitle() + "</font>"));
                    formTv.setTag(group.getGroup_id());
                } else {
                    formTv.setVisibility(View.GONE);
                }
            } else {
                //分享
                formTv.setVisibility(View.GONE);
                // A shared group takes precedence over an article, and each counts only when
                // present with an id above zero; with neither, the card is hidden.
                if (post.getShare_group() != null && post.getShare_group().getGroup_id() > 0) {
                    groupArticleView.setGroupData(post.getShare_group());
                    groupArticleView.setVisibility(View.VISIBLE);
                } else if (post.getArticle() != null && post.getArticle().getArticle_id() > 0) {
                    groupArticleView.setArticleData(post.getArticle());
                    groupArticleView.setVisibility(View.VISIBLE);
                } else {
                    groupArticleView.setVisibility(View.GONE);
                }
            }
        }
    }
}
