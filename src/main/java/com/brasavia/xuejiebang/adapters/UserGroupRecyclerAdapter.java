/*
 * Shows a paged list of groups the user created or joined, each row with title, introduction,
 * member and comment counts, tags and logo. Rows are sorted into sections by
 * getHas_published_by_myself: the first row of each run of equal values shows a section label, the
 * rest show a divider. bindData stores the post id as the container's tag, and the click listener
 * set once in the constructor reads it back to open GroupActivity.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.widgets.BorderFlowView;
import com.brasavia.xuejiebang.views.RoundCornerImageView;

import java.util.List;

public class UserGroupRecyclerAdapter extends LoadMoreRecyclerAdapter<TimeLinePost> {


    public UserGroupRecyclerAdapter(Context context, List<TimeLinePost> posts) {
        super(context, posts);
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        // No header rows, so the position passed to bindItem indexes getItems() directly.
        return 0;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new ItemViewHolder(parent);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder)
            ((ItemViewHolder) holder).bindData(position);
    }

    class ItemViewHolder extends BaseViewHolder {

        @Bind(R.id.flag_tv)
        TextView flagTv;
        @Bind(R.id.logo_iv)
        RoundCornerImageView logoIv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.school_view)
        BorderFlowView schoolView;
        @Bind(R.id.detail_tv)
        TextView detailTv;
        @Bind(R.id.user_count_tv)
        TextView userCountTv;
        @Bind(R.id.moment_count_tv)
        TextView momentCountTv;
        @Bind(R.id.info_layout)
        LinearLayout infoLayout;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.item_container)
        RelativeLayout itemContainer;

        public ItemViewHolder(ViewGroup container) {
            super(container, R.layout.item_user_group_recycler);

            // The listener is installed once per holder and reads the id from the tag at click
            // time, so it stays correct when the holder is rebound to another group.
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemContainer != null) {
                        GroupActivity.launch(context, (int) itemContainer.getTag(), "");
                    }
                }
            });
        }

        @Override
        public void bindData(int adapterPosition) {
            TimeLinePost post = getItems().get(adapterPosition);

            nameTv.setText(post.getPost_title());
            String postContent = post.getPost_content();
            // A null or empty introduction shows a default placeholder text instead.
            detailTv.setText(TextUtils.isEmpty(postContent) ? "组长太懒了,没有写介绍(╯3╰)" : postContent);
            momentCountTv.setText("" + post.getComment_count());
            userCountTv.setText("" + post.getMember_count());
            schoolView.setViewData(post.getTags());

            // Only the first thumbnail URL is used for the logo.
            PicassoUtil.loadImage(context, ImageUtils.getFirstImageUrl(post.getThumbnails()), logoIv);

            int type = post.getHas_published_by_myself();
            // Compares with the previous row's value; the first row compares with 0, so a first
            // row of type 0 shows no label.
            int previousType = adapterPosition - 1 >= 0 ?
                    getItems().get(adapterPosition - 1).getHas_published_by_myself() : 0;
            // Example for types [2, 2, 1]: row 0 shows the created label with no divider, row 1
            // hides the label and shows the divider, row 2 shows the joined label.
            if (type != previousType) {
                flagTv.setVisibility(View.VISIBLE);
                // Value 2 gets the created-groups label on blue; every other value gets the
                // joined-groups label on pink.
                if (type == 2) {
                    flagTv.setText("创建的小组织");
                    flagTv.setBackgroundResource(R.drawable.ic_tag_bg_blue);
                } else {
                    flagTv.setText("加入的小组织");
                    flagTv.setBackgroundResource(R.drawable.ic_tag_bg_pink);
                }
                divider.setVisibility(View.GONE);
            } else {
                flagTv.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            }

            // The click handler casts this tag back to int to launch GroupActivity.
            itemContainer.setTag(post.getPost_id());
        }
    }
}
