/*
 * Binds and releases the five widgets of a MomentViewHolder. bind looks up each view by resource
 * id in the source, casts it to the field's widget type and stores it on the target. unbind clears
 * those same fields. The text passed with each lookup names the target field, so a problem with a
 * view can be reported against that field.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.ClickableImageView;

public class OrganizationSearchRecyclerAdapter$MomentViewHolder$$ViewBinder<T extends OrganizationSearchRecyclerAdapter.MomentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each view is found first and cast second, and the same field description goes to both
        // calls.
        view = (View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
        target.coverIv = (ClickableImageView) finder.castView(view, R.id.cover_iv, "field 'coverIv'");
        view = (View) finder.findRequiredView(source, R.id.user_number_tv, "field 'userNumberTv'");
        target.userNumberTv = (TextView) finder.castView(view, R.id.user_number_tv, "field 'userNumberTv'");
        view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'");
        target.tagTv = (TextView) finder.castView(view, R.id.tag_tv, "field 'tagTv'");
        view = (View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
        target.contentView = (LinearLayout) finder.castView(view, R.id.content_view, "field 'contentView'");
    }

    @Override
    public void unbind(T target) {
        // Setting every bound field to null releases the holder's references to the row's views
        // after unbinding.
        target.coverIv = null;
        target.userNumberTv = null;
        target.titleTv = null;
        target.tagTv = null;
        target.contentView = null;
    }
}
