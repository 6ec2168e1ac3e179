package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseRecyclerAdapter;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.widgets.MyGroupTagView;

import java.util.List;

public class MyGroupHorizRecyclerAdapter extends BaseRecyclerAdapter<Group> {

    public MyGroupHorizRecyclerAdapter(Context context, List<Group> items){
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_group_horiz_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ItemViewHolder)viewHolder).bindData(position, getItems());
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv0)
        ImageView firstThumbnailView;
        @Bind(R.id.iv1)
        ImageView secondThumbnailView;
        @Bind(R.id.iv2)
        ImageView singleThumbnailView;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.group_tag_view)
        MyGroupTagView groupTagView;
        @Bind(R.id.count_tv)
        TextView countTv;
        @Bind(R.id.reddot_tv)
        TextView reddotTv;
        @Bind(R.id.bg_layout)
        LinearLayout bgLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Object data = v.getTag(R.id.tag_data);
                    if(data != null && data instanceof Group) {
                        Group group = (Group)data;
                        GroupActivity.launch(v.getContext(), group.getGroup_id(), "");

                        getItems().get(getAdapterPosition()).setUnread_moment_count(0);
                        MyGroupHorizRecyclerAdapter.this.notifyItemChanged(getAdapterPosition());
                    }
                }
            });
        }

        public void bindData(int position, List<Group> items){
            Group group = items.get(position);

            singleThumbnailView.setVisibility(View.GONE);

            nameTv.setText(group.getTitle());
            countTv.setText(group.getMember_count() + "");

            int groupColor = Color.parseColor(group.getGroup_color());
            bgLayout.setBackgroundColor(groupColor);
            groupTagView.bindTags(group.getTags(), groupColor, group.getIs_official());

            int unreadCount = group.getUnread_moment_count();
            reddotTv.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
            reddotTv.setText(unreadCount+ "");
            reddotTv.setBackgroundResource(unreadCount >= 10 ?  R.drawable.shape_msg_reddot : R.drawable.shape_msg_reddot_circle);

            List<Thumbnail> thumbnails = group.getThumbnails();
            if(thumbnails != null && thumbnails.size() != 0){
                if(thumbnails.size() == 1){
                    firstThumbnailView.setVisibility(View.GONE);
                    secondThumbnailView.setVisibility(View.GONE);
                    singleThumbnailView.setVisibility(View.VISIBLE);
                    PicassoUtil.loadImage(itemView.getContext(), thumbnails.get(0).getThumbnail(), singleThumbnailView);
                }else{
                    firstThumbnailView.setVisibility(View.VISIBLE);
                    secondThumbnailView.setVisibility(View.VISIBLE);
                    singleThumbnailView.setVisibility(View.GONE);
                    PicassoUtil.loadImage(itemView.getContext(), thumbnails.get(0).getThumbnail(), firstThumbnailView);
                    PicassoUtil.loadImage(itemView.getContext(), thumbnails.get(1).getThumbnail(), secondThumbnailView);
                }
            }else{
                firstThumbnailView.setVisibility(View.GONE);
                secondThumbnailView.setVisibility(View.GONE);
                singleThumbnailView.setVisibility(View.VISIBLE);
                singleThumbnailView.setImageResource(R.color.very_light_gray_color);
            }

            itemView.setTag(R.id.tag_data, items.get(position));
        }
    }
}
