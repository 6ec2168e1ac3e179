/*
 * Connects GroupNoticeFragment's four view fields to its layout by looking each up by id in source
 * and casting it into target. A missing id fails during bind, and the quoted text names the field
 * in that failure.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupNoticeFragment$$ViewBinder<T extends com.brasavia.xuejiebang.ui.fragment.common.GroupNoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.notice_tv, "field 'noticeTv'");
    target.noticeTv = finder.castView(view, R.id.notice_tv, "field 'noticeTv'");
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'editTv'");
    target.editTv = finder.castView(view, R.id.edit_tv, "field 'editTv'");
    view = finder.findRequiredView(source, R.id.notice_et, "field 'noticeEt'");
    target.noticeEt = finder.castView(view, R.id.notice_et, "field 'noticeEt'");
  }

  /**
   * Clears the same four fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.nameTv = null;
    target.noticeTv = null;
    target.editTv = null;
    target.noticeEt = null;
  }
}
