/*
 * Copies the ten views of one gold task content row into the holder's fields, and later releases
 * them. bind looks each id up in source through the ButterKnife finder and casts it to the field's
 * declared type. unbind sets the same fields back to null, so a detached holder keeps no views
 * alive. bind must run before any holder code touches these fields.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.APPDownloadView;

public class GoldTaskRecycleAdapter$ContentHolderView$$ViewBinder<T extends GoldTaskRecycleAdapter.ContentHolderView> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is absent from source, and castView fails when a view has
     * the wrong class. The quoted field description is used only in those error messages.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.itemType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.itme_type, "field 'itmeType'"), R.id.itme_type, "field 'itmeType'");
        target.itemHeader = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_header, "field 'itemHeader'"), R.id.item_header, "field 'itemHeader'");
        target.taskImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.task_img, "field 'taskImg'"), R.id.task_img, "field 'taskImg'");
        target.taskNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.task_name_tv, "field 'taskNameTv'"), R.id.task_name_tv, "field 'taskNameTv'");
        target.taskNumberTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.task_number_tv, "field 'taskNumberTv'"), R.id.task_number_tv, "field 'taskNumberTv'");
        target.phoneGoFinishBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone_go_finish_btn, "field 'phoneGoFinishBtn'"), R.id.phone_go_finish_btn, "field 'phoneGoFinishBtn'");
        // divider and itemDivider are declared as plain View, so the lookup result is assigned
        // without castView.
        target.divider = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.contentView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'"), R.id.content_view, "field 'contentView'");
        target.itemDivider = (View) finder.findRequiredView(source, R.id.item_divider, "field 'itemDivider'");
        target.viewApkDownload = (APPDownloadView) finder.castView((View) finder.findRequiredView(source, R.id.view_apk_download, "field 'viewApkDownload'"), R.id.view_apk_download, "field 'viewApkDownload'");
    }

    /**
     * Nulls exactly the fields that bind filled, in the same order.
     */
    @Override  public void unbind(T target) {
        target.itemType = null;
        target.itemHeader = null;
        target.taskImg = null;
        target.taskNameTv = null;
        target.taskNumberTv = null;
        target.phoneGoFinishBtn = null;
        target.divider = null;
        target.contentView = null;
        target.itemDivider = null;
        target.viewApkDownload = null;
    }
}
