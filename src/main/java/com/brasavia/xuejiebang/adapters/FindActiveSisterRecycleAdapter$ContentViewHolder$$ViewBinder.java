/*
 * Connects a ContentViewHolder to its row. bind finds the avatar image and the name text by id,
 * casts them to the field types and stores them. unbind sets both fields back to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.RoundImageView;

public class FindActiveSisterRecycleAdapter$ContentViewHolder$$ViewBinder<T extends FindActiveSisterRecycleAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object source) {
        // Both lookups are required, so a layout missing either id fails during bind.
        holder.userImg = finder.castView((View) finder.findRequiredView(source, R.id.user_img, "field 'userImg'"), R.id.user_img, "field 'userImg'");
        holder.userNameTv = finder.castView((View) finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'"), R.id.user_name_tv, "field 'userNameTv'");
    }

    @Override
    public void unbind(T holder) {
        holder.userImg = null;
        holder.userNameTv = null;
    }
}
