/*
 * Fills the view fields of OrganizationCommentRecyclerAdapter.OrgHeaderHolder from the moment
 * header layout, and empties them on unbind. Each of the eleven ids is fetched with
 * findRequiredView, which raises an error naming the quoted field when the id is absent, and then
 * cast with castView to the field's declared type. The holder's constructor calls ButterKnife.bind
 * before it adds avatar slots, so likerContainer is already set when that loop runs.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.RoundImageView;

public class OrganizationCommentRecyclerAdapter$OrgHeaderHolder$$ViewBinder<T extends OrganizationCommentRecyclerAdapter.OrgHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_iv, "field 'userIv'");
    target.userIv = finder.castView(view, R.id.user_iv, "field 'userIv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.education_tv, "field 'educationTv'");
    target.educationTv = finder.castView(view, R.id.education_tv, "field 'educationTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.images_view, "field 'imagesView'");
    target.imagesView = finder.castView(view, R.id.images_view, "field 'imagesView'");
    view = finder.findRequiredView(source, R.id.answer_count, "field 'answerCount'");
    target.answerCountTv = finder.castView(view, R.id.answer_count, "field 'answerCount'");
    // likerContainer has to be a LinearLayout in the layout, because the holder's constructor adds
    // its avatar views to this container right after binding.
    view = finder.findRequiredView(source, R.id.liker_container, "field 'likerContainer'");
    target.likerContainer = finder.castView(view, R.id.liker_container, "field 'likerContainer'");
    view = finder.findRequiredView(source, R.id.agree_icon, "field 'agreeIcon'");
    target.agreeIcon = finder.castView(view, R.id.agree_icon, "field 'agreeIcon'");
    view = finder.findRequiredView(source, R.id.agree_count, "field 'agreeCount'");
    target.agreeCountTv = finder.castView(view, R.id.agree_count, "field 'agreeCount'");
    // agreeGroup is the tap target for voting in bindMoment, while agreeIcon and agreeCount only
    // show the vote state.
    view = finder.findRequiredView(source, R.id.agree_group, "field 'agreeGroup'");
    target.agreeGroup = finder.castView(view, R.id.agree_group, "field 'agreeGroup'");
  }

  /**
   * Nulls exactly the fields that bind set; a field added to bind needs a matching line here, or
   * the holder keeps a reference to that view.
   */
  @Override
  public void unbind(T target) {
    target.userIv = null;
    target.userNameTv = null;
    target.timeTv = null;
    target.educationTv = null;
    target.contentTv = null;
    target.imagesView = null;
    target.answerCountTv = null;
    target.likerContainer = null;
    target.agreeIcon = null;
    target.agreeCountTv = null;
    target.agreeGroup = null;
  }
}
