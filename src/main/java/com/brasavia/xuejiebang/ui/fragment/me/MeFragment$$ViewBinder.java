/*
 * Connects each view field of a MeFragment to its view in an inflated layout, and later drops
 * those references. bind looks up every field by its R.id in the source through the ButterKnife
 * Finder and casts it to the field's declared type; unbind sets the same fields back to null.
 * MeFragment calls ButterKnife.bind after inflating its layout and ButterKnife.unbind in
 * onDestroyView, so the fields are usable only between those two calls. Fields are assigned by
 * name, so this list must match the @Bind fields in MeFragment one for one, in both name and id.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

/**
 * Description:自动生成，请勿修改
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line here is a required lookup against source, the inflated view. If the layout lacks
     * any of these ids, the lookup fails with a message naming the field, e.g. "field 'coverIv'",
     * rather than leaving the field null for later code to trip over.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView returns a plain View, and castView then converts it to the field's
        // declared type, here ImageView. A view of the wrong class under this id fails at this
        // point, reported with the same field description.
        target.coverIv = finder.castView((View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'"), R.id.cover_iv, "field 'coverIv'");
        target.userHeaderView = finder.castView((View) finder.findRequiredView(source, R.id.user_header_view, "field 'userHeaderView'"), R.id.user_header_view, "field 'userHeaderView'");
        target.checkInTv = finder.castView((View) finder.findRequiredView(source, R.id.check_in_tv, "field 'checkInTv'"), R.id.check_in_tv, "field 'checkInTv'");
        target.messageCountTv = finder.castView((View) finder.findRequiredView(source, R.id.message_count_tv, "field 'messageCountTv'"), R.id.message_count_tv, "field 'messageCountTv'");
        target.messageImg = finder.castView((View) finder.findRequiredView(source, R.id.message_img, "field 'messageImg'"), R.id.message_img, "field 'messageImg'");
        target.messageView = finder.castView((View) finder.findRequiredView(source, R.id.message_view, "field 'messageView'"), R.id.message_view, "field 'messageView'");
        target.settingImg = finder.castView((View) finder.findRequiredView(source, R.id.setting_img, "field 'settingImg'"), R.id.setting_img, "field 'settingImg'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.appBar = finder.castView((View) finder.findRequiredView(source, R.id.app_bar, "field 'appBar'"), R.id.app_bar, "field 'appBar'");
        target.answerCountTv = finder.castView((View) finder.findRequiredView(source, R.id.answer_count_tv, "field 'answerCountTv'"), R.id.answer_count_tv, "field 'answerCountTv'");
        target.answerView = finder.castView((View) finder.findRequiredView(source, R.id.answer_view, "field 'answerView'"), R.id.answer_view, "field 'answerView'");
        target.questionCountTv = finder.castView((View) finder.findRequiredView(source, R.id.question_count_tv, "field 'questionCountTv'"), R.id.question_count_tv, "field 'questionCountTv'");
        target.questionView = finder.castView((View) finder.findRequiredView(source, R.id.question_view, "field 'questionView'"), R.id.question_view, "field 'questionView'");
        target.attentionCountTv = finder.castView((View) finder.findRequiredView(source, R.id.attention_count_tv, "field 'attentionCountTv'"), R.id.attention_count_tv, "field 'attentionCountTv'");
        target.attentionView = finder.castView((View) finder.findRequiredView(source, R.id.attention_view, "field 'attentionView'"), R.id.attention_view, "field 'attentionView'");
        target.fansCountTv = finder.castView((View) finder.findRequiredView(source, R.id.fans_count_tv, "field 'fansCountTv'"), R.id.fans_count_tv, "field 'fansCountTv'");
        target.fansView = finder.castView((View) finder.findRequiredView(source, R.id.fans_view, "field 'fansView'"), R.id.fans_view, "field 'fansView'");
        target.menuView = finder.castView((View) finder.findRequiredView(source, R.id.menu_view, "field 'menuView'"), R.id.menu_view, "field 'menuView'");
        // smallDivider and divider are declared as plain View in MeFragment, so the found view is
        // assigned directly with no castView step.
        target.smallDivider = finder.findRequiredView(source, R.id.small_divider, "field 'smallDivider'");
        target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.goldView = finder.castView((View) finder.findRequiredView(source, R.id.gold_view, "field 'goldView'"), R.id.gold_view, "field 'goldView'");
        target.voteView = finder.castView((View) finder.findRequiredView(source, R.id.vote_view, "field 'voteView'"), R.id.vote_view, "field 'voteView'");
        target.collectView = finder.castView((View) finder.findRequiredView(source, R.id.collect_view, "field 'collectView'"), R.id.collect_view, "field 'collectView'");
        target.draftsView = finder.castView((View) finder.findRequiredView(source, R.id.drafts_view, "field 'draftsView'"), R.id.drafts_view, "field 'draftsView'");
        target.inviteView = finder.castView((View) finder.findRequiredView(source, R.id.invite_view, "field 'inviteView'"), R.id.invite_view, "field 'inviteView'");
        target.noDisturbingView = finder.castView((View) finder.findRequiredView(source, R.id.no_disturbing_view, "field 'noDisturbingView'"), R.id.no_disturbing_view, "field 'noDisturbingView'");
        target.versionTv = finder.castView((View) finder.findRequiredView(source, R.id.version_tv, "field 'versionTv'"), R.id.version_tv, "field 'versionTv'");
        target.swipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
        target.dayNightImg = finder.castView((View) finder.findRequiredView(source, R.id.day_night_img, "field 'dayNightImg'"), R.id.day_night_img, "field 'dayNightImg'");
        target.dayNightTv = finder.castView((View) finder.findRequiredView(source, R.id.day_night_tv, "field 'dayNightTv'"), R.id.day_night_tv, "field 'dayNightTv'");
        target.dayNightSwitch = finder.castView((View) finder.findRequiredView(source, R.id.day_night_switch, "field 'dayNightSwitch'"), R.id.day_night_switch, "field 'dayNightSwitch'");
        // The field is collapsingToolbarLayout but the layout id is collapsing_toolbar. Renaming
        // either side means changing both the id and the @Bind in MeFragment.
        target.collapsingToolbarLayout = finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'"), R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    }

    /**
     * Clears every field that bind set, so the fragment keeps no references to a destroyed view
     * hierarchy. Any MeFragment code that touches these fields after this call sees null.
     */
    @Override
    public void unbind(T target) {
        target.coverIv = null;
        target.userHeaderView = null;
        target.checkInTv = null;
        target.messageCountTv = null;
        target.messageImg = null;
        target.messageView = null;
        target.settingImg = null;
        target.toolbar = null;
        target.appBar = null;
        target.answerCountTv = null;
        target.answerView = null;
        target.questionCountTv = null;
        target.questionView = null;
        target.attentionCountTv = null;
        target.attentionView = null;
        target.fansCountTv = null;
        target.fansView = null;
        target.menuView = null;
        target.smallDivider = null;
        target.divider = null;
        target.goldView = null;
        target.voteView = null;
        target.collectView = null;
        target.draftsView = null;
        target.inviteView = null;
        target.noDisturbingView = null;
        target.versionTv = null;
        target.swipeLayout = null;
        target.dayNightImg = null;
        target.dayNightTv = null;
        target.dayNightSwitch = null;
        target.collapsingToolbarLayout = null;
    }
}
