/*
 * Finds the time text, title text, dash view and clickable group of a right-hand holiday row by id
 * and stores them in the holder's fields. Every lookup is required, so a missing id fails with the
 * quoted field name. Unbind sets all four fields back to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class HolidayRecyclerAdapter$RightItemViewHolder$$ViewBinder<T extends HolidayRecyclerAdapter.RightItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.dash_view, "field 'dashView'");
        // dashView is a plain View, so no cast is needed.
        target.dashView = view;
        view = finder.findRequiredView(source, R.id.item_group, "field 'itemGroup'");
        target.itemGroup = finder.castView(view, R.id.item_group, "field 'itemGroup'");
    }

    @Override public void unbind(T target) {
        target.timeTv = null;
        target.titleTv = null;
        target.dashView = null;
        target.itemGroup = null;
    }
}
