/*
 * Connects the fields of a ShowSisterInfoView to views in its inflated layout. These are a cover
 * image, a top spacer, three sets of avatar, like count, ask button, name and education text, and
 * two containers for the second and third sets. bind fills the fields and unbind clears them.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class ShowSisterInfoView$$ViewBinder<T extends ShowSisterInfoView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches source for the id. findRequiredView raises an error naming the quoted
   * field when the id is missing, and castView converts the found view to the field's declared
   * type, failing with the same description on a type mismatch. The layout must therefore hold all
   * nineteen ids. ShowSisterInfoView triggers this through ButterKnife.bind(this) after inflating
   * its layout into itself, and setViewData and setUserData depend on every field being set.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.coverView = finder.castView((View) finder.findRequiredView(source, R.id.cover_view, "field 'coverView'"), R.id.cover_view, "field 'coverView'");
    target.topSp = finder.castView((View) finder.findRequiredView(source, R.id.top_sp, "field 'topSp'"), R.id.top_sp, "field 'topSp'");
    // Lookups are independent of each other, so their order within a group has no effect.
    target.userIv0 = finder.castView((View) finder.findRequiredView(source, R.id.user_iv_0, "field 'userIv0'"), R.id.user_iv_0, "field 'userIv0'");
    target.voteCount0 = finder.castView((View) finder.findRequiredView(source, R.id.vote_count_0, "field 'voteCount0'"), R.id.vote_count_0, "field 'voteCount0'");
    target.askTv0 = finder.castView((View) finder.findRequiredView(source, R.id.ask_tv_0, "field 'askTv0'"), R.id.ask_tv_0, "field 'askTv0'");
    target.answerUserName0 = finder.castView((View) finder.findRequiredView(source, R.id.answer_user_name_0, "field 'answerUserName0'"), R.id.answer_user_name_0, "field 'answerUserName0'");
    target.schoolMajor0 = finder.castView((View) finder.findRequiredView(source, R.id.school_major_0, "field 'schoolMajor0'"), R.id.school_major_0, "field 'schoolMajor0'");
    target.voteCount1 = finder.castView((View) finder.findRequiredView(source, R.id.vote_count_1, "field 'voteCount1'"), R.id.vote_count_1, "field 'voteCount1'");
    target.userIv1 = finder.castView((View) finder.findRequiredView(source, R.id.user_iv_1, "field 'userIv1'"), R.id.user_iv_1, "field 'userIv1'");
    target.askTv1 = finder.castView((View) finder.findRequiredView(source, R.id.ask_tv_1, "field 'askTv1'"), R.id.ask_tv_1, "field 'askTv1'");
    target.answerUserName1 = finder.castView((View) finder.findRequiredView(source, R.id.answer_user_name_1, "field 'answerUserName1'"), R.id.answer_user_name_1, "field 'answerUserName1'");
    target.schoolMajor1 = finder.castView((View) finder.findRequiredView(source, R.id.school_major_1, "field 'schoolMajor1'"), R.id.school_major_1, "field 'schoolMajor1'");
    target.voteCount2 = finder.castView((View) finder.findRequiredView(source, R.id.vote_count_2, "field 'voteCount2'"), R.id.vote_count_2, "field 'voteCount2'");
    target.userIv2 = finder.castView((View) finder.findRequiredView(source, R.id.user_iv_2, "field 'userIv2'"), R.id.user_iv_2, "field 'userIv2'");
    target.askTv2 = finder.castView((View) finder.findRequiredView(source, R.id.ask_tv_2, "field 'askTv2'"), R.id.ask_tv_2, "field 'askTv2'");
    target.answerUserName2 = finder.castView((View) finder.findRequiredView(source, R.id.answer_user_name_2, "field 'answerUserName2'"), R.id.answer_user_name_2, "field 'answerUserName2'");
    target.schoolMajor2 = finder.castView((View) finder.findRequiredView(source, R.id.school_major_2, "field 'schoolMajor2'"), R.id.school_major_2, "field 'schoolMajor2'");
    // The two containers are bound like the other views; ShowSisterInfoView sets them to VISIBLE
    // only when it fills the second and third sets.
    target.bestView1 = finder.castView((View) finder.findRequiredView(source, R.id.best_view_1, "field 'bestView1'"), R.id.best_view_1, "field 'bestView1'");
    target.bestView2 = finder.castView((View) finder.findRequiredView(source, R.id.best_view_2, "field 'bestView2'"), R.id.best_view_2, "field 'bestView2'");
  }

  /**
   * Drops the reference to every bound view; after this, setViewData would fail on null fields
   * until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.coverView = null;
    target.topSp = null;
    target.userIv0 = null;
    target.voteCount0 = null;
    target.askTv0 = null;
    target.answerUserName0 = null;
    target.schoolMajor0 = null;
    target.voteCount1 = null;
    target.userIv1 = null;
    target.askTv1 = null;
    target.answerUserName1 = null;
    target.schoolMajor1 = null;
    target.voteCount2 = null;
    target.userIv2 = null;
    target.askTv2 = null;
    target.answerUserName2 = null;
    target.schoolMajor2 = null;
    target.bestView1 = null;
    target.bestView2 = null;
  }
}
