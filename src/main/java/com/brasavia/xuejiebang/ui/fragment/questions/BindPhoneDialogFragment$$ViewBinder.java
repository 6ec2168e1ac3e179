/*
 * Looks up the four views of the bind-phone dialog layout, assigns them to
 * BindPhoneDialogFragment's fields, and clears them on unbind. Each lookup is required, so a
 * layout missing one of these ids makes bind fail rather than leave a field null. The close_app
 * and stay_here ids go to closeAppTv and stayHereTv.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class BindPhoneDialogFragment$$ViewBinder<T extends BindPhoneDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.bg_view, "field 'bgView'"), R.id.bg_view, "field 'bgView'");
    target.bgView = (ImageView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.close_app, "field 'closeApp'"), R.id.close_app, "field 'closeApp'");
    target.closeAppTv = (TextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.stay_here, "field 'stayHere'"), R.id.stay_here, "field 'stayHere'");
    target.stayHereTv = (TextView)view;
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override
  public void unbind(final T target) {
    target.bgView = null;
    target.contentTv = null;
    target.closeAppTv = null;
    target.stayHereTv = null;
  }
}
