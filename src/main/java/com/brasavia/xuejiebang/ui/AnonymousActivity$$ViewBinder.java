/*
 * Assigns AnonymousActivity's three bound fields from views found by id in the source, casting the
 * title bar and ask button to their declared types, and clears them again in unbind.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class AnonymousActivity$$ViewBinder<T extends AnonymousActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is missing, so the layout must contain all three views.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_bar_padding_view, "field 'titleBarPaddingView'");
        target.titleBarPaddingView = view;
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.ask_btn, "field 'askBtn'");
        target.askBtn = (TextView) finder.castView(view, R.id.ask_btn, "field 'askBtn'");
    }

    @Override public void unbind(T target) {
        target.titleBarPaddingView = null;
        target.titleBar = null;
        target.askBtn = null;
    }
}
