/*
 * Links the title bar, search box, list and progress bar in ChooseSchoolActivity's layout to its
 * fields, and later clears those fields. bind looks up each id as a required view, so a layout
 * missing one fails at bind time with the field name in the message, and then casts the view to
 * the field's type. unbind nulls the same four fields, so the activity stops holding the views.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class ChooseSchoolActivity$$ViewBinder<T extends ChooseSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The view variable is reused for each lookup, so each castView must follow its own
    // findRequiredView before the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.search_box, "field 'searchBox'");
    target.searchBox = finder.castView(view, R.id.search_box, "field 'searchBox'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.searchBox = null;
    target.recycleView = null;
    target.progressBar = null;
  }
}
