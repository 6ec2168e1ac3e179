package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brasavia.xuejiebang.R;

public class GroupCreateActivity$$ViewBinder<T extends GroupCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.create_bg, "field 'createBg' and method 'pickPhoto'");
    target.createBgImage = finder.a(view, R.id.create_bg, "field 'createBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickPhoto();
      }
    });
    view = finder.a(source, R.id.create_btn, "field 'createBtn' and method 'pickPhoto'");
    target.createButton = finder.a(view, R.id.create_btn, "field 'createBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickPhoto();
      }
    });
    view = finder.a(source, R.id.create_container, "field 'createContainer'");
    target.createContainer = finder.a(view, R.id.create_container, "field 'createContainer'");
    view = finder.a(source, R.id.organization_name_et, "field 'organizationNameEt'");
    target.organizationNameEdit = finder.a(view, R.id.organization_name_et, "field 'organizationNameEt'");
    view = finder.a(source, R.id.organization_notice_et, "field 'organizationNoticeEt'");
    target.organizationNoticeEdit = finder.a(view, R.id.organization_notice_et, "field 'organizationNoticeEt'");
    view = finder.a(source, R.id.tag_et, "field 'tagEt'");
    target.tagEdit = finder.a(view, R.id.tag_et, "field 'tagEt'");
    view = finder.a(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.a(view, R.id.title_bar, "field 'titleBar'");
    view = finder.a(source, R.id.tip_container, "field 'tipContainer'");
    target.tipContainer = finder.a(view, R.id.tip_container, "field 'tipContainer'");
    view = finder.a(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.a(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.a(source, R.id.name_container, "field 'nameContainer'");
    target.nameContainer = finder.a(view, R.id.name_container, "field 'nameContainer'");
    view = finder.a(source, R.id.tag_container, "field 'tagContainer'");
    target.tagContainer = finder.a(view, R.id.tag_container, "field 'tagContainer'");
    view = finder.a(source, R.id.edit_tags_layout, "field 'editTagsLayout'");
    target.editTagsLayout = finder.a(view, R.id.edit_tags_layout, "field 'editTagsLayout'");
    view = finder.a(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.a(view, R.id.info_layout, "field 'infoLayout'");
    view = finder.a(source, R.id.recommend_tags_layout, "field 'recommendTagsLayout'");
    target.recommendTagsLayout = finder.a(view, R.id.recommend_tags_layout, "field 'recommendTagsLayout'");
  }

  /** Unbind the views for the specified instance. */
  @Override
  public void unbind(T target) {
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
