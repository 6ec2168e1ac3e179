/*
 * Feeds a RecyclerView with organization comments, optionally preceded by one header row that
 * shows the moment they belong to. getHeaderCount and getCustomViewType decide which rows are
 * header or comment, onCreateCustomViewHolder inflates the matching layout, and
 * onBindCustomViewHolder fills it, removing the header offset before indexing the comments list.
 * The header moment arrives later through updateOrgHeaderData. The liker avatar sizes computed in
 * the constructor live in static fields that header holders read when they build their avatar
 * slots. Taps open profiles or the gallery, post a vote event, or go to the listener from
 * setOnItemClickListener.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.OrganizationMomentEvent;
import com.brasavia.xuejiebang.model.Attaches;
import com.brasavia.xuejiebang.model.OrganizationComment;
import com.brasavia.xuejiebang.model.OrganizationMoment;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.GalleryActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter showing an organization moment header followed by its comments.
 */
public class OrganizationCommentRecyclerAdapter extends LoadMoreRecyclerAdapter {
    private Context context;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;
    private boolean showHeader = true;
    private OrganizationMoment headerMoment;
    private int screenWidth = 0;
    /**
     * Static, so all adapter instances share it and each constructor overwrites it; the static
     * nested OrgHeaderHolder reads it, along with avatarSize and avatarMargin, when it creates its
     * avatar slots.
     */
    private static int maxAvatarCount = 0;
    private static int avatarSize = 0;
    private static int avatarMargin = 0;
    /**
     * The same list handed to the superclass; comment rows index into it after the header offset
     * is removed.
     */
    private List<OrganizationComment> comments;
    private OnItemClickListener itemClickListener;

    public OrganizationCommentRecyclerAdapter(Context context, List<OrganizationComment> dataList, boolean showHeader) {
        super(context, dataList);
        this.comments = dataList;
        this.context = context;
        this.showHeader = showHeader;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // number of liker avatars that fit in one row, capped at 10
        maxAvatarCount = (int) ((screenWidth - UIUtils.dp2px(context, 80)) / UIUtils.dp2px(context, 33));
        // The divisor of 33dp is one 25dp avatar plus its 8dp right margin, and 80dp is left for
        // the rest of the row. Example: a 1080px-wide screen, with dp2px scaling by a density of
        // 3, gives (1080 - 240) / 99 = 8.48, which truncates to 8 slots.
        if (maxAvatarCount > 10) {
            maxAvatarCount = 10;
        }
        avatarSize = (int) UIUtils.dp2px(context, 25);
        avatarMargin = (int) UIUtils.dp2px(context, 8);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(OrganizationComment comment);

        void onLongClick(OrganizationComment comment);
    }

    @Override
    public boolean isShowBottomView() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new OrgHeaderHolder(LayoutInflater.from(context).inflate(R.layout.header_organization_comment, parent, false));
        } else {
            return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_answer_comment_list, parent, false));
        }
    }

    @Override
    protected void onBindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With a header, adapter position 1 maps to comments.get(0). Without one, the position is
        // used as is, which is the same as subtracting a header count of 0.
        int realPosition = showHeader ? position - getHeaderCount() : position;

        if (getCustomViewType(position) == TYPE_HEADER) {
            OrgHeaderHolder headerHolder = (OrgHeaderHolder) holder;
            // headerMoment stays null until updateOrgHeaderData is called, and in that case
            // bindMoment leaves the header views as they were inflated.
            headerHolder.bindMoment(headerMoment, context);
        } else {
            CommentViewHolder commentHolder = (CommentViewHolder) holder;
            commentHolder.bindComment(context, comments.get(realPosition), itemClickListener);
        }
    }


    @Override
    public int getHeaderCount() {
        if (showHeader) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected int getCustomViewType(int position) {
        // Only position 0, and only when a header is shown, is the header; every other position is
        // treated as a comment.
        if (showHeader && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_COMMENT;
    }

    /**
     * Stores the moment and re-binds adapter row 0, which is the header only while showHeader is
     * true.
     */
    public void updateOrgHeaderData(OrganizationMoment moment) {
        this.headerMoment = moment;
        notifyItemChanged(0);
    }

    static class OrgHeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_iv)
        RoundImageView userIv;

        @Bind(R.id.user_name_tv)
        EmojiconTextView userNameTv;

        @Bind(R.id.time_tv)
        TextView timeTv;

        @Bind(R.id.education_tv)
        TextView educationTv;

        @Bind(R.id.content_tv)
        EmojiconTextView contentTv;

        @Bind(R.id.images_view)
        LinearLayout imagesView;

        @Bind(R.id.answer_count)
        TextView answerCountTv;

        @Bind(R.id.liker_container)
        LinearLayout likerContainer;

        @Bind(R.id.agree_icon)
        ImageView agreeIcon;

        @Bind(R.id.agree_count)
        TextView agreeCountTv;

        @Bind(R.id.agree_group)
        LinearLayout agreeGroup;
        private OnLikerUserClickListener likerClickListener;

        /**
         * Builds maxAvatarCount invisible placeholder avatars once per holder, so later binds only
         * show, hide and reload them. Because it reads the static sizing fields, an adapter must
         * already have been constructed. One listener instance serves every slot, and each slot
         * finds its liker through its view tag.
         */
        public OrgHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (likerClickListener == null) {
                likerClickListener = new OnLikerUserClickListener();
            }
            for (int i = 0; i < maxAvatarCount; i++) {
                RoundImageView avatarView = new RoundImageView(itemView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                params.rightMargin = avatarMargin;
                avatarView.setLayoutParams(params);
                avatarView.setImageResource(R.drawable.place_holder_senior);
                avatarView.setScaleType(ImageView.ScaleType.CENTER);
                avatarView.setVisibility(View.INVISIBLE);
                likerContainer.addView(avatarView);
                avatarView.setOnClickListener(likerClickListener);
            }

        }


        /**
         * A null moment leaves every view unchanged.
         */
        public void bindMoment(final OrganizationMoment moment, Context context) {
            if (moment != null) {
                contentTv.setText(moment.getContent());
                SpanUtil.decorateMomentContent(contentTv, moment.getContent(), (com.brasavia.xuejiebang.model.MomentTopic) null);
                timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(moment.getAdd_time()));
                answerCountTv.setText(moment.getComment_count() + "条评论");
                agreeIcon.setImageResource(moment.getHas_vote() == 0 ? R.drawable.ic_sister_like : R.drawable.ic_sister_like_pressed);
                agreeCountTv.setText(moment.getLike_count() + "");
                agreeGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Voting is only allowed while has_vote is 0. The displayed count becomes
                        // like_count + 1, the icon switches to pressed, and an
                        // OrganizationMomentEvent with code 7003 is posted. The moment's own
                        // fields are not changed here. Otherwise the has_vote_mes toast is shown.
                        if (moment.getHas_vote() == 0) {
                            agreeCountTv.setText((moment.getLike_count() + 1) + "");
                            UIUtils.voteAnimator(agreeIcon);
                            agreeIcon.setImageResource(R.drawable.ic_sister_like_pressed);
                            OrganizationMomentEvent event = new OrganizationMomentEvent(moment, 7003);
                            EventBus.getDefault().post(event);
                        } else {
                            UIUtils.showSuperToast(v.getContext(), v.getContext().getResources().getString(R.string.has_vote_mes), SuperCardToast.ToastBackground.TOAST_ORANGE);
                        }
                    }
                });

                List<User> allLikers = moment.getLike_users();
                // When like_users is null, the slots keep whatever the previous bind set on them.
                if (allLikers != null) {
                    for (int i = 0; i < likerContainer.getChildCount(); i++) {
                        ImageView avatarView = (ImageView) likerContainer.getChildAt(i);
                        // The tag is cleared first so OnLikerUserClickListener ignores a slot that
                        // gets no liker, and likers beyond the slot count are not shown. Example:
                        // 3 likers and 8 slots show slots 0 to 2 and set slots 3 to 7 to GONE.
                        avatarView.setTag(null);
                        if (i < allLikers.size()) {
                            User liker = allLikers.get(i);
                            avatarView.setTag(liker);
                            avatarView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(liker.getAvatar_file(), avatarView, ImageUtils.getAvatarImageOptions(liker.getIs_senior() == 1));
                        } else {
                            avatarView.setVisibility(View.GONE);
                        }
                    }
                }

                List<Attaches> attaches = moment.getAttaches();
                // This URL list is built once and shared by every image's click handler, so the
                // gallery receives all of the images plus the index that was tapped.
                final List<String> images = new ArrayList<String>();
                if (attaches != null) {
                    for (Attaches attach : attaches) {
                        images.add(attach.getFile_location());
                    }
                }

                // Drops the images from a previous bind; without this, rebinding a recycled holder
                // would append duplicate images.
                imagesView.removeAllViews();
                for (int i = 0; attaches != null && i < attaches.size(); i++) {
                    // Java needs the loop index copied into a final local before the anonymous
                    // listener can capture it.
                    final int index = i;
                    String url = attaches.get(index).getFile_location();
                    ClickableImageView wrap = new ClickableImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    float bottomPaddingDp = 10;
                    int dp2px = (int) UIUtils.dp2px(context, bottomPaddingDp);
                    // Leaves a 10dp gap under each full-width image.
                    params.bottomMargin = dp2px;
                    wrap.setLayoutParams(params);
                    wrap.setAdjustViewBounds(true);
                    wrap.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    wrap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), GalleryActivity.class);
                            intent.putExtra("position", index);
                            intent.putExtra("urls", (ArrayList<String>) images);
                            v.getContext().startActivity(intent);
                        }
                    });
                    ImageLoader.getInstance().displayImage(url, wrap, ImageUtils.getStretchedOptions());
                    imagesView.addView(wrap);
                }

                final User user = moment.getUser();
                // With a null user, the name, education and avatar keep their previous values, and
                // userIv keeps its previous click target.
                if (user != null) {
                    userNameTv.setText(user.getUser_name());
                    educationTv.setText(user.getEducation());
                    userIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProfileTimelineActivity.startActivity(v.getContext(), user.getUid(), "");
                        }
                    });
                    ImageLoader.getInstance().displayImage(user.getAvatar_file(), userIv, ImageUtils.getSquareAvatarImageOptions(true));
                }
            }
        }


    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_icon)
        RoundImageView userIcon;

        @Bind(R.id.answer_user_name)
        EmojiconTextView answerUserName;

        @Bind(R.id.user_select)
        TextView userSelectTv;

        @Bind(R.id.time)
        TextView timeTv;

        @Bind(R.id.answer)
        EmojiconTextView answerTv;

        @Bind(R.id.item)
        LinearLayout itemView;


        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        /**
         * The listener is captured at bind time, so rows bound before setOnItemClickListener is
         * called keep the earlier value. A null user leaves the name and avatar as they were.
         */
        void bindComment(final Context context, final OrganizationComment comment, final OnItemClickListener listener) {
            final User user = comment.getUser();
            if (user != null) {
                answerUserName.setText(user.getUser_name());
                ImageLoader.getInstance().displayImage(user.getAvatar_file(), userIcon, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior));
                userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProfileTimelineActivity.startActivity(v.getContext(), user.getUid(), "");
                    }
                });
            }
            String originContent = comment.getContent();
            // A non-empty at-user name prefixes the text: at_user_name "A" with content "hi" gives
            // "@A:hi".
            if (!TextUtils.isEmpty(comment.getAt_user_name())) {
                originContent = "@" + comment.getAt_user_name() + ":" + comment.getContent();
            }
            SpanUtil.decorateTextView(answerTv, null, originContent);
            timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(comment.getAdd_time()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called with no null check, so a tap depends on a listener having been set
                    // before this row was bound.
                    listener.onClick(comment);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClick(comment);
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    public static class OnLikerUserClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A null tag already fails instanceof; only slots that bindMoment tagged with a User
            // open a profile.
            if (v.getTag() != null && v.getTag() instanceof User) {
                User liker = (User) v.getTag();
                ProfileTimelineActivity.startActivity(v.getContext(), liker.getUid(), "");
            }
        }
    }
}
