/*
 * Feeds a question detail list in which position 0 is a header showing the question and every
 * later position shows one answer from the item list, offset by that single header row. The header
 * holder fills in the title, view count, lock state, first image, topic chips, a related question
 * and a row of invited users' avatars, reusing child views across binds. Answer holders show voice
 * playback, an image, comments and label or accept state. They also let the question's author
 * label or accept an answer through a bottom sheet, which updates the screen before the server
 * call and reverts it on error. Voice playback is tracked in adapter-level fields (active
 * position, active holder, remaining time and one shared CountDownTimer), so a recycled holder
 * rebound at the active position picks the countdown back up. Several user actions leave through
 * EventBus events rather than direct calls.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.percent.PercentFrameLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.events.QuestionEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.PayInfo;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.model.RelatedQuestion;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.GalleryListActivity;
import com.brasavia.xuejiebang.ui.NewAnswerDetailActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.QuestionTopicDetailActivity;
import com.brasavia.xuejiebang.ui.UserListActivity;
import com.brasavia.xuejiebang.ui.fragment.common.AnswerOptionBottomSheetFragment;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.QuestionCommentsView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.UserInfoView;
import com.brasavia.xuejiebang.widgets.VoiceAnswerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 问题详情 适配器
 */
public class QuestionDetailRecyclerAdapter extends LoadMoreRecyclerAdapter<AnswerDetail> {
    /**
     * View types returned by getItemType; only position 0 gets TYPE_HEADER.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Question shown in the header. Answer rows also dereference it, so setQuestion must run
     * before any answer row is bound, while the header skips binding while it is null.
     */
    private Question question;
    /**
     * Placeholder shown inside the header when the question has no answers. It is kept on the
     * adapter so updateEmptyView adds at most one and can remove it later.
     */
    private EmptyContentView emptyView = null;

    /**
     * Adapter position of the answer whose voice is playing, or -1 when none. It is compared with
     * getAdapterPosition so ticks only reach a holder still showing that row.
     */
    private int activePosition = -1;
    private CountDownTimer countDownTimer;
    /**
     * Holder last known to show the playing row. It is cleared on media stop and re-pointed in
     * bindData when a recycled holder is bound at activePosition.
     */
    private RecyclerView.ViewHolder activeViewHolder;
    /**
     * Time left as reported by the latest tick, handed to updateFromDetail so a rebound row can
     * resume its display.
     */
    private long remainingMillis = 0;
    /**
     * Dialog passed through to each answer's voice view on every bind.
     */
    private ProgressDialogUtil progressDialog;

    public QuestionDetailRecyclerAdapter(Context context, List<AnswerDetail> items, ProgressDialogUtil loadingDialog) {
        super(context, items);
        this.progressDialog = loadingDialog;
    }

    /**
     * Starts the on-screen countdown for a voice answer of the given length and hooks the media
     * callbacks. path is the answer's index in the item list (adapter position minus header) and
     * is used only in the completion event. Any running timer is cancelled first, so a single
     * countdown drives the UI.
     */
    private void startCountDown(final int seconds, final int path) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Runs for the clip length plus half a second, ticking every 500 ms; for example, seconds
        // = 12 gives a 12500 ms timer.
        countDownTimer = new CountDownTimer((seconds * 1000) + 500, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Stored even when no holder is visible, so a row scrolled back into view gets the
                // current remainder in bindData.
                remainingMillis = millisUntilFinished;

                //更新倒计时
                if (activeViewHolder != null) {
                    // Updates only if the holder is still bound to the playing row; a holder
                    // recycled to another position is skipped. The value passed is whole seconds,
                    // so a tick at 11999 ms shows 11.
                    if (activeViewHolder instanceof ItemViewHolder && ((ItemViewHolder) activeViewHolder).getAdapterPosition() == activePosition) {
                        ((ItemViewHolder) activeViewHolder).updateCountdown(millisUntilFinished / 1000);
                    }
                }

            }

            @Override
            public void onFinish() {
            }
        }.start();

        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
            @Override
            public void onStop() {
                // On stop, the holder still showing the active row resets its voice view and
                // cancels the timer. The shared state is then cleared whatever the holder shows,
                // so later ticks update no row.
                if (activeViewHolder != null) {
                    if (activeViewHolder instanceof ItemViewHolder && activeViewHolder.getAdapterPosition() == activePosition) {
                        ((ItemViewHolder) activeViewHolder).onMediaStop(seconds);
                    }
                }
                activeViewHolder = null;
                activePosition = -1;
                remainingMillis = 0;
            }

            @Override
            public void onCompletion() {
                // Announces completion as a StringEvent with code 5022 and the answer's list index
                // as text.
                EventBus.getDefault().post(new StringEvent(5022, "" + path));
            }


        });
    }

    /**
     * Header rows inflate item_question_detail_header; all other rows inflate
     * item_question_detail_recycler.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ?
                new HeaderViewHolder(parent) :
                new ItemViewHolder(parent);
    }


    /**
     * Rebinds only the header row; answer rows pick up the new question on their next bind.
     */
    public void setQuestion(Question question) {
        this.question = question;
        notifyItemChanged(0);
    }

    /**
     * The header ignores its position. Answer holders get the list index, which is one less than
     * the adapter position because of the header.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindData(0);
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindData(position - 1);
        }
    }


    /**
     * Exactly one header row. Answer holders subtract this, or the literal 1, from adapter
     * positions to index the item list.
     */
    @Override
    public int getHeaderCount() {
        return 1;
    }



    @Override
    protected int getItemType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    /**
     * Binds the question header. Topic chips and invite avatar slots are created on demand and
     * then reused across binds, and they are hidden rather than removed when fewer are needed.
     */
    class HeaderViewHolder extends BaseViewHolder {
        @Bind(R.id.content_tv)
        TextView contentView;
        @Bind(R.id.layout_item)
        LinearLayout itemLayout;
        @Bind(R.id.sort_tv)
        TextView sortView;
        @Bind(R.id.sort_container)
        LinearLayout sortContainer;


        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.view_iv)
        ImageView viewIcon;
        @Bind(R.id.view_tv)
        TextView viewCountView;
        @Bind(R.id.time_tv)
        TextView headerTimeView;
        @Bind(R.id.invite_container)
        LinearLayout inviteContainer;
        @Bind(R.id.invite_avatar_container)
        LinearLayout inviteAvatarContainer;
        @Bind(R.id.invite_title_tv)
        TextView inviteTitleView;
        @Bind(R.id.invite_more_iv)
        ImageView inviteMoreImage;
        @Bind(R.id.divider_tag)
        View dividerView;
        @Bind(R.id.related_question_container)
        LinearLayout relatedContainer;
        @Bind(R.id.content_iv)
        ImageView headerImage;
        @Bind(R.id.lock_img)
        ImageView lockImage;
        @Bind(R.id.lock_tv)
        TextView lockView;
        @Bind(R.id.related_content_tv)
        TextView relatedContentView;
        @Bind(R.id.related_question_user_iv)
        RoundImageView relatedUserImage;

        @Bind(R.id.reply_container)
        LinearLayout replyContainer;
        @Bind(R.id.topic_flowlayout)
        LinearLayout topicContainer;

        /**
         * Width available for the invite avatar row and how many avatars fit in it; both are fixed
         * in the constructor from the screen width.
         */
        private int contentWidth = 0;
        private int avatarsPerRow = 0;
        /**
         * Sizes converted from dp once per holder. avatarSpacing doubles as the topic chip margin,
         * and sidePadding as the image margin and chip padding.
         */
        private int avatarSpacing = (int) UIUtils.dp2px(context, 5);
        private int sidePadding = (int) UIUtils.dp2px(context, 10);
        private int topicHeight = (int) UIUtils.dp2px(context, 25);
        private int avatarSize = (int) UIUtils.dp2px(context, 24);


        public HeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_question_detail_header);
            // Screen width minus 86 dp, divided by avatar size plus spacing. For example, a 1080
            // px screen at density 3 gives 1080 - 258 = 822 px, and 822 / (72 + 15) = 9 avatars
            // per row.
            contentWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(context, 86));
            avatarsPerRow = contentWidth / (avatarSize + avatarSpacing);

            sortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on sort is forwarded as a QuestionEvent with code 1002 instead of
                    // being handled here.
                    EventBus.getDefault().post(new QuestionEvent(1002));
                }
            });

            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Thumbnail was stored on the view in bindData; the click passes it and
                    // the view itself to the gallery.
                    Thumbnail thumbnail = (Thumbnail) v.getTag(R.id.tag_data);
                    GalleryListActivity.start(context, thumbnail, v);
                }
            });

            inviteContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the question id set in bindData. Before any invited users are
                    // bound it is null, and the tap does nothing.
                    if (inviteContainer.getTag() != null) {
                        UserListActivity.start(context, 5, (int) inviteContainer.getTag());
                    }
                }
            });

            relatedContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag carries the related question's id, stored in bindData.
                    if (relatedContainer.getTag() != null) {
                        NewQuestionDetailActivity.startWithRelated(context, (int) relatedContainer.getTag(),
                                1);
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {

            // The header can be bound before setQuestion. Nothing is shown until the question
            // arrives and notifyItemChanged(0) rebinds it.
            if (question == null) {
                return;
            }

            // The empty placeholder depends on the question's answer count, not on the size of the
            // item list.
            updateEmptyView(question.getAnswer_count());

            userInfoView.setViewData(question.getUser());

            contentView.setText(question.getTitle());
            viewCountView.setText(new StringBuffer().append(question.getView_count()).append("浏览"));
            headerTimeView.setText(TimeUtils.getUpdateTimeStringAddTime(question.getAdd_time()));

            if (question.getHas_locked() == 1) {
                lockImage.setVisibility(View.VISIBLE);
                lockView.setVisibility(View.VISIBLE);
            } else {
                lockImage.setVisibility(View.GONE);
                lockView.setVisibility(View.GONE);
            }


            List<Thumbnail> thumbnails = question.getThumbnails();
            if (thumbnails != null && thumbnails.size() != 0) {
                Thumbnail thumbnail = thumbnails.get(0);
                headerImage.setVisibility(View.VISIBLE);
                // With a known ratio, the image is sized to the screen width minus 10 dp on each
                // side, with height = width / ratio; for example, 1020 px wide at ratio 1.5 gives
                // 680 px. Without a ratio it keeps its layout size and is centre-cropped.
                if (thumbnail.getThumbnail_ratio() != 0) {
                    int width = context.getResources().getDisplayMetrics().widthPixels - sidePadding * 2;
                    int height = (int) (width / thumbnail.getThumbnail_ratio());
                    PercentFrameLayout.LayoutParams layoutParams = new PercentFrameLayout.LayoutParams(width, height);
                    layoutParams.bottomMargin = sidePadding;
                    headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    headerImage.setLayoutParams(layoutParams);
                } else {
                    headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                PicassoUtil.loadImage(context, thumbnail.getThumbnail(), headerImage);
                // Stored for the click handler, which opens the gallery with it.
                headerImage.setTag(R.id.tag_data, thumbnail);
            } else {
                headerImage.setVisibility(View.GONE);
            }

            //标签
            List<Tag> tags = question.getTags();
            // Existing chip count. Chips are only ever added, never removed, so this is the
            // largest tag count bound so far.
            int tagCount = topicContainer.getChildCount();
            if (tags != null && tags.size() != 0) {
                topicContainer.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                // There are enough tags to cover every existing chip, so the first tagCount chips
                // are reused and the rest are created.
                if (tags.size() >= tagCount) {
                    for (int index = 0; index < tags.size(); index++) {
                        final Tag tag = tags.get(index);
                        if (index >= tagCount) {
                            // New chips get a click listener bound to their own tag's id when
                            // created. Reused chips get new text only and keep the listener they
                            // were created with.
                            TextView textView = createTopicView();
                            textView.setText(tag.getTag_title());
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    QuestionTopicDetailActivity.start(context, tag.getTag_id());
                                }
                            });
                            topicContainer.addView(textView);
                        } else {
                            TextView child = (TextView) topicContainer.getChildAt(index);
                            child.setText(tag.getTag_title());
                            child.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // There are fewer tags than chips, so the first tags.size() chips are filled
                    // and the surplus is hidden; for example, 5 chips and 2 tags leave chips 2 to
                    // 4 gone.
                    for (int index = 0; index < tagCount; index++) {
                        if (index < tags.size()) {
                            Tag tag = tags.get(index);
                            TextView child = (TextView) topicContainer.getChildAt(index);
                            child.setText(tag.getTag_title());
                            child.setVisibility(View.VISIBLE);
                        } else {
                            topicContainer.getChildAt(index).setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                topicContainer.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }

            RelatedQuestion relatedQuestion = question.getRelated_question();
            // Shown only if a related question with a non-empty title exists. Its user is
            // dereferenced directly, so it must be non-null here.
            if (relatedQuestion != null && !TextUtils.isEmpty(relatedQuestion.getTitle())) {
                relatedContentView.setText(relatedQuestion.getTitle());
                User user = relatedQuestion.getUser();
                PicassoUtil.loadAvatarImage(context, user.getAvatar_file(), relatedUserImage, user.getGender());
                relatedContainer.setVisibility(View.VISIBLE);
                relatedContainer.setTag(relatedQuestion.getQuestion_id());
            } else {
                relatedContainer.setVisibility(View.GONE);
            }

            //邀请用户
            if (inviteAvatarContainer.getChildCount() - 1 < avatarsPerRow) {
                // Avatar slots start at child index 1, so childCount - 1 is the slot count. When
                // that count is below avatarsPerRow, avatarsPerRow more slots are appended; for
                // example, a single existing child with 9 per row ends at 10 children.
                for (int index = 0; index < avatarsPerRow; index++) {
                    inviteAvatarContainer.addView(createInviteAvatar());
                }
            }

            int inviteCount = inviteAvatarContainer.getChildCount() - 1;
            List<User> users = question.getInvite_users();
            if (users != null && users.size() != 0) {
                inviteContainer.setTag(question.getQuestion_id());
                inviteContainer.setVisibility(View.VISIBLE);
                // When there are at least as many users as slots, the first inviteCount users fill
                // the slots left to right and the rest are not shown.
                if (users.size() >= inviteCount) {
                    for (int index = 0; index < inviteCount; index++) {
                        User user = users.get(index);
                        RoundImageView imageView = (RoundImageView) inviteAvatarContainer.getChildAt(index + 1);
                        PicassoUtil.loadAvatarImage(context, user.getAvatar_file(), imageView, user.getGender());
                        imageView.setTag(R.id.tag_data, user.getUid());
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When there are fewer users than slots, the users are right-aligned by hiding
                    // the leading slots. For example, 9 slots and 3 users give space = 6, so slots
                    // 0 to 5 are hidden and slots 6 to 8 show users 0 to 2.
                    int space = inviteCount - users.size();
                    for (int index = 0; index < inviteCount; index++) {
                        int userPos = index - space;
                        RoundImageView imageView = (RoundImageView) inviteAvatarContainer.getChildAt(index + 1);
                        if (userPos >= 0) {
                            User user = users.get(userPos);
                            PicassoUtil.loadAvatarImage(context, user.getAvatar_file(), imageView, user.getGender());
                            imageView.setTag(R.id.tag_data, user.getUid());
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                inviteContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Builds one square avatar slot with a left margin and a placeholder image. Its click
         * opens the user whose uid bindData stored in tag_data, and it does nothing while no
         * Integer uid is set.
         */
        private RoundImageView createInviteAvatar() {
            RoundImageView roundImageView = new RoundImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            layoutParams.leftMargin = avatarSpacing;
            roundImageView.setLayoutParams(layoutParams);
            roundImageView.setImageResource(R.drawable.place_holder_senior);
            roundImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag(R.id.tag_data) != null && v.getTag(R.id.tag_data) instanceof Integer) {
                        int uid = (int) v.getTag(R.id.tag_data);
                        UIUtils.startUserActivity(context, v, uid, "");
                    }
                }
            });

            return roundImageView;
        }

        /**
         * Builds a topic chip of fixed height and wrapped width, with margins on three sides and
         * centred 12 dp text.
         */
        private TextView createTopicView() {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, topicHeight);
            layoutParams.topMargin = avatarSpacing;
            layoutParams.bottomMargin = avatarSpacing;
            layoutParams.rightMargin = avatarSpacing;
            textView.setPadding(sidePadding, 0, sidePadding, 0);
            textView.setBackgroundResource(R.drawable.btn_question_topic);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
            textView.setLayoutParams(layoutParams);
            return textView;
        }


        /**
         * Adds the shared empty placeholder to the header layout when there are no answers, and
         * removes it once there are. The null check on the adapter field keeps it from being added
         * twice.
         */
        private void updateEmptyView(int count) {
            if (count <= 0) {
                if (emptyView == null) {
                    emptyView = new EmptyContentView(context);
                    emptyView.setEmptyContent(R.drawable.empty_img_first_answer, context.getString(R.string.empty_content_first_answer));
                    emptyView.adjustTopLayout();
                    itemLayout.addView(emptyView);
                }
            } else {
                if (emptyView != null) {
                    itemLayout.removeView(emptyView);
                    emptyView = null;
                }
            }
        }
    }

    /**
     * Binds one answer row, covering its voice playback, image, comments, label and accept state,
     * and the author's option sheet.
     */
    class ItemViewHolder extends BaseViewHolder {
        @Bind(R.id.item_view)
        LinearLayout itemContainer;
        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.time_tv)
        TextView timeView;
        @Bind(R.id.accept_tv)
        TextView acceptView;
        @Bind(R.id.like_tv)
        TextView likeView;
        @Bind(R.id.question_comments_view)
        QuestionCommentsView commentsView;
        @Bind(R.id.voice_answer_view)
        VoiceAnswerView voiceView;
        @Bind(R.id.overflow_iv)
        ImageView overflowView;
        @Bind(R.id.label_iv)
        ImageView labelImage;
        @Bind(R.id.content_iv)
        ImageView contentImage;
        private AnswerOptionBottomSheetFragment optionsFragment;


        public ItemViewHolder(ViewGroup parent) {

            super(parent, R.layout.item_question_detail_recycler);

            overflowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptions();
                }
            });

            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position minus the header gives the answer's list index.
                    AnswerDetail answerDetail = getItems().get(getAdapterPosition() - 1);
                    NewAnswerDetailActivity.startWithQuestion(context, answerDetail.getAnswer_id(), question, false);
                }
            });

            contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Thumbnail thumbnail = (Thumbnail) v.getTag(R.id.tag_data);
                    GalleryListActivity.start(context, thumbnail, v);
                }
            });

            voiceView.setAnswerContentListener(new VoiceAnswerView.AnswerContentListener() {
                @Override
                public void onVoiceLengthReady(final int seconds) {
                    // Records this row as the playing one before starting the countdown, so onTick
                    // and bindData can find it.
                    activePosition = getAdapterPosition();
                    activeViewHolder = ItemViewHolder.this;

                    startCountDown(seconds, getAdapterPosition() - getHeaderCount());
                }

                @Override
                public void onAnswerChanged() {
                    // Hands the current answer and its adapter position back to the voice view.
                    voiceView.playOrPayAnswer(getItems().get(getAdapterPosition() - getHeaderCount()), getAdapterPosition());
                }

                @Override
                public void onPaid(PayInfo payInfo, boolean succeed) {
                    // Re-enables the row after a payment attempt, whether or not it succeeded.
                    itemContainer.setEnabled(true);
                }
            });
        }

        @Override
        public void bindData(int position) {
            AnswerDetail item = getItems().get(position);

            // A recycled holder bound to the playing row takes over as activeViewHolder and gets
            // playback state with the remaining time. Every other row is bound as not playing.
            if (activePosition == getAdapterPosition()) {
                activeViewHolder = this;
                this.voiceView.updateFromDetail(item, true, remainingMillis, progressDialog);
            } else {
                this.voiceView.updateFromDetail(item, false, remainingMillis, progressDialog);
            }

            voiceView.setVoiceMesViewMarginLeft((int) UIUtils.dp2px(context, 50));

            // Shows the first thumbnail only when the attachment type is image. getAttach_type
            // must be non-null whenever thumbnails exist, because equals is called on it.
            if (item.getThumbnails() != null && item.getThumbnails().size() > 0 && item.getAttach_type().equals("image")) {
                PicassoUtil.loadImage(context, item.getThumbnails().get(0).getThumbnail(), contentImage);
                contentImage.setVisibility(View.VISIBLE);
                contentImage.setTag(R.id.tag_data, item.getThumbnails().get(0));
            } else {
                contentImage.setVisibility(View.GONE);
            }


            userInfoView.setViewData(item.getUser());
            timeView.setText(TimeUtils.getUpdateTimeStringAddTime(item.getAdd_time()));
            likeView.setText(item.getSentence());

            List<Comment> comments = item.getComments();
            if (comments == null || comments.size() == 0) {
                commentsView.setVisibility(View.GONE);
            } else {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setData(comments);
            }

            acceptView.setVisibility(item.getHas_accept() == 1 ? View.VISIBLE : View.GONE);
            showLabel(item.getLabel_id());

            overflowView.setVisibility(question.getHas_published_by_myself() == 1 ? View.VISIBLE : View.GONE);

            //本人提的问题,且回答未打标签或未被采纳时,显示操作按钮
            if (question.getHas_published_by_myself() == 1 &&
                    (item.getLabel_id() == 0 || item.getHas_accept() == 0)) {
                overflowView.setVisibility(View.VISIBLE);

            } else {
                overflowView.setVisibility(View.GONE);
            }

        }

        /**
         * Called from onTick with whole seconds left (milliseconds divided by 1000), which it
         * forwards to the voice view.
         */
        public void updateCountdown(long millisUntilFinished) {
            voiceView.showDuration(millisUntilFinished);
        }

        /**
         * Resets the voice view to the full clip length and stops the shared countdown.
         */
        public void onMediaStop(int seconds) {
            voiceView.resetPlayback(seconds);
            if (countDownTimer != null){
                countDownTimer.cancel();
            }
        }

        /**
         * Opens the label and accept sheet for this row's answer. A sheet already present under
         * the tag answerFragment blocks a second one, so repeated taps while it is shown do
         * nothing.
         */
        private void showOptions() {
            final AnswerDetail answer = getItems().get(getAdapterPosition() - 1);
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            optionsFragment = (AnswerOptionBottomSheetFragment)
                    appCompatActivity.getSupportFragmentManager().findFragmentByTag("answerFragment");
            if (optionsFragment == null) {
                optionsFragment = AnswerOptionBottomSheetFragment.newInstance(answer, question);
                optionsFragment.show(appCompatActivity.getSupportFragmentManager(), "answerFragment");
                optionsFragment.setOnItemClickListener(new AnswerOptionBottomSheetFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // Sheet positions 0 to 2 become labels 1 to 3, and position 3 becomes 100,
                        // the accept marker; any other position leaves level at 0.
                        int level = 0;
                        switch (position) {
                            case 0:
                                level = 1;
                                break;
                            case 1:
                                level = 2;
                                break;
                            case 2:
                                level = 3;
                                break;
                            case 3:
                                level = 100;   //问题采纳了
                                break;
                        }

                        // The screen and models change first, before the server replies. Accepting
                        // sets flags on both the question and the answer, and any other choice
                        // sets the answer's label.
                        if (level == 100) {//最佳答案的处理
                            question.setHas_accept(1);
                            answer.setHas_accept(1);
                            acceptView.setVisibility(View.VISIBLE);
                        } else {
                            answer.setLabel_id(level);
                            showLabel(level);
                        }

                        // Hides the options once the answer is accepted, or once it is labelled
                        // and the question already has an accepted answer.
                        if ((answer.getLabel_id() != 0 && question.getHas_accept() == 1) || answer.getHas_accept() == 1) {
                            overflowView.setVisibility(View.GONE);
                        }

                        final int finalLevel = level;

                        // Sends the chosen level on the io scheduler and handles the result on the
                        // main thread. Success needs no extra work, because the change is already
                        // shown.
                        AnswerRetrofitUtil.addLabel(context, answer.getAnswer_id(), level).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<Object>>() {
                            @Override
                            public void call(NetWorkResult<Object> result) {

                            }
                        }, new ActionError(context) {
                            @Override
                            public void call(Throwable throwable) {
                                // After the ActionError base handling, the change is undone.
                                // Accept flags go back to 0, or the label is cleared to 0 rather
                                // than restored to any earlier label, and the options button is
                                // shown again.
                                super.call(throwable);
                                //恢复
                                if (finalLevel == 100) {
                                    question.setHas_accept(0);
                                    answer.setHas_accept(0);
                                    acceptView.setVisibility(View.GONE);
                                } else {
                                    answer.setLabel_id(0);
                                    showLabel(0);
                                }
                                overflowView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        }

        /**
         * Level 0 hides the badge, and 1, 2 and 3 each pick their drawable. Any other nonzero
         * level leaves resId at 0 and still makes the view visible.
         */
        private void showLabel(int level) {
            int resId = 0;
            if (level == 0) {
                labelImage.setVisibility(View.GONE);
            } else {
                switch (level) {
                    case 1:
                        resId = R.drawable.ic_answer_depressed_small;
                        break;
                    case 2:
                        resId = R.drawable.ic_answer_nice_small;
                        break;
                    case 3:
                        resId = R.drawable.ic_answer_best_small;
                        break;
                }
                labelImage.setImageResource(resId);
                labelImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
