/*
 * Finds the ten views of a question detail answer row by id inside source, assigns them to the
 * holder, and nulls all ten in unbind. A missing id or a view whose type does not match its field
 * throws, and the fields after the failing lookup stay unset.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionDetailRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends QuestionDetailRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.userInfoView = finder.castView((View) finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'"), R.id.user_info_view, "field 'userInfoView'");
    target.labelImage = finder.castView((View) finder.findRequiredView(source, R.id.label_iv, "field 'labelIv'"), R.id.label_iv, "field 'labelIv'");
    target.overflowView = finder.castView((View) finder.findRequiredView(source, R.id.overflow_iv, "field 'overflowIv'"), R.id.overflow_iv, "field 'overflowIv'");
    target.timeView = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    target.likeView = finder.castView((View) finder.findRequiredView(source, R.id.like_tv, "field 'likeTv'"), R.id.like_tv, "field 'likeTv'");
    target.commentsView = finder.castView((View) finder.findRequiredView(source, R.id.question_comments_view, "field 'questionCommentsView'"), R.id.question_comments_view, "field 'questionCommentsView'");
    // itemContainer is filled from the item_view id and is a field separate from the ViewHolder's
    // own itemView.
    target.itemContainer = finder.castView((View) finder.findRequiredView(source, R.id.item_view, "field 'itemView'"), R.id.item_view, "field 'itemView'");
    target.acceptView = finder.castView((View) finder.findRequiredView(source, R.id.accept_tv, "field 'acceptTv'"), R.id.accept_tv, "field 'acceptTv'");
    target.contentImage = finder.castView((View) finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'"), R.id.content_iv, "field 'contentIv'");
    // The voice answer view is required like the rest, so a layout without voice_answer_view fails
    // binding for every row that uses this holder.
    target.voiceView = finder.castView((View) finder.findRequiredView(source, R.id.voice_answer_view, "field 'voiceAnswerView'"), R.id.voice_answer_view, "field 'voiceAnswerView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order they are set in bind.
    target.userInfoView = null;
    target.labelImage = null;
    target.overflowView = null;
    target.timeView = null;
    target.likeView = null;
    target.commentsView = null;
    target.itemContainer = null;
    target.acceptView = null;
    target.contentImage = null;
    target.voiceView = null;
  }
}
