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
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.DraftActivity;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.GroupMomentDetailActivity;
import com.brasavia.xuejiebang.ui.GroupMomentEditActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.widgets.FourThumnailView;

import java.util.List;

public class MyGroupListRecyclerAdapter extends LoadMoreRecyclerAdapter<TimeLinePost>{

    private static final int VIEW_TYPE_HEADER = 2;
    private static final int VIEW_TYPE_ITEM = 1;

    public MyGroupListRecyclerAdapter(Context context, List<TimeLinePost> itemList){
        super(context, itemList);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_HEADER){
            return new WriteHeaderViewHolder(parent);
        }else{
            return new ItemViewHolder(parent);
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        if(getItemType(position) == VIEW_TYPE_HEADER){
            ((WriteHeaderViewHolder)viewHolder).bindData(position);
        }else if(getItemType(position) == VIEW_TYPE_ITEM){
            // item positions are shifted by the write header at position 0
            ((ItemViewHolder)viewHolder).bindData(position - 1);
        }
    }
    @Override
    public int getFooterLayoutId(){
        return R.layout.item_footer_home_activity;
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    protected int getItemType(int position){
        return (position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
    }


    class ItemViewHolder extends BaseViewHolder{
        @Bind(R.id.date_tv)
        TextView dateTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.group_logo_tv)
        ImageView groupLogoTv;
        @Bind(R.id.group_container_name_tv)
        TextView groupContainerNameTv;
        @Bind(R.id.group_container_tag_tv)
        TextView groupContainerTagTv;
        @Bind(R.id.group_container)
        LinearLayout groupContainer;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.vote_count_tv)
        TextView voteCountTv;
        @Bind(R.id.comment_count_tv)
        TextView commentCountTv;
        @Bind(R.id.group_name_tv)
        TextView groupNameTv;
        @Bind(R.id.divider)
        View dividerView;
        @Bind(R.id.container)
        LinearLayout containerLayout;
        @Bind(R.id.four_thumnail_view)
        FourThumnailView fourThumnailView;

        public ItemViewHolder(ViewGroup viewGroup){
            super(viewGroup, R.layout.item_my_group_list);

            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Object data = v.getTag(R.id.tag_data);
                    if(data != null && data instanceof TimeLinePost) {
                        TimeLinePost post = (TimeLinePost) data;
                        GroupMomentDetailActivity.start(context, post.getPost_id());
                    }
                }
            });

            groupNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Object data = v.getTag(R.id.tag_data);
                    if(data != null && data instanceof Integer) {
                        Integer groupId = (Integer) data;
                        GroupActivity.launch(context, groupId, "");
                    }
                }
            });

            groupContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Object data = v.getTag(R.id.tag_data);
                    if(data != null && data instanceof Integer) {
                        Integer groupId = (Integer) data;
                        GroupActivity.launch(context, groupId, "");
                    }
                }
            });
        }

        @Override
        public void bindData(final int position) {
            TimeLinePost post = getItems().get(position);

            SpanUtil.decorateMomentContent(contentTv, post.getPost_title(), post.getTags());

            String timeLine = post.getTime_line();
            String prevTimeLine = (position - 1 > -1) ? getItems().get(position-1).getTime_line() : "";
            if(!TextUtils.equals(timeLine, prevTimeLine)){
                dateTv.setVisibility(View.VISIBLE);
                dateTv.setText(timeLine);
            }else {
                dateTv.setVisibility(View.GONE);
            }



            int addTime = post.getAdd_time();
            timeTv.setText(TimeUtils.getUpdateTimeStr(addTime));
            voteCountTv.setText(post.getVote_count() + "");
            commentCountTv.setText(post.getComment_count() + "");

            Group group = post.getGroup();
            Group shareGroup = post.getShare_group();
            groupNameTv.setText(group.getTitle());

            if(shareGroup != null && post.getPost_type() == 6){
                PicassoUtil.loadImage(itemView.getContext(), ImageUtils.getFirstImageUrl(shareGroup.getThumbnails()), groupLogoTv);
                groupContainerNameTv.setText(shareGroup.getTitle());

                List<Tag> tags = shareGroup.getTags();
                if(tags != null && tags.size() != 0){
                    StringBuilder tagStr = new StringBuilder();
                    for(Tag tag : tags){
                        tagStr.append(" ");
                        tagStr.append(tag.getTag_title());
                    }
                    groupContainerTagTv.setText(tagStr.toString());
                    groupContainerTagTv.setVisibility(View.VISIBLE);
                }else{
                    groupContainerTagTv.setVisibility(View.GONE);
                }

                groupContainer.setVisibility(View.VISIBLE);
                fourThumnailView.setVisibility(View.GONE);
            }else{
                groupContainer.setVisibility(View.GONE);
                fourThumnailView.setVisibility(View.VISIBLE);
            }

            List<Thumbnail> thumbnails = post.getThumbnails();
            fourThumnailView.setThumbnails(thumbnails, post.getThumbnail_count());

            containerLayout.setTag(R.id.tag_data, post);
            groupNameTv.setTag(R.id.tag_data, post.getGroup().getGroup_id());
            groupContainer.setTag(R.id.tag_data, shareGroup != null ? shareGroup.getGroup_id() : post.getGroup().getGroup_id());
        }
    }

    class WriteHeaderViewHolder extends BaseViewHolder {

        @Bind(R.id.draft_layout)
        LinearLayout draftLayout;
        @Bind(R.id.post_moment_layout)
        LinearLayout postMomentLayout;

        public WriteHeaderViewHolder(ViewGroup viewGroup){
            super(viewGroup, R.layout.item_my_group_write);
            postMomentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    GroupMomentEditActivity.start(context);
                }
            });
            draftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    DraftActivity.start(context);
                }
            });
        }

        @Override
        public void bindData(final int position) {

        }
    }
}
