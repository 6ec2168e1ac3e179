/*
 * Binds eight views from NewAnswerDetailActivity's layout onto its fields by id, and clears them
 * again on unbind. Each lookup goes through findRequiredView and then castView, so a missing id or
 * a view of the wrong type fails during bind. The quoted field text is only used in that failure
 * message. bind has to run after the activity's layout is set, because the lookups search the
 * source it is given.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class NewAnswerDetailActivity$$ViewBinder<T extends NewAnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Fills every field in one pass. Later lines do not depend on earlier ones, so the order of
     * lookups does not matter.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'"), R.id.recycle_view, "field 'recycleView'");
        target.swipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
        target.commentInputView = finder.castView((View) finder.findRequiredView(source, R.id.comment_view, "field 'commentView'"), R.id.comment_view, "field 'commentView'");
        target.userInfoView = finder.castView((View) finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'"), R.id.user_info_view, "field 'userInfoView'");
        target.moreAnswerView = finder.castView((View) finder.findRequiredView(source, R.id.more_answer, "field 'moreAnswer'"), R.id.more_answer, "field 'moreAnswer'");
        target.contentImageView = finder.castView((View) finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'"), R.id.content_iv, "field 'contentIv'");
        target.questionContentView = finder.castView((View) finder.findRequiredView(source, R.id.question_content_view, "field 'questionContentView'"), R.id.question_content_view, "field 'questionContentView'");
        target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'"), R.id.titlebar, "field 'titlebar'");
    }

    /**
     * Nulls the same eight fields that bind set, so the activity no longer holds references to its
     * views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeLayout = null;
        target.commentInputView = null;
        target.userInfoView = null;
        target.moreAnswerView = null;
        target.contentImageView = null;
        target.questionContentView = null;
        target.titleBar = null;
    }
}
