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
        view = finder.a(source, R.id.photo_iv, "field 'photoIv'");
        target.photoIv = finder.a(view, R.id.photo_iv, "field 'photoIv'");
        view = finder.a(source, R.id.photo_tv, "field 'photoTv'");
        target.photoTv = finder.a(view, R.id.photo_tv, "field 'photoTv'");
        view = finder.a(source, R.id.vote_iv, "field 'voteIv'");
        target.voteIv = finder.a(view, R.id.vote_iv, "field 'voteIv'");
        view = finder.a(source, R.id.vote_tv, "field 'voteTv'");
        target.voteTv = finder.a(view, R.id.vote_tv, "field 'voteTv'");
        view = finder.a(source, R.id.option_background, "field 'optionBackground'");
        target.optionBackground = finder.a(view, R.id.option_background, "field 'optionBackground'");
        view = finder.a(source, R.id.question_content_tv, "field 'questionContentTv'");
        target.questionContentIv = finder.a(view, R.id.question_content_tv, "field 'questionContentTv'");
        view = finder.a(source, R.id.close_btn, "field 'closeBtn'");
        target.closeBtn = finder.a(view, R.id.close_btn, "field 'closeBtn'");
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
