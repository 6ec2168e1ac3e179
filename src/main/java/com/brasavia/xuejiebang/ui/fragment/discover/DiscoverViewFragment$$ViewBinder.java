/*
 * Binds the fragment's twenty-two layout views into its package-private fields, and later clears
 * them. bind looks up each id under the source view through the finder, casts the result to the
 * field's declared type and assigns it to the target. unbind sets the same fields back to null.
 * DiscoverViewFragment calls ButterKnife.bind right after inflating its layout and
 * ButterKnife.unbind in onDestroyView, so these fields hold views only between those two calls.
 */
package com.brasavia.xuejiebang.ui.fragment.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class DiscoverViewFragment$$ViewBinder<T extends DiscoverViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is missing from the inflated layout, the finder throws, and
   * the quoted field description names the field in the message. Lookups are never silently left
   * null. castView checks the found view against the field's type, so a layout view of a different
   * class fails at that step. The source here is the root view that onCreateView inflated, and
   * lookups search beneath it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup and cast; its value matters only until the
    // next assignment to the target.
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.bangbang_view, "field 'bangbangView'"), R.id.bangbang_view, "field 'bangbangView'");
    target.bangbangView = (ClickableImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ic_bangbang, "field 'icBangbang'"), R.id.ic_bangbang, "field 'icBangbang'");
    target.icBangbang = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.bangbang_subtitle_tv, "field 'bangbangSubtitleTv'"), R.id.bangbang_subtitle_tv, "field 'bangbangSubtitleTv'");
    target.bangbangSubtitleTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.count_tv, "field 'countTv'"), R.id.count_tv, "field 'countTv'");
    target.countTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.boon_subtitle_tv, "field 'boonSubtitleTv'"), R.id.boon_subtitle_tv, "field 'boonSubtitleTv'");
    target.boonSubtitleTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.boon_view, "field 'boonView'"), R.id.boon_view, "field 'boonView'");
    target.boonView = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.weekly_subtitle_tv, "field 'weeklySubtitleTv'"), R.id.weekly_subtitle_tv, "field 'weeklySubtitleTv'");
    target.weeklySubtitleTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.reddot_iv, "field 'reddotIv'"), R.id.reddot_iv, "field 'reddotIv'");
    target.reddotIv = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.reddot_boon_iv, "field 'reddotBoonIv'"), R.id.reddot_boon_iv, "field 'reddotBoonIv'");
    target.reddotBoonIv = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.weekly_view, "field 'weeklyView'"), R.id.weekly_view, "field 'weeklyView'");
    target.weeklyView = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gold_view, "field 'goldView'"), R.id.gold_view, "field 'goldView'");
    target.goldView = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.invite_view, "field 'inviteView'"), R.id.invite_view, "field 'inviteView'");
    target.inviteView = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.app_view, "field 'appView'"), R.id.app_view, "field 'appView'");
    target.appView = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.invite_app_view, "field 'inviteAppView'"), R.id.invite_app_view, "field 'inviteAppView'");
    target.inviteAppView = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gold_title_tv, "field 'goldTitleTv'"), R.id.gold_title_tv, "field 'goldTitleTv'");
    target.goldTitleTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gold_subtitle_tv, "field 'goldSubtitleTv'"), R.id.gold_subtitle_tv, "field 'goldSubtitleTv'");
    target.goldSubtitleTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gold_iv, "field 'goldIv'"), R.id.gold_iv, "field 'goldIv'");
    target.goldIv = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.boon_title_tv, "field 'boonTitleTv'"), R.id.boon_title_tv, "field 'boonTitleTv'");
    target.boonTitleTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.weekly_title_tv, "field 'weeklyTitleTv'"), R.id.weekly_title_tv, "field 'weeklyTitleTv'");
    target.weeklyTitleTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.invite_title_tv, "field 'inviteTitleTv'"), R.id.invite_title_tv, "field 'inviteTitleTv'");
    target.inviteTitleTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.invite_subtitle_tv, "field 'inviteSubtitleTv'"), R.id.invite_subtitle_tv, "field 'inviteSubtitleTv'");
    target.inviteSubtitleTv = (TextView) view;
  }

  /**
   * Nulling the fields drops the fragment's references to a view hierarchy that has been
   * destroyed, while the fragment object itself may stay alive. After this runs, any fragment code
   * that reads these fields sees null; setUserVisibleHint null-checks bangbangSubtitleTv for that
   * reason. The fields cleared here are exactly the ones assigned in bind, so a field added to one
   * method must be added to the other.
   */
  @Override public void unbind(T target) {
    target.bangbangView = null;
    target.icBangbang = null;
    target.bangbangSubtitleTv = null;
    target.countTv = null;
    target.boonSubtitleTv = null;
    target.boonView = null;
    target.weeklySubtitleTv = null;
    target.reddotIv = null;
    target.reddotBoonIv = null;
    target.weeklyView = null;
    target.goldView = null;
    target.inviteView = null;
    target.appView = null;
    target.titleBar = null;
    target.inviteAppView = null;
    target.goldTitleTv = null;
    target.goldSubtitleTv = null;
    target.goldIv = null;
    target.boonTitleTv = null;
    target.weeklyTitleTv = null;
    target.inviteTitleTv = null;
    target.inviteSubtitleTv = null;
  }
}
