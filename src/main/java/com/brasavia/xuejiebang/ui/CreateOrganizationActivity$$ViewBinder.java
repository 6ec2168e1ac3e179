/*
 * Connects the organization-creation screen's views to the activity's fields and click handlers
 * through ButterKnife's ViewBinder contract. bind looks up each view by id in source through the
 * Finder, casts it to the field's declared type and stores it on the activity. The cover image and
 * the create button both get a click listener that calls pickPhoto. unbind clears the same
 * thirteen fields, so the two methods must change together whenever a bound field is added or
 * removed.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class CreateOrganizationActivity$$ViewBinder<T extends CreateOrganizationActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override

    public void bind(ButterKnife.Finder finder, final T activity, Object source) {

        // One local holds each looked-up view in turn and is reassigned for every id, so a
        // listener must be attached before the next lookup overwrites it.
        View view;

        // findRequiredView throws when the id is absent from source, and the quoted field and
        // method names appear only in that error message. Every id bound here must therefore exist
        // in the layout that was set.
        view = finder.findRequiredView(source, R.id.create_bg, "field 'createBg' and method 'pickPhoto'");

        activity.createBg = (ImageView) finder.castView(view, R.id.create_bg, "field 'createBg'");

        // The debouncing listener ignores clicks that arrive right after one it has handled, so a
        // quick double tap on the cover opens the picker once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override

            public void doClick(View view) {

                activity.pickPhoto();

            }

        });

        // The button and the background both route to pickPhoto, so tapping either one starts the
        // same picker.
        view = finder.findRequiredView(source, R.id.create_btn, "field 'createBtn' and method 'pickPhoto'");

        activity.createBtn = (com.brasavia.xuejiebang.widgets.ClickableImageView) finder.castView(view, R.id.create_btn, "field 'createBtn'");

        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override

            public void doClick(View view) {

                activity.pickPhoto();

            }

        });

        // The remaining ids are bound as plain fields with no listeners.
        view = finder.findRequiredView(source, R.id.create_container, "field 'createContainer'");

        activity.createContainer = (android.widget.FrameLayout) finder.castView(view, R.id.create_container, "field 'createContainer'");

        view = finder.findRequiredView(source, R.id.organization_name_et, "field 'organizationNameEt'");

        activity.organizationNameEt = (com.rockerhieu.emojicon.EmojiconEditText) finder.castView(view, R.id.organization_name_et, "field 'organizationNameEt'");

        view = finder.findRequiredView(source, R.id.organization_notice_et, "field 'organizationNoticeEt'");

        activity.organizationNoticeEt = (com.rockerhieu.emojicon.EmojiconEditText) finder.castView(view, R.id.organization_notice_et, "field 'organizationNoticeEt'");

        view = finder.findRequiredView(source, R.id.tag_et, "field 'tagEt'");

        activity.tagEt = (android.widget.EditText) finder.castView(view, R.id.tag_et, "field 'tagEt'");

        view = finder.findRequiredView(source, R.id.edit_tags_layout, "field 'editTagsLayout'");

        activity.editTagsLayout = (com.brasavia.xuejiebang.widgets.FlowLayout) finder.castView(view, R.id.edit_tags_layout, "field 'editTagsLayout'");

        view = finder.findRequiredView(source, R.id.recommend_tags_layout, "field 'recommendTagsLayout'");

        activity.recommendTagsLayout = (com.brasavia.xuejiebang.widgets.FlowLayout) finder.castView(view, R.id.recommend_tags_layout, "field 'recommendTagsLayout'");

        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");

        activity.titleBar = (com.brasavia.xuejiebang.widgets.TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");

        view = finder.findRequiredView(source, R.id.tip_container, "field 'tipContainer'");

        activity.tipContainer = (android.widget.LinearLayout) finder.castView(view, R.id.tip_container, "field 'tipContainer'");

        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");

        activity.scrollView = (android.widget.ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");

        view = finder.findRequiredView(source, R.id.name_container, "field 'nameContainer'");

        activity.nameContainer = (android.widget.LinearLayout) finder.castView(view, R.id.name_container, "field 'nameContainer'");

        view = finder.findRequiredView(source, R.id.tag_container, "field 'tagContainer'");

        activity.tagContainer = (android.widget.LinearLayout) finder.castView(view, R.id.tag_container, "field 'tagContainer'");

    }


    @Override

    public void unbind(T activity) {

        // Nulling every field drops the view references, so the activity must not read these
        // fields after unbind.
        activity.createBg = null;

        activity.createBtn = null;

        activity.createContainer = null;

        activity.organizationNameEt = null;

        activity.organizationNoticeEt = null;

        activity.tagEt = null;

        activity.editTagsLayout = null;

        activity.recommendTagsLayout = null;

        activity.titleBar = null;

        activity.tipContainer = null;

        activity.scrollView = null;

        activity.nameContainer = null;

        activity.tagContainer = null;

    }


}
