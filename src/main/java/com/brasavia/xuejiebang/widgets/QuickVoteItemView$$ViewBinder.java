/*
 * Binds the five ButterKnife fields of QuickVoteItemView (option text, pie view, container, black
 * layer and select image) to views found by id, and nulls them all on unbind.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuickVoteItemView$$ViewBinder<T extends QuickVoteItemView> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      // Every lookup is required, so an id missing from the item layout fails during bind rather
      // than later, when the field is used.
      target.optionTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.option_tv, "field 'optionTv'"), R.id.option_tv, "field 'optionTv'");
      target.pieView = (PieView)finder.castView((View)finder.findRequiredView(source, R.id.pie_view, "field 'pieView'"), R.id.pie_view, "field 'pieView'");
      target.container = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
      // blackLayer is declared as a plain View, so no cast step is needed.
      target.blackLayer = (View)finder.findRequiredView(source, R.id.black_layer, "field 'blackLayer'");
      target.selectIv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.select_iv, "field 'selectIv'"), R.id.select_iv, "field 'selectIv'");
   }

   @Override
   public void unbind(T target) {
      target.optionTv = null;
      target.pieView = null;
      target.container = null;
      target.blackLayer = null;
      target.selectIv = null;
   }
}
