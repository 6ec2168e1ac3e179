/*
 * Fills the view fields of an APPDownloadView from its inflated layout and clears them again;
 * ButterKnife.bind in the view's initView runs bind, and unbind drops the references.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class APPDownloadView$$ViewBinder<T extends APPDownloadView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each line finds a view by id in source and casts it to the field's type;
        // findRequiredView raises an error quoting the field description when the id is absent, so
        // a layout missing any of these ids fails at bind time.
        target.icon = finder.castView((View) finder.findRequiredView(source, R.id.iv_download_ad_icon, "field 'ivDownloadAdIcon'"), R.id.iv_download_ad_icon, "field 'ivDownloadAdIcon'");
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.tv_download_ad_title, "field 'tvDownloadAdTitle'"), R.id.tv_download_ad_title, "field 'tvDownloadAdTitle'");
        target.content = finder.castView((View) finder.findRequiredView(source, R.id.tv_download_ad_content, "field 'tvDownloadAdContent'"), R.id.tv_download_ad_content, "field 'tvDownloadAdContent'");
        target.point = finder.castView((View) finder.findRequiredView(source, R.id.tv_download_ad_point, "field 'tvDownloadAdPoint'"), R.id.tv_download_ad_point, "field 'tvDownloadAdPoint'");
        target.layout = finder.castView((View) finder.findRequiredView(source, R.id.ll_download_ad_layout, "field 'llDownloadAdLayout'"), R.id.ll_download_ad_layout, "field 'llDownloadAdLayout'");
        // No cast here, because divider is declared as a plain View.
        target.divider = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.pb_download_ad_progress, "field 'progressBar'"), R.id.pb_download_ad_progress, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the target's hold on the views after unbinding.
        target.icon = null;
        target.title = null;
        target.content = null;
        target.point = null;
        target.layout = null;
        target.divider = null;
        target.progressBar = null;
    }
}
