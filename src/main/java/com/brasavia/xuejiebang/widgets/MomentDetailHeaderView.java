/*
 * Builds the header of a moment's detail page from one Moment: the author, the content and topic,
 * an optional organization card, an image gallery, a like button and a row of liker avatars. The
 * constructors inflate the layout, hide the view and create a fixed set of avatar slots sized to
 * the screen width. setData fills every part and then shows the header. A tap on the like button
 * changes the Moment and the views at once, sends the vote request, restores the earlier values on
 * failure, and on success applies the server's count and type, redraws the avatar row and posts a
 * MomentEvent.
 */
package com.brasavia.xuejiebang.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.MomentEvent;
import com.brasavia.xuejiebang.model.Attach;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.Vote;
import com.brasavia.xuejiebang.ui.OrganizationDetatilsActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.ui.TopicMomentActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MomentDetailHeaderView extends FrameLayout {

    private ProgressDialogUtil progressDialog = null;
    private ImageView userIcon;
    private EmojiconTextView userName;
    private TextView schoolMajor;
    private EmojiconTextView contentText;
    private ThumbGalleryView thumbGallery;
    LinearLayout agreeGroup;
    ImageView agreeIcon;
    TextView agreeCount;
    private TextView answerCountText;

    /**
     * maxLikerCount is the number of avatar slots made in initViews; it does not change
     * afterwards, so at most this many likers are ever shown.
     */
    private int screenWidth = 0;
    private int maxLikerCount = 0;

    private LinearLayout likerContainer;
    private int avatarSize = 0;
    private int avatarMargin = 0;

    private View linkView;
    private ImageView orgImage;
    private TextView orgTitleText;
    private TextView orgTagText;
    private EmojiconTextView topicTitleText;

    public MomentDetailHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public MomentDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MomentDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {//初始化界面
        // The header stays hidden until setData has filled it, so an empty header is never
        // displayed.
        setVisibility(GONE);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.header_view_moment_detail, this, true);

        userIcon = (ImageView) findViewById(R.id.user_icon);
        userName = (EmojiconTextView) findViewById(R.id.answer_user_name);
        schoolMajor = (TextView) findViewById(R.id.school_major);
        contentText = (EmojiconTextView) findViewById(R.id.activity_tv);
        thumbGallery = (ThumbGalleryView) findViewById(R.id.gallery);
        agreeGroup = (LinearLayout) findViewById(R.id.agree_group);
        agreeIcon = (ImageView) findViewById(R.id.agree_icon);
        agreeCount = (TextView) findViewById(R.id.agree_count);
        answerCountText = (TextView) findViewById(R.id.answer_count_tv);
        likerContainer = (LinearLayout) findViewById(R.id.liker_container);
        linkView = findViewById(R.id.link_view);
        orgImage = (ImageView) findViewById(R.id.org_img);
        orgTitleText = (TextView) findViewById(R.id.org_title_tv);
        orgTagText = (TextView) findViewById(R.id.org_tag_tv);
        topicTitleText = (EmojiconTextView) findViewById(R.id.topic_title_tv);

        progressDialog = new ProgressDialogUtil(context);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Takes the width left after reserving 80dp and divides it by 33dp per avatar, which is
        // the 25dp image plus its 8dp margin. If 80dp is 240px and 33dp is 99px, a 1080px screen
        // gives (1080-240)/99 = 8.48, cut to 8 slots.
        int maxCount = (int) ((screenWidth - UIUtils.dp2px(context, 80)) / UIUtils.dp2px(context, 33));
        maxLikerCount = maxCount;
        // The count is capped at 10. On a very narrow screen it can be zero or negative, and then
        // the loop below creates no slots.
        maxLikerCount = maxLikerCount > 10 ? 10 : maxLikerCount; // 最多显示10个

        avatarSize = (int) UIUtils.dp2px(context, 25);
        avatarMargin = (int) UIUtils.dp2px(context, 8);

        // One listener serves every avatar slot. It reads the User that showLikeUsers stored as
        // the slot's tag.
        View.OnClickListener onClickListener = new View.OnClickListener() {//用户点击监听
            @Override
            public void onClick(View v) {
                int from_uid = ((User) v.getTag()).getUid();
                ProfileTimelineActivity.startActivity(v.getContext(), from_uid, "");
            }
        };

        // Each slot starts INVISIBLE with a placeholder image, so the row keeps its space until
        // showLikeUsers fills the slot or hides it.
        for (int i = 0; i < maxLikerCount; i++) {//添加点赞用户头像
            RoundImageView imageView = new RoundImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            layoutParams.rightMargin = avatarMargin;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.place_holder_senior);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setVisibility(INVISIBLE);
            likerContainer.addView(imageView);
            imageView.setOnClickListener(onClickListener);
        }
    }
    /**
     * INVISIBLE rather than GONE keeps the like group's space in the layout.
     */
    public void setVoteVisible(boolean isVisible){
        agreeGroup.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Can be called again for a new Moment; each call replaces the click listeners. The moment's
     * user must be non-null, because it is read without a check.
     */
    public void setData(final Moment moment) {
        final String content = moment.getContent();
        // The topic title is trimmed and wrapped in hashes, so "Exams" becomes "#Exams#". It is
        // empty when the moment has no topic.
        String topicTitle = (moment.getTopic() != null) ? moment.getTopic().getTopic_title().trim()
                : "";
        if (!TextUtils.isEmpty(topicTitle)) {
            topicTitle = "#" + topicTitle + "#";
        }
        // The content view is hidden only when both the text and the topic are empty. Otherwise
        // SpanUtil decorates the content together with the topic.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(topicTitle)) {
            contentText.setVisibility(GONE);
        } else {
            SpanUtil.decorateMomentContent(contentText, content, moment.getTopic());
            contentText.setVisibility(VISIBLE);
        }
        // A like count of zero shows as empty text instead of "0".
        agreeCount.setText(moment.getLike_count() == 0 ? "" : "" + moment.getLike_count());

        final Organization group = moment.getGroup();
        if (group != null) {
            // The organization card and the topic label appear only when the group id is positive.
            // Every other case hides both.
            if (group.getGroup_id() > 0) {
                linkView.setVisibility(VISIBLE);
                // 显示组织信息
                ImageLoader.getInstance().displayImage(group.getLogo(), orgImage,
                        ImageUtils.getOptions(R.drawable.org_defult_small_bg, R.drawable.org_defult_small_bg, R.drawable.org_defult_small_bg));
                orgTitleText.setText(group.getTitle());
                String tag = "";
                // Tag titles are joined with a trailing space each, so tags A and B become "A B ".
                // The tags list is iterated without a null check.
                for (Tag tagInfo : group.getTags()) {
                    tag += tagInfo.getTag_title() + " ";
                }
                orgTagText.setText(tag);
                linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's context is cast to Activity, so this header must be hosted in
                        // an Activity.
                        OrganizationDetatilsActivity.startActivity((Activity) v.getContext(), group);
                    }
                });
                // In this branch the content is decorated again with decorateTextView, which
                // replaces the topic-aware decoration from above, since the topic now has its own
                // label.
                SpanUtil.decorateTextView(contentText, content);
                // 显示topic
                topicTitleText.setVisibility(VISIBLE);
                topicTitleText.setText(topicTitle);
                // The topic's id and title are read from the Moment when the label is tapped, not
                // when setData runs.
                topicTitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入topic界面
                        TopicMomentActivity.start(v.getContext(), moment.getTopic().getTopic_id(), moment.getTopic().getTopic_title());
                    }
                });
            } else {
                linkView.setVisibility(View.GONE);
                topicTitleText.setVisibility(GONE);
            }
        } else {
            linkView.setVisibility(View.GONE);
            topicTitleText.setVisibility(GONE);
        }

        // 显示图片列表
        List<Attach> attaches = moment.getAttaches();
        List<String> imgList = new ArrayList<>();
        // Attachment locations are collected in order. The gallery is shown only when there is at
        // least one attachment.
        if (attaches != null) {
            for (Attach attach : attaches) {
                imgList.add(attach.getFile_location());
            }
            if (attaches.size() > 0) {
                thumbGallery.setData(imgList);
                thumbGallery.setVisibility(VISIBLE);
            } else {
                thumbGallery.setVisibility(GONE);
            }
        } else {
            thumbGallery.setVisibility(GONE);
        }
        // A has_vote of 0 means the viewer has not liked the moment.
        agreeIcon.setImageResource(moment.getHas_vote() == 0 ? R.drawable.ic_sister_like : R.drawable.ic_sister_like_pressed);

        // On someone else's moment, the button is disabled once liked, so the like cannot be
        // withdrawn there. On the viewer's own moment, the enabled state is not changed here.
        if(moment.getUser().getUid() != UserUtil.getUid(getContext())){
            agreeGroup.setEnabled(moment.getHas_vote() == 0);
        }

        showLikeUsers(moment);

        agreeGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count and vote state are captured before the optimistic change so that
                // onFailure can restore them.
                final int likeCount = moment.getLike_count();
                final int hasVote = moment.getHas_vote();
                // The change is shown before the server answers. A moment with 4 likes and no vote
                // shows 5, the pressed icon and a disabled button. The unlike branch subtracts one
                // and shows the gray heart, but leaves the enabled state alone.
                if (moment.getHas_vote() == 0) {//投票
                    UIUtils.voteAnimator(agreeIcon);
                    moment.setLike_count(likeCount + 1);
                    moment.setHas_vote(1);
                    agreeCount.setText(moment.getLike_count() == 0 ? "" : "" + moment.getLike_count());
                    agreeIcon.setImageResource(R.drawable.ic_sister_like_pressed);
                    agreeGroup.setEnabled(false);
                } else {//取消投票
                    moment.setLike_count(likeCount - 1);
                    moment.setHas_vote(0);
                    agreeCount.setText(moment.getLike_count() == 0 ? "" : "" + moment.getLike_count());
                    agreeIcon.setImageResource(R.drawable.new_gray_heart);
                }

                // The same voteMoment request serves both like and unlike, and the server's reply
                // decides the final state.
                MomentsRetrofitUtil.voteMoment(getContext(), moment.getMoment_id(), new NetCallback(getContext()) {
                    @Override
                    public void onSuccess(Object o, Response response) {//赞操作
                        showVoteResult((NetWorkResult<Vote>) o, response);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        // 投票失败
                        moment.setLike_count(likeCount);
                        moment.setHas_vote(hasVote);
                        agreeCount.setText(moment.getLike_count() == 0 ? "" : "" + moment.getLike_count());
                        agreeIcon.setImageResource(moment.getHas_vote() == 0 ? R.drawable.ic_sister_like
                                : R.drawable.ic_sister_like_pressed);
                        agreeGroup.setEnabled(moment.getHas_vote() == 0);
                    }

                    public void showVoteResult(NetWorkResult<Vote> vote, Response response) {//根据投票结果刷新界面
                        Vote data = vote.getData();
                        // A type of -1 is treated as the vote being removed; any other type counts
                        // as liked.
                        moment.setHas_vote(data.getType() == -1 ? 0 : 1);
                        agreeCount.setText(data.getCount() == 0 ? "" : "" + data.getCount());
                        agreeIcon.setImageResource(data.getType() == -1 ? R.drawable.ic_sister_like
                                : R.drawable.ic_sister_like_pressed);
                        agreeGroup.setEnabled(moment.getHas_vote() == 0);
                        // A minimal User for the current viewer is built from UserUtil, so the
                        // avatar row can change without reloading the moment.
                        User user = new User();//设置投票用户
                        user.setUid(UserUtil.getUid(MomentDetailHeaderView.this.getContext()));
                        user.setAvatar_file(UserUtil.getUserAvatar(MomentDetailHeaderView.this.getContext()));
                        user.setIs_senior(UserUtil.isSenior(MomentDetailHeaderView.this.getContext()) ? 1 : 0);
                        if (moment.getLike_users() == null) {
                            moment.setLike_users(new ArrayList<User>());
                        }
                        if (data.getType() == -1) {
                            // The loop runs backwards so that removing an entry does not skip the
                            // next one. Every entry with the viewer's uid is removed.
                            for (int i = moment.getLike_users().size() - 1; i >= 0; i--) {
                                if (moment.getLike_users().get(i).getUid() == user.getUid()) {
                                    moment.getLike_users().remove(i);
                                }
                            }
                        } else {
                            // The viewer is inserted at the front, so they appear in the first
                            // avatar slot. There is no check for an existing entry.
                            moment.getLike_users().add(0, user);
                        }
                        moment.setLike_count(data.getCount());
                        moment.setHas_vote(data.getType() == -1 ? 0 : 1);
                        showLikeUsers(moment);

                        // Sends the updated Moment over the default EventBus so that subscribers
                        // elsewhere can refresh.
                        EventBus.getDefault().post(new MomentEvent(6004, moment));
                    }
                });
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转到发布者主页
                // Opens the author's profile by passing uid 0 and the user name.
                ProfileTimelineActivity.startActivity(getContext(), 0, moment.getUser()
                        .getUser_name());
            }
        };

        userName.setText(moment.getUser().getUser_name());
        schoolMajor.setText(moment.getUser().getEducation());
        ImageLoader.getInstance().displayImage(moment.getUser().getAvatar_file(), userIcon,
                ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior));
        userIcon.setOnClickListener(clickListener);
        userName.setOnClickListener(clickListener);
        // The "{0}" placeholder in the comment_count string is replaced with the comment count.
        answerCountText.setText(getResources().getString(R.string.comment_count).replace("{0}", moment.getComment_count() + ""));
        // The header is made visible only after every part has been filled.
        setVisibility(VISIBLE);
    }

    /**
     * Fills the slots made in initViews in list order, so likers beyond the slot count are not
     * shown. If the list is null, the slots keep whatever they showed before.
     */
    private void showLikeUsers(Moment moment) {//显示赞的用户
        if (moment.getLike_users() != null) {
            List<User> like_users = moment.getLike_users();
            for (int i = 0; i < likerContainer.getChildCount(); i++) {
                ImageView imageView = (ImageView) likerContainer.getChildAt(i);
                // The tag is cleared first so that a hidden slot never holds a stale User.
                imageView.setTag(null);
                if (i < like_users.size()) {
                    User user = like_users.get(i);
                    imageView.setTag(user);
                    imageView.setVisibility(VISIBLE);
                    ImageLoader.getInstance().displayImage(user.getAvatar_file(), imageView,
                            ImageUtils.getAvatarImageOptions(user.getIs_senior() == 1));
                } else {
                    // Unused slots become GONE, unlike the INVISIBLE they start with, so they take
                    // no space.
                    imageView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Uses the same "{0}" replacement as setData, for updating the count after comments change.
     */
    public void setCommentCount(int count) {//设置评论数
        answerCountText.setText(getResources().getString(R.string.comment_count).replace("{0}", count + ""));
    }

}
