/*
 * Connects QuestionOptionBottomSheetFragment to its inflated layout. bind looks up eight views by
 * id in the given source, casts each to the type of the matching field on the target and stores
 * it. It also gives each of the six option groups a click listener that forwards to the target's
 * onViewClick. unbind nulls the same eight fields. bind must run on a freshly inflated layout
 * before any of these fields is read, and unbind runs once that view is gone.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brasavia.xuejiebang.R;

public class QuestionOptionBottomSheetFragment$$ViewBinder<T extends QuestionOptionBottomSheetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description text names
    // both the field and the method, so the failure points at the right binding.
    view = finder.findRequiredView(source, R.id.delete_group, "field 'deleteGroup' and method 'onViewClick'");
    target.deleteGroup = finder.castView(view, R.id.delete_group, "field 'deleteGroup'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // castParam casts the clicked view to LinearLayout to match onViewClick's parameter type;
        // the clicked view is the group just cast by castView, so the cast holds.
        target.onViewClick(finder.<LinearLayout>castParam(v, "doClick", 0, "onViewClick", 0));
      }
    });
    // The focus icon and label are bound without listeners; only the surrounding focus group takes
    // clicks.
    view = finder.findRequiredView(source, R.id.focus_iv, "field 'focusIv'");
    target.focusIv = finder.castView(view, R.id.focus_iv, "field 'focusIv'");
    view = finder.findRequiredView(source, R.id.focus_tv, "field 'focusTv'");
    target.focusTv = finder.castView(view, R.id.focus_tv, "field 'focusTv'");
    view = finder.findRequiredView(source, R.id.focus_group, "field 'focusGroup' and method 'onViewClick'");
    target.focusGroup = finder.castView(view, R.id.focus_group, "field 'focusGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(finder.<LinearLayout>castParam(v, "doClick", 0, "onViewClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.report_group, "field 'reportGroup' and method 'onViewClick'");
    target.reportGroup = finder.castView(view, R.id.report_group, "field 'reportGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(finder.<LinearLayout>castParam(v, "doClick", 0, "onViewClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.edit_group, "field 'editGroup' and method 'onViewClick'");
    target.editGroup = finder.castView(view, R.id.edit_group, "field 'editGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(finder.<LinearLayout>castParam(v, "doClick", 0, "onViewClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.invitation_group, "field 'invitationGroup' and method 'onViewClick'");
    target.invitationGroup = finder.castView(view, R.id.invitation_group, "field 'invitationGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(finder.<LinearLayout>castParam(v, "doClick", 0, "onViewClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.share_group, "field 'shareGroup' and method 'onViewClick'");
    target.shareGroup = finder.castView(view, R.id.share_group, "field 'shareGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(finder.<LinearLayout>castParam(v, "doClick", 0, "onViewClick", 0));
      }
    });
  }

  /**
   * Clears every field that bind set, so views from a destroyed layout are no longer reachable
   * through the fragment.
   */
  @Override public void unbind(T target) {
    target.deleteGroup = null;
    target.focusIv = null;
    target.focusTv = null;
    target.focusGroup = null;
    target.reportGroup = null;
    target.editGroup = null;
    target.invitationGroup = null;
    target.shareGroup = null;
  }
}
