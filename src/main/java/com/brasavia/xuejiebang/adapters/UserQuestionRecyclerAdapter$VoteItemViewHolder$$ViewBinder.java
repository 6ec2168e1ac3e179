/*
 * Wires the views of one vote row into the fields of
 * UserQuestionRecyclerAdapter.VoteItemViewHolder and releases them. bind resolves twelve required
 * ids from source through the ButterKnife finder and casts each to its field type; topGreenLine is
 * the exception and is kept as a plain View. unbind nulls the same twelve fields, so any field
 * added to the holder needs a line in both methods.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.QuestionVotePreView;

public class UserQuestionRecyclerAdapter$VoteItemViewHolder$$ViewBinder<T extends UserQuestionRecyclerAdapter.VoteItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable carries each looked-up view to its typed assignment; a lookup failure
    // stops binding at that field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_green_line, "field 'topGreenLine'");
    target.topGreenLine = (View) view;
    view = (View) finder.findRequiredView(source, R.id.day_tv, "field 'dayTv'");
    target.dayTv = (TextView) finder.castView(view, R.id.day_tv, "field 'dayTv'");
    view = (View) finder.findRequiredView(source, R.id.month_tv, "field 'monthTv'");
    target.monthTv = (TextView) finder.castView(view, R.id.month_tv, "field 'monthTv'");
    view = (View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = (View) finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'");
    target.contentIv = (ImageView) finder.castView(view, R.id.content_iv, "field 'contentIv'");
    // The ids quick_vote_view0 to quick_vote_view3 are stored as voteView0 to voteView3. The
    // holder fills these slots by option index in that order, so this id-to-field pairing decides
    // which on-screen slot shows which option.
    view = (View) finder.findRequiredView(source, R.id.quick_vote_view0, "field 'voteView0'");
    target.voteView0 = (QuestionVotePreView) finder.castView(view, R.id.quick_vote_view0, "field 'voteView0'");
    view = (View) finder.findRequiredView(source, R.id.quick_vote_view1, "field 'voteView1'");
    target.voteView1 = (QuestionVotePreView) finder.castView(view, R.id.quick_vote_view1, "field 'voteView1'");
    view = (View) finder.findRequiredView(source, R.id.quick_vote_view2, "field 'voteView2'");
    target.voteView2 = (QuestionVotePreView) finder.castView(view, R.id.quick_vote_view2, "field 'voteView2'");
    view = (View) finder.findRequiredView(source, R.id.quick_vote_view3, "field 'voteView3'");
    target.voteView3 = (QuestionVotePreView) finder.castView(view, R.id.quick_vote_view3, "field 'voteView3'");
    view = (View) finder.findRequiredView(source, R.id.view_count_tv, "field 'viewCountTv'");
    target.viewCountTv = (TextView) finder.castView(view, R.id.view_count_tv, "field 'viewCountTv'");
    view = (View) finder.findRequiredView(source, R.id.answer_count_tv, "field 'answerCountTv'");
    target.answerCountTv = (TextView) finder.castView(view, R.id.answer_count_tv, "field 'answerCountTv'");
    view = (View) finder.findRequiredView(source, R.id.reply_container, "field 'replyContainer'");
    target.replyContainer = (LinearLayout) finder.castView(view, R.id.reply_container, "field 'replyContainer'");
  }

  /**
   * Clears every field set in bind, including all four option previews, so the holder no longer
   * points into its old view tree.
   */
  @Override
  public void unbind(T target) {
    target.topGreenLine = null;
    target.dayTv = null;
    target.monthTv = null;
    target.contentTv = null;
    target.contentIv = null;
    target.voteView0 = null;
    target.voteView1 = null;
    target.voteView2 = null;
    target.voteView3 = null;
    target.viewCountTv = null;
    target.answerCountTv = null;
    target.replyContainer = null;
  }
}
