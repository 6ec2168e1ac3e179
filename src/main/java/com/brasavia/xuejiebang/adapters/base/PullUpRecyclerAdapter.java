/*
 * Adapter for a list laid out as a fixed number of header rows, then the data items, then one
 * footer row holding a progress bar at the last position. Every mutator shifts data list indices
 * by getHeaderCount before notifying. Subclasses supply the header count, item view types, holders
 * and binding, while this class creates and binds the footer and widens it across a grid.
 */
package com.brasavia.xuejiebang.adapters.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.brasavia.xuejiebang.R;

import java.util.List;

/**
 * RecyclerView Adapter base class
 */
public abstract class PullUpRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type reserved for the footer; subclass item types must use other values, because any
     * row of this type gets a footer holder.
     */
    public static final int TYPE_FOOTER = 100142;

    private Context context;

    private List<T> items;

    private boolean footerVisible = true;

    public PullUpRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        // Ids come from getItemId below, so equal data elements share an id.
        setHasStableIds(true);
    }

    public List<T> getItems() {
        return items;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 获取头部view数目
     */
    public abstract int getHeaderCount();

    /**
     * 获取类型，因为有头部数目的存在，不能直接返回position
     */
    protected abstract int getItemType(int position);

    /**
     * 绑定内容
     */
    protected abstract void bindItem(RecyclerView.ViewHolder holder, final int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A footer layout id of 0 selects item_footer_view; a custom layout is searched for a
        // ProgressBar with id progress.
        return viewType == TYPE_FOOTER ?
            new FooterViewHolder(LayoutInflater.from(context).
                inflate(getFooterLayoutId() == 0 ? R.layout.item_footer_view : getFooterLayoutId(),
                    parent, false))
            : createItemViewHolder(parent, viewType);
    }


    /**
     * 自定义footer layout
     */
    public int getFooterLayoutId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            if (footerVisible) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            // The adapter position is passed unchanged, so subclasses subtract getHeaderCount to
            // index the data list.
            bindItem(holder, position);
        }
    }

    /**
     * Show or hide footer view
     */
    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
        // The footer is always the last row, so only it is rebound.
        this.notifyItemChanged(this.getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty list still shows a row after the headers.
        return this.getHeaderCount() + items.size() + 1;
    }

    /**
     * Notify items
     */
    public void notifyItemsChanged() {
        // Covers every data row plus the footer: with 2 headers and 5 items the range starts at 2
        // and spans 6 rows.
        this.notifyItemRangeChanged(getHeaderCount(), this.getItemCount() - getHeaderCount());
    }

    /**
     * Add items to end
     */
    public void addItems(List<T> data) {
        if (data != null) {
            items.addAll(data);
            // With 1 header, 3 items and 2 added, the new rows are at adapter positions 1+5-2=4
            // and 5.
            this.notifyItemRangeInserted(getHeaderCount() + items.size() - data.size(), data.size());
        }
    }

    /**
     * Remove one item from data list
     */
    public void removeItem(int position) {
        this.items.remove(position);
        this.notifyItemRemoved(getHeaderCount() + position);
    }

    public void clearItems() {
        // The size is read first because it is zero after clearing.
        int count = items.size();
        items.clear();
        this.notifyItemRangeRemoved(getHeaderCount(), count);
    }

    public void notifyItemInsertedAt(int position) {
        this.notifyItemInserted(getHeaderCount() + position);
    }

    @Override
    public long getItemId(int position) {
        if (position < getHeaderCount()) {
            // Headers and footer get 100000 plus their position, e.g. with 2 headers and 5 items
            // the footer at position 7 gets 100007.
            return 100000 + position;
        } else if (position == getItemCount() - 1) {
            return 100000 + position;
        } else {
            return items.get(position - getHeaderCount()).hashCode();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set at attach time gets the lookup, which stretches the
        // footer over all columns.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) lm;
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? glm.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Headers get their type from the subclass too.
        return position == getItemCount() - 1 ? TYPE_FOOTER : getItemType(position);
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }
}
