/*
 * Connects the eleven view fields of MeFragmentHeaderView to their views by id and clears them
 * again. bind looks up each id in source with findRequiredView, which fails with the quoted field
 * name if the layout lacks it. castView then casts the view to the field's declared type, such as
 * RoundImageView for userImg. unbind nulls every field so the target no longer holds its views.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MeFragmentHeaderView$$ViewBinder<T extends MeFragmentHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all eleven ids; a missing id stops
   * binding there with the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.user_sex_view, "field 'userSexView'");
    target.userSexView = finder.castView(view, R.id.user_sex_view, "field 'userSexView'");
    view = finder.findRequiredView(source, R.id.attest_tv, "field 'attestTv'");
    target.attestTv = finder.castView(view, R.id.attest_tv, "field 'attestTv'");
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.school_view, "field 'schoolView'");
    target.schoolView = finder.castView(view, R.id.school_view, "field 'schoolView'");
    view = finder.findRequiredView(source, R.id.signature_img, "field 'signatureImg'");
    target.signatureImg = finder.castView(view, R.id.signature_img, "field 'signatureImg'");
    view = finder.findRequiredView(source, R.id.signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.signature_tv, "field 'signatureTv'");
    view = finder.findRequiredView(source, R.id.detail_layout, "field 'detailLayout'");
    target.detailLayout = finder.castView(view, R.id.detail_layout, "field 'detailLayout'");
    view = finder.findRequiredView(source, R.id.apply_attest_tv, "field 'applyAttestTv'");
    target.applyAttestTv = finder.castView(view, R.id.apply_attest_tv, "field 'applyAttestTv'");
    view = finder.findRequiredView(source, R.id.info_container, "field 'infoContainer'");
    target.infoContainer = finder.castView(view, R.id.info_container, "field 'infoContainer'");
  }

  /**
   * After this the target's fields are null, so calls such as setViewData would throw until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.userImg = null;
    target.userSexView = null;
    target.attestTv = null;
    target.userInfoView = null;
    target.userNameTv = null;
    target.schoolView = null;
    target.signatureImg = null;
    target.signatureTv = null;
    target.detailLayout = null;
    target.applyAttestTv = null;
    target.infoContainer = null;
  }

}
