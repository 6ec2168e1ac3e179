/*
 * Fills the six view fields of an AnswerViewHolder from its item layout and clears them again.
 * bind looks up each id in source through the ButterKnife finder, and unbind sets the same fields
 * back to null, so unbind only makes sense after bind has run on that target.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.VoiceAnswerView;

public class MyQuestionRecycleAdapter$AnswerViewHolder$$ViewBinder<T extends MyQuestionRecycleAdapter.AnswerViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name when the id is absent from the layout,
        // and castView checks that the found view matches the declared field type before it is
        // assigned.
        target.questionNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_name_tv, "field 'questionNameTv'"), R.id.question_name_tv, "field 'questionNameTv'");
        target.questionContentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_content_tv, "field 'questionContentTv'"), R.id.question_content_tv, "field 'questionContentTv'");
        target.voteCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.vote_count_tv, "field 'voteCountTv'"), R.id.vote_count_tv, "field 'voteCountTv'");
        target.commentCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_count_tv, "field 'commentCountTv'"), R.id.comment_count_tv, "field 'commentCountTv'");
        target.contentItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_item, "field 'contentItem'"), R.id.content_item, "field 'contentItem'");
        target.voiceAnswerView = (VoiceAnswerView) finder.castView((View) finder.findRequiredView(source, R.id.voice_answer_view, "field 'voiceAnswerView'"), R.id.voice_answer_view, "field 'voiceAnswerView'");
    }

    @Override
    public void unbind(final T target) {
        // Dropping every reference stops the holder pointing at its old view tree; any later use
        // of these fields needs a fresh bind.
        target.questionNameTv = null;
        target.questionContentTv = null;
        target.voteCountTv = null;
        target.commentCountTv = null;
        target.contentItem = null;
        target.voiceAnswerView = null;
    }
}
