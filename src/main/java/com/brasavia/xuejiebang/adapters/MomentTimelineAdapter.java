/*
 * Binds a list of moments to timeline rows showing text, image thumbnails, a like heart with its
 * count, comments and a date label. Each row's click listener is built once when the row is
 * inflated and kept in its ViewHolder; it works out the action from the clicked view's id and
 * finds the moment in that view's tag, which is set on every bind. Deleting a moment, voting,
 * replying to a comment and deleting a comment all go through MomentsRetrofitUtil. Their success
 * callbacks change the caller's moments list or the Moment objects in place and then call
 * notifyDataSetChanged. One comment input view and one progress dialog are shared by every row.
 */
package com.brasavia.xuejiebang.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.application.XuejiebangApplication;
import com.brasavia.xuejiebang.model.Attach;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.MomentComment;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.Vote;
import com.brasavia.xuejiebang.ui.MomentDetailActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.CommentsView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.ThumbGalleryView;
import com.brasavia.xuejiebang.widgets.popwindow.SingleChoicePopWindow;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MomentTimelineAdapter extends BaseAdapter {

    /**
     * The context is used for inflating, dialogs and network calls; showCommentMenu casts it to
     * Activity, so comment menus need an Activity here.
     */
    Context context;
    /**
     * A single input bar shared by all rows; each reply tap replaces its hint and send listener,
     * so only the most recent reply target is sent.
     */
    NewCommentInputView commentInput;
    /**
     * This is the caller's list, not a copy; a successful delete removes from it directly.
     */
    List<Moment> moments;
    ProgressDialogUtil progressDialog;

    public MomentTimelineAdapter(Context context, List<Moment> list, NewCommentInputView commentInput) {
        this.context = context;
        this.moments = list;
        this.commentInput = commentInput;
        // Created once and reused for both the delete and reply spinners, so their show and hide
        // calls act on the same dialog.
        progressDialog = new ProgressDialogUtil(context);
    }

    @Override
    public int getCount() {
        return moments.size();
    }

    @Override
    public Moment getItem(int position) {
        return moments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        final Moment moment = getItem(position);

        String rawText = moment.getContent();
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied from
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moment_timeline, null, false);
            holder = new ViewHolder();
            holder.timeContainer = convertView.findViewById(R.id.time_container);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.contentTv = (EmojiconTextView) convertView.findViewById(R.id.content_tv);
            holder.gallery = (ThumbGalleryView) convertView.findViewById(R.id.gallery);
            holder.agreeLayout = (LinearLayout) convertView.findViewById(R.id.agree_layout);
            holder.agreeBtn = (ImageView) convertView.findViewById(R.id.agree_btn);
            holder.agreeTv = (TextView) convertView.findViewById(R.id.agree_tv);
            holder.commentsView = (CommentsView) convertView.findViewById(R.id.comments_view);
            holder.moreOperateBtn = (TextView) convertView.findViewById(R.id.more_operate_btn);
            holder.contentLin = (LinearLayout) convertView.findViewById(R.id.content_lin);
            convertView.setTag(holder);
            // Built only for freshly inflated rows and reused after recycling; it reads the moment
            // from the tapped view's tag so a recycled row acts on the moment it currently shows.
            holder.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    // A view with no moment tag has not been bound yet, so the tap is ignored.
                    if (tag == null) {
                        return;
                    }
                    final Moment moment = (Moment) tag;
                    switch (v.getId()) {
                        case R.id.content_lin:
                            MomentDetailActivity.startActivity(context, moment);
                            break;
                        case R.id.more_operate_btn:

                            new AlertDialog.Builder(context)
                                    .setTitle("是否删除这条动态?")
                                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressDialog.show(context.getString(R.string.deleting));
                                            // The delete request is sent only after the user
                                            // confirms, and the spinner stays up until one of the
                                            // two callbacks hides it.
                                            MomentsRetrofitUtil.delMoment(context, moment.getMoment_id(), new NetCallback(context, R.id.fragment_me_card_container) {

                                                @Override
                                                public void onSuccess(Object returnObj, Response response) {
                                                    handleDeleteResult((NetWorkResult<Object>) returnObj, response);
                                                }

                                                @Override
                                                public void onFailure(RetrofitError retrofitError) {
                                                    // On failure only the spinner is closed; the moment
                                                    // stays in the list.
                                                    progressDialog.hide();
                                                }

                                                // Closes the shared input if it is open, then
                                                // removes the moment from the list using its equals
                                                // method and redraws. The deleted row therefore
                                                // disappears without a reload.
                                                public void handleDeleteResult(NetWorkResult<Object> result, Response response) {
                                                    progressDialog.hide();
                                                    if (commentInput.getVisibility() == View.VISIBLE) {
                                                        commentInput.hideInput();
                                                    }
                                                    moments.remove(moment);
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    })
                                    .setNegativeButton(R.string.btn_cancel, null)
                                    .create()
                                    .show();
                            break;
                        case R.id.agree_layout:
                            // The like area is disabled until the response arrives, so repeated
                            // taps cannot send overlapping votes.
                            holder.agreeLayout.setEnabled(false);
                            MomentsRetrofitUtil.voteMoment(context, moment.getMoment_id(), new NetCallback(context, R.id.fragment_me_card_container) {
                                @Override
                                public void onSuccess(Object returnObj, Response response) {
                                    handleVoteResult((NetWorkResult<Vote>) returnObj, response);
                                }

                                @Override
                                public void onFailure(RetrofitError retrofitError) {
                                    // Re-enabled on failure; the heart and count keep their
                                    // earlier state.
                                    holder.agreeLayout.setEnabled(true);
                                }

                                // The server's vote decides the state. A type of -1 shows a gray
                                // heart and sets has_vote to 0; any other type shows a red heart
                                // and sets it to 1. The count always comes from the server. For
                                // example, count 5 with type 1 shows "5", a red heart, and plays
                                // the pulse. The Moment is updated too, so a later rebind shows
                                // the same state.
                                public void handleVoteResult(NetWorkResult<Vote> result, Response response) {
                                    Vote vote = result.getData();
                                    holder.agreeTv.setText("" + vote.getCount());
                                    holder.agreeLayout.setEnabled(true);
                                    holder.agreeBtn.setImageResource(vote.getType() == -1 ? R.drawable.new_gray_heart : R.drawable.new_red_heart);
                                    moment.setHas_vote(vote.getType() == -1 ? 0 : 1);
                                    moment.setLike_count(vote.getCount());
                                    // The pulse runs only when the like is newly set, and both
                                    // axes scale together from 1.0 to 1.7 and back.
                                    if (vote.getType() == 1) {
                                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.agreeBtn, "scaleX", 1.0f, 1.7f, 1.0f);
                                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.agreeBtn, "scaleY", 1.0f, 1.7f, 1.0f);
                                        AnimatorSet scaleSet = new AnimatorSet();
                                        scaleSet.playTogether(scaleX, scaleY);
                                        scaleSet.start();
                                    }
                                }
                            });
                            break;
                    }
                }
            };
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Empty or null text hides the text view, so a post with only images has no blank line.
        if (TextUtils.isEmpty(rawText)) {
            holder.contentTv.setVisibility(View.GONE);
        } else {
            holder.contentTv.setText(rawText);
            holder.contentTv.setVisibility(View.VISIBLE);
        }
        holder.agreeTv.setText("" + moment.getLike_count());

        // The attachment list is iterated directly, so it must not be null; its file locations are
        // what the gallery loads.
        List<Attach> originAttaches = moment.getAttaches();
        List<String> attaches = new ArrayList<>();
        for (Attach attach : originAttaches) {
            attaches.add(attach.getFile_location());
        }

        if (attaches.size() > 0) {
            holder.gallery.setVisibility(View.VISIBLE);
            // The gallery's maximum width is the screen width minus the dp2px value of 72, which
            // leaves room for the row's side margins.
            holder.gallery.initMaxDisWidth(UIUtils.getDisplayMetrics(context).widthPixels - UIUtils.dp2px(context, 72));
            holder.gallery.setData(attaches);
        } else {
            holder.gallery.setVisibility(View.GONE);
        }

        List<MomentComment> comments = moment.getComments();
        // Null or empty comment lists hide the comments view. Otherwise the view is refilled and
        // its listener is replaced on every bind.
        if (comments != null && comments.size() > 0) {
            holder.commentsView.setMomentComments(moment);
            holder.commentsView.setVisibility(View.VISIBLE);
            holder.commentsView.setOnCommentItemClickListener(new CommentsView.OnCommentItemClickListener() {
                @Override
                public void onItemClickListener(Object item) {
                    MomentComment comment = (MomentComment) item;
                    onCommentClick(comment);
                }

                @Override
                public void onItemLongClickListener(Object item) {
                    MomentComment comment = (MomentComment) item;
                    onCommentLongClick(comment);
                }

                // If the shared input is open, a long press only closes it. Otherwise the static
                // flag is set before the delete menu is shown.
                public void onCommentLongClick(final MomentComment comment) {
                    if (commentInput.getVisibility() == View.VISIBLE) {
                        commentInput.hideInput();
                    } else {
                        XuejiebangApplication.commentLongClicked = true;
                        showCommentMenu(context, commentInput, comment, moment, holder.commentsView, MomentTimelineAdapter.this);
                    }
                }

                public void onCommentClick(final MomentComment comment) {
                    // An approved comment written by the current user opens the delete menu. Any
                    // other comment opens the input as a reply to its author.
                    if (comment.getHas_approval() == 1 && UserUtil.getUid(context) == comment.getUser().getUid()) {
                        showCommentMenu(context, commentInput, comment, moment, holder.commentsView, MomentTimelineAdapter.this);
                    } else {
                        commentInput.showInput();
                        commentInput.setHintText("回复{0}的评论".replace("{0}", comment.getUser().getUser_name()));
                        // Replaces any earlier send listener, so the reply goes to the comment
                        // tapped last.
                        commentInput.setSendClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressDialog.show(context.getString(R.string.sending_comment));
                                // The sent text is the author's name after "@" and before ":",
                                // followed by the typed content, and it is posted to the comment's
                                // own moment.
                                MomentsRetrofitUtil.postComment(context, comment.getMoment_id(), "@" + comment.getUser().getUser_name() + ":" + commentInput.getInputContent(), new NetCallback(context, R.id.fragment_me_card_container) {
                                    @Override
                                    public void onSuccess(Object returnObj, Response response) {

                                        handleCommentSuccess((NetWorkResult<Integer>) returnObj, response);
                                    }

                                    @Override
                                    public void onFailure(RetrofitError retrofitError) {
                                        progressDialog.hide();
                                    }

                                    // Adds the reply locally instead of reloading. The new comment
                                    // uses the server's returned id, the current time in seconds,
                                    // and the current user's id and name, and it is marked
                                    // approved so its author can later delete it.
                                    public void handleCommentSuccess(NetWorkResult<Integer> result, Response response) {
                                        moment.setComment_count(moment.getComment_count() + 1);
                                        MomentComment newComment = new MomentComment();
                                        newComment.setUser(new User());
                                        newComment.setAdd_time((int) (System.currentTimeMillis() / 1000));
                                        // The input is read again here, before clearInputContent
                                        // below, so the local comment matches what was sent.
                                        newComment.setContent("@" + comment.getUser().getUser_name() + ":" + commentInput.getInputContent());
                                        newComment.getUser().setUid(UserUtil.getUid(context));
                                        newComment.setHas_approval(1);
                                        newComment.setMoment_id(comment.getMoment_id());
                                        newComment.setComment_id(result.getData());
                                        newComment.getUser().setUser_name(UserUtil.getUserName(context));
                                        moment.getComments().add(newComment);

                                        notifyDataSetChanged();
                                        commentInput.clearInputContent();
                                        commentInput.hideInput();
                                        progressDialog.hide();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        } else {
            holder.commentsView.setVisibility(View.GONE);
        }
        holder.moreOperateBtn.setVisibility(View.VISIBLE);
        holder.moreOperateBtn.setTag(moment);
        holder.moreOperateBtn.setOnClickListener(holder.clickListener);

        holder.agreeLayout.setTag(moment);
        holder.agreeLayout.setOnClickListener(holder.clickListener);

        holder.contentLin.setTag(moment);
        holder.contentLin.setOnClickListener(holder.clickListener);

        holder.timeTv.setText(TimeUtils.getUpdateTimeStr(moment.getAdd_time()));
        // The date label is shown on the first row, or when this moment's formatted time differs
        // from the previous row's. For example, two moments in a row that both format to the same
        // string leave the second label INVISIBLE, which keeps its space so rows stay aligned.
        if (position < 1 || !TimeUtils.getUpdateTimeStr(moment.getAdd_time()).equals(TimeUtils.getUpdateTimeStr(getItem(position - 1).getAdd_time()))) {
            holder.timeTv.setVisibility(View.VISIBLE);
        } else {
            holder.timeTv.setVisibility(View.INVISIBLE);
        }

        // A has_vote of 0 means not liked and shows gray; any other value shows red, matching how
        // the vote callback stores it.
        holder.agreeBtn.setImageResource(moment.getHas_vote() == 0 ? R.drawable.new_gray_heart : R.drawable.new_red_heart);

        return convertView;
    }

    /**
     * Shows a pop-up anchored to the comments view. The context must be an Activity or the cast
     * below throws.
     */
    final void showCommentMenu(final Context context, final NewCommentInputView commentInput, final MomentComment comment, final Moment moment, View anchor, final BaseAdapter adapter) {

        final String[] mCommentAndDeleteArr = {"删除", "取消"};
        final SingleChoicePopWindow window = new SingleChoicePopWindow((Activity) context, mCommentAndDeleteArr);
        window.setOnItemClickListener(new SingleChoicePopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String value) {
                window.dismiss();
                if (value.equals("评论")) {
                    // nothing to do for this choice
                } else if (value.equals("删除")) {
                    // Only the delete choice starts a request. A failed delete changes nothing.
                    MomentsRetrofitUtil.delComment(context, comment.getComment_id(), new NetCallback(context, R.id.fragment_me_card_container) {
                        @Override
                        public void onSuccess(Object returnObj, Response response) {
                            handleDeleteCommentResult((NetWorkResult<Object>) returnObj, response);
                        }

                        @Override
                        public void onFailure(RetrofitError retrofitError) {
                        }

                        // On success the comment is removed by equals, the count goes down by one,
                        // and the adapter that was passed in is refreshed.
                        public void handleDeleteCommentResult(NetWorkResult<Object> result, Response response) {
                            moment.getComments().remove(comment);
                            moment.setComment_count(moment.getComment_count() - 1);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        window.show(anchor);
    }

    /**
     * Caches one row's views plus that row's single click listener; it is stored as the row view's
     * tag.
     */
    static final class ViewHolder {
        private View timeContainer;
        private TextView timeTv;
        private EmojiconTextView contentTv;
        private ThumbGalleryView gallery;
        LinearLayout agreeLayout;
        ImageView agreeBtn;
        TextView agreeTv;
        CommentsView commentsView;
        private TextView moreOperateBtn;
        private LinearLayout contentLin;
        private View.OnClickListener clickListener;

        private ViewHolder() {
        }
    }
}
