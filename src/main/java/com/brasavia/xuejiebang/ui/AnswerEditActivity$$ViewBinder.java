/*
 * Assigns AnswerEditActivity's seventeen bound fields from views found by id in the source,
 * casting each to its field's declared type, and nulls all of them in unbind. The quoted text in
 * each call only ends up in the error message for a missing or mistyped view, so it can differ
 * from the field it describes.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.AnswerSwitchView;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.RecordView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.UserInfoView;

public class AnswerEditActivity$$ViewBinder<T extends AnswerEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView throws when its id is absent, so the layout must contain every one of
     * these ids.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
        target.userInfoView = (UserInfoView) finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
        view = (View) finder.findRequiredView(source, R.id.content_et, "field 'contentEt'");
        // The message names 'contentEt' while the field that is set is contentEditText; the other
        // messages likewise keep their short names.
        target.contentEditText = (EditText) finder.castView(view, R.id.content_et, "field 'contentEt'");
        view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titleBar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = (View) finder.findRequiredView(source, R.id.grid_layout, "field 'gridLayout'");
        // The cast expects the support library GridLayout, so the layout must use that class for
        // this id.
        target.gridLayout = (GridLayout) finder.castView(view, R.id.grid_layout, "field 'gridLayout'");
        view = (View) finder.findRequiredView(source, R.id.keyboard_iv, "field 'keyboardIv'");
        target.keyboardIcon = (ClickableImageView) finder.castView(view, R.id.keyboard_iv, "field 'keyboardIv'");
        view = (View) finder.findRequiredView(source, R.id.take_photo_iv, "field 'takePhotoIv'");
        target.takePhotoIcon = (ClickableImageView) finder.castView(view, R.id.take_photo_iv, "field 'takePhotoIv'");
        // The id is secrect_cb as written in the resources; renaming it means changing it in both
        // places.
        view = (View) finder.findRequiredView(source, R.id.secrect_cb, "field 'secretCb'");
        target.secretCheckBox = (CheckBox) finder.castView(view, R.id.secrect_cb, "field 'secretCb'");
        view = (View) finder.findRequiredView(source, R.id.expression_container, "field 'expressionContainer'");
        target.expressionContainer = (FrameLayout) finder.castView(view, R.id.expression_container, "field 'expressionContainer'");
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (FrameLayout) finder.castView(view, R.id.container, "field 'container'");
        view = (View) finder.findRequiredView(source, R.id.question_content_tv, "field 'questionContentTv'");
        target.questionContentView = (TextView) finder.castView(view, R.id.question_content_tv, "field 'questionContentTv'");
        view = (View) finder.findRequiredView(source, R.id.iv_btn, "field 'addIv'");
        // The view with id iv_btn is stored in answerImageView.
        target.answerImageView = (ImageView) finder.castView(view, R.id.iv_btn, "field 'addIv'");
        view = (View) finder.findRequiredView(source, R.id.ll_answer_question, "field 'llQuestion'");
        target.questionLayout = (LinearLayout) finder.castView(view, R.id.ll_answer_question, "field 'llQuestion'");
        view = (View) finder.findRequiredView(source, R.id.ci_answer_switch, "field 'ciSwitch'");
        target.switchIcon = (ClickableImageView) finder.castView(view, R.id.ci_answer_switch, "field 'ciSwitch'");
        view = (View) finder.findRequiredView(source, R.id.ci_answer_record, "field 'ciRecord'");
        target.recordIcon = (ClickableImageView) finder.castView(view, R.id.ci_answer_record, "field 'ciRecord'");
        view = (View) finder.findRequiredView(source, R.id.rv_answer_record, "field 'rvRecord'");
        target.recordView = (RecordView) finder.castView(view, R.id.rv_answer_record, "field 'rvRecord'");
        view = (View) finder.findRequiredView(source, R.id.ci_answer_change, "field 'ciChange'");
        target.changeIcon = (ClickableImageView) finder.castView(view, R.id.ci_answer_change, "field 'ciChange'");
        view = (View) finder.findRequiredView(source, R.id.asv_answer_switch, "field 'asvSwitch'");
        target.answerSwitchView = (AnswerSwitchView) finder.castView(view, R.id.asv_answer_switch, "field 'asvSwitch'");
    }

    /**
     * Releases every view reference set in bind, so the activity no longer holds the views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.userInfoView = null;
        target.contentEditText = null;
        target.titleBar = null;
        target.gridLayout = null;
        target.keyboardIcon = null;
        target.takePhotoIcon = null;
        target.secretCheckBox = null;
        target.expressionContainer = null;
        target.container = null;
        target.questionContentView = null;
        target.answerImageView = null;
        target.questionLayout = null;
        target.switchIcon = null;
        target.recordIcon = null;
        target.recordView = null;
        target.changeIcon = null;
        target.answerSwitchView = null;
    }
}
