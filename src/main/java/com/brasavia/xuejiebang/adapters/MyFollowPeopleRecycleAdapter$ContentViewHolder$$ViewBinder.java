/*
 * Binds the four fields of a MyFollowPeopleRecycleAdapter content holder (user info view, follow
 * icon, follow label and follow button layout) to views found by id in a source, casting each to
 * its field type, and unbind sets them all to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.UserInfoView;

public class MyFollowPeopleRecycleAdapter$ContentViewHolder$$ViewBinder<T extends MyFollowPeopleRecycleAdapter.ContentViewHolder > implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout lacking one of these ids fails at bind with the
        // quoted field name.
        view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
        target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
        view = finder.findRequiredView(source, R.id.follow_img, "field 'followImg'");
        target.followImg = finder.castView(view, R.id.follow_img, "field 'followImg'");
        view = finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'");
        target.followTv = finder.castView(view, R.id.follow_tv, "field 'followTv'");
        view = finder.findRequiredView(source, R.id.follow_btn, "field 'followBtn'");
        target.followBtn = finder.castView(view, R.id.follow_btn, "field 'followBtn'");
    }

    @Override
    public void unbind(T target) {
        target.userInfoView = null;
        target.followImg = null;
        target.followTv = null;
        target.followBtn = null;
    }
}
