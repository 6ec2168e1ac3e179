/*
 * Connects the views of a GroupCreateActivity layout to that activity's fields. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target, and
 * it also attaches click handlers to two of those views. unbind later clears the same fourteen
 * fields. bind has to run before the activity reads any of these fields, and after unbind they are
 * null again.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brasavia.xuejiebang.R;

/**
 * The type parameter lets the same binder serve GroupCreateActivity and any subclass, since it
 * only touches fields declared there.
 */
public class GroupCreateActivity$$ViewBinder<T extends GroupCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, which fails with the quoted description if the id
   * is absent, so a layout missing any of these ids stops binding at that point. The quoted names
   * only feed that error text and need not match the target field names.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_bg, "field 'createBg' and method 'pickPhoto'");
    target.createBgImage = finder.castView(view, R.id.create_bg, "field 'createBg'");
    // Both the background image and the create button send clicks to pickPhoto. The debouncing
    // listener suppresses rapid repeat taps, so one quick double tap does not run pickPhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.create_btn, "field 'createBtn' and method 'pickPhoto'");
    target.createButton = finder.castView(view, R.id.create_btn, "field 'createBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickPhoto();
      }
    });
    // From here on the views only get field assignments and no listeners.
    view = finder.findRequiredView(source, R.id.create_container, "field 'createContainer'");
    target.createContainer = finder.castView(view, R.id.create_container, "field 'createContainer'");
    view = finder.findRequiredView(source, R.id.organization_name_et, "field 'organizationNameEt'");
    target.organizationNameEdit = finder.castView(view, R.id.organization_name_et, "field 'organizationNameEt'");
    view = finder.findRequiredView(source, R.id.organization_notice_et, "field 'organizationNoticeEt'");
    target.organizationNoticeEdit = finder.castView(view, R.id.organization_notice_et, "field 'organizationNoticeEt'");
    view = finder.findRequiredView(source, R.id.tag_et, "field 'tagEt'");
    target.tagEdit = finder.castView(view, R.id.tag_et, "field 'tagEt'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tip_container, "field 'tipContainer'");
    target.tipContainer = finder.castView(view, R.id.tip_container, "field 'tipContainer'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.name_container, "field 'nameContainer'");
    target.nameContainer = finder.castView(view, R.id.name_container, "field 'nameContainer'");
    view = finder.findRequiredView(source, R.id.tag_container, "field 'tagContainer'");
    target.tagContainer = finder.castView(view, R.id.tag_container, "field 'tagContainer'");
    view = finder.findRequiredView(source, R.id.edit_tags_layout, "field 'editTagsLayout'");
    target.editTagsLayout = finder.castView(view, R.id.edit_tags_layout, "field 'editTagsLayout'");
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.recommend_tags_layout, "field 'recommendTagsLayout'");
    target.recommendTagsLayout = finder.castView(view, R.id.recommend_tags_layout, "field 'recommendTagsLayout'");
  }

  /** Unbind the views for the specified instance. */
  @Override
  public void unbind(T target) {
    // Resets exactly the fields bind assigned, so the activity keeps no view references after
    // unbinding. The click listeners stay attached to the views themselves.
    target.createBgImage = null;
    target.createButton = null;
    target.createContainer = null;
    target.organizationNameEdit = null;
    target.organizationNoticeEdit = null;
    target.tagEdit = null;
    target.titleBar = null;
    target.tipContainer = null;
    target.scrollView = null;
    target.nameContainer = null;
    target.tagContainer = null;
    target.editTagsLayout = null;
    target.infoLayout = null;
    target.recommendTagsLayout = null;
  }
}
