/*
 * Connects a best-sister list row's holder to the views of its layout by id, and later releases
 * them. bind looks up fifteen views in source and stores each in the matching field of the holder:
 * three round images, three name texts, three agree texts, four layouts, a divider and a "more"
 * text. unbind sets the same fields back to null. The holder's fields can be read only after bind
 * has run, and after unbind every one of them is null until bind runs again.
 */
package com.brasavia.xuejiebang.adapters;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.RoundImageView;

/**
 * The class is generic over T, so any subclass of the holder reuses the same lookups. Every field
 * name written here must exist on the holder with a type the found view can be assigned to.
 */
public class SisterMomentRecyclerAdapter$BestSisterViewHolder$$ViewBinder<T extends SisterMomentRecyclerAdapter.BestSisterViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws if source has no view with that id, and
   * castView, which throws when the found view is not of the expected class. The quoted text names
   * the field in that error. A layout missing any of these ids fails here, at bind time, and the
   * lookups do not depend on one another's order.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.sister_iv_0, "field 'sisterIv0'"), R.id.sister_iv_0, "field 'sisterIv0'");
    target.sisterIv0 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.sister_iv_1, "field 'sisterIv1'"), R.id.sister_iv_1, "field 'sisterIv1'");
    target.sisterIv1 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.sister_iv_2, "field 'sisterIv2'"), R.id.sister_iv_2, "field 'sisterIv2'");
    target.sisterIv2 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name_tv0, "field 'nameTv0'"), R.id.name_tv0, "field 'nameTv0'");
    target.nameTv0 = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name_tv1, "field 'nameTv1'"), R.id.name_tv1, "field 'nameTv1'");
    target.nameTv1 = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name_tv2, "field 'nameTv2'"), R.id.name_tv2, "field 'nameTv2'");
    target.nameTv2 = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_tv0, "field 'agreeTv0'"), R.id.agree_tv0, "field 'agreeTv0'");
    target.agreeTv0 = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_tv1, "field 'agreeTv1'"), R.id.agree_tv1, "field 'agreeTv1'");
    target.agreeTv1 = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_tv2, "field 'agreeTv2'"), R.id.agree_tv2, "field 'agreeTv2'");
    target.agreeTv2 = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv_layout, "field 'ivLayout'"), R.id.iv_layout, "field 'ivLayout'");
    target.ivLayout = (PercentRelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'"), R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_layout, "field 'agreeLayout'"), R.id.agree_layout, "field 'agreeLayout'");
    target.agreeLayout = (LinearLayout) view;
    // The divider field is a plain View, so the found view is stored without the castView class
    // check.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.more_tv, "field 'moreTv'"), R.id.more_tv, "field 'moreTv'");
    target.moreTv = (TextView) view;
  }

  /**
   * Drops every reference bind stored, so the holder keeps no view after unbinding. Code that
   * touches these fields afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.sisterIv0 = null;
    target.sisterIv1 = null;
    target.sisterIv2 = null;
    target.nameTv0 = null;
    target.nameTv1 = null;
    target.nameTv2 = null;
    target.agreeTv0 = null;
    target.agreeTv1 = null;
    target.agreeTv2 = null;
    target.titleLayout = null;
    target.ivLayout = null;
    target.nameLayout = null;
    target.agreeLayout = null;
    target.divider = null;
    target.moreTv = null;
  }
}
