/*
 * Wires a MomentViewHodler to its row layout. bind looks up six views by resource id in the
 * source, casts each one to its field's type and stores it on the holder. unbind clears the same
 * six fields so the holder stops referencing those views.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.FourThumnailView;

public class DraftRecycleAdapter$MomentViewHodler$$ViewBinder<T extends DraftRecycleAdapter.MomentViewHodler> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object source) {
        // Each lookup is required, so ButterKnife fails with the quoted field description if the
        // id is missing from the inflated layout. The cast then targets the field's declared type.
        holder.fourThumnailView = finder.castView((View) finder.findRequiredView(source, R.id.four_thumnail_view, "field 'fourThumnailView'"), R.id.four_thumnail_view, "field 'fourThumnailView'");
        holder.contentTv = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
        holder.groupNameTv = finder.castView((View) finder.findRequiredView(source, R.id.group_name_tv, "field 'groupNameTv'"), R.id.group_name_tv, "field 'groupNameTv'");
        holder.timeTv = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
        holder.postBtn = finder.castView((View) finder.findRequiredView(source, R.id.post_btn, "field 'postBtn'"), R.id.post_btn, "field 'postBtn'");
        holder.container = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T holder) {
        // Nulls every field that bind set, in the same order, which releases the holder's view
        // references.
        holder.fourThumnailView = null;
        holder.contentTv = null;
        holder.groupNameTv = null;
        holder.timeTv = null;
        holder.postBtn = null;
        holder.container = null;
    }
}
