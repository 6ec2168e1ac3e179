/*
 * Lists groups in a RecyclerView with no header and a single row type, plus the base adapter's
 * load-more footer. Each row shows a group's title, tags and moment count, and keeps the Group as
 * the tag of its clickable view. A tap posts that Group over EventBus in a GroupEvent with code
 * 1501.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.events.GroupEvent;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.widgets.BorderFlowView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupAddRecycleAdapter extends LoadMoreRecyclerAdapter<Group> {

    private Context context;

    public GroupAddRecycleAdapter(Context context, List<Group> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_view_gray;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(parent, viewType);
    }

    /**
     * With no header rows, the adapter position is used directly as the items index.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder) holder).bindGroup(context, getItems(), position);
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getItemType(int position) {
        // Every row shares view type 0, so createItemViewHolder never needs to branch.
        return 0;
    }

    static class ContentViewHolder extends BaseViewHolder {

        @Bind(R.id.group_name_tv)
        TextView groupNameTv;
        @Bind(R.id.group_tag_view)
        BorderFlowView groupTagView;
        @Bind(R.id.moment_count_tv)
        TextView momentCountTv;
        @Bind(R.id.item_view)
        RelativeLayout itemView;

        public ContentViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_group_add);
            // The listener is set once per holder. Before bindGroup has tagged the view, a tap
            // posts nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (itemView.getTag() != null) {
                        EventBus.getDefault().post(new GroupEvent(1501, (Group) itemView.getTag()));
                    }
                }
            });

        }

        @Override
        public void bindData(int position) {

        }

        void bindGroup(Context context, List<Group> items, int position) {
            Group group = items.get(position);
            // A null entry skips binding, so a reused holder keeps the previous group's text and
            // tag, and a tap would post that group.
            if (group != null) {
                groupNameTv.setText(group.getTitle());
                groupTagView.setViewData(group.getTags());
                // The concatenation turns the count into text, so setText receives a CharSequence.
                momentCountTv.setText(group.getMoment_count() + "");
                itemView.setTag(group);
            }
        }

    }

}
