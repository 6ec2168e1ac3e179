/*
 * Binds each view field of a group-list item holder to the view with the matching id in the item
 * layout, and later clears those fields. bind looks up each id with findRequiredView, which fails
 * with the quoted field description if the view is missing, then castView converts typed fields to
 * their declared class. unbind sets the same ten fields back to null, undoing every assignment
 * bind made.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.BorderFlowView;
import com.brasavia.xuejiebang.views.RoundCornerImageView;

public class UserGroupRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends UserGroupRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    
    target.flagTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.flag_tv, "field 'flagTv'"),
                R.id.flag_tv, "field 'flagTv'");
    // The logo view must be a RoundCornerImageView in the layout, or the cast step fails for
    // 'logoIv'.
    target.logoIv = (RoundCornerImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.logo_iv, "field 'logoIv'"),
                R.id.logo_iv, "field 'logoIv'");
    target.nameTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"),
                R.id.name_tv, "field 'nameTv'");
    target.schoolView = (BorderFlowView) finder.castView(
                (View) finder.findRequiredView(source, R.id.school_view, "field 'schoolView'"),
                R.id.school_view, "field 'schoolView'");
    target.detailTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_tv, "field 'detailTv'"),
                R.id.detail_tv, "field 'detailTv'");
    target.userCountTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.user_count_tv, "field 'userCountTv'"),
                R.id.user_count_tv, "field 'userCountTv'");
    target.momentCountTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.moment_count_tv, "field 'momentCountTv'"),
                R.id.moment_count_tv, "field 'momentCountTv'");
    target.infoLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'"),
                R.id.info_layout, "field 'infoLayout'");
    // divider is a plain View, so it is assigned straight from the lookup with no cast.
    target.divider = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // itemContainer carries the click listener and the post id tag in the holder, so it must exist
    // as a RelativeLayout.
    target.itemContainer = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'"),
                R.id.item_container, "field 'itemContainer'");
  }

  /**
   * Fields are null after this; reading them before the next bind returns null.
   */
  @Override public void unbind(T target) {
    target.flagTv = null;
    target.logoIv = null;
    target.nameTv = null;
    target.schoolView = null;
    target.detailTv = null;
    target.userCountTv = null;
    target.momentCountTv = null;
    target.infoLayout = null;
    target.divider = null;
    target.itemContainer = null;
  }
}
