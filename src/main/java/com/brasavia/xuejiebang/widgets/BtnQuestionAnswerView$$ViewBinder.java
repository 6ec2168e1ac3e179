/*
 * Binds the answer group and content text view of a BtnQuestionAnswerView by id, casting each to
 * its field type and failing if either is missing; unbind sets both fields back to null.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class BtnQuestionAnswerView$$ViewBinder<T extends BtnQuestionAnswerView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.answer_group, "field 'answerGroup'");
		target.answerGroup = finder.castView(view, R.id.answer_group, "field 'answerGroup'");
		view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
		target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
	}

	@Override public void unbind(T target) {
		target.answerGroup = null;
		target.contentTv = null;
	}
}
