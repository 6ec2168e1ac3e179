/*
 * Copies the settings screen's views into the matching fields of a SettingActivity in bind, and
 * clears those same fields in unbind so the activity stops holding its views. Each view is looked
 * up by its resource id in the given source and cast to the field's widget type. ButterKnife
 * builds this binder from the activity's bound fields and calls it in place of hand-written
 * lookups.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.MeFeaturesView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.TitleBar;

/**
 * The type bound T extends SettingActivity, so the fields assigned below must stay visible to this
 * class, which lives in the same package.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids makes bind
   * fail rather than leave a field null. The quoted text names the field in that failure message.
   * The order of the lookups has no effect, because every lookup is independent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView is called with the same id and label again, so a wrong view type is also reported
    // against this field. The explicit cast on the next line then narrows the result to the
    // field's type.
    view = finder.castView((View) finder.findRequiredView(source, R.id.avatar_image, "field 'avatarImage'"), R.id.avatar_image, "field 'avatarImage'");
    target.avatarImage = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.avatar_view, "field 'avatarView'"), R.id.avatar_view, "field 'avatarView'");
    target.avatarView = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.signature_view, "field 'signatureView'"), R.id.signature_view, "field 'signatureView'");
    target.signatureView = (MeFeaturesView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name_view, "field 'nameView'"), R.id.name_view, "field 'nameView'");
    target.nameView = (MeFeaturesView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.school_view, "field 'schoolView'"), R.id.school_view, "field 'schoolView'");
    target.schoolView = (MeFeaturesView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.discipline_view, "field 'disciplineView'"), R.id.discipline_view, "field 'disciplineView'");
    target.disciplineView = (MeFeaturesView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.grade_view, "field 'gradeView'"), R.id.grade_view, "field 'gradeView'");
    target.gradeView = (MeFeaturesView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.sex_view, "field 'sexView'"), R.id.sex_view, "field 'sexView'");
    target.sexView = (MeFeaturesView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.astro_view, "field 'astroView'"), R.id.astro_view, "field 'astroView'");
    target.astroView = (MeFeaturesView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.bind_phone_view, "field 'bindPhoneView'"), R.id.bind_phone_view, "field 'bindPhoneView'");
    target.bindPhoneView = (MeFeaturesView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.update_password_view, "field 'updatePasswordView'"), R.id.update_password_view, "field 'updatePasswordView'");
    target.updatePasswordView = (MeFeaturesView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.fighting_view, "field 'fightingView'"), R.id.fighting_view, "field 'fightingView'");
    target.fightingView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.login_out_view, "field 'loginOutView'"), R.id.login_out_view, "field 'loginOutView'");
    target.loginOutView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.place_view, "field 'placeView'"), R.id.place_view, "field 'placeView'");
    target.placeView = (MeFeaturesView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.clean_view, "field 'cleanView'"), R.id.clean_view, "field 'cleanView'");
    target.cleanView = (MeFeaturesView) view;
    // The label here reads ivAnimation while the field assigned is animationImage; the label only
    // appears in lookup or cast failure messages.
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv_setting_animation, "field 'ivAnimation'"), R.id.iv_setting_animation, "field 'ivAnimation'");
    target.animationImage = (ImageView) view;
  }

  /**
   * Clears exactly the seventeen fields that bind sets, so a field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.avatarImage = null;
    target.avatarView = null;
    target.signatureView = null;
    target.nameView = null;
    target.schoolView = null;
    target.disciplineView = null;
    target.gradeView = null;
    target.sexView = null;
    target.astroView = null;
    target.bindPhoneView = null;
    target.updatePasswordView = null;
    target.fightingView = null;
    target.loginOutView = null;
    target.titleBar = null;
    target.placeView = null;
    target.cleanView = null;
    target.animationImage = null;
  }
}
