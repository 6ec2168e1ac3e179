/*
 * Wires the six view fields of a MessageSettingRecyclerAdapter item holder to views found by id in
 * a source, and clears them again; bind must run before the adapter reads any field, and unbind
 * resets every one of them to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MessageSettingRecyclerAdapter$ItemViewHoloder$$ViewBinder<T extends MessageSettingRecyclerAdapter.ItemViewHoloder > implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so each
        // of these ids must stay in the layout the holder is bound against.
        view = finder.findRequiredView(source, R.id.group_tv, "field 'groupTv'");
        target.groupTv = finder.castView(view, R.id.group_tv, "field 'groupTv'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.subtitle_tv, "field 'subtitleTv'");
        target.subtitleTv = finder.castView(view, R.id.subtitle_tv, "field 'subtitleTv'");
        view = finder.findRequiredView(source, R.id.switch_btn, "field 'switchBtn'");
        target.switchBtn = finder.castView(view, R.id.switch_btn, "field 'switchBtn'");
        view = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
        target.containerLayout = finder.castView(view, R.id.container_layout, "field 'containerLayout'");
        // The divider field is a plain View, so it takes the found view with no cast.
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
    }

    @Override
    public void unbind(T target) {
        target.groupTv = null;
        target.titleTv = null;
        target.subtitleTv = null;
        target.switchBtn = null;
        target.containerLayout = null;
        target.divider = null;
    }
}
