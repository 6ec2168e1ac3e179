/*
 * Fills the seven view fields of ApplySisterThird from the inflated layout, and clears them again.
 * bind does two steps per field. findRequiredView looks the id up, then castView converts the
 * result to the field's declared type. Each call passes a field description that ButterKnife puts
 * in its error message when the view is missing or has the wrong type. unbind nulls every field
 * that bind set, so the activity no longer holds those views.
 */
package com.brasavia.xuejiebang.ui;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class ApplySisterThird$$ViewBinder<T extends ApplySisterThird> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; only the typed field keeps each result.
        View view;
        // Every lookup is required, so a layout without any of these ids fails here instead of
        // leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.user_card_img, "field 'userCardImg'");
        target.userCardImg = (ImageView) finder.castView(view, R.id.user_card_img, "field 'userCardImg'");
        view = (View) finder.findRequiredView(source, R.id.delete_card_img, "field 'deleteCardImg'");
        target.deleteCardImg = (ImageView) finder.castView(view, R.id.delete_card_img, "field 'deleteCardImg'");
        view = (View) finder.findRequiredView(source, R.id.has_card_view, "field 'hasCardView'");
        target.hasCardView = (RelativeLayout) finder.castView(view, R.id.has_card_view, "field 'hasCardView'");
        view = (View) finder.findRequiredView(source, R.id.no_card_view, "field 'noCardView'");
        target.noCardView = (LinearLayout) finder.castView(view, R.id.no_card_view, "field 'noCardView'");
        view = (View) finder.findRequiredView(source, R.id.user_card_view, "field 'userCardView'");
        target.userCardView = (PercentRelativeLayout) finder.castView(view, R.id.user_card_view, "field 'userCardView'");
        view = (View) finder.findRequiredView(source, R.id.finish_btn, "field 'finishBtn'");
        target.finishBtn = (TextView) finder.castView(view, R.id.finish_btn, "field 'finishBtn'");
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    @Override
    public void unbind(T target) {
        target.userCardImg = null;
        target.deleteCardImg = null;
        target.hasCardView = null;
        target.noCardView = null;
        target.userCardView = null;
        target.finishBtn = null;
        target.titleBar = null;
    }

}
