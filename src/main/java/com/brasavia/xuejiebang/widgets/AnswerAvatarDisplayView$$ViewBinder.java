/*
 * Connects each field of AnswerAvatarDisplayView to its view in the inflated layout for
 * ButterKnife. bind looks up the three avatar slots, the two spacers between them and the row that
 * holds them, and unbind clears the same six fields. bind must run after the layout is inflated,
 * because every lookup is required.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class AnswerAvatarDisplayView$$ViewBinder<T extends AnswerAvatarDisplayView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent. castView
    // then checks the found view against the field's declared type.
    view = (View) finder.findRequiredView(source, R.id.head0, "field 'head0'");
    target.firstAvatar = (BadgeImageView) finder.castView(view, R.id.head0, "field 'head0'");
    view = (View) finder.findRequiredView(source, R.id.space0, "field 'space0'");
    target.firstSpace = (Space) finder.castView(view, R.id.space0, "field 'space0'");
    view = (View) finder.findRequiredView(source, R.id.head1, "field 'head1'");
    target.secondAvatar = (BadgeImageView) finder.castView(view, R.id.head1, "field 'head1'");
    view = (View) finder.findRequiredView(source, R.id.space1, "field 'space1'");
    target.secondSpace = (Space) finder.castView(view, R.id.space1, "field 'space1'");
    view = (View) finder.findRequiredView(source, R.id.head2, "field 'head2'");
    target.thirdAvatar = (BadgeImageView) finder.castView(view, R.id.head2, "field 'head2'");
    view = (View) finder.findRequiredView(source, R.id.user_item, "field 'userItem'");
    target.userItem = (LinearLayout) finder.castView(view, R.id.user_item, "field 'userItem'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to its views once unbound.
    target.firstAvatar = null;
    target.firstSpace = null;
    target.secondAvatar = null;
    target.secondSpace = null;
    target.thirdAvatar = null;
    target.userItem = null;
  }
}
