/*
 * Connects GroupMomentEditActivity's twelve view fields to views in its layout, and disconnects
 * them again. The fields run from the title bar and group selector through the text field,
 * keyboard and photo buttons, image grid and expression area to the topic text and the outer
 * container. Each view is found with findRequiredView, which fails with the quoted field
 * description if the id is missing, then given to castView to convert it to the field's declared
 * type. unbind nulls each of the twelve fields that bind assigned.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupMomentEditActivity$$ViewBinder<T extends GroupMomentEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single reused local holds each found view between its lookup and its cast; each field is
    // assigned on its own, so the order of the lookups does not change the result.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.add_group_btn, "field 'addGroupButton'");
    target.addGroupButton = finder.castView(view, R.id.add_group_btn, "field 'addGroupButton'");
    view = finder.findRequiredView(source, R.id.group_name_tv, "field 'groupNameText'");
    target.groupNameText = finder.castView(view, R.id.group_name_tv, "field 'groupNameText'");
    view = finder.findRequiredView(source, R.id.group_img, "field 'groupImage'");
    target.groupImage = finder.castView(view, R.id.group_img, "field 'groupImage'");
    view = finder.findRequiredView(source, R.id.more_delete_btn, "field 'moreDeleteButton'");
    target.moreDeleteButton = finder.castView(view, R.id.more_delete_btn, "field 'moreDeleteButton'");
    view = finder.findRequiredView(source, R.id.content_et, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, R.id.content_et, "field 'contentEditText'");
    view = finder.findRequiredView(source, R.id.keyboard_iv, "field 'keyboardButton'");
    target.keyboardButton = finder.castView(view, R.id.keyboard_iv, "field 'keyboardButton'");
    view = finder.findRequiredView(source, R.id.take_photo_iv, "field 'takePhotoButton'");
    target.takePhotoButton = finder.castView(view, R.id.take_photo_iv, "field 'takePhotoButton'");
    view = finder.findRequiredView(source, R.id.grid_layout, "field 'gridLayout'");
    target.gridLayout = finder.castView(view, R.id.grid_layout, "field 'gridLayout'");
    view = finder.findRequiredView(source, R.id.expression_container, "field 'expressionContainer'");
    target.expressionContainer = finder.castView(view, R.id.expression_container, "field 'expressionContainer'");
    view = finder.findRequiredView(source, R.id.topic_tv, "field 'topicText'");
    target.topicText = finder.castView(view, R.id.topic_tv, "field 'topicText'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Any field added to bind needs a matching null here, or the activity keeps holding that view
   * after unbind.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.addGroupButton = null;
    target.groupNameText = null;
    target.groupImage = null;
    target.moreDeleteButton = null;
    target.contentEditText = null;
    target.keyboardButton = null;
    target.takePhotoButton = null;
    target.gridLayout = null;
    target.expressionContainer = null;
    target.topicText = null;
    target.container = null;
  }
}
