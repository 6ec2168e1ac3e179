/*
 * Wires each of the thirteen vote items, spacers and dividers of a QuickVoteView to the view that
 * carries the matching id, and clears those fields again on unbind.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuickVoteView$$ViewBinder<T extends QuickVoteView> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id under source. findRequiredView fails with the quoted field description when
   * an id is absent, and castView converts the found view to the field's declared type, so the
   * layout must hold all thirteen ids with compatible view classes. QuickVoteView triggers this
   * through ButterKnife.bind(this) right after inflating its layout, so the fields are usable from
   * that point on.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.voteView0 = finder.castView((View) finder.findRequiredView(source, R.id.vote_view0, "field 'voteView0'"), R.id.vote_view0, "field 'voteView0'");
    target.voteView1 = finder.castView((View) finder.findRequiredView(source, R.id.vote_view1, "field 'voteView1'"), R.id.vote_view1, "field 'voteView1'");
    target.voteView2 = finder.castView((View) finder.findRequiredView(source, R.id.vote_view2, "field 'voteView2'"), R.id.vote_view2, "field 'voteView2'");
    target.voteView3 = finder.castView((View) finder.findRequiredView(source, R.id.vote_view3, "field 'voteView3'"), R.id.vote_view3, "field 'voteView3'");
    target.space0 = finder.castView((View) finder.findRequiredView(source, R.id.space0, "field 'space0'"), R.id.space0, "field 'space0'");
    target.space1 = finder.castView((View) finder.findRequiredView(source, R.id.space1, "field 'space1'"), R.id.space1, "field 'space1'");
    target.divider0 = finder.castView((View) finder.findRequiredView(source, R.id.divider0, "field 'divider0'"), R.id.divider0, "field 'divider0'");
    target.space2 = finder.castView((View) finder.findRequiredView(source, R.id.space2, "field 'space2'"), R.id.space2, "field 'space2'");
    target.divider1 = finder.castView((View) finder.findRequiredView(source, R.id.divider1, "field 'divider1'"), R.id.divider1, "field 'divider1'");
    target.space3 = finder.castView((View) finder.findRequiredView(source, R.id.space3, "field 'space3'"), R.id.space3, "field 'space3'");
    target.divider2 = finder.castView((View) finder.findRequiredView(source, R.id.divider2, "field 'divider2'"), R.id.divider2, "field 'divider2'");
    target.space4 = finder.castView((View) finder.findRequiredView(source, R.id.space4, "field 'space4'"), R.id.space4, "field 'space4'");
    target.space5 = finder.castView((View) finder.findRequiredView(source, R.id.space5, "field 'space5'"), R.id.space5, "field 'space5'");
  }

  /**
   * Sets every bound field back to null so the target stops holding the views; any QuickVoteView
   * method that touches them afterwards hits a NullPointerException until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.voteView0 = null;
    target.voteView1 = null;
    target.voteView2 = null;
    target.voteView3 = null;
    target.space0 = null;
    target.space1 = null;
    target.divider0 = null;
    target.space2 = null;
    target.divider1 = null;
    target.space3 = null;
    target.divider2 = null;
    target.space4 = null;
    target.space5 = null;
  }
}
