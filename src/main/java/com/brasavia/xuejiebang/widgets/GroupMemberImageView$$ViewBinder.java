/*
 * Fills the headIv and tagView fields of a GroupMemberImageView from views found by id in its
 * layout, and nulls them on unbind.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupMemberImageView$$ViewBinder<T extends GroupMemberImageView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
        target.headIv = finder.castView(view, R.id.head_iv, "field 'headIv'");
        view = finder.findRequiredView(source, R.id.tag_view, "field 'tagView'");
        target.tagView = finder.castView(view, R.id.tag_view, "field 'tagView'");
    }

    @Override
    public void unbind(T target) {
        target.headIv = null;
        target.tagView = null;
    }
}
