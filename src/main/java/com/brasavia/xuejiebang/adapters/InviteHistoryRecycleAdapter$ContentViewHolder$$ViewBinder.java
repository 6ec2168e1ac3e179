/*
 * ButterKnife binder for InviteHistoryRecycleAdapter.ContentViewHolder. bind looks up the holder's
 * four views by resource id in the source and assigns them to its fields, and unbind clears the
 * same fields.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class InviteHistoryRecycleAdapter$ContentViewHolder$$ViewBinder<T extends InviteHistoryRecycleAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is not found in the source and names the field from the
    // quoted text; castView then casts the View to the field's declared type.
    target.userImg = finder.castView((View) finder.findRequiredView(source, R.id.user_img, "field 'userImg'"), R.id.user_img, "field 'userImg'");
    target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
    target.timeTv = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    target.coinTv = finder.castView((View) finder.findRequiredView(source, R.id.coin_tv, "field 'coinTv'"), R.id.coin_tv, "field 'coinTv'");
  }

  @Override public void unbind(T target) {
    target.userImg = null;
    target.nameTv = null;
    target.timeTv = null;
    target.coinTv = null;
  }
}
