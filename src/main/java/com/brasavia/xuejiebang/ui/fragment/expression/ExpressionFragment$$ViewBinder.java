/*
 * Connects ExpressionFragment's pager, back label and two tab labels to the views with matching
 * ids in its layout. bind finds each id as a required view and casts it to the field's type, with
 * a field label for lookup errors. unbind sets all four fields to null; ExpressionFragment
 * triggers it from onDestroyView so no destroyed views stay referenced.
 */
package com.brasavia.xuejiebang.ui.fragment.expression;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class ExpressionFragment$$ViewBinder<T extends com.brasavia.xuejiebang.ui.fragment.expression.ExpressionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
    target.backTv = (TextView) finder.castView(view, R.id.back_tv, "field 'backTv'");
    view = finder.findRequiredView(source, R.id.emoji_tab, "field 'emojiTab'");
    target.emojiTab = (TextView) finder.castView(view, R.id.emoji_tab, "field 'emojiTab'");
    view = finder.findRequiredView(source, R.id.word_face_tab, "field 'wordFaceTab'");
    target.wordFaceTab = (TextView) finder.castView(view, R.id.word_face_tab, "field 'wordFaceTab'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.backTv = null;
    target.emojiTab = null;
    target.wordFaceTab = null;
  }
}
