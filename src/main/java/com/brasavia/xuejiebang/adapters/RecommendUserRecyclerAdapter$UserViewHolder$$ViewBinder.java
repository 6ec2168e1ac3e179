/*
 * Fills the five view fields of a recommended-user row holder and nulls them on unbind. Each view
 * is found by id, then cast to the widget type of its field; the label names the field for
 * ButterKnife's error when a view is missing or mistyped. The holder calls ButterKnife.bind before
 * setting its click listeners, which depend on these fields.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.MeInfoTagView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.UserSexView;

public class RecommendUserRecyclerAdapter$UserViewHolder$$ViewBinder<T extends RecommendUserRecyclerAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
        target.userImg = (RoundImageView) finder.castView(view, R.id.user_img, "field 'userImg'");
        view = (View) finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
        target.userSex = (UserSexView) finder.castView(view, R.id.user_sex, "field 'userSex'");
        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
        view = (View) finder.findRequiredView(source, R.id.school_view, "field 'schoolView'");
        target.schoolView = (MeInfoTagView) finder.castView(view, R.id.school_view, "field 'schoolView'");
        view = (View) finder.findRequiredView(source, R.id.recommend_tv, "field 'recommendTv'");
        target.recommendTv = (TextView) finder.castView(view, R.id.recommend_tv, "field 'recommendTv'");
    }

    /**
     * Clears every field that bind set, so the holder drops its references to the row views.
     */
    @Override
    public void unbind(T target) {

        target.userImg = null;
        target.userSex = null;
        target.userName = null;
        target.schoolView = null;
        target.recommendTv = null;
    }

}
