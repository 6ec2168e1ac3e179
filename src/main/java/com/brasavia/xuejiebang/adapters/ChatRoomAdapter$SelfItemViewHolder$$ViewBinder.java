/*
 * Binds the item holder's five view fields from its layout and clears them again. Unlike the other
 * holder's binder, it binds no name view and adds a status view held as a FrameLayout. bind
 * resolves and casts each id through the Finder, and unbind resets the same fields to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.MaskableFrameLayout;
import com.brasavia.xuejiebang.widgets.RoundImageView;

/**
 * Generate by Butter Knife
 */
public class ChatRoomAdapter$SelfItemViewHolder$$ViewBinder<T extends ChatRoomAdapter.SelfItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The lookups run in order and stop at the first missing id or wrong widget type. For example,
     * a layout without status_view still fills the first four fields before findRequiredView
     * reports 'statusView'.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_header_img, "field 'userHeaderImg'");
        target.avatarView = (RoundImageView) finder.castView(view, R.id.user_header_img, "field 'userHeaderImg'");

        view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.contentLayout = (LinearLayout) finder.castView(view, R.id.content_layout, "field 'contentLayout'");

        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeView = (TextView) finder.castView(view, R.id.time_tv, "field 'timeTv'");

        view = finder.findRequiredView(source, R.id.mask_frame_layout, "field 'maskFrameLayout'");
        target.mediaLayout = (MaskableFrameLayout) finder.castView(view, R.id.mask_frame_layout, "field 'maskFrameLayout'");

        // The status view is the only field here that is cast to a plain FrameLayout.
        view = finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
        target.statusView = (FrameLayout) finder.castView(view, R.id.status_view, "field 'statusView'");
    }

    /**
     * Mirrors bind field for field, so the views it filled are no longer referenced after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.avatarView = null;
        target.contentLayout = null;
        target.timeView = null;
        target.mediaLayout = null;
        target.statusView = null;
    }
}
