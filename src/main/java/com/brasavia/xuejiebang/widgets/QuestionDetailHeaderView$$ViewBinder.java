/*
 * Wires each view field of a QuestionDetailHeaderView to the view with the matching resource id
 * under the given source, and clears those fields again. bind runs one lookup-then-cast pair per
 * field; unbind nulls the same 26 fields. QuestionDetailHeaderView.initView calls
 * ButterKnife.bind(this) right after inflating its layout into itself, so every id looked up here
 * must exist in that inflated layout or binding fails while the view is being constructed.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;

/**
 * T is bounded by QuestionDetailHeaderView and the binder assigns the target's fields directly, so
 * those fields must stay visible within this package and keep the same names as used here.
 */
public class QuestionDetailHeaderView$$ViewBinder<T extends QuestionDetailHeaderView> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is not under source, and the quoted text only labels the
     * field in that error message. castView then casts to the field's declared type, so a layout
     * view of a different class fails during binding rather than at first use. Those labels (such
     * as 'headIv') differ from the real field names (headImage), so an error names the label, not
     * the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair reuses the local view: look up by id, then cast and store, so a lookup and its
        // assignment must stay adjacent and use the same id.
        view = (View) finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
        target.headImage = (CircleImageView) finder.castView(view, R.id.head_iv, "field 'headIv'");
        view = (View) finder.findRequiredView(source, R.id.post_que_user_name, "field 'postQueUserName'");
        target.userNameText = (EmojiconTextView) finder.castView(view, R.id.post_que_user_name, "field 'postQueUserName'");
        view = (View) finder.findRequiredView(source, R.id.post_que_user_province_and_grade, "field 'postQueUserProvinceAndGrade'");
        target.educationText = (TextView) finder.castView(view, R.id.post_que_user_province_and_grade, "field 'postQueUserProvinceAndGrade'");
        view = (View) finder.findRequiredView(source, R.id.question_title, "field 'questionTitle'");
        target.questionTitleText = (EmojiconTextView) finder.castView(view, R.id.question_title, "field 'questionTitle'");
        view = (View) finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'");
        target.viewCountText = (EmojiconTextView) finder.castView(view, R.id.follow_tv, "field 'followTv'");
        view = (View) finder.findRequiredView(source, R.id.focus_group, "field 'focusGroup'");
        target.focusGroup = (LinearLayout) finder.castView(view, R.id.focus_group, "field 'focusGroup'");
        view = (View) finder.findRequiredView(source, R.id.invite_head_iv, "field 'inviteHeadIv'");
        target.inviteHeadImage = (RoundImageView) finder.castView(view, R.id.invite_head_iv, "field 'inviteHeadIv'");
        view = (View) finder.findRequiredView(source, R.id.invite_name, "field 'inviteName'");
        target.inviteNameText = (EmojiconTextView) finder.castView(view, R.id.invite_name, "field 'inviteName'");
        view = (View) finder.findRequiredView(source, R.id.invite_school, "field 'inviteSchool'");
        target.inviteSchoolText = (TextView) finder.castView(view, R.id.invite_school, "field 'inviteSchool'");
        view = (View) finder.findRequiredView(source, R.id.invite_layout, "field 'inviteLayout'");
        target.inviteLayout = (LinearLayout) finder.castView(view, R.id.invite_layout, "field 'inviteLayout'");
        view = (View) finder.findRequiredView(source, R.id.focus_btn, "field 'focusBtn'");
        target.focusButton = (TextView) finder.castView(view, R.id.focus_btn, "field 'focusBtn'");
        view = (View) finder.findRequiredView(source, R.id.options_group, "field 'optionsGroup'");
        target.optionsGroup = (LinearLayout) finder.castView(view, R.id.options_group, "field 'optionsGroup'");
        view = (View) finder.findRequiredView(source, R.id.time_iv, "field 'timeIv'");
        target.timeIcon = (ImageView) finder.castView(view, R.id.time_iv, "field 'timeIv'");
        view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeText = (EmojiconTextView) finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = (View) finder.findRequiredView(source, R.id.user_image_group, "field 'userImageGroup'");
        target.userImageGroup = (RelativeLayout) finder.castView(view, R.id.user_image_group, "field 'userImageGroup'");
        view = (View) finder.findRequiredView(source, R.id.level_iv, "field 'levelIv'");
        target.levelIcon = (IconVipView) finder.castView(view, R.id.level_iv, "field 'levelIv'");
        view = (View) finder.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
        target.headerContainer = (LinearLayout) finder.castView(view, R.id.header_container, "field 'headerContainer'");
        view = (View) finder.findRequiredView(source, R.id.answer_count_tv, "field 'answerCountTv'");
        target.answerCountText = (EmojiconTextView) finder.castView(view, R.id.answer_count_tv, "field 'answerCountTv'");
        view = (View) finder.findRequiredView(source, R.id.answer_count_container, "field 'answerCountContainer'");
        target.answerCountContainer = (LinearLayout) finder.castView(view, R.id.answer_count_container, "field 'answerCountContainer'");
        view = (View) finder.findRequiredView(source, R.id.answer_count_iv, "field 'answerCountIv'");
        target.answerCountIcon = (ImageView) finder.castView(view, R.id.answer_count_iv, "field 'answerCountIv'");
        // countDivider is declared as a plain View, so it is stored without a castView call.
        view = (View) finder.findRequiredView(source, R.id.count_divider, "field 'countDivider'");
        target.countDivider = view;
        view = (View) finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'");
        target.contentImage = (ImageView) finder.castView(view, R.id.content_iv, "field 'contentIv'");
        // The four vote views are bound by distinct ids in order 0 to 3; setQuestionVoteData puts
        // them into a list in that order and indexes it by option position.
        view = (View) finder.findRequiredView(source, R.id.quick_vote_view0, "field 'quickVoteView0'");
        target.quickVoteView0 = (QuestionVoteSelectView) finder.castView(view, R.id.quick_vote_view0, "field 'quickVoteView0'");
        view = (View) finder.findRequiredView(source, R.id.quick_vote_view1, "field 'quickVoteView1'");
        target.quickVoteView1 = (QuestionVoteSelectView) finder.castView(view, R.id.quick_vote_view1, "field 'quickVoteView1'");
        view = (View) finder.findRequiredView(source, R.id.quick_vote_view2, "field 'quickVoteView2'");
        target.quickVoteView2 = (QuestionVoteSelectView) finder.castView(view, R.id.quick_vote_view2, "field 'quickVoteView2'");
        view = (View) finder.findRequiredView(source, R.id.quick_vote_view3, "field 'quickVoteView3'");
        target.quickVoteView3 = (QuestionVoteSelectView) finder.castView(view, R.id.quick_vote_view3, "field 'quickVoteView3'");
    }

    /**
     * Nulls every field bound in bind so the target no longer holds its child views; a field added
     * to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.headImage = null;
        target.userNameText = null;
        target.educationText = null;
        target.questionTitleText = null;
        target.viewCountText = null;
        target.focusGroup = null;
        target.inviteHeadImage = null;
        target.inviteNameText = null;
        target.inviteSchoolText = null;
        target.inviteLayout = null;
        target.focusButton = null;
        target.optionsGroup = null;
        target.timeIcon = null;
        target.timeText = null;
        target.userImageGroup = null;
        target.levelIcon = null;
        target.headerContainer = null;
        target.answerCountText = null;
        target.answerCountContainer = null;
        target.answerCountIcon = null;
        target.countDivider = null;
        target.contentImage = null;
        target.quickVoteView0 = null;
        target.quickVoteView1 = null;
        target.quickVoteView2 = null;
        target.quickVoteView3 = null;
    }
}
