/*
 * Butter Knife binder that fills the avatar, name and gender views of a chat member row's
 * ItemViewHolder by id. findRequiredView fails, reporting the given field description, if a view
 * is missing. unbind sets all three fields back to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class ChatMembersAdapter$ItemViewHolder$$ViewBinder<T extends ChatMembersAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.userIcon = finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
        target.userNameView = finder.castView((View) finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'"), R.id.user_name_tv, "field 'userNameTv'");
        target.sexView = finder.castView((View) finder.findRequiredView(source, R.id.sex_view, "field 'sexView'"), R.id.sex_view, "field 'sexView'");
    }

    @Override
    public void unbind(T target) {
        target.userIcon = null;
        target.userNameView = null;
        target.sexView = null;
    }
}
