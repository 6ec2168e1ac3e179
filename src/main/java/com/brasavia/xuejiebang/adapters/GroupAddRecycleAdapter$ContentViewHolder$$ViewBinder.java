/*
 * Fills the four views of one group row in the group-add list from the inflated layout, and nulls
 * them on unbind. It uses ButterKnife's finder to look up and cast each id.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.BorderFlowView;

public class GroupAddRecycleAdapter$ContentViewHolder$$ViewBinder<T extends GroupAddRecycleAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.groupNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.group_name_tv, "field 'groupNameTv'"), R.id.group_name_tv, "field 'groupNameTv'");
        target.groupTagView = (BorderFlowView) finder.castView((View) finder.findRequiredView(source, R.id.group_tag_view, "field 'groupTagView'"), R.id.group_tag_view, "field 'groupTagView'");
        target.momentCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.moment_count_tv, "field 'momentCountTv'"), R.id.moment_count_tv, "field 'momentCountTv'");
        // The item_view layout is cast to RelativeLayout and stored in the holder's own itemView
        // field. That is the view that carries the click listener and the bound Group tag.
        target.itemView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_view, "field 'itemView'"), R.id.item_view, "field 'itemView'");
    }

    /**
     * Releases all four fields that bind set.
     */
    @Override  public void unbind(T target) {
        target.groupNameTv = null;
        target.groupTagView = null;
        target.momentCountTv = null;
        target.itemView = null;
    }
}
