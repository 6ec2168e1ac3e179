/*
 * Connects an emoji row holder's text view and container layout to the views with those ids in its
 * row, casting each to its field type. Both lookups are required, with a label naming the field in
 * any lookup error, and unbind sets both fields back to null.
 */
package com.brasavia.xuejiebang.ui.fragment.expression;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class EmojiRecyclerAdapter$EmojiViewHolder$$ViewBinder<T extends com.brasavia.xuejiebang.ui.fragment.expression.EmojiRecyclerAdapter.EmojiViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emoji_tv, "field 'emojiTv'");
    target.emojiTv = (TextView) finder.castView(view, R.id.emoji_tv, "field 'emojiTv'");
    view = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    target.containerLayout = (FrameLayout) finder.castView(view, R.id.container_layout, "field 'containerLayout'");
  }

  @Override
  public void unbind(T target) {
    target.emojiTv = null;
    target.containerLayout = null;
  }
}
