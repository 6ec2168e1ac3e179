/*
 * Shows a paged list of a user's answers, each row with question author and title, vote and
 * comment counts, a date column, and a voice answer player. Playback state is shared across
 * holders through four adapter fields: the playing row, its current holder, the last remaining
 * time and one CountDownTimer. When a row's VoiceAnswerView reports its audio length, the holder
 * records itself and calls startCountDown. That method starts a timer that updates the playing
 * row's duration every 500 ms and registers MediaUtil callbacks. The onStop callback resets the
 * row and clears the shared state; onCompletion posts an event carrying the row position. bindData
 * re-links the shared holder whenever a recycled holder is bound to the playing row.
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

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.PayInfo;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.NewAnswerDetailActivity;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.UserTimelineUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.VoiceAnswerView;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserAnswerRecyclerAdapter extends LoadMoreRecyclerAdapter<TimeLinePost> {

    /**
     * Adapter position of the row whose audio is playing; -1 means nothing is playing.
     */
    private int playingPosition;
    /**
     * Holder currently showing the playing row; reassigned in bindData because scrolling can move
     * that row to another holder.
     */
    private RecyclerView.ViewHolder playingHolder;
    /**
     * Milliseconds left at the last timer tick, passed to updatePost so a rebound playing row
     * resumes the right duration.
     */
    private long playingTime;
    /**
     * Only one timer exists at a time; startCountDown cancels the old one before creating a new
     * one.
     */
    private CountDownTimer countDownTimer;

    /**
     * One dialog helper shared by every row and handed to each VoiceAnswerView through updatePost.
     */
    private ProgressDialogUtil progressDialog;

    public UserAnswerRecyclerAdapter(Context context, List<TimeLinePost> posts) {
        super(context, posts);

        playingPosition = -1;
        playingTime = 0;

        progressDialog = new ProgressDialogUtil(context);
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        // With no header rows, adapter positions equal item indexes, so getItems().get(position)
        // picks the right post.
        return 0;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new ItemViewHolder(parent);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder)
            ((ItemViewHolder) holder).bindData(position);
    }

    class ItemViewHolder extends BaseViewHolder {

        @Bind(R.id.top_green_line)
        View topGreenLine;
        @Bind(R.id.day_tv)
        TextView dayTv;
        @Bind(R.id.month_tv)
        TextView monthTv;
        @Bind(R.id.question_name_tv)
        TextView questionNameTv;
        @Bind(R.id.question_content_tv)
        TextView questionContentTv;
        @Bind(R.id.comment_icon)
        ImageView commentIcon;
        @Bind(R.id.comment_tv)
        TextView commentTv;
        @Bind(R.id.comment_layout)
        LinearLayout commentLayout;
        @Bind(R.id.agree_icon)
        ImageView agreeIcon;
        @Bind(R.id.agree_count)
        TextView agreeCount;
        @Bind(R.id.voice_answer_view)
        VoiceAnswerView voiceAnswerView;

        private Calendar calendar;

        public ItemViewHolder(ViewGroup container) {
            super(container, R.layout.item_user_answer_recycler);

            calendar = Calendar.getInstance();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewAnswerDetailActivity.start(context, getItems().get(getAdapterPosition()).getPost_id());
                }
            });
            voiceAnswerView.setAnswerContentListener(new VoiceAnswerView.AnswerContentListener() {
                @Override
                public void onVoiceLengthReady(int audioLen) {
                    playingPosition = getAdapterPosition();
                    playingHolder = ItemViewHolder.this;
                    // Subtracting the header count (zero here) turns the adapter position into the
                    // item index reported later on completion.
                    startCountDown(audioLen, getAdapterPosition() - getHeaderCount());
                }

                @Override
                public void onAnswerChanged() {
                    voiceAnswerView.playOrPayPost(getItems().get(getAdapterPosition()), getAdapterPosition());
                }

                @Override
                public void onPaid(PayInfo payInfo, boolean isOk) {
                    // The row is re-enabled after any payment result, whether or not isOk is true.
                    itemView.setEnabled(true);
                }
            });
        }

        @Override
        public void bindData(int adapterPosition) {
            TimeLinePost post = getItems().get(adapterPosition);
            // Only the row matching playingPosition is drawn as playing, with the elapsed
            // playingTime; updatePost's return value decides whether the row is clickable.
            if (playingPosition == getAdapterPosition()) {
                playingHolder = this;
                itemView.setEnabled(voiceAnswerView.updatePost(post,
                        true, playingTime, progressDialog));
            } else {
                itemView.setEnabled(voiceAnswerView.updatePost(post,
                        false, playingTime, progressDialog));
            }

            Question question = post.getQuestion();
            // If the question or its user is null, the matching text views are not updated.
            if (question != null) {
                if (question.getUser() != null) {
                    questionNameTv.setText(String.valueOf(question.getUser().getUser_name()));
                }
                questionContentTv.setText(question.getTitle());
            }

            agreeCount.setText(String.valueOf(post.getVote_count()));
            commentTv.setText(String.valueOf(post.getComment_count()));

            // The shared calendar and the neighbouring items let the util decide how the date
            // column and top line show for this row.
            UserTimelineUtil.adjustTimelineView(
                    calendar, adapterPosition, getItems(), topGreenLine, monthTv, dayTv);
        }

        /**
         * Receives whole seconds; the timer passes millisUntilFinished / 1000.
         */
        public void setPlayTime(long time) {
            voiceAnswerView.showDuration(time);
        }

        public void onPlaybackStopped(int audioLen) {
            voiceAnswerView.resetPlayback(audioLen);
            // Stopping playback also stops the countdown so ticks no longer update this row.
            if (countDownTimer != null) countDownTimer.cancel();
        }
    }

    /**
     * 开始倒计时;列表为空时停止音频播放
     */
    private void startCountDown(final int len, final int position) {
        // With no items there is no row to update, so audio is stopped and no timer or listener is
        // set.
        if (getItems() == null || getItems().size() <= 0) {
            MediaUtil.getInstance().stop();
            return;
        }
        // 先停止上一个CountDownTimer
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs for the audio length plus 500 ms, ticking every 500 ms; for len 3 the timer runs
        // 3500 ms and the first tick shows 3500 / 1000 = 3 seconds.
        countDownTimer = new CountDownTimer(len * 1000 + 500, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                playingTime = millisUntilFinished;
                if (playingHolder != null && playingHolder instanceof ItemViewHolder) {
                    // Updates the display only if the holder still sits at the playing position,
                    // so a recycled holder showing another row is left alone.
                    if (playingHolder.getAdapterPosition() == playingPosition) {
                        ((ItemViewHolder) playingHolder).setPlayTime(millisUntilFinished / 1000);
                    }
                }
            }

            // Nothing happens on finish; state is reset only through MediaUtil's onStop callback.
            @Override
            public void onFinish() {
            }
        }.start();
        // len and position are captured here, so the callbacks refer to the playback started by
        // this call.
        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
            @Override
            public void onStop() {
                if (playingHolder != null && playingHolder instanceof ItemViewHolder) {
                    if (playingHolder.getAdapterPosition() == playingPosition) {
                        ((ItemViewHolder) playingHolder).onPlaybackStopped(len);
                    }
                }
                // The shared state is cleared even when the playing holder had moved, so bindData
                // stops drawing any row as playing.
                playingHolder = null;
                playingPosition = -1;
                playingTime = 0;
            }

            @Override
            public void onCompletion() {
                // Posts the item index as text with event code 5024 for other subscribers to react
                // to completion.
                EventBus.getDefault().post(new StringEvent(5024,
                        String.valueOf(position)));
            }
        });
    }
}
