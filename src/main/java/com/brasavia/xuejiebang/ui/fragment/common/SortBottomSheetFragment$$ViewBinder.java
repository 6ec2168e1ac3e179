/*
 * Binds SortBottomSheetFragment's four sort radio buttons and their radio group from the inflated
 * layout into the target's fields by id, failing through findRequiredView if any id is missing.
 * unbind nulls the same five fields. No listeners are attached here, because the fragment sets its
 * own listener on the group.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class SortBottomSheetFragment$$ViewBinder<T extends SortBottomSheetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.focus_rb, "field 'focusRb'");
    target.focusRb = finder.castView(view, R.id.focus_rb, "field 'focusRb'");
    view = finder.findRequiredView(source, R.id.time_rb, "field 'timeRb'");
    target.timeRb = finder.castView(view, R.id.time_rb, "field 'timeRb'");
    view = finder.findRequiredView(source, R.id.comment_rb, "field 'commentRb'");
    target.commentRb = finder.castView(view, R.id.comment_rb, "field 'commentRb'");
    view = finder.findRequiredView(source, R.id.vote_rb, "field 'voteRb'");
    target.voteRb = finder.castView(view, R.id.vote_rb, "field 'voteRb'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
  }

  /**
   * The fragment removes rg's change listener before calling this, because rg is null afterwards.
   */
  @Override public void unbind(T target) {
    target.focusRb = null;
    target.timeRb = null;
    target.commentRb = null;
    target.voteRb = null;
    target.rg = null;
  }
}
