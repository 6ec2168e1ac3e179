/*
 * Shows groups as cards in a horizontal RecyclerView. onBindViewHolder passes the position and the
 * item list to bindData. bindData fills the name, first thumbnail and tags, and stores the Group
 * on both the card and its logo under R.id.tag_data. Tapping either one reads that Group back and
 * opens the group screen for a logged-in user, or the login screen otherwise.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.GroupTagView;
import com.brasavia.xuejiebang.views.RoundCornerImageView;

import java.util.List;

public class NewGroupHorizRecyclerAdapter extends BaseRecyclerAdapter<Group> {
    public NewGroupHorizRecyclerAdapter(Context context, List<Group> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates from the parent's context with attachToRoot false, since RecyclerView attaches
        // the row itself.
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_group_horiz_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ItemViewHolder)viewHolder).bindData(position, getItems());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the item list, so every item gets exactly one card.
        return getItems().size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.logo_iv)
        RoundCornerImageView logoIv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.group_tag_view)
        GroupTagView groupTagView;

        /**
         * Bind the views before adding the listeners, because logoIv must already be set when its
         * listener is attached.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //登录判断
                    if (UserUtil.isLogin(v.getContext())) {
                        // Reads the Group that bindData stored; the instanceof check skips any row
                        // that has not been bound yet.
                        Object obj = v.getTag(R.id.tag_data);
                        if (obj != null && obj instanceof Group) {
                            GroupActivity.launch(v.getContext(), ((Group)obj).getGroup_id(),"");
                        }
                    } else {
                        LoginPageActivity.start(v.getContext());
                    }
                }
            });
            // The logo gets its own listener because, as a clickable child, it takes taps that the
            // card's listener would otherwise never see.
            logoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //登录判断
                    if (UserUtil.isLogin(v.getContext())) {
                        Object obj = v.getTag(R.id.tag_data);
                        if (obj != null && obj instanceof Group) {
                            GroupActivity.launch(v.getContext(), ((Group)obj).getGroup_id(),"");
                        }
                    } else {
                        LoginPageActivity.start(v.getContext());
                    }
                }
            });
        }

        /**
         * Fills one card from groups.get(position); a position past the end of the list throws.
         */
        public void bindData(int position, List<Group> groups) {
            Group group = groups.get(position);
            nameTv.setText(group.getTitle());
            // Only the first thumbnail URL is loaded into the logo.
            PicassoUtil.loadImage(itemView.getContext(), ImageUtils.getFirstImageUrl(group.getThumbnails()), logoIv);
            groupTagView.setData(group.getTags());
            // The Group goes on both views under the same key, because each click listener reads
            // the tag from the view that was tapped.
            itemView.setTag(R.id.tag_data, groups.get(position));
            logoIv.setTag(R.id.tag_data, groups.get(position));
        }
    }
}
