/*
 * Copies views from a comment row layout into the fields of
 * OrganizationCommentRecyclerAdapter.CommentViewHolder, and clears them again. bind looks up each
 * id with findRequiredView, which fails with the quoted field description if the layout lacks that
 * id, then castView converts the view to the field's type. unbind nulls the same six fields so the
 * holder stops referencing the views.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.RoundImageView;

public class OrganizationCommentRecyclerAdapter$CommentViewHolder$$ViewBinder<T extends OrganizationCommentRecyclerAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.answer_user_name, "field 'answerUserName'");
    target.answerUserName = finder.castView(view, R.id.answer_user_name, "field 'answerUserName'");
    view = finder.findRequiredView(source, R.id.user_select, "field 'userSelect'");
    target.userSelectTv = finder.castView(view, R.id.user_select, "field 'userSelect'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.timeTv = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.answer, "field 'answer'");
    target.answerTv = finder.castView(view, R.id.answer, "field 'answer'");
    // CommentViewHolder declares its own itemView field, which hides
    // RecyclerView.ViewHolder.itemView, so this sets the LinearLayout with id item rather than the
    // row's root view.
    view = finder.findRequiredView(source, R.id.item, "field 'itemView'");
    target.itemView = finder.castView(view, R.id.item, "field 'itemView'");
  }

  @Override
  public void unbind(T target) {
    target.userIcon = null;
    target.answerUserName = null;
    target.userSelectTv = null;
    target.timeTv = null;
    target.answerTv = null;
    target.itemView = null;
  }
}
