/*
 * Fills the ten view fields of a recommended-group item holder from the inflated item layout, and
 * clears them again on unbind. Each field is found by id with findRequiredView and then cast to
 * its declared widget type. The quoted label names the field in the error ButterKnife raises when
 * the id is missing or the view has another type. The holder's constructor uses several of these
 * fields straight after its super call, so bind must have run by then.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.GroupTagView;
import com.brasavia.xuejiebang.widgets.RoundCornerPecentRelativeLayout;
import com.brasavia.xuejiebang.widgets.RoundImageView;

public class RecommendGroupRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends RecommendGroupRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.logo_iv, "field 'logoIv'");
        target.logoIv = (ImageView) finder.castView(view, R.id.logo_iv, "field 'logoIv'");
        view = (View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = (TextView) finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.group_tag_view, "field 'groupTagView'");
        target.groupTagView = (GroupTagView) finder.castView(view, R.id.group_tag_view, "field 'groupTagView'");
        view = (View) finder.findRequiredView(source, R.id.detail_tv, "field 'detailTv'");
        target.detailTv = (TextView) finder.castView(view, R.id.detail_tv, "field 'detailTv'");
        view = (View) finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
        target.countTv = (TextView) finder.castView(view, R.id.count_tv, "field 'countTv'");
        view = (View) finder.findRequiredView(source, R.id.join_tv, "field 'joinTv'");
        target.joinTv = (TextView) finder.castView(view, R.id.join_tv, "field 'joinTv'");
        view = (View) finder.findRequiredView(source, R.id.layout0, "field 'layout0'");
        // The view with id layout0 goes into itemLayout, while the label keeps the id's name. This
        // is the view whose layout params the adapter resizes on every bind.
        target.itemLayout = (RelativeLayout) finder.castView(view, R.id.layout0, "field 'layout0'");
        view = (View) finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
        target.avatarIv = (RoundImageView) finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
        view = (View) finder.findRequiredView(source, R.id.group_item_view, "field 'groupItemView'");
        target.groupItemView = (LinearLayout) finder.castView(view, R.id.group_item_view, "field 'groupItemView'");
        view = (View) finder.findRequiredView(source, R.id.rprl_item_layout, "field 'roundCornerPecentRelativeLayout'");
        // The rounded-corner container is needed in the holder's constructor, where its corner
        // degree is set.
        target.roundCornerPecentRelativeLayout = (RoundCornerPecentRelativeLayout) finder.castView(view, R.id.rprl_item_layout, "field 'roundCornerPecentRelativeLayout'");
    }

    /**
     * Nulls every field that bind assigned, so the holder no longer refers to the item views. Any
     * use of these fields after unbind reads null.
     */
    @Override
    public void unbind(T target) {

        target.logoIv = null;
        target.nameTv = null;
        target.groupTagView = null;
        target.detailTv = null;
        target.countTv = null;
        target.joinTv = null;
        target.itemLayout = null;
        target.avatarIv = null;
        target.groupItemView = null;
        target.roundCornerPecentRelativeLayout = null;
    }

}
