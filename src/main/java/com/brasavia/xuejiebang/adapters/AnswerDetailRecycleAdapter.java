/*
 * Shows one answer's detail page as a load-more list whose optional first row is a header for the
 * answer and the rest are its comments. When hasHeader is true, adapter position 0 is the header
 * and every comment sits one position later than its index in the item list, so click handlers and
 * bindItem subtract one before indexing. The header binds from answerDetail, set through
 * setAnswerDetail, rather than from the list items. Playback of a voice answer drives an
 * adapter-wide CountDownTimer whose remaining time is kept in remainingTime and handed back to the
 * voice view on the next header bind. Header actions are reported either through the question
 * listener or by posting integer- and string-coded events on the default EventBus.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.PayInfo;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.GalleryListActivity;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.UserInfoView;
import com.brasavia.xuejiebang.widgets.VoiceAnswerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerDetailRecycleAdapter extends LoadMoreRecyclerAdapter<Comment> {
    /**
     * Header type is returned only for position 0 and only when hasHeader is true; every other row
     * is a comment.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_COMMENT = 2;

    private OnItemClickListener itemClickListener;
    private OnQuestionClickListener questionClickListener;
    /**
     * Source for the header row; null until setAnswerDetail is called, in which case bindDetail
     * leaves the header views untouched.
     */
    private AnswerDetail answerDetail;
    private boolean hasHeader= false;
    /**
     * Belongs to the adapter, not to a holder, so a new countdown started from any header holder
     * can cancel the one already running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left at the last countdown tick, 0 before any countdown; passed to the voice
     * view on every header bind.
     */
    private long remainingTime = 0;
    private Context context2;
    private ProgressDialogUtil progressDialog;


    public AnswerDetailRecycleAdapter(Context context, List<Comment> items, boolean hasHeader) {
        super(context, items);
        this.hasHeader = hasHeader;
        context2 = context;
        // One progress dialog helper is created per adapter and reused for every header bind.
        progressDialog = new ProgressDialogUtil(context2);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnQuestionClickListener(OnQuestionClickListener questionClickListener) {
        this.questionClickListener = questionClickListener;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(parent,viewType);
        } else {
            return new CommentViewHolder(parent, viewType);
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Converts an adapter position to an index into the comment list; with a header, adapter
        // position 3 becomes comment index 2. getHeaderCount is already 0 without a header, so
        // both branches give the same result when hasHeader is false.
        int newPosition = hasHeader ? position - getHeaderCount():position;
        if (getItemType(position) == VIEW_TYPE_HEADER) {
            ((HeaderViewHolder)holder).bindDetail(answerDetail);
        } else {
            ((CommentViewHolder)holder).bindData(newPosition);
        }
    }

    @Override
    public int getHeaderCount() {
        int headerCount = 0;
        if (hasHeader){
            headerCount = 1;
        }
        return headerCount;
    }

    @Override
    protected int getItemType(int position) {
        if (hasHeader && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_COMMENT;
    }

    public interface OnItemClickListener {
        void onUserClick(User user);

        void onCommentLongClick(int commentId,int position);
    }
    public interface OnQuestionClickListener {
        void onQuestionClick();
    }
    /**
     * Holds one comment row; its adapter position maps to a list index by subtracting one when a
     * header is present.
     */
    class CommentViewHolder extends BaseViewHolder{

        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.comment_tv)
        TextView commentTv;

        @Bind(R.id.time_tv)
        TextView timeTv;

        @Bind(R.id.comment_view)
        LinearLayout commentView;

        public CommentViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_answer_detail_comment);
            // Tapping the row reports the comment's author to the item listener, if one is set.
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int position = getAdapterPosition();
                    if (hasHeader) {
                        position--;
                    }

                    if (itemClickListener != null) {
                        itemClickListener.onUserClick(getItems().get(position).getUser());
                    }
                }
            });
            // A long press is passed on only for comments whose approval flag equals 1, together
            // with the comment id and its list index. Returning true consumes the press whether or
            // not the listener is called, so no click follows the long press.
            commentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (hasHeader) {
                        position--;
                    }
                    if (getItems().get(position).getHas_approval() == 1) {
                        if (itemClickListener != null) {
                            itemClickListener.onCommentLongClick(getItems().get(position).getComment_id(), position);
                        }
                    }
                    return true;
                }
            });
        }

        @Override
        public void bindData(int position) {
            // A null comment leaves the row's views as they were, which on a recycled holder means
            // the previous comment's content remains visible.
            Comment comment = getItems().get(position);
            if (comment != null) {
                userInfoView.setViewData(comment.getUser());
                // SpanUtil combines the mentioned user and the text into commentTv.
                SpanUtil.decorateCommentTextView(commentTv,comment.getAt_user(),comment.getContent());
                timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(comment.getAdd_time()));
            }
        }
    }
    /**
     * Holds the single header row, built from answerDetail rather than from the comment list; its
     * listeners are attached once in the constructor and read the adapter's current answerDetail
     * when they fire.
     */
    class HeaderViewHolder extends BaseViewHolder{

        @Bind(R.id.question_title)
        TextView questionTitle ;
        @Bind(R.id.question_content_view)
        LinearLayout questionContentView ;

        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.answer_edit_btn)
        ImageView answerEditBtn;
        @Bind(R.id.answer_tv)
        TextView answerTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.answer_iv)
        ClickableImageView answerIv;
        @Bind(R.id.layout_item)
        LinearLayout layoutItem;
        @Bind(R.id.dislike_count_tv)
        TextView dislikeCountTv;
        @Bind(R.id.like_diver_view)
        View likeDiverView;
        @Bind(R.id.like_count_tv)
        TextView likeCountTv;
        @Bind(R.id.dislike_img)
        ImageView dislikeImg;
        @Bind(R.id.dislike_group)
        LinearLayout dislikeGroup;
        @Bind(R.id.like_img)
        ImageView likeImg;
        @Bind(R.id.like_group)
        LinearLayout likeGroup;
        @Bind(R.id.sentence_tv)
        TextView sentenceTv;
        @Bind(R.id.like_and_dislike_group)
        LinearLayout likeAndDislikeGroup;
        @Bind(R.id.voice_answers_view)
        VoiceAnswerView voiceAnswersView;

        /**
         * Placeholder added to layoutItem while the answer has no comments; kept here so repeated
         * binds add it at most once and can remove it later.
         */
        private EmptyContentView emptyContentView = null;

        public HeaderViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_answer_detail_header);

            questionContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    questionClickListener.onQuestionClick();
                }
            });
            answerEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The edit button, the dislike group and the like group each post an IntEvent
                    // carrying a different fixed code; the receiver decides what to do.
                    EventBus.getDefault().post(new IntEvent(1047));
                }
            });

            answerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag is a Thumbnail only after bindDetail or onPaid has shown an image,
                    // so taps before that do nothing.
                    if(answerIv.getTag() != null && answerIv.getTag() instanceof Thumbnail){
                        Thumbnail thumbnail = (Thumbnail)answerIv.getTag();
                        GalleryListActivity.start(context, thumbnail,v);
                    }
                }
            });
            dislikeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new IntEvent(1067));
                }
            });
            likeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new IntEvent(1066));
                }
            });

            voiceAnswersView.setAnswerContentListener(new VoiceAnswerView.AnswerContentListener() {
                @Override
                public void onVoiceLengthReady(int voiceLength) {
                    // Each time the voice view reports a length, a fresh countdown of that many
                    // seconds replaces any running one.
                    startCountdown(voiceLength);
                }

                @Override
                public void onAnswerChanged() {
                    voiceAnswersView.playOrPayAnswer(answerDetail, getAdapterPosition());
                }

                @Override
                public void onPaid(PayInfo payInfo, boolean isOnlyPaid) {
                    // After payment the answer id is posted as a string event, the vote controls
                    // replace the sentence, and the first thumbnail is shown unless isOnlyPaid is
                    // true or the payment carries no thumbnails.
                    EventBus.getDefault().post(new StringEvent(5025, String.valueOf(answerDetail.getAnswer_id())));

                    sentenceTv.setVisibility(View.GONE);
                    likeAndDislikeGroup.setVisibility(View.VISIBLE);
                    if (!isOnlyPaid && payInfo.getThumbnails() != null && payInfo.getThumbnails().size() > 0) {
                        answerIv.setVisibility(View.VISIBLE);
                        PicassoUtil.loadImage(context2, payInfo.getThumbnails().get(0).getThumbnail(), answerIv);
                        answerIv.setTag(payInfo.getThumbnails().get(0));
                    } else {
                        answerIv.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * The header ignores the list position; bindItem calls bindDetail instead.
         */
        @Override
        public void bindData(int position) {
        }

        void bindDetail(AnswerDetail answerDetail) {
            if (answerDetail!=null){
                questionTitle.setText(answerDetail.getQuestion().getTitle());

                // Passes the remaining countdown time from the last tick so the voice view is
                // rebuilt with it.
                voiceAnswersView.updateFromDetail(answerDetail, false, remainingTime, progressDialog);
                voiceAnswersView.setVoiceMesViewMarginLeft((int) UIUtils.dp2px(context,50));

                userInfoView.setViewData(answerDetail.getUser());
                timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(answerDetail.getAdd_time()));
                // A missing comment list counts as zero comments, which shows the empty
                // placeholder.
                updateEmptyView(answerDetail.getComments() != null ? answerDetail.getComments().size() : 0);
                // The author viewing their own answer sees the sentence instead of the like and
                // dislike controls.
                if (answerDetail.getUser().getUid() == UserUtil.getUid(context)) {
                    sentenceTv.setVisibility(View.VISIBLE);
                    likeAndDislikeGroup.setVisibility(View.GONE);
                    sentenceTv.setText(answerDetail.getSentence());
                } else {
                    sentenceTv.setVisibility(View.GONE);
                    likeAndDislikeGroup.setVisibility(View.VISIBLE);
                    likeGroup.setVisibility(View.VISIBLE);
                    likeCountTv.setText(String.valueOf(answerDetail.getVote_count()));
                    likeImg.setImageResource(answerDetail.getHas_voted() == 1 ? R.drawable.ic_like_true : R.drawable.ic_like_false);
                    // The dislike control and its divider appear only when the answer is paid for
                    // or requires payment. With need_pay 1, the block below then hides the whole
                    // vote group again and shows the sentence, so like and dislike stay visible
                    // only when has_pay is nonzero and need_pay is not 1.
                    if (answerDetail.getHas_pay() == 0 && answerDetail.getNeed_pay() == 0) {
                        dislikeGroup.setVisibility(View.GONE);
                        likeDiverView.setVisibility(View.GONE);
                    } else {
                        dislikeGroup.setVisibility(View.VISIBLE);
                        likeDiverView.setVisibility(View.VISIBLE);
                        dislikeCountTv.setText(String.valueOf(answerDetail.getDislike_count()));
                        dislikeImg.setImageResource(answerDetail.getHas_dislike() == 1 ? R.drawable.ic_dislike_true : R.drawable.ic_dislike_false);

                        if(answerDetail.getNeed_pay() == 1) {
                            sentenceTv.setVisibility(View.VISIBLE);
                            likeAndDislikeGroup.setVisibility(View.GONE);
                            sentenceTv.setText(answerDetail.getSentence());

                        }
                    }
                }
                // An image is shown only when there is at least one thumbnail and the attachment
                // type is exactly "image"; the first thumbnail is both loaded and stored as the
                // tag the click handler reads.
                if (answerDetail.getThumbnails() != null && answerDetail.getThumbnails().size() > 0&&answerDetail.getAttach_type().equals("image")){
                    answerIv.setVisibility(View.VISIBLE);
                    answerIv.setTag(answerDetail.getThumbnails().get(0));
                    PicassoUtil.loadImage(context2,answerDetail.getThumbnails().get(0).getThumbnail(),answerIv);
                } else {
                    answerIv.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Adds the placeholder once when the count is zero or less and removes it once the count
         * turns positive, using emptyContentView as the record of whether it is present.
         */
        private void updateEmptyView(int commentCount) {
            if (commentCount <= 0) {
                if (emptyContentView == null) {
                    emptyContentView = new EmptyContentView(context2);
                    emptyContentView.setEmptyContent(R.drawable.empty_img_answer, context2.getString(R.string.empty_content_answer));
                    emptyContentView.adjustTopLayout();
                    layoutItem.addView(emptyContentView);
                }
            } else {
                if (emptyContentView != null) {
                    layoutItem.removeView(emptyContentView);
                    emptyContentView = null;
                }
            }
        }

        // Counts down the voice length every half second and resets the view when playback stops.
        private void startCountdown(final int voiceLength) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            final int seconds = voiceLength;
            // Runs for voiceLength seconds plus 500 ms and ticks every 500 ms. With voiceLength 3
            // the timer starts near 3500 ms, so integer division shows 3, then 3, 2, 2, 1, 1, 0;
            // the extra half second keeps the first shown value at the full length despite the
            // delay before the first tick.
            countDownTimer = new CountDownTimer(voiceLength * 1000 + 500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Stored on the adapter so a later bindDetail can pass the latest remaining
                    // time to the voice view.
                    remainingTime = millisUntilFinished;
                    voiceAnswersView.showDuration(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {

                }
            }.start();
            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                @Override
                public void onCompletion() {

                }

                @Override
                public void onStop() {
                    // When the player stops, the view is reset to the original length captured in
                    // seconds and the countdown is cancelled.
                    voiceAnswersView.resetPlayback(seconds);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            });
        }
    }
    /**
     * Stores the detail and rebinds adapter position 0, which is the header row when hasHeader is
     * true, then stops any voice playback from the previous detail.
     */
    public void setAnswerDetail(AnswerDetail answerDetail) {
        this.answerDetail = answerDetail;
        notifyItemChanged(0);
        MediaUtil.getInstance().stop();
    }
}
