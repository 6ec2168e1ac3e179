/*
 * Binds the eight view fields of an AdMomentView to views in its inflated layout and clears them
 * again; ButterKnife.bind in AdMomentView.initView runs bind right after view_ad_moment is
 * inflated, so every listener set there finds its views.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class AdMomentView$$ViewBinder<T extends AdMomentView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field is looked up by id in source and cast to its declared type, for example
        // gallery to ThumbGalleryView; findRequiredView raises an error quoting the field
        // description when an id is missing, so the layout must contain all eight.
        target.userIcon = finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
        target.userNameTv = finder.castView((View) finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'"), R.id.user_name_tv, "field 'userNameTv'");
        target.imageClose = finder.castView((View) finder.findRequiredView(source, R.id.image_close, "field 'imageClose'"), R.id.image_close, "field 'imageClose'");
        target.contentTv = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
        target.gallery = finder.castView((View) finder.findRequiredView(source, R.id.gallery, "field 'gallery'"), R.id.gallery, "field 'gallery'");
        target.thumbView = finder.castView((View) finder.findRequiredView(source, R.id.thumb_view, "field 'thumbView'"), R.id.thumb_view, "field 'thumbView'");
        target.layoutItemAd = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_ad, "field 'layoutItemAd'"), R.id.layout_item_ad, "field 'layoutItemAd'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        // Setting every field to null releases the views after unbinding; using a field afterwards
        // gives a NullPointerException.
        target.userIcon = null;
        target.userNameTv = null;
        target.imageClose = null;
        target.contentTv = null;
        target.gallery = null;
        target.thumbView = null;
        target.layoutItemAd = null;
        target.progressBar = null;
    }
}
