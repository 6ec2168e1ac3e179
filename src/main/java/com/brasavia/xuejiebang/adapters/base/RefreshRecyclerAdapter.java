/*
 * RecyclerView adapter that reports zero items, so RecyclerView does not ask it to create or bind
 * any row.
 */
package com.brasavia.xuejiebang.adapters.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class RefreshRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
