/*
 * Question-detail header that inflates its own layout, binds its child views, and fills them from
 * one of three models: a QuestionArticle or QuestionContentInfo through the setData overloads, or
 * a QuestionVoteDetails through setQuestionVoteData. The host screen hands in outside views
 * through the bind methods; the answer button and swipe layout are checked for null before use,
 * but the operation button is not, so bindOperationButton must come before
 * setOperationButtonVisible or setOnOperationButtonClickListener. Each fill method sets only the
 * views it covers, so views it skips keep their earlier state. Vote questions show between two and
 * four options on four fixed select views.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.QuestionContentInfo;
import com.brasavia.xuejiebang.model.QuestionVoteDetails;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.ui.GalleryActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailHeaderView extends FrameLayout {

    /**
     * Kept from construction; handleEmptyView uses it to create the empty-state image.
     */
    private Context viewContext;
    @Bind(R.id.head_iv)
    CircleImageView headImage;
    @Bind(R.id.post_que_user_name)
    EmojiconTextView userNameText;
    @Bind(R.id.post_que_user_province_and_grade)
    TextView educationText;
    @Bind(R.id.question_title)
    EmojiconTextView questionTitleText;
    @Bind(R.id.follow_tv)
    EmojiconTextView viewCountText;
    @Bind(R.id.focus_group)
    LinearLayout focusGroup;
    @Bind(R.id.invite_head_iv)
    RoundImageView inviteHeadImage;
    @Bind(R.id.invite_name)
    EmojiconTextView inviteNameText;
    @Bind(R.id.invite_school)
    TextView inviteSchoolText;
    @Bind(R.id.invite_layout)
    LinearLayout inviteLayout;
    @Bind(R.id.focus_btn)
    TextView focusButton;
    @Bind(R.id.options_group)
    LinearLayout optionsGroup;
    @Bind(R.id.time_iv)
    ImageView timeIcon;
    @Bind(R.id.time_tv)
    EmojiconTextView timeText;
    @Bind(R.id.user_image_group)
    RelativeLayout userImageGroup;
    @Bind(R.id.level_iv)
    IconVipView levelIcon;
    @Bind(R.id.header_container)
    LinearLayout headerContainer;
    @Bind(R.id.answer_count_tv)
    EmojiconTextView answerCountText;
    @Bind(R.id.answer_count_container)
    LinearLayout answerCountContainer;
    @Bind(R.id.answer_count_iv)
    ImageView answerCountIcon;
    @Bind(R.id.count_divider)
    View countDivider;
    @Bind(R.id.content_iv)
    ImageView contentImage;
    /**
     * Created on demand by handleEmptyView and added to headerContainer; stays null until the
     * first call that reports no answers.
     */
    private ImageView emptyView;
    @Bind(R.id.quick_vote_view0)
    QuestionVoteSelectView quickVoteView0;
    @Bind(R.id.quick_vote_view1)
    QuestionVoteSelectView quickVoteView1;
    @Bind(R.id.quick_vote_view2)
    QuestionVoteSelectView quickVoteView2;
    @Bind(R.id.quick_vote_view3)
    QuestionVoteSelectView quickVoteView3;
    private int optionIndex = 0;
    OnSelectViewItemClickListener itemClickListener;
    private List<QuestionVoteSelectView> voteViews = new ArrayList<>();
    TitleBar titleBar;
    private LinearLayout operationButton;
    private BtnQuestionAnswerView answerButtonView;
    /**
     * Bottom margin of this layout is set to leave room for the answer button when that button is
     * shown.
     */
    private SwipeRefreshLayout swipeLayout;

    /**
     * Every constructor ends in initView, so all bound fields and the attachment image size are
     * ready before any setter runs.
     */
    public QuestionDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public QuestionDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuestionDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Set only by the QuestionArticle overload of setData; the other fill methods leave it
     * unchanged.
     */
    QuestionArticle article;

    /**
     * No-op when no swipe layout is bound. The cast requires the swipe layout to sit inside a
     * FrameLayout; another parent type throws ClassCastException.
     */
    private void setSwipeBottomMargin(int margin) {
        if (swipeLayout != null) {
            FrameLayout.LayoutParams params = (LayoutParams) swipeLayout.getLayoutParams();
            params.bottomMargin = margin;
            swipeLayout.requestLayout();
        }
    }

    public void bindTitleBar(TitleBar backBar) {
        titleBar = backBar;
    }

    public void setOnSelectViewItemClickListener(OnSelectViewItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Computed once in initView: the screen width minus UIUtils.dp2px(context, 20), with the
     * height half of that. For example, a 1080-pixel-wide screen where the margin comes to 60
     * pixels gives 1020 by 510.
     */
    private int attachImageWidth;
    private int attachImageHeight;

    private void initView(Context context) {
        viewContext = context;
        // attachToRoot is true, so the layout becomes this view's child, and binding must follow
        // because ButterKnife looks the ids up under this view.
        LayoutInflater.from(context).inflate(R.layout.header_view_question_detail, this, true);
        ButterKnife.bind(this);
        // Uses the display width because the view has not been measured during construction; the
        // cast truncates the float result.
        attachImageWidth = (int) (getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(context, 20));
        attachImageHeight = attachImageWidth / 2;
    }


    public void bindOperationButton(LinearLayout button) {
        operationButton = button;
    }


    /**
     * Fills the header from an article and remembers it in the article field. It touches neither
     * the invite block, time, focus button nor answer count, so those keep their layout or earlier
     * state.
     */
    public void setData(final QuestionArticle article) {
        this.article = article;
        SpanUtil.decorateTextView(questionTitleText, null, article.getQuestion_content());
        // Null or empty education and name become an empty string, which also makes the profile
        // listener below ignore clicks.
        educationText.setText(TextUtils.isEmpty(article.getEducation()) ? "" : article.getEducation());
        userNameText.setText(TextUtils.isEmpty(article.getUser_name()) ? "" : article.getUser_name());
        viewCountText.setText(article.getView_count() + " 浏览");
        // The asker does not see the answer button, so the swipe layout loses its bottom margin.
        // Everyone else sees it, with a 50dp margin keeping content clear of it.
        if (answerButtonView != null) {
            if (UserUtil.getUid(getContext()) == article.getUid()) {
                answerButtonView.setVisibility(GONE);
                setSwipeBottomMargin(0);
            } else {
                answerButtonView.setVisibility(VISIBLE);
                setSwipeBottomMargin((int) UIUtils.dp2px(getContext(), 50));
            }
        }
        ImageLoader.getInstance().displayImage(article.getAvatar_file(), headImage, ImageUtils.getAvatarImageOptions(false));
        // Reads the name from the text view at click time and trims it; an empty name opens
        // nothing. One listener is shared by name, avatar and education.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userNameText.getText().length() > 0) {
                    ProfileTimelineActivity.startActivity(getContext(), 0, userNameText.getText().toString().trim());
                }
            }
        };
        userNameText.setOnClickListener(listener);
        headImage.setOnClickListener(listener);
        educationText.setOnClickListener(listener);
        // A null or empty attachment hides the image; otherwise it is sized to the precomputed
        // width and height before loading.
        if (TextUtils.isEmpty(article.getAttach())) {
            contentImage.setVisibility(GONE);
        } else {
            // The cast assumes contentImage sits in a LinearLayout in the inflated layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
            params.width = attachImageWidth;
            params.height = attachImageHeight;
            contentImage.setLayoutParams(params);
            contentImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(article.getAttach(), contentImage, ImageUtils.getOptions());
            contentImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery gets a single image, the attachment URL, opened at position 0.
                    Intent intent = new Intent(getContext(), GalleryActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("extra_url", article.getAttach());
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Fills the header for a regular question; unlike the article overload, it also sets the
     * invite block, focus text, time and answer-count row.
     */
    public void setData(final QuestionContentInfo info) {
        userNameText.setText(info.getAsk_user_name());
        ImageLoader.getInstance().displayImage(info.getAsk_avatar_file(), headImage, ImageUtils.getAvatarImageOptions(false));
        // Only the value 1 shows the invite block; any other value hides it.
        if (info.getHas_invite() == 1) {
            inviteNameText.setText(info.getRecipient_user_name());
            inviteLayout.setVisibility(VISIBLE);
            OnClickListener inviteListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inviteNameText.getText().length() > 0) {
                        // The click checks the displayed invite name for emptiness but passes the
                        // recipient name from info.
                        ProfileTimelineActivity.startActivity(getContext(), 0, info.getRecipient_user_name());
                    }
                }
            };
            ImageLoader.getInstance().displayImage(info.getRecipient_avatar(), inviteHeadImage, ImageUtils.getAvatarImageOptions(true));
            inviteSchoolText.setText(info.getRecipient_education());
            inviteLayout.setOnClickListener(inviteListener);
            inviteHeadImage.setOnClickListener(inviteListener);
        } else {
            inviteLayout.setVisibility(GONE);
        }
        // Same rule as the article overload but keyed on published_uid. Setting the margin before
        // the visibility gives the same result.
        if (answerButtonView != null) {
            if (UserUtil.getUid(getContext()) == info.getPublished_uid()) {
                answerButtonView.setVisibility(GONE);
                setSwipeBottomMargin(0);
            } else {
                setSwipeBottomMargin((int) UIUtils.dp2px(getContext(), 50));
                answerButtonView.setVisibility(VISIBLE);
            }

        }
        viewCountText.setText(info.getView_count() + " 浏览");
        SpanUtil.decorateTextView(questionTitleText, null, info.getQuestion_content());
        educationText.setText(info.getEducation());
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userNameText.getText().length() > 0) {
                    ProfileTimelineActivity.startActivity(getContext(), 0, userNameText.getText().toString().trim());
                }
            }
        };
        userNameText.setOnClickListener(listener);
        headImage.setOnClickListener(listener);
        educationText.setOnClickListener(listener);
        // setFocusButtonText also turns a GONE focus button visible, so filling this model always
        // shows it.
        if (info.getHas_focus() == 1) {
            setFocusButtonText("取消关注");
        } else {
            setFocusButtonText("关注问题");
        }
        // Time views are shown unconditionally here, since the layout may start with them hidden.
        timeText.setVisibility(VISIBLE);
        timeIcon.setVisibility(VISIBLE);
        timeText.setText(TimeUtils.getUpdateTimeStringAddTime(info.getAdd_time()));
        // Any positive answer count shows the row with a fixed icon and label rather than the
        // number itself; zero or less hides it.
        if (info.getAnswer_count() > 0) {
            answerCountContainer.setVisibility(VISIBLE);
            answerCountIcon.setImageResource(R.drawable.ic_look_around);
            answerCountText.setText(R.string.look_around_answers);
        } else {
            answerCountContainer.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(info.getAttach())) {
            contentImage.setVisibility(GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
            params.width = attachImageWidth;
            params.height = attachImageHeight;
            contentImage.setLayoutParams(params);
            contentImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(info.getAttach(), contentImage, ImageUtils.getOptions());
            contentImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), GalleryActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("extra_url", info.getAttach());
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Fills the header for a vote question. The invite block is always hidden, and the focus
     * button is left untouched.
     */
    public void setQuestionVoteData(final QuestionVoteDetails details) {
        userNameText.setText(details.getUser_name());
        ImageLoader.getInstance().displayImage(details.getAvatar_file(), headImage, ImageUtils.getAvatarImageOptions(false));
        // Hidden unconditionally so an invite shown by an earlier setData call does not remain.
        inviteLayout.setVisibility(GONE);
        viewCountText.setText(details.getView_count() + " 浏览");
        SpanUtil.decorateTextView(questionTitleText, null, details.getContent());
        educationText.setText(details.getEducation());
        // One listener instance, built with this view, serves name, avatar and education clicks.
        QuestionDetailHeaderViewOpenProfileListener listener = new QuestionDetailHeaderViewOpenProfileListener(this);
        userNameText.setOnClickListener(listener);
        headImage.setOnClickListener(listener);
        educationText.setOnClickListener(listener);
        timeText.setVisibility(VISIBLE);
        timeIcon.setVisibility(VISIBLE);
        timeText.setText(TimeUtils.getUpdateTimeStringAddTime(details.getAdd_time()));
        optionsGroup.setVisibility(VISIBLE);
        List<QuestionVoteOptions> options = details.getOptions();

        // Built fresh on each call in fixed order 0 to 3, so list index i is the view for option
        // i.
        List<QuestionVoteSelectView> views = new ArrayList<>();
        views.clear();
        views.add(quickVoteView0);
        views.add(quickVoteView1);
        views.add(quickVoteView2);
        views.add(quickVoteView3);
        // Exactly two, three or four options show that many views from the front; any other count
        // hides all four. Options must hold at most four entries, because the loop below indexes
        // the four-view list by option position.
        if (options.size() == 2) {
            quickVoteView0.setVisibility(VISIBLE);
            quickVoteView1.setVisibility(VISIBLE);
            quickVoteView2.setVisibility(GONE);
            quickVoteView3.setVisibility(GONE);
        } else if (options.size() == 3) {
            quickVoteView0.setVisibility(VISIBLE);
            quickVoteView1.setVisibility(VISIBLE);
            quickVoteView2.setVisibility(VISIBLE);
            quickVoteView3.setVisibility(GONE);
        } else if (options.size() == 4) {
            quickVoteView0.setVisibility(VISIBLE);
            quickVoteView1.setVisibility(VISIBLE);
            quickVoteView2.setVisibility(VISIBLE);
            quickVoteView3.setVisibility(VISIBLE);
        } else {
            quickVoteView0.setVisibility(GONE);
            quickVoteView1.setVisibility(GONE);
            quickVoteView2.setVisibility(GONE);
            quickVoteView3.setVisibility(GONE);
        }
        // Keeps the last option whose has_vote is 1, or -1 when none is. For has_vote values 0, 1,
        // 0 it ends at 1.
        int selectedIndex = -1;
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getHas_vote() == 1) {
                selectedIndex = i;
            }
        }
        // The author of the question, or a user who already voted, sees the results
        for (int i=0;i<options.size();i++) {
            // Only whether selectedIndex is non-negative matters, not its value; each view gets
            // the whole options list and its own index, and the third argument is always true for
            // the after-vote form.
            QuestionVoteSelectView v = views.get(i);
            if (details.getUid() == UserUtil.getUid(getContext()) || selectedIndex>=0) {
                v.setDataVoteAfter(options, i, true);
            } else {
                v.setDataVoteBefor(options, i);
            }
        }
        // A single listener is shared by all four views and is given this view, the options, the
        // indexed view list and the details.
        QuestionDetailHeaderViewVoteListener voteListener = new QuestionDetailHeaderViewVoteListener(this, options, views, details);
        quickVoteView0.setOnItemClickListener(voteListener);
        quickVoteView1.setOnItemClickListener(voteListener);
        quickVoteView2.setOnItemClickListener(voteListener);
        quickVoteView3.setOnItemClickListener(voteListener);
        // A positive comment count shows the row and sets the divider's left margin to 10dp; that
        // margin is not reset when the count is zero. The label comes from R.string.comment_count
        // with "{0}" replaced by the count, so 7 gives the string with 7 in place.
        if (details.getComment_count() > 0) {
            answerCountContainer.setVisibility(VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) countDivider.getLayoutParams();
            params.leftMargin = (int)UIUtils.dp2px(getContext(), 10);
            countDivider.setLayoutParams(params);
            answerCountText.setText(getResources().getString(R.string.comment_count).replace("{0}", details.getComment_count() + ""));
        } else {
            answerCountContainer.setVisibility(GONE);
        }
        // Same sizing as the other overloads, but the gallery opening is handed to a separate
        // listener built from the details.
        if (TextUtils.isEmpty(details.getAttach())) {
            contentImage.setVisibility(GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
            params.width = attachImageWidth;
            params.height = attachImageHeight;
            contentImage.setLayoutParams(params);
            contentImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(details.getAttach(), contentImage, ImageUtils.getOptions());
            contentImage.setOnClickListener(new QuestionDetailHeaderViewOpenImageListener(this, details));
        }
    }

    /**
     * Sets the plain text without the span decoration that the fill methods apply to the title.
     */
    public void setQuestionTitle(String pInputText) {
        questionTitleText.setText(pInputText);
    }

    public interface OnSelectViewItemClickListener {
        void onSelectViewItemClickListener(int position);
    }


    /**
     * INVISIBLE keeps the button's space in the layout, unlike the focus button, which goes GONE.
     */
    public void setOperationButtonVisible(boolean isVisible) {
        operationButton.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setFocusButtonVisible(boolean isVisible) {
        focusButton.setVisibility(isVisible ? VISIBLE : GONE);
    }


    /**
     * Shows a screen-width square image when there are no answers and removes it otherwise. Index
     * 0 picks the first pair of asset names and any other index the second pair.
     */
    public void handleEmptyView(boolean hasNoAnswer, int index) {
        if (hasNoAnswer) {
            String assetUrl = "no_answer_student.png";
            String assetUrl2 = "no_answer_senior.png";
            if (index != 0) {
                assetUrl = "no_answer_student2.png";
                assetUrl2 = "no_answer_senior2.png";
            }
            // Users who are not senior get the student image, so for index 1 they see
            // no_answer_student2.png.
            if (!UserUtil.isSenior(getContext())) {
                assetUrl2 = assetUrl;
            }
            // The image is created and added only while emptyView is null, so later calls with a
            // different index or user type do not reload it.
            if (emptyView == null) {
                emptyView = new ImageView(viewContext);
                emptyView.setBackgroundResource(R.color.red_color);
                // Height equals the screen width in pixels, making the image square at full width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels);
                emptyView.setLayoutParams(params);
                headerContainer.addView(emptyView);
                ImageLoader.getInstance().displayImage("assets://" + assetUrl2, emptyView,
                        ImageUtils.getOptions(R.color.white, R.color.white, R.color.white));
            }
        } else if (emptyView != null) {
            // The bitmap is cleared before the view is detached from headerContainer.
            emptyView.setImageBitmap(null);
            headerContainer.removeView(emptyView);
        }
    }

    /**
     * Requires bindOperationButton to have been called first.
     */
    public void setOnOperationButtonClickListener(OnClickListener onClickListener) {
        operationButton.setOnClickListener(onClickListener);
    }

    public void setOnFocusButtonClickListener(OnClickListener onClickListener) {
        focusButton.setOnClickListener(onClickListener);
    }

    /**
     * Any text other than the follow-question label, including an empty one, switches to that
     * label; only that exact label switches to the unfollow label. A GONE button is shown
     * afterwards.
     */
    public void toggleFocusButton() {
        if (focusButton.getText().toString().equals("关注问题")) {
            focusButton.setText("取消关注");
        } else {
            focusButton.setText("关注问题");
        }
        if (focusButton.getVisibility() == GONE) {
            focusButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Only GONE is turned to VISIBLE; an INVISIBLE button stays invisible.
     */
    public void setFocusButtonText(String text) {
        focusButton.setText(text);
        if (focusButton.getVisibility() == GONE) {
            focusButton.setVisibility(VISIBLE);
        }
    }

    public void setInvitedViewVisible(boolean isVisible) {
        inviteLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Shown or hidden by the fill methods according to whether the current user asked the
     * question.
     */
    public void bindAnswerView(BtnQuestionAnswerView answerView) {
        answerButtonView = answerView;
    }

    /**
     * Used by setSwipeBottomMargin; its parent must be a FrameLayout for the cast there.
     */
    public void bindSwipeLayout(SwipeRefreshLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }
}
