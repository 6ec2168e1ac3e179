/*
 * Connects one vote row's views to a VoteViewHolder and later lets them go. bind finds seven
 * required views by id, casts each one and stores it on the holder. unbind sets the same seven
 * fields back to null. Whatever bind assigns, unbind must clear, or the holder keeps views after
 * it is unbound.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import com.brasavia.xuejiebang.R;

public class MyQuestionRecycleAdapter$VoteViewHolder$$ViewBinder<T extends MyQuestionRecycleAdapter.VoteViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'");
    target.contentIv = finder.castView(view, R.id.content_iv, "field 'contentIv'");
    view = finder.findRequiredView(source, R.id.look_count_tv, "field 'lookCountTv'");
    target.lookCountTv = finder.castView(view, R.id.look_count_tv, "field 'lookCountTv'");
    view = finder.findRequiredView(source, R.id.answer_count_tv, "field 'answerCountTv'");
    target.answerCountTv = finder.castView(view, R.id.answer_count_tv, "field 'answerCountTv'");
    view = finder.findRequiredView(source, R.id.footer_group, "field 'footerGroup'");
    target.footerGroup = finder.castView(view, R.id.footer_group, "field 'footerGroup'");
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
    // The view with id item_view is stored in itemViewLayout; the quoted label only appears in the
    // lookup's error text.
    target.itemViewLayout = finder.castView(view, R.id.item_view, "field 'itemView'");
    view = finder.findRequiredView(source, R.id.ll_my_layout, "field 'llMyLayout'");
    // In the same way, ll_my_layout is stored in the field myLayout and not in a field named after
    // the id.
    target.myLayout = finder.castView(view, R.id.ll_my_layout, "field 'llMyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.contentTv = null;
    target.contentIv = null;
    target.lookCountTv = null;
    target.answerCountTv = null;
    target.footerGroup = null;
    target.itemViewLayout = null;
    target.myLayout = null;
  }
}
