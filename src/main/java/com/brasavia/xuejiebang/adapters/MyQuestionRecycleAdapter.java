/*
 * Shows a user's own posts in one RecyclerView list, choosing a row layout per post type:
 * questions, answers with playable voice, votes with their option results, and collected articles.
 * getItemType maps each post to a view type, createItemViewHolder builds the matching holder, and
 * bindItem casts the holder back and fills it from the shared item list. Taps open the matching
 * detail screen using the post id kept in a view tag. Voice playback state lives on the adapter,
 * so answer rows keep their countdown after being recycled and rebound.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.PayInfo;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.VoteOption;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.NewAnswerDetailActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.VoteDetailActivity;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.QuestionVotePreView;
import com.brasavia.xuejiebang.widgets.VoiceAnswerView;
import com.brasavia.xuejiebang.widgets.popwindow.IntegralPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的提问（包括问题、答案、投票、收藏）
 */
public class MyQuestionRecycleAdapter extends LoadMoreRecyclerAdapter<TimeLinePost> {
    /**
     * View type codes returned by getItemType; TYPE_COLLECT is 4 but is reached from post type 5,
     * so these are not the raw post_type values.
     */
    private static final int TYPE_QUESTION = 1;
    private static final int TYPE_ANSWER = 2;
    private static final int TYPE_VOTE = 3;
    private static final int TYPE_COLLECT = 4;
    /**
     * Kept from the constructor and passed into every holder's bind for text and image loading.
     */
    private Context context;
    //是否显示匿名按钮
    private boolean showAnonymous = false;
    //语音播放进度
    private CountDownTimer countDownTimer;
    //当前播放的语音位置
    private int playingPosition = -1;
    //当前播放的ViewHolder
    private RecyclerView.ViewHolder playingViewHolder;
    //当前播放进度
    private long playingProgress = 0L;
    /**
     * Shared with every answer row through VoiceAnswerView.updatePost in AnswerViewHolder.bind.
     */
    private ProgressDialogUtil progressDialog;

    /**
     * showAnonymous stays false here, so question rows hide their anonymize button.
     */
    public MyQuestionRecycleAdapter(final Context context, List<TimeLinePost> items) {
        super(context, items);
        this.context = context;
    }

    /**
     * Pass true where question rows should offer the anonymize button; QuestionViewHolder.bind
     * reads the flag on every bind.
     */
    public MyQuestionRecycleAdapter(final Context context, List<TimeLinePost> items, boolean showAnonymous) {
        super(context, items);
        this.context = context;
        this.showAnonymous = showAnonymous;
    }

    /**
     * 更新回答中的倒计时
     */
    private void startVoiceCountdown(final int duration, final int index) {
        // With a null or empty item list there is no row to update, so any playing audio is
        // stopped instead of starting a timer.
        if (getItems() != null && getItems().size() > 0) {
            // Only one countdown may run; the previous timer is cancelled so two timers do not
            // both write playingProgress.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The total is duration seconds plus half a second, ticking every 500 ms. For duration
            // 10 the timer runs 10500 ms, the first tick shows 10 seconds, and it shows 9 once
            // millisUntilFinished falls below 10000.
            countDownTimer = new CountDownTimer(duration * 1000 + 500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Stored even when no holder is visible, so a row scrolled back into view can
                    // resume from this value in bind.
                    playingProgress = millisUntilFinished;
                    // The stored holder may have been recycled for another row, so it is updated
                    // only while its adapter position still equals playingPosition.
                    if (playingViewHolder != null && playingViewHolder instanceof MyQuestionRecycleAdapter.AnswerViewHolder &&
                            playingViewHolder.getAdapterPosition() == playingPosition) {
                        ((MyQuestionRecycleAdapter.AnswerViewHolder) playingViewHolder).updateCountdown(
                                millisUntilFinished / 1000);
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
            // A stop listener is registered on MediaUtil.getInstance() each time playback starts;
            // when audio stops it resets the row and clears all playing state.
            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                @Override
                public void onStop() {
                    // Same recycled-holder check as in onTick; the matching row's voice view is
                    // reset with the original duration and the timer is cancelled in stopPlayback.
                    if (playingViewHolder != null && playingViewHolder instanceof MyQuestionRecycleAdapter.AnswerViewHolder &&
                            playingViewHolder.getAdapterPosition() == playingPosition) {
                        ((MyQuestionRecycleAdapter.AnswerViewHolder) playingViewHolder).stopPlayback(
                                duration);
                    }
                    // Clearing these makes later binds treat every answer row as not playing; -1
                    // never matches a real adapter position.
                    playingViewHolder = null;
                    playingPosition = -1;
                    playingProgress = 0L;
                }

                @Override
                public void onCompletion() {

                }
            });
        } else {
            MediaUtil.getInstance().stop();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1, 2 or 3, including the -1 returned for unknown post types,
        // gets a CollectViewHolder; the -1 passed to each constructor is not the row's type.
        return viewType == TYPE_QUESTION ? new QuestionViewHolder(parent, -1) : viewType == TYPE_ANSWER ? new AnswerViewHolder(parent, -1) : viewType == TYPE_VOTE ? new VoteViewHolder(parent, -1) : new CollectViewHolder(parent, -1);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Dispatch calls getItemType again for the same position; a -1 type matches no branch and
        // the row is left unbound.
        int itemType = getItemType(position);
        if (itemType == TYPE_QUESTION) {
            ((QuestionViewHolder) holder).bind(context, getItems(), position, showAnonymous);
        } else if (itemType == TYPE_ANSWER) {
            ((AnswerViewHolder) holder).bind(context, getItems(), position);
        } else if (itemType == TYPE_VOTE) {
            ((VoteViewHolder) holder).bind(context, getItems(), position);
        } else if (itemType == TYPE_COLLECT) {
            ((CollectViewHolder) holder).bind(context, getItems(), position);
        }
    }

    @Override
    public int getHeaderCount() {
        // With no header rows, adapter positions equal list indices, which AnswerViewHolder relies
        // on when it indexes getItems() with getAdapterPosition().
        return 0;
    }

    @Override
    protected int getItemType(int position) {
        // post_type 1, 2 and 3 map to question, answer and vote, 5 maps to TYPE_COLLECT, and
        // anything else, including 4, gives -1. Example: a post with post_type 5 yields 4 and is
        // shown with the article layout.
        return getItems().get(position).getPost_type() == 1 ? TYPE_QUESTION : getItems().get(position).getPost_type() == 2 ? TYPE_ANSWER : getItems().get(position).getPost_type() == 3 ? TYPE_VOTE : getItems().get(position).getPost_type() == 5 ? TYPE_COLLECT : -1;
    }

    /**
     * Question row: shows title, view and comment counts, opens question detail on tap, and can
     * spend coins to make the question anonymous.
     */
    static class QuestionViewHolder extends BaseViewHolder {

        //显示回答数
        @Bind(R.id.answer_count_tv)
        TextView answerCountTv;
        @Bind(R.id.content_item)
        LinearLayout contentItem;
        //立即匿名
        @Bind(R.id.now_anonymous_tv)
        TextView nowAnonymousTv;
        //问题内容
        @Bind(R.id.question_content_tv)
        TextView questionContentTv;
        //浏览次数
        @Bind(R.id.look_count_tv)
        TextView lookCountTv;
        /**
         * Shows a blocking progress message while the anonymize request runs; it is dismissed on
         * both success and error.
         */
        private ProgressDialogUtil progressDialog = new ProgressDialogUtil(context);
        private IntegralPopWindow integralPopWindow;

        public QuestionViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_me_question);
            // The cast requires the holder's context to be an Activity, or construction throws.
            integralPopWindow = new IntegralPopWindow((Activity) context);
            integralPopWindow.setDismissCallBack(new IntegralPopWindow.PopWinDismissCallBack() {
                @Override
                public void onDismiss() {
                }
            });
            // The post id is read from the tag at click time, so a recycled holder opens whichever
            // question it was last bound to.
            contentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (contentItem.getTag() != null) {
                        NewQuestionDetailActivity.start(v.getContext(), (Integer) contentItem.getTag());
                    }
                }
            });
            nowAnonymousTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(final View view) {
                    VdsAgent.onClick(this, view);
                    // bind sets this tag only for questions not yet anonymous; without a tag the
                    // click does nothing.
                    if (nowAnonymousTv.getTag() != null) {
                        // A stored 0, which is also the default when the key is absent, means the
                        // phone step comes first and no request is sent.
                        if (PreferenceUtil.load(context, "user_has_mobile", 0) == 0) {
                            //提示用户验证手机号
                            EventBus.getDefault().post(new IntEvent(1064));
                        } else {
                            String coins = CoinsRuleUtil.getCoinsSetting(context).getNew_question_with_anonymous();
                            // The confirmation message shows the coin cost from CoinsRuleUtil;
                            // only the confirm button carries a listener.
                            DialogUtil.showDialog(context, true, "你要匿名吗？", String.format("将问题匿名需要消耗%s个金币，而且不可恢复。", coins), "确定", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    progressDialog.show("正在匿名...");
                                    // The request runs on the io scheduler and its result is
                                    // delivered on the main thread, since both callbacks touch
                                    // views.
                                    QuestionRetrofitUtil.anonymousQuestion(view.getContext(), (Integer) nowAnonymousTv.getTag()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<Coin>>() {
                                        @Override
                                        public void call(NetWorkResult<Coin> result) {
                                            // Success shows the coin change taken from the
                                            // response, then marks the button done and disables it
                                            // so this row cannot send it twice.
                                            integralPopWindow.showMinusIntegral(view, String.format("金币-%s", result.getData().getCoin()), 2500);
                                            nowAnonymousTv.setText("已匿名");
                                            nowAnonymousTv.setEnabled(false);
                                            progressDialog.dismiss();
                                        }
                                    }, new ActionError(view.getContext()) {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // The base ActionError handles the error first; the
                                            // progress dialog is then dismissed here just as in
                                            // the success path.
                                            super.call(throwable);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }
                            }, "取消", null);
                        }
                    }
                }
            });
        }


        /**
         * Fills the row from items at position; a null or empty list leaves the previous content
         * in place.
         */
        void bind(final Context context, final List<TimeLinePost> items, int position, boolean showAnonymous) {
            if (items != null && items.size() > 0) {
                final TimeLinePost item = items.get(position);
                questionContentTv.setText(item.getPost_title());//问题内容
                lookCountTv.setText(String.format("%s浏览", item.getView_count()));//浏览次数
                answerCountTv.setText(String.format("%s评论", item.getComment_count()));//回答数
                contentItem.setTag(item.getPost_id());//相应的ID
                // When showAnonymous is false the button is made INVISIBLE, which keeps its space
                // in the layout, unlike GONE.
                if (showAnonymous) {
                    nowAnonymousTv.setVisibility(View.VISIBLE);
                    // is_anonymous 1 shows the finished state with the button disabled; any other
                    // value enables it and stores the post id it will act on.
                    if (item.getIs_anonymous() == 1) {
                        nowAnonymousTv.setText("已匿名");
                        nowAnonymousTv.setEnabled(false);
                    } else {
                        nowAnonymousTv.setText("立即匿名");
                        nowAnonymousTv.setEnabled(true);
                        nowAnonymousTv.setTag(item.getPost_id());
                    }
                } else {
                    nowAnonymousTv.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Left empty; rows are filled through bind, which bindItem calls with the context, the
         * list and, for questions, the flag.
         */
        @Override
        public void bindData(int position) {

        }
    }

    /**
     * Answer row with a voice player; it is an inner class, not static, because it reads and
     * writes the adapter's playing state and calls startVoiceCountdown and getItems.
     */
    class AnswerViewHolder extends BaseViewHolder {
        //提问者名称
        @Bind(R.id.question_name_tv)
        TextView questionNameTv;
        //问题内容
        @Bind(R.id.question_content_tv)
        TextView questionContentTv;
        //投票数
        @Bind(R.id.vote_count_tv)
        TextView voteCountTv;
        //评论数
        @Bind(R.id.comment_count_tv)
        TextView commentCountTv;
        //点击好的item
        @Bind(R.id.content_item)
        LinearLayout contentItem;

        @Bind(R.id.voice_answer_view)
        VoiceAnswerView voiceAnswerView;


        public AnswerViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_my_answers);
            // Opens the answer from contentItem's tag, while the question title below opens the
            // question from its own tag.
            contentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (contentItem.getTag() != null) {
                        NewAnswerDetailActivity.start(v.getContext(), (Integer) contentItem.getTag());
                    }
                }
            });
            questionContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (questionContentTv.getTag() != null) {
                        NewQuestionDetailActivity.start(v.getContext(), (Integer) questionContentTv.getTag());
                    }
                }
            });

            voiceAnswerView.setAnswerContentListener(new VoiceAnswerView.AnswerContentListener() {
                @Override
                public void onVoiceLengthReady(int duration) {
                    // Once the clip length is known, this row becomes the playing one and the
                    // countdown starts from that many seconds.
                    playingPosition = getAdapterPosition();
                    playingViewHolder = AnswerViewHolder.this;
                    startVoiceCountdown(duration, getAdapterPosition() - getHeaderCount());
                }

                @Override
                public void onAnswerChanged() {
                    // The post handed to the voice view is looked up by the current adapter
                    // position, so it matches the row as it is laid out now.
                    voiceAnswerView.playOrPayPost(getItems().get(getAdapterPosition()),
                            getAdapterPosition());
                }

                @Override
                public void onPaid(PayInfo info, boolean success) {
                    // The row is re-enabled whether or not payment succeeded; bind may have
                    // disabled it through updatePost's result.
                    itemView.setEnabled(true);
                }
            });
        }

        void bind(Context context, List<TimeLinePost> items, int position) {
            if (items != null && items.size() > 0) {
                final TimeLinePost item = items.get(position);
                // When this row is the playing one, the holder becomes playingViewHolder again and
                // the voice view is restored with playingProgress, so scrolling away and back
                // keeps the countdown.
                if (playingPosition == getAdapterPosition()) {
                    playingViewHolder = this;
                    // updatePost's boolean decides whether the whole row is clickable.
                    itemView.setEnabled(voiceAnswerView.updatePost(item, true, playingProgress, progressDialog));
                } else {
                    itemView.setEnabled(voiceAnswerView.updatePost(item, false, playingProgress, progressDialog));
                }
                voteCountTv.setText(String.format("%s赞", item.getVote_count()));
                commentCountTv.setText(String.format("%s评论", item.getComment_count()));
                // Question title, id tag and asker name are set only when present; otherwise those
                // views keep what an earlier bind left.
                if (item.getQuestion() != null) {
                    questionContentTv.setText(item.getQuestion().getTitle());
                    questionContentTv.setTag(item.getQuestion().getQuestion_id());
                    if (item.getQuestion().getUser() != null) {
                        questionNameTv.setText(String.format("%s:", item.getQuestion().getUser().getUser_name()));
                    }
                }
                contentItem.setTag(item.getPost_id());
            }
        }

        @Override
        public void bindData(int position) {

        }

        /**
         * Called from the countdown tick with whole seconds left; 7400 ms remaining shows 7.
         */
        public void updateCountdown(long seconds) {
            voiceAnswerView.showDuration(seconds);
        }


        /**
         * Resets the voice view and cancels the shared adapter timer, so no further ticks reach
         * any row.
         */
        public void stopPlayback(int duration) {
            voiceAnswerView.resetPlayback(duration);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Vote row: title or a fallback label, an optional picture, counts, and one preview view per
     * vote option.
     */
    static class VoteViewHolder extends BaseViewHolder {
        //投票标题
        @Bind(R.id.content_tv)
        TextView contentTv;
        //投票图片
        @Bind(R.id.content_iv)
        ImageView contentIv;
        //浏览数
        @Bind(R.id.look_count_tv)
        TextView lookCountTv;
        //评论数
        @Bind(R.id.answer_count_tv)
        TextView answerCountTv;
        @Bind(R.id.footer_group)
        LinearLayout footerGroup;
        @Bind(R.id.item_view)
        PercentRelativeLayout itemViewLayout;

        @Bind(R.id.ll_my_layout)
        LinearLayout myLayout;

        public VoteViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_my_vote);

            // Opens the vote detail screen with the post id stored as this layout's tag in bind.
            itemViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemViewLayout.getTag() != null) {
                        VoteDetailActivity.start(v.getContext(), (Integer) itemViewLayout.getTag());
                    }
                }
            });
        }

        void bind(Context context, List<TimeLinePost> items, int position) {
            if (items != null && items.size() > 0) {
                final TimeLinePost item = items.get(position);
                // An empty title falls back to a fixed label, so the row is never blank.
                contentTv.setText(TextUtils.isEmpty(item.getPost_title()) ? "看图投票：" : item.getPost_title());

                // The image is shown only when getFirstImageUrl finds a non-empty URL; the URL
                // actually loaded is the first thumbnail's.
                if (!TextUtils.isEmpty(ImageUtils.getFirstImageUrl(item.getThumbnails()))) {
                    contentIv.setVisibility(View.VISIBLE);
                    PicassoUtil.loadImage(context, item.getThumbnails().get(0).getThumbnail(), contentIv);
                } else {
                    contentIv.setVisibility(View.GONE);
                }
                lookCountTv.setText(String.format("%s浏览", item.getView_count()));
                answerCountTv.setText(item.getComment_count() + "评论");
                itemViewLayout.setTag(item.getPost_id());

                //显示投票结果
                if (item.getVote().getOptions() != null) {
                    // The holder is recycled, so old option views are removed first; otherwise
                    // options from several posts would pile up.
                    myLayout.removeAllViews();
                    List<VoteOption> voteOptions = new ArrayList<>();
                    voteOptions.addAll(item.getVote().getOptions());
                    // One option with has_vote 1 switches every option to results mode. Example:
                    // options A, B and C where only B has has_vote 1 give isVoted true, and all
                    // three views animate results.
                    boolean isVoted = false;
                    for (int i = 0; i < voteOptions.size(); i++) {
                        if (voteOptions.get(i).getHas_vote() == 1) {
                            isVoted = true;
                            break;
                        }
                    }
                    for (int i = 0; i < voteOptions.size(); i++) {
                        // A new preview is inflated with no parent root for each option on every
                        // bind, then added to myLayout.
                        QuestionVotePreView votePreView = (QuestionVotePreView) LayoutInflater.from(itemViewLayout.getContext()).inflate(R.layout.item_vote_layout, null, false);
                        if (isVoted) {
                            votePreView.animateVoteResultOption(voteOptions, i);
                        } else {
                            votePreView.showSelectedOption(voteOptions, i);
                        }

                        myLayout.addView(votePreView);
                    }

                }
            }
        }

        @Override
        public void bindData(int position) {

        }
    }

    /**
     * Collected-article row using the discover article layout; tapping the content opens article
     * detail by post id.
     */
    static class CollectViewHolder extends BaseViewHolder {

        //收藏类型
        @Bind(R.id.itme_type)
        TextView itmeType;
        //收藏更多
        @Bind(R.id.item_more)
        TextView itemMore;
        @Bind(R.id.item_header)
        RelativeLayout itemHeader;
        //收藏图片
        @Bind(R.id.content_img)
        ImageView contentImg;
        //文章标题
        @Bind(R.id.title_tv)
        TextView titleTv;
        //文章内容
        @Bind(R.id.content_tv)
        TextView contentTv;
        //浏览次数
        @Bind(R.id.view_count_tv)
        TextView viewCountTv;
        //投票数
        @Bind(R.id.vote_count_tv)
        TextView voteCountTv;
        //评论数
        @Bind(R.id.comment_count_tv)
        TextView commentCountTv;
        @Bind(R.id.divider)
        View divider;
        //点击好的item
        @Bind(R.id.content_view)
        LinearLayout contentView;

        @Bind(R.id.item_divider)
        View itemDivider;

        public CollectViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_discover_article);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reads the post id from contentView's tag at click time, so it follows the
                    // most recent bind.
                    if (contentView.getTag() != null) {
                        ArticleDetailActivity.start(v.getContext(), (Integer) contentView.getTag());
                    }
                }
            });
        }


        void bind(Context context, List<TimeLinePost> items, int position) {
            if (items != null && items.size() > 0) {
                final TimeLinePost item = items.get(position);
                titleTv.setText(item.getPost_title());
                contentTv.setText(item.getPost_content());
                // Counts are turned into strings by appending an empty string, since setText with
                // an int would be taken as a resource id.
                viewCountTv.setText(item.getView_count() + "");
                commentCountTv.setText(item.getComment_count() + "");
                voteCountTv.setText(item.getVote_count() + "");

                // The first thumbnail URL is passed with a default small background drawable as
                // the extra argument.
                PicassoUtil.loadImage(context, ImageUtils.getFirstImageUrl(item.getThumbnails()), contentImg, R.drawable.org_defult_small_bg);
                contentView.setTag(item.getPost_id());
                // The divider is hidden on the last row only. Example: with 5 items, position 4
                // hides it and positions 0 to 3 show it; the VISIBLE branch restores it when a
                // recycled holder moves off the last row.
                if (position == items.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void bindData(int position) {

        }
    }
}
