/*
 * Base holder that inflates the given layout into the parent without attaching it, binds the
 * subclass's ButterKnife-annotated fields to that view, and keeps the view's Context for use in
 * bindData.
 */
package com.brasavia.xuejiebang.adapters.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * BaseViewHolder
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        ButterKnife.bind(this, this.itemView);
        context = this.itemView.getContext();
    }

    public abstract void bindData(int position);
}
