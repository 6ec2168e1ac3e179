/*
 * Binds the eleven child views of DailyArticleView. bind finds each required id in source, casts
 * it to the field's declared type and stores it on the target, and unbind nulls the same eleven
 * fields. The three comment slots must be DailyArticleCommentView instances in the layout, or
 * castView fails.
 */
package com.brasavia.xuejiebang.widgets;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class DailyArticleView$$ViewBinder<T extends DailyArticleView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        // Every lookup is required, so each of these ids must exist in the hierarchy that
        // DailyArticleView inflates. A missing one stops binding with an error naming the quoted
        // field.
        view = (android.view.View) finder.findRequiredView(source, R.id.background_iv, "field 'backgroundIv'");
        target.backgroundIv = (ImageView) finder.castView(view, R.id.background_iv, "field 'backgroundIv'");
        view = (android.view.View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = (android.view.View) finder.findRequiredView(source, R.id.comment_count_tv, "field 'commentCountTv'");
        target.commentCountTv = (TextView) finder.castView(view, R.id.comment_count_tv, "field 'commentCountTv'");
        view = (android.view.View) finder.findRequiredView(source, R.id.vote_count_tv, "field 'voteCountTv'");
        target.voteCountTv = (TextView) finder.castView(view, R.id.vote_count_tv, "field 'voteCountTv'");
        view = (android.view.View) finder.findRequiredView(source, R.id.view_count_tv, "field 'viewCountTv'");
        target.viewCountTv = (TextView) finder.castView(view, R.id.view_count_tv, "field 'viewCountTv'");
        view = (android.view.View) finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
        target.commentContainer = (FrameLayout) finder.castView(view, R.id.comment_container, "field 'commentContainer'");
        view = (android.view.View) finder.findRequiredView(source, R.id.comment_view0, "field 'commentView0'");
        target.commentView0 = (DailyArticleCommentView) finder.castView(view, R.id.comment_view0, "field 'commentView0'");
        view = (android.view.View) finder.findRequiredView(source, R.id.comment_view1, "field 'commentView1'");
        target.commentView1 = (DailyArticleCommentView) finder.castView(view, R.id.comment_view1, "field 'commentView1'");
        view = (android.view.View) finder.findRequiredView(source, R.id.comment_view2, "field 'commentView2'");
        target.commentView2 = (DailyArticleCommentView) finder.castView(view, R.id.comment_view2, "field 'commentView2'");
        // randomIv and progressBar later have their layout params cast to
        // PercentFrameLayout.LayoutParams in DailyArticleView.onFinishInflate, so both must sit
        // directly inside a PercentFrameLayout.
        view = (android.view.View) finder.findRequiredView(source, R.id.random_iv, "field 'randomIv'");
        target.randomIv = (ImageView) finder.castView(view, R.id.random_iv, "field 'randomIv'");
        view = (android.view.View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        // After this, hideLoading checks for the null views, while methods such as showLoading and
        // setData use the fields directly.
        target.backgroundIv = null;
        target.titleTv = null;
        target.commentCountTv = null;
        target.voteCountTv = null;
        target.viewCountTv = null;
        target.commentContainer = null;
        target.commentView0 = null;
        target.commentView1 = null;
        target.commentView2 = null;
        target.randomIv = null;
        target.progressBar = null;
    }
}
