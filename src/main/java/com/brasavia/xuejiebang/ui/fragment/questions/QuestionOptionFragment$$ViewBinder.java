/*
 * Finds the seven views of the option overlay by id, casts each to its field's type and assigns it
 * to the target; unbind nulls the same seven fields. The view with id question_content_tv goes
 * into the field questionContentIv, which the fragment declares as an ImageView, while the quoted
 * text names 'questionContentTv'. That text only labels the field in the failure raised when a
 * required view is absent.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionOptionFragment$$ViewBinder<T extends QuestionOptionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.photo_iv, "field 'photoIv'");
        target.photoIv = finder.castView(view, R.id.photo_iv, "field 'photoIv'");
        view = finder.findRequiredView(source, R.id.photo_tv, "field 'photoTv'");
        target.photoTv = finder.castView(view, R.id.photo_tv, "field 'photoTv'");
        view = finder.findRequiredView(source, R.id.vote_iv, "field 'voteIv'");
        target.voteIv = finder.castView(view, R.id.vote_iv, "field 'voteIv'");
        view = finder.findRequiredView(source, R.id.vote_tv, "field 'voteTv'");
        target.voteTv = finder.castView(view, R.id.vote_tv, "field 'voteTv'");
        view = finder.findRequiredView(source, R.id.option_background, "field 'optionBackground'");
        target.optionBackground = finder.castView(view, R.id.option_background, "field 'optionBackground'");
        view = finder.findRequiredView(source, R.id.question_content_tv, "field 'questionContentTv'");
        target.questionContentIv = finder.castView(view, R.id.question_content_tv, "field 'questionContentTv'");
        view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
        target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
    }

    @Override
    public void unbind(final T target) {
        target.photoIv = null;
        target.photoTv = null;
        target.voteIv = null;
        target.voteTv = null;
        target.optionBackground = null;
        target.questionContentIv = null;
        target.closeBtn = null;
    }
}
