/*
 * Binds the three child views of DailyArticleCommentView: bind looks each id up in source and
 * stores the cast view in the matching field, and unbind sets those fields back to null.
 */
package com.brasavia.xuejiebang.widgets;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class DailyArticleCommentView$$ViewBinder<T extends DailyArticleCommentView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent, and
        // castView does the same if the view has another type.
        view = (android.view.View) finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
        target.avatarIv = (RoundImageView) finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
        view = (android.view.View) finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
        target.commentTv = (TextView) finder.castView(view, R.id.comment_tv, "field 'commentTv'");
        view = (android.view.View) finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
        target.commentContainer = (LinearLayout) finder.castView(view, R.id.comment_container, "field 'commentContainer'");
    }

    @Override
    public void unbind(T target) {
        target.avatarIv = null;
        target.commentTv = null;
        target.commentContainer = null;
    }
}
