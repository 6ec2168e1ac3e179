/*
 * Connects GroupInfoFragment's five view fields to its layout. bind looks each view up by id in
 * source and casts it into the matching field of target. The lookups are required, so a layout
 * missing any id fails during bind, and the quoted text names that field in the failure message.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupInfoFragment$$ViewBinder<T extends com.brasavia.xuejiebang.ui.fragment.common.GroupInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.join_tv, "field 'joinTv'");
    target.joinTv = finder.castView(view, R.id.join_tv, "field 'joinTv'");
    view = finder.findRequiredView(source, R.id.join_img, "field 'joinImg'");
    target.joinImg = finder.castView(view, R.id.join_img, "field 'joinImg'");
    view = finder.findRequiredView(source, R.id.join_btn, "field 'joinBtn'");
    target.joinBtn = finder.castView(view, R.id.join_btn, "field 'joinBtn'");
  }

  /**
   * Nulls every field that bind set, so the target holds no views once its layout is gone.
   */
  @Override
  public void unbind(T target) {
    target.nameTv = null;
    target.flowLayout = null;
    target.joinTv = null;
    target.joinImg = null;
    target.joinBtn = null;
  }
}
