/*
 * Finds the holiday header's background image by its id and stores it in the holder's bgIv field
 * on bind. It clears that field on unbind.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class HolidayRecyclerAdapter$HeaderItemViewHolder$$ViewBinder<T extends HolidayRecyclerAdapter.HeaderItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bg_iv, "field 'bgIv'");
        target.bgIv = finder.castView(view, R.id.bg_iv, "field 'bgIv'");
    }

    @Override public void unbind(T target) {
        target.bgIv = null;
    }
}
