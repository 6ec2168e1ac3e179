/*
 * Base adapter that keeps a caller-supplied list and pairs each change to it with the matching
 * RecyclerView notification, so list indices and adapter positions are the same; subclasses supply
 * view holders and binding.
 */
package com.brasavia.xuejiebang.adapters.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<T> items;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * notify all items
     */
    public void notifyAllItems() {
        this.notifyItemRangeChanged(0, this.getItemCount());
    }

    public void addItems(List<T> data) {
        if (data != null) {
            items.addAll(data);
            // Insert start is the old size: with 3 items and 2 added, the size becomes 5 and rows
            // 3 and 4 are announced.
            this.notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    public void removeItem(int position) {
        this.items.remove(position);
        this.notifyItemRemoved(position);
    }

    public void clearItems() {
        items.clear();
        this.notifyItemRangeRemoved(0, items.size());
        // Rebinds every row once the list has been emptied.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void notifyItemInsertedAt(int position) {
        this.notifyItemInserted(position);
    }
}
