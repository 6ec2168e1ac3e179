/*
 * Fills the seven @Bind view fields of ApplySisterFirstActivity from the views in its layout, and
 * clears them again. bind must run after the layout is set, because every lookup is required.
 * unbind nulls the same seven fields, so the activity no longer refers to its views.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class ApplySisterFirstActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.ApplySisterFirstActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fetches the view by id and fails with the quoted
   * field description if the layout lacks it. castView then checks the view against the field's
   * declared type, so a widget class changed in the layout fails here rather than at first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.count_img_0, "field 'countImg0'");
    target.countImg0 = (ImageView) finder.castView(view, R.id.count_img_0, "field 'countImg0'");
    view = finder.findRequiredView(source, R.id.count_img_2, "field 'countImg2'");
    target.countImg2 = (ImageView) finder.castView(view, R.id.count_img_2, "field 'countImg2'");
    view = finder.findRequiredView(source, R.id.apply_btn_0, "field 'applyBtn0'");
    target.applyBtn0 = (TextView) finder.castView(view, R.id.apply_btn_0, "field 'applyBtn0'");
    view = finder.findRequiredView(source, R.id.apply_btn_2, "field 'applyBtn2'");
    target.applyBtn2 = (TextView) finder.castView(view, R.id.apply_btn_2, "field 'applyBtn2'");
    view = finder.findRequiredView(source, R.id.apply_now_btn, "field 'applyNowBtn'");
    target.applyNowBtn = (TextView) finder.castView(view, R.id.apply_now_btn, "field 'applyNowBtn'");
  }

  /**
   * Nulls exactly the fields set in bind, so a field added there needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.viewPager = null;
    target.countImg0 = null;
    target.countImg2 = null;
    target.applyBtn0 = null;
    target.applyBtn2 = null;
    target.applyNowBtn = null;
  }
}
