/*
 * Binds and releases the two views of the gold task header row: the text for today's coin count
 * and the sign-in button. It follows the same ButterKnife find, cast and null pattern as the
 * content row binder.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GoldTaskRecycleAdapter$HeaderHolderView$$ViewBinder<T extends GoldTaskRecycleAdapter.HeaderHolderView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.todayGoldCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_gold_count_tv, "field 'todayGoldCountTv'"), R.id.today_gold_count_tv, "field 'todayGoldCountTv'");
        target.signInBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sign_in_btn, "field 'signInBtn'"), R.id.sign_in_btn, "field 'signInBtn'");
    }

    /**
     * Clears both fields so the header holder keeps no view references after unbind.
     */
    @Override  public void unbind(T target) {
        target.todayGoldCountTv = null;
        target.signInBtn = null;
    }
}
