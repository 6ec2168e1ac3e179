/*
 * Binds QuickVoteDivider's circleTv to the circle_tv view found through ButterKnife's Finder, and
 * clears it on unbind.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuickVoteDivider$$ViewBinder<T extends QuickVoteDivider> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      // findRequiredView fails with an error naming the field if circle_tv is absent from the
      // layout.
      target.circleTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.circle_tv, "field 'circleTv'"), R.id.circle_tv, "field 'circleTv'");
   }

   @Override
   public void unbind(T target) {
      target.circleTv = null;
   }
}
