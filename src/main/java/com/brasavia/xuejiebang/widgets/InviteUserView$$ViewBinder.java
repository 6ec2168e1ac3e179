/*
 * Fills the userImg and removerUser fields of an InviteUserView from the views with ids user_img
 * and remover_user, and nulls both on unbind.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class InviteUserView$$ViewBinder<T extends InviteUserView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids are required; a missing one makes findRequiredView fail, with the quoted field
        // description in the message.
        view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
        target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
        view = finder.findRequiredView(source, R.id.remover_user, "field 'removerUser'");
        target.removerUser = finder.castView(view, R.id.remover_user, "field 'removerUser'");
    }

    @Override
    public void unbind(T target) {
        target.userImg = null;
        target.removerUser = null;
    }
}
