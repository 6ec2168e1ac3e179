/*
 * Binds AttestSeniorActivity's next button (now_next_btn) and close icon to their fields. The
 * close icon's layout id is spelled canel_btn while the field is cancelBtn, and that field name
 * goes into the error message if the id is missing. unbind clears both fields.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class AttestSeniorActivity$$ViewBinder<T extends AttestSeniorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.now_next_btn, "field 'nowNextBtn'");
        target.nowNextBtn = (TextView) finder.castView(view, R.id.now_next_btn, "field 'nowNextBtn'");
        view = (View) finder.findRequiredView(source, R.id.canel_btn, "field 'cancelBtn'");
        target.cancelBtn = (ImageView) finder.castView(view, R.id.canel_btn, "field 'cancelBtn'");
    }

    @Override
    public void unbind(T target) {
        target.nowNextBtn = null;
        target.cancelBtn = null;
    }
}
