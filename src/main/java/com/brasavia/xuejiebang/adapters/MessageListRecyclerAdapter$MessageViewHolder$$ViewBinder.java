/*
 * ButterKnife binder for MessageListRecyclerAdapter.MessageViewHolder. bind resolves eleven views
 * by id from the source and stores them in the holder's fields, and unbind sets each of those
 * fields back to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MessageListRecyclerAdapter$MessageViewHolder$$ViewBinder<T extends MessageListRecyclerAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call throws when the id is missing, naming the field from the quoted
    // text. castView converts the plain View to the widget type the field declares.
    target.headIv = finder.castView((View) finder.findRequiredView(source, R.id.head_iv, "field 'headIv'"), R.id.head_iv, "field 'headIv'");
    target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
    target.timeTv = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    target.contentTv = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.typeIv = finder.castView((View) finder.findRequiredView(source, R.id.type_iv, "field 'typeIv'"), R.id.type_iv, "field 'typeIv'");
    target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    target.titleIv = finder.castView((View) finder.findRequiredView(source, R.id.title_iv, "field 'titleIv'"), R.id.title_iv, "field 'titleIv'");
    target.containerLayout = finder.castView((View) finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'"), R.id.container_layout, "field 'containerLayout'");
    // line is declared as a plain View, so the result is assigned without a castView step.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.contentIv = finder.castView((View) finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'"), R.id.content_iv, "field 'contentIv'");
    target.formView = finder.castView((View) finder.findRequiredView(source, R.id.form_view, "field 'formView'"), R.id.form_view, "field 'formView'");
  }

  /**
   * Nulling the fields drops the holder's references to its views. This list has to match the
   * assignments in bind, field for field.
   */
  @Override public void unbind(T target) {
    target.headIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.typeIv = null;
    target.titleTv = null;
    target.titleIv = null;
    target.containerLayout = null;
    target.line = null;
    target.contentIv = null;
    target.formView = null;
  }
}
