/*
 * Binds the five view fields that GroupSearchRecyclerAdapter.MomentViewHolder declares with @Bind
 * to views found in the item layout, and nulls them on unbind. Each lookup is required, so a
 * missing ID or a view of the wrong type makes binding fail with that field's description.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupSearchRecyclerAdapter$MomentViewHolder$$ViewBinder<T extends GroupSearchRecyclerAdapter.MomentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.coverIv = finder.castView((View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'"), R.id.cover_iv, "field 'coverIv'");
    target.userNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.user_number_tv, "field 'userNumberTv'"), R.id.user_number_tv, "field 'userNumberTv'");
    target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    target.tagTv = finder.castView((View) finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'"), R.id.tag_tv, "field 'tagTv'");
    target.contentView = finder.castView((View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'"), R.id.content_view, "field 'contentView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields bound above, in the same order.
    target.coverIv = null;
    target.userNumberTv = null;
    target.titleTv = null;
    target.tagTv = null;
    target.contentView = null;
  }
}
