/*
 * Lists tags in a RecyclerView. Each row shows a tag title, and a click hands that tag to an
 * OnItemClickListener. Loading more, the footer and row bookkeeping come from
 * LoadMoreRecyclerAdapter; this class gives a gray footer layout, one item type and no header
 * rows.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.brasavia.xuejiebang.model.Tag;

import java.util.List;

/**
 * ClassName
 * <p/>
 * <p/>
 * desc: 随心录话题列表
 */
class WishLabelAdapter1 extends LoadMoreRecyclerAdapter<Tag> {
    /**
     * The click handler calls this listener directly, so it must be set before any row is clicked.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;
    private Context context;

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_view_gray;
    }

    public WishLabelAdapter1(Context context, List<Tag> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed along as itemResId, but the holder always inflates
        // item_dynamic_topic.
        return new WishlableViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((WishlableViewHolder) holder).bindData(position);
    }

    @Override
    protected int getItemType(int position) {
        // Every row uses the same type, 0.
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    class WishlableViewHolder extends BaseViewHolder {
        @Bind(R.id.content_group)
        public LinearLayout contentGroup;
        @Bind(R.id.topic_tv)
        public TextView topicText;
        private View contentView;


        public WishlableViewHolder(ViewGroup container, int itemResId) {
            // contentGroup is used as soon as super returns, so the base constructor must already
            // have inflated the row and filled the @Bind fields.
            super(container, R.layout.item_dynamic_topic);
            contentGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The adapter position at click time is used as the index into getItems().
                    listener.onTagClick(getItems().get(getAdapterPosition()));
                }
            });
        }

        @Override
        public void bindData(int position) {
            // position is used directly as the index into getItems().
            topicText.setText(getItems().get(position).getTag_title());
        }
    }

    public interface OnItemClickListener {
        void onTagClick(Tag tag);
    }
}
