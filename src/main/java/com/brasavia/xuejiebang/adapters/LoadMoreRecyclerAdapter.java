/*
 * A RecyclerView adapter base that lays out subclass headers first, then the list items, then one
 * footer row at the last position. Subclasses supply the header count, item view types, and their
 * own holder creation and binding. This class maps list indexes to adapter positions, creates and
 * binds the footer itself, and offsets each data-change notification by the header count. The
 * loading flag set by setLoading decides whether the footer's progress bar shows.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.brasavia.xuejiebang.R;

import java.util.List;

public abstract class LoadMoreRecyclerAdapter<T>
        extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Custom view types from subclasses must differ from this value, because onCreateViewHolder
     * turns any type equal to it into a footer.
     */
    private static final int footerViewType = 100142;
    private boolean loading = true;
    private Context context;
    private List<T> items;

    public LoadMoreRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == footerViewType) {
            FooterViewHoloder footerViewHoloder = new FooterViewHoloder(LayoutInflater.from(context).inflate(R.layout.item_footer_view, parent, false));
            // The bottom view's visibility is read only when the footer holder is created, so a
            // later change in isShowBottomView has no effect on existing holders.
            footerViewHoloder.bottomView.setVisibility(isShowBottomView() ? View.VISIBLE : View.GONE);
            holder = footerViewHoloder;
        } else {
            holder = onCreateCustomViewHolder(parent, viewType);
        }
        return holder;
    }

    public boolean isShowBottomView(){
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);

        if (type == footerViewType) {
            FooterViewHoloder footerViewHoloder = (FooterViewHoloder) holder;
            if (loading) {
                footerViewHoloder.progressBar.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the footer's height steady between loading and
                // idle.
                footerViewHoloder.progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            onBindCustomViewHolder(holder, position);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The footer is always the last position, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer. For example, 2 headers and 5 items give 8 positions, and the
        // footer sits at 7.
        return getHeaderCount() + items.size() + 1;
    }

    public void notifyContentChanged() {
        notifyItemRangeChanged(getHeaderCount(), getItemCount() - getHeaderCount());
    }

    public void addData(List<T> items) {
        // The start is read before addAll. With 1 header and 3 items, new rows insert at 4, where
        // the footer was.
        int insertStart = getHeaderCount() + this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(insertStart, items.size());
    }

    /**
     * The position is an index into the item list, not an adapter position.
     */
    public void removeData(int position) {
        this.items.remove(position);
        notifyItemRemoved(getHeaderCount() + position);
        notifyContentChanged();
    }

    public void clearData() {
        // The size is read here, before the list is cleared.
        notifyItemRangeRemoved(getHeaderCount(), items.size());
        this.items.clear();
    }

    public void refreshPosition(int position) {
        notifyItemChanged(getHeaderCount() + position);
    }

    @Override
    public long getItemId(int position) {
        if (position < getHeaderCount() || position == (getItemCount() - 1)) {
            // Header and footer ids come from their position. Item ids come from hashCode, so
            // equal items share an id.
            return 100000 + position;
        } else {
            return items.get(position - getHeaderCount()).hashCode();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // the footer spans the whole row
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes every span so it fills a full row. Every other position
                    // takes one span.
                    return getItemViewType(position) == footerViewType
                            ? gridManager.getSpanCount()
                            : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? footerViewType : getCustomViewType(position);
    }

    static class FooterViewHoloder extends RecyclerView.ViewHolder {


        public ProgressBar progressBar;

        public View bottomView;

        public FooterViewHoloder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            bottomView = itemView.findViewById(R.id.bottom_view);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindCustomViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getCustomViewType(int position);

    public abstract int getHeaderCount();

}
