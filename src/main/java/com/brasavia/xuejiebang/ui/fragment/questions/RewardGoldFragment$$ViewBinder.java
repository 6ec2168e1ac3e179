/*
 * Finds the six views that RewardGoldFragment marks with @Bind in the given source, casts each one
 * to its field's type and assigns it to the target. unbind sets those same six fields back to
 * null.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class RewardGoldFragment$$ViewBinder<T extends RewardGoldFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any of these ids is missing from the inflated layout, findRequiredView fails and names
    // the quoted field. Every id must therefore be present.
    view = finder.findRequiredView(source, R.id.reward_tv, "field 'rewardTv'");
    target.rewardTv = finder.castView(view, R.id.reward_tv, "field 'rewardTv'");
    view = finder.findRequiredView(source, R.id.twenty_img, "field 'twentyImg'");
    target.twentyImg = finder.castView(view, R.id.twenty_img, "field 'twentyImg'");
    view = finder.findRequiredView(source, R.id.fifty_img, "field 'fiftyImg'");
    target.fiftyImg = finder.castView(view, R.id.fifty_img, "field 'fiftyImg'");
    view = finder.findRequiredView(source, R.id.hundred_img, "field 'hundredImg'");
    target.hundredImg = finder.castView(view, R.id.hundred_img, "field 'hundredImg'");
    view = finder.findRequiredView(source, R.id.my_gold_count_tv, "field 'myGoldCountTv'");
    target.myGoldCountTv = finder.castView(view, R.id.my_gold_count_tv, "field 'myGoldCountTv'");
    view = finder.findRequiredView(source, R.id.recharge_tv, "field 'rechargeTv'");
    target.rechargeTv = finder.castView(view, R.id.recharge_tv, "field 'rechargeTv'");
  }

  @Override public void unbind(T target) {
    // This runs via ButterKnife.unbind in the fragment's onDestroyView. From then on, the click
    // handlers and setGoldCount would find null views.
    target.rewardTv = null;
    target.twentyImg = null;
    target.fiftyImg = null;
    target.hundredImg = null;
    target.myGoldCountTv = null;
    target.rechargeTv = null;
  }
}
