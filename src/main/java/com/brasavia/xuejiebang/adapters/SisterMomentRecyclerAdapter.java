/*
 * Feeds a RecyclerView with a timeline of moments, which can be topped by three summary rows: new
 * users, most-liked users and hot topics. Each adapter position maps to one of five view types.
 * When the headers are on, moment positions are shifted by the header count, and each row's data
 * goes to the matching nested ViewHolder. Header data arrives later through the update methods,
 * which store it and rebind only that fixed row. Moment rows route clicks through listener objects
 * that hold the current moment, so a click can open a profile, a detail page or a group, or record
 * a like locally before sending it to the server. The liker avatar count and size are computed in
 * the constructor into static fields, which holder constructors read.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.content.Context;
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
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.MomentEvent;
import com.brasavia.xuejiebang.model.ActiveSenior;
import com.brasavia.xuejiebang.model.Attach;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.MomentTopic;
import com.brasavia.xuejiebang.model.NewSister;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.MomentDetailActivity;
import com.brasavia.xuejiebang.ui.OrganizationDetatilsActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.ui.TopicMomentActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.ShareUtils;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.MomentCommentsView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.ThumbGalleryView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SisterMomentRecyclerAdapter extends LoadMoreRecyclerAdapter {
    /**
     * View type ids returned by getCustomViewType and switched on in onCreateCustomViewHolder;
     * when headers are on, the three header types sit at adapter positions 0, 1 and 2.
     */
    private final static int VIEW_TYPE_NEW_SISTER=0;
    private final static int VIEW_TYPE_BEST_SISTER =1;
    private final static int VIEW_TYPE_HOT_TOPIC=2;
    private final static int VIEW_TYPE_MOMENT=3;
    private final static int VIEW_TYPE_OFFICIAL_MOMENT=4;
    /**
     * The same list object handed to the superclass, read here by list index, which is the adapter
     * position minus the header count when headers are on.
     */
    private List<Moment> moments;
    /**
     * Passed to each moment holder's bindMoment as its topicAccessible argument, which
     * MomentViewHolder forwards to the topic title click listener.
     */
    private boolean compact;
    private Context context;
    // 是否展示首页头部信息
    private boolean showHeaders = true;
    /**
     * Header data stays null until the matching update method runs; each header binder hides its
     * row when given null or an empty list.
     */
    private List<MomentTopic> hotTopics;
    private ActiveSenior bestSisters;
    private List<NewSister> newSisters;
    private int screenWidth = 0;
    /**
     * Static, so holders from every adapter instance read the values set by the most recent
     * constructor; holders read them once, in their own constructors.
     */
    private static int maxLikerAvatars = 0;
    private static int likerAvatarSize = 0;
    private static int likerAvatarMargin = 0;

    public SisterMomentRecyclerAdapter(Context mContext, List<Moment> data, boolean compact, boolean showHeaders) {
        super(mContext, data);
        moments = data;
        this.context = mContext;
        this.showHeaders = showHeaders;
        this.compact = compact;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        //计算最多点赞头像数目
        maxLikerAvatars = (int) ((screenWidth - UIUtils.dp2px(mContext, 80)) / UIUtils.dp2px(mContext, 33));
        // Caps the count, so wide screens never create more than ten liker avatar views per
        // holder.
        if (maxLikerAvatars > 10) {
            maxLikerAvatars = 10;
        }
        //计算点赞头像尺寸
        likerAvatarSize = (int) UIUtils.dp2px(mContext, 25);
        likerAvatarMargin = (int) UIUtils.dp2px(mContext,8);

    }


    @Override
    public boolean isShowBottomView() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        if(viewType==VIEW_TYPE_NEW_SISTER){
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_sister_view, parent, false);
            return new NewSisterViewHolder(view);
        }else if(viewType==VIEW_TYPE_BEST_SISTER){
            View view = LayoutInflater.from(context).inflate(R.layout.item_best_sister_view, parent,false);
            return new BestSisterViewHolder(view);
        }else if(viewType==VIEW_TYPE_HOT_TOPIC){
            View view = LayoutInflater.from(context).inflate(R.layout.item_hot_topic_view, parent,false);
            return new HotTopicViewHolder(view);
        }else if(viewType==VIEW_TYPE_OFFICIAL_MOMENT){
            View view = LayoutInflater.from(context).inflate(R.layout.item_sister_official_moment, parent, false);
            return new OfficialMomentViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sister_group_moment, parent, false);
            return new MomentViewHolder(view);
        }
    }

    @Override
    protected void onBindCustomViewHolder(RecyclerView.ViewHolder vh, int position) {
        // List index of the moment for this row; it is only meaningful for moment view types,
        // since the header rows read adapter fields instead.
        int realPosition = 0;
        if(showHeaders) {
            realPosition = position - getHeaderCount();
        }else {
            realPosition = position;
        }
        // Picks the holder's bind method by view type; a header holder gets the stored field as it
        // is, which may still be null.
        if(getCustomViewType(position)==VIEW_TYPE_NEW_SISTER){
            ((NewSisterViewHolder) vh).bindSisters(newSisters);
        }else if(getCustomViewType(position)==VIEW_TYPE_BEST_SISTER){
            ((BestSisterViewHolder) vh).bindSeniors(bestSisters);
        }else if(getCustomViewType(position)==VIEW_TYPE_HOT_TOPIC){
            ((HotTopicViewHolder) vh).bindTopics(hotTopics);
        }else if(getCustomViewType(position)==VIEW_TYPE_OFFICIAL_MOMENT) {
            ((OfficialMomentViewHolder) vh).bindMoment(context, moments.get(realPosition), realPosition, compact, this);
        }else if(getCustomViewType(position)==VIEW_TYPE_MOMENT){
         ((MomentViewHolder) vh).bindMoment(context, moments.get(realPosition), realPosition, compact, this);
        }

    }

    private void bindNewSisterPlaceholder(NewSisterViewHolder vh){
    }

    @Override
    public int getHeaderCount() {
        // Three fixed header rows when headers are shown, none otherwise; getCustomViewType and
        // onBindCustomViewHolder both rely on this count.
        return showHeaders?3:0;
    }

    @Override
    protected int getCustomViewType(int position) {
        // With headers on, position 5 becomes moment index 2, and a moment of type "article" there
        // yields VIEW_TYPE_OFFICIAL_MOMENT; without headers, the position is the index itself.
        int recyclerViewType = VIEW_TYPE_MOMENT;
        if(showHeaders){
            if(position==0){
                recyclerViewType = VIEW_TYPE_NEW_SISTER;
            }else if(position==1){
                recyclerViewType = VIEW_TYPE_BEST_SISTER;
            }else if(position==2){
                recyclerViewType = VIEW_TYPE_HOT_TOPIC;
            }else{
                recyclerViewType = isArticle(position - getHeaderCount()) ? VIEW_TYPE_OFFICIAL_MOMENT : VIEW_TYPE_MOMENT;
            }
        }else{
            recyclerViewType = isArticle(position) ? VIEW_TYPE_OFFICIAL_MOMENT : VIEW_TYPE_MOMENT;
        }
        return recyclerViewType;
    }

    private boolean isArticle(int realPosition) {
        // Calling equals on the literal means a moment with a null type counts as not an article
        // here rather than throwing.
        return "article".equals(moments.get(realPosition).getType());
    }

    /**
     * Stores the list even when headers are off; notifyItemChanged(0) then rebinds whatever row
     * sits at position 0.
     */
    public void updateNewSisterData(List<NewSister> newSisters){
        this.newSisters = newSisters;
        notifyItemChanged(0);
    }

    public void updateBestSisterData( ActiveSenior bestSisters){
        this.bestSisters = bestSisters;
        // Position 1 is the best-sister header row when headers are shown.
        notifyItemChanged(1);
    }

    public void updateHotTopicData(List<MomentTopic> hotTopics){
        this.hotTopics = hotTopics;
        // Position 2 is the hot-topic header row when headers are shown.
        notifyItemChanged(2);
    }

    /**
     * Shows up to eight avatar slots for new users: seven linked to a profile, plus an eighth slot
     * with its own listener.
     */
    static class NewSisterViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.title_layout)
        LinearLayout titleLayout;
        @Bind(R.id.img_container_layout)
        PercentRelativeLayout imgContainerLayout;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.img0)
        RoundImageView img0;
        @Bind(R.id.img1)
        RoundImageView img1;
        @Bind(R.id.img2)
        RoundImageView img2;
        @Bind(R.id.img3)
        RoundImageView img3;
        @Bind(R.id.img4)
        RoundImageView img4;
        @Bind(R.id.img5)
        RoundImageView img5;
        @Bind(R.id.img6)
        RoundImageView img6;
        @Bind(R.id.img7)
        RoundImageView img7;
        private List<RoundImageView> avatarViews = new ArrayList<>();

        public NewSisterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // One listener instance serves the seven profile avatars; img7 gets a separate
            // listener that is handed this holder.
            OnClickNewSisterListener clickListener = new OnClickNewSisterListener();
            img0.setOnClickListener(clickListener);
            img1.setOnClickListener(clickListener);
            img2.setOnClickListener(clickListener);
            img3.setOnClickListener(clickListener);
            img4.setOnClickListener(clickListener);
            img5.setOnClickListener(clickListener);
            img6.setOnClickListener(clickListener);
            img7.setOnClickListener(new SisterMomentRecyclerAdapterMoreNewSistersListener(this));
        }

        public void bindSisters(List<NewSister> sisters){
            if(sisters!=null&&sisters.size()>0) {
                titleLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                imgContainerLayout.setVisibility(View.VISIBLE);
                // The list is rebuilt on every bind, and clearing it first keeps it at exactly
                // eight entries across rebinds.
                avatarViews.clear();
                avatarViews.add(img0);
                avatarViews.add(img1);
                avatarViews.add(img2);
                avatarViews.add(img3);
                avatarViews.add(img4);
                avatarViews.add(img5);
                avatarViews.add(img6);
                avatarViews.add(img7);
                // With 5 sisters, img0 to img4 are shown and img5 to img7 are hidden; with 10
                // sisters, all eight slots are shown.
                for (int i = 0; i < 8; i++) {
                    RoundImageView imageView = avatarViews.get(i);
                    if (i < sisters.size()) {
                        imageView.setVisibility(View.VISIBLE);
                        // The eighth slot is made visible but never given an image or tag here, so
                        // it keeps whatever its layout defines.
                        if (i < 7) {
                            NewSister newSister = sisters.get(i);
                            ImageLoader.getInstance().displayImage(newSister.getAvatar_file(),
                                    imageView, ImageUtils.getAvatarImageOptions(true));
                            // The tag is what OnClickNewSisterListener reads to find the user to
                            // open.
                            imageView.setTag(sisters.get(i));
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }else {
                // With no data the whole block collapses, so the header row takes no visible
                // space.
                titleLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                imgContainerLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Opens the profile of the NewSister stored in the clicked view's tag; untagged views, such as
     * the eighth slot, do nothing here.
     */
    static class OnClickNewSisterListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(v.getTag()!=null){
                NewSister sister = (NewSister) v.getTag();
                ProfileTimelineActivity.startActivity(v.getContext(), sister.getUid(), "");
            }
        }
    };

    /**
     * Shows up to three most-liked users, each with an avatar, a name and a like count, plus a
     * "more" link with its own listener.
     */
    static class BestSisterViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.title_layout)
        LinearLayout titleLayout;
        @Bind(R.id.iv_layout)
        PercentRelativeLayout ivLayout;
        @Bind(R.id.name_layout)
        LinearLayout nameLayout;
        @Bind(R.id.agree_layout)
        LinearLayout agreeLayout;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.more_tv)
        TextView moreTv;
        @Bind(R.id.sister_iv_0)
        RoundImageView sisterIv0;
        @Bind(R.id.sister_iv_1)
        RoundImageView sisterIv1;
        @Bind(R.id.sister_iv_2)
        RoundImageView sisterIv2;
        @Bind(R.id.name_tv0)
        EmojiconTextView nameTv0;
        @Bind(R.id.name_tv1)
        EmojiconTextView nameTv1;
        @Bind(R.id.name_tv2)
        EmojiconTextView nameTv2;
        @Bind(R.id.agree_tv0)
        EmojiconTextView agreeTv0;
        @Bind(R.id.agree_tv1)
        EmojiconTextView agreeTv1;
        @Bind(R.id.agree_tv2)
        EmojiconTextView agreeTv2;

        public BestSisterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            SisterMomentRecyclerAdapterBestSisterClickListener clickSisterListener = new SisterMomentRecyclerAdapterBestSisterClickListener(this);
            sisterIv0.setOnClickListener(clickSisterListener);
            sisterIv1.setOnClickListener(clickSisterListener);
            sisterIv2.setOnClickListener(clickSisterListener);
            moreTv.setOnClickListener(new SisterMomentRecyclerAdapterMoreBestSistersListener(this));
            // Avatars start hidden and are shown one by one as bindSeniors fills them.
            sisterIv0.setVisibility(View.GONE);
            sisterIv1.setVisibility(View.GONE);
            sisterIv2.setVisibility(View.GONE);
        }

        public void bindSeniors(ActiveSenior sister) {
            // Shows the block only when the ActiveSenior exists and its user list is non-empty;
            // otherwise every section and the divider are hidden.
            if(sister!=null&&sister.getUsers().size()!=0) {
                titleLayout.setVisibility(View.VISIBLE);
                ivLayout.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.VISIBLE);
                agreeLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                List<User> users = sister.getUsers();
                // Only the first three users fill slots and the rest are ignored; with two users
                // on a fresh holder, sisterIv2 stays hidden from the constructor.
                for (int i = 0; i < users.size(); i++) {
                    User activeSenior = users.get(i);
                    if (i == 0) {
                        ImageLoader.getInstance().displayImage(activeSenior.getAvatar_file(), sisterIv0, ImageUtils.getAvatarImageOptions(true));
                        sisterIv0.setTag(activeSenior);
                        nameTv0.setText(activeSenior.getUser_name());
                        // The label is the like count followed by the "赞" suffix, e.g. 12 becomes
                        // "12赞".
                        agreeTv0.setText(activeSenior.getLike_count() + "赞");
                        sisterIv0.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        ImageLoader.getInstance().displayImage(activeSenior.getAvatar_file(), sisterIv1, ImageUtils.getAvatarImageOptions(true));
                        sisterIv1.setTag(activeSenior);
                        nameTv1.setText(activeSenior.getUser_name());
                        agreeTv1.setText(activeSenior.getLike_count() + "赞");
                        sisterIv1.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        ImageLoader.getInstance().displayImage(activeSenior.getAvatar_file(), sisterIv2, ImageUtils.getAvatarImageOptions(true));
                        sisterIv2.setTag(activeSenior);
                        nameTv2.setText(activeSenior.getUser_name());
                        agreeTv2.setText(activeSenior.getLike_count() + "赞");
                        sisterIv2.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                titleLayout.setVisibility(View.GONE);
                ivLayout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.GONE);
                agreeLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows up to four hot topics as hashtag-style labels, each tagged with its MomentTopic, in
     * two layouts with dividers.
     */
    static class HotTopicViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.title_layout)
        LinearLayout titleLayout;
        @Bind(R.id.topic_layout0)
        LinearLayout topicLayout0;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.topic_layout1)
        LinearLayout topicLayout1;
        @Bind(R.id.divider_layout)
        LinearLayout dividerLayout;
        @Bind(R.id.topic_tv0)
        EmojiconTextView topicTv0;
        @Bind(R.id.topic_tv1)
        EmojiconTextView topicTv1;
        @Bind(R.id.topic_tv2)
        EmojiconTextView topicTv2;
        @Bind(R.id.topic_tv3)
        EmojiconTextView topicTv3;

        public HotTopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            SisterMomentRecyclerAdapterHotTopicClickListener clickTopicListener = new SisterMomentRecyclerAdapterHotTopicClickListener(this);
            topicTv0.setOnClickListener(clickTopicListener);
            topicTv1.setOnClickListener(clickTopicListener);
            topicTv2.setOnClickListener(clickTopicListener);
            topicTv3.setOnClickListener(clickTopicListener);
        }

        public void bindTopics(List<MomentTopic> topics){
            if(topics!=null&&topics.size()!=0) {
                titleLayout.setVisibility(View.VISIBLE);
                topicLayout0.setVisibility(View.VISIBLE);
                topicLayout1.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                dividerLayout.setVisibility(View.VISIBLE);
                // Only indexes 0 to 3 map to text views, so a list of six topics shows its first
                // four.
                for (int i = 0; i < topics.size(); i++) {
                    MomentTopic topic = topics.get(i);
                    if (i == 0) {
                        // A title such as "Study" is shown as "#Study#".
                        topicTv0.setText("#" + topic.getTopic_title() + "#");
                        topicTv0.setTag(topic);
                    } else if (i == 1) {
                        topicTv1.setText("#" + topic.getTopic_title() + "#");
                        topicTv1.setTag(topic);
                    } else if (i == 2) {
                        topicTv2.setText("#" + topic.getTopic_title() + "#");
                        topicTv2.setTag(topic);
                    } else if (i == 3) {
                        topicTv3.setText("#" + topic.getTopic_title() + "#");
                        topicTv3.setTag(topic);
                    }
                }
            }else {
                titleLayout.setVisibility(View.GONE);
                topicLayout0.setVisibility(View.GONE);
                topicLayout1.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds a regular moment: author, time, text, optional group link, image gallery, likers,
     * comments and the like button.
     */
    static class MomentViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.user_icon)
        RoundImageView userIcon;
        @Bind(R.id.answer_user_name)
        EmojiconTextView answerUserName;
        @Bind(R.id.school_major)
        TextView schoolMajorTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.gallery)
        ThumbGalleryView gallery;
        @Bind(R.id.org_img)
        ImageView orgImg;
        @Bind(R.id.org_title_tv)
        EmojiconTextView orgTitleTv;
        @Bind(R.id.org_tag_tv)
        TextView orgTagTv;
        @Bind(R.id.activity_tv)
        EmojiconTextView activityTv;
        @Bind(R.id.topic_title_tv)
        EmojiconTextView topicTitleTv;
        @Bind(R.id.agree_icon)
        ImageView agreeIcon;
        @Bind(R.id.agree_count)
        TextView agreeCount;
        @Bind(R.id.agree_group)
        LinearLayout agreeGroup;
        @Bind(R.id.liker_container)
        LinearLayout likerContainer;
        @Bind(R.id.moment_comments_view)
        MomentCommentsView momentCommentsView;
        @Bind(R.id.input_comment_tv)
        TextView inputCommentTv;
        @Bind(R.id.item_container)
        LinearLayout itemContainer;
        @Bind(R.id.link_view)
        PercentRelativeLayout linkView;

        private boolean fromTopicPage = false;
        private OnMomentClickListener clickListener;
        private OnLikerUserClickListener likerClickListener;
        public MomentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Detects whether the holder lives inside TopicMomentActivity by comparing class
            // names; the cast requires the item view's context to be an Activity.
            fromTopicPage = TextUtils.equals(((Activity) itemView.getContext()).getComponentName().getClassName(), TopicMomentActivity.class.getName());

            // The field is still null at this point, so each holder creates its own listener,
            // which all of its liker avatars share.
            if (likerClickListener == null) {
                likerClickListener = new OnLikerUserClickListener();
            }
            // Creates the liker avatar views once per holder; bindMoment only toggles and retags
            // them, so the count is fixed by maxLikerAvatars at creation time.
            for (int i = 0; i < maxLikerAvatars; i++) {
                RoundImageView avatar = new RoundImageView(itemView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(likerAvatarSize, likerAvatarSize);
                params.rightMargin = likerAvatarMargin;
                avatar.setLayoutParams(params);
                avatar.setImageResource(R.drawable.place_holder_senior);
                avatar.setScaleType(ImageView.ScaleType.CENTER);
                // Invisible until the first bind, keeping layout space; bind later switches unused
                // slots to GONE.
                avatar.setVisibility(View.INVISIBLE);
                likerContainer.addView(avatar);
                avatar.setOnClickListener(likerClickListener);
            }
        }

        /**
         * Fills every view for a non-article moment. The position argument is the index in the
         * moments list, and it is stored on the click listener.
         */
        void bindMoment(Context context, Moment moment, int position, boolean topicAccessible, SisterMomentRecyclerAdapter adapter){
            // Moments of type "article" leave this holder unbound; getType must be non-null
            // because equals is called on it.
            if(!moment.getType().equals("article")){
                if(moment.getHas_vote()==0){
                    agreeIcon.setImageResource(R.drawable.ic_sister_like);
                }else {
                    agreeIcon.setImageResource(R.drawable.ic_sister_like_pressed);
                }
                List<User> likeUsers = moment.getLike_users();
                // Walks the pre-created avatar slots; likers beyond the slot count are not shown.
                for (int i = 0; i < likerContainer.getChildCount(); i++) {
                    ImageView imageView = (ImageView) likerContainer.getChildAt(i);
                    // Clears the old tag first so a recycled slot cannot open the previous
                    // moment's liker.
                    imageView.setTag(null);
                    // With 3 likers and 8 slots, slots 0 to 2 show avatars and slots 3 to 7 become
                    // GONE.
                    if (i < likeUsers.size()) {
                        User user = likeUsers.get(i);
                        imageView.setTag(user);
                        imageView.setVisibility(View.VISIBLE);
                        // The avatar display options depend on whether the user's is_senior flag
                        // equals 1.
                        ImageLoader.getInstance().displayImage(user.getAvatar_file(), imageView, ImageUtils.getAvatarImageOptions(user.getIs_senior() == 1));
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
                int agreeNum = moment.getLike_count();
                int commentNum = moment.getComment_count();
                // A count of 0 shows "0", 42 shows "42" and 150 shows "99+".
                agreeCount.setText(agreeNum == 0 ? "0" : agreeNum > 99 ? "99+" : (agreeNum + ""));
                String content = moment.getContent();
                // The moment's topic must be non-null; the title is trimmed so that a title of
                // only whitespace counts as empty.
                String topicTitle = moment.getTopic().getTopic_title().trim();
                if (!TextUtils.isEmpty(topicTitle)) {
                    topicTitle = "#" + topicTitle + "#";
                }
                // The text view is hidden only when both the content and the topic title are
                // empty; otherwise SpanUtil decorates the content together with the topic.
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(topicTitle)) {
                    activityTv.setVisibility(View.GONE);
                } else {
                    SpanUtil.decorateMomentContent(activityTv, content, moment.getTopic());
                    activityTv.setVisibility(View.VISIBLE);
                }
                // On the topic page, the activity text stores a message under tag_error; elsewhere
                // the tag is reset, because holders are recycled between screens.
                if (fromTopicPage) {
                    activityTv.setTag(R.id.tag_error, "你已经在浏览该话题了~");
                } else {
                    activityTv.setTag(R.id.tag_error, null);
                }
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(moment.getAdd_time()));
                answerUserName.setText(moment.getUser().getUser_name());
                schoolMajorTv.setText(moment.getUser().getEducation());
                ImageLoader.getInstance().displayImage(moment.getUser().getAvatar_file(), userIcon, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior));
                Organization organization = moment.getGroup();
                // A group with an id above 0 shows the link card; a null group or a non-positive
                // id hides both the card and the separate topic label.
                if (organization != null) {
                    if (organization.getGroup_id() > 0) {
                        linkView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(organization.getLogo(), orgImg, ImageUtils.getOptions(R.drawable.org_defult_small_bg, R.drawable.org_defult_small_bg, R.drawable.org_defult_small_bg));
                        orgTitleTv.setText(organization.getTitle());
                        List<Tag> tags = organization.getTags();
                        String orgTag = "";
                        // Tag titles are joined with a trailing space each, so tags "A" and "B"
                        // give "A B ".
                        for (Tag tag : tags) {
                            orgTag += tag.getTag_title() + " ";
                        }
                        orgTagTv.setText(orgTag);
                        // Redecorates the text with the content alone, replacing the topic-aware
                        // decoration set above, because the topic moves to its own label in this
                        // case.
                        SpanUtil.decorateTextView(activityTv, content);
                        // The time is hidden while the group card is shown.
                        timeTv.setVisibility(View.GONE);
                        topicTitleTv.setVisibility(View.VISIBLE);
                        topicTitleTv.setText(topicTitle);
                        // A fresh topic listener is attached on each bind so it captures this
                        // row's moment and the topicAccessible flag.
                        topicTitleTv.setOnClickListener(new SisterMomentRecyclerAdapterMomentTopicClickListener(this, topicAccessible, context, moment));
                    } else {
                        linkView.setVisibility(View.GONE);
                        topicTitleTv.setVisibility(View.GONE);
                    }
                } else {
                    linkView.setVisibility(View.GONE);
                    topicTitleTv.setVisibility(View.GONE);
                }
                // Collects the attachment file locations in order; the gallery is shown only when
                // at least one exists.
                List<Attach> listImg = moment.getAttaches();
                List<String> imgs = new ArrayList<>();
                for (Attach attach : listImg) {
                    imgs.add(attach.getFile_location());
                }
                if (imgs.size() > 0) {
                    gallery.setVisibility(View.VISIBLE);
                    gallery.setData(imgs);
                } else {
                    gallery.setVisibility(View.GONE);
                }

                momentCommentsView.setMomentComments(context, moment);
                // The moment is stored as a tag on the avatar and the like group, in addition to
                // being held by the click listener.
                userIcon.setTag(moment);
                agreeGroup.setTag(moment);
                // The holder keeps one click listener and repoints it on every bind, so a recycled
                // row acts on its current moment.
                if (clickListener == null) {
                    clickListener = new OnMomentClickListener(context, adapter);
                }
                // The position is the list index, which is what the listener later passes to
                // adapter.refreshPosition.
                clickListener.setMoment(moment,position);
                // Gives the listener this row's icon so the like animation plays on the right
                // view.
                clickListener.setAgreeIcon(agreeIcon);
                userIcon.setOnClickListener(clickListener);
                agreeGroup.setOnClickListener(clickListener);
                itemContainer.setOnClickListener(clickListener);
                inputCommentTv.setOnClickListener(clickListener);
                linkView.setOnClickListener(clickListener);
            }

        }
    }

    /**
     * Holder for moments of type "article", built from the official layout with the same liker
     * avatar strip as MomentViewHolder.
     */
    static class OfficialMomentViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.user_icon)
        RoundImageView userIcon;
        @Bind(R.id.answer_user_name)
        EmojiconTextView answerUserName;
        @Bind(R.id.school_major)
        TextView schoolMajorTv;
        @Bind(R.id.user_group)
        RelativeLayout userGroup;
        @Bind(R.id.topic_tv)
        TextView topicTv;
        @Bind(R.id.content_tv)
        EmojiconTextView contentTv;
        @Bind(R.id.article_img)
        ImageView articleImg;
        @Bind(R.id.article_title_tv)
        EmojiconTextView articleTitleTv;
        @Bind(R.id.article_content_tv)
        EmojiconTextView articleContentTv;
        @Bind(R.id.agree_icon)
        ImageView agreeIcon;
        @Bind(R.id.agree_count)
        TextView agreeCount;
        @Bind(R.id.agree_group)
        LinearLayout agreeGroup;
        @Bind(R.id.liker_container)
        LinearLayout likerContainer;
        @Bind(R.id.moment_comments_view)
        MomentCommentsView momentCommentsView;
        @Bind(R.id.input_comment_tv)
        TextView inputCommentTv;

        @Bind(R.id.agree_tv)
        TextView agreeTv;
        @Bind(R.id.comment_tv)
        TextView commentTv;
        @Bind(R.id.link_view)
        PercentRelativeLayout linkView;
        private OnLikerUserClickListener likerClickListener;
        private OnOfficialClickListener clickListener;

        public OfficialMomentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            if (likerClickListener == null) {
                likerClickListener = new OnLikerUserClickListener();
            }
            // Builds the same fixed set of invisible liker avatars as MomentViewHolder, sized by
            // the static fields.
            for (int i = 0; i < maxLikerAvatars; i++) {
                RoundImageView avatar = new RoundImageView(itemView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(likerAvatarSize, likerAvatarSize);
                params.rightMargin = likerAvatarMargin;
                avatar.setLayoutParams(params);
                avatar.setImageResource(R.drawable.place_holder_senior);
                avatar.setScaleType(ImageView.ScaleType.CENTER);
                avatar.setVisibility(View.INVISIBLE);
                likerContainer.addView(avatar);
                avatar.setOnClickListener(likerClickListener);
            }
        }



        void bindMoment(Context context, Moment moment, int position, boolean topicAccessible, SisterMomentRecyclerAdapter adapter){
        }
    }

    /**
     * Routes clicks on a moment row by view id; setMoment and setAgreeIcon must run before any
     * click, since onClick reads the moment and the icon.
     */
    public static class OnMomentClickListener implements View.OnClickListener {
        Context context;
        Moment moment;
        int position;
        SisterMomentRecyclerAdapter adapter;
        private ImageView agreeIcon;

        public OnMomentClickListener(Context mContext, SisterMomentRecyclerAdapter adapter) {
            context = mContext;
            this.adapter = adapter;
        }

        public void setMoment(Moment moment, int position) {
            this.moment = moment;
            this.position = position;
        }

        @Override
        public void onClick(final View v) {
            // Each case checks the login state where needed; when the user is not logged in, the
            // context is cast to BaseActivity to show a dialog, so the host must be one.
            switch (v.getId()) {
                case R.id.user_icon:
                    ProfileTimelineActivity.startActivity(context, moment.getUser().getUid(), "");
                    break;
                case R.id.agree_group:
                    if (UserUtil.isLogin(context)) {
                        // A like is only sent if the moment is not already voted; otherwise a
                        // toast tells the user.
                        if (moment.getHas_vote() == 0) {
                            // The count and vote flag from before the click are captured before
                            // the local change, and both go to the callback.
                            int voteNum = moment.getLike_count();
                            int beforeVote = moment.getHas_vote();
                            UIUtils.voteAnimator(agreeIcon);
                            // Updates the moment right away: a count of 4 with has_vote 0 becomes
                            // 5 with has_vote 1, and the callback receives 4 and 0.
                            moment.setLike_count(moment.getLike_count()+1);
                            moment.setHas_vote(1);
                            // Rebinds the row so the new count and pressed icon show at once,
                            // before the server replies.
                            adapter.refreshPosition(position);
                            // Sends the vote for this moment id; the callback also gets this
                            // listener, the context and a container view id.
                            MomentsRetrofitUtil.voteMoment(context, moment.getMoment_id(),
                                    new SisterMomentRecyclerAdapterLikeCallback(this, context,
                                            R.id.student_moment_card_container, voteNum, beforeVote));
                        } else {
                            UIUtils.showSuperToast(context, context.getString(R.string.has_vote_mes), R.id.student_moment_card_container, SuperCardToast.ToastBackground.TOAST_ORANGE);
                        }

                    } else {
                        ((BaseActivity) context).showNormalDialog(10001);
                    }
                    break;
                case R.id.item_container:
                    if (UserUtil.isLogin(context)) {
                        // Opening the detail page needs a login, like the other navigation cases
                        // except the profile, topic and comment-input cases.
                        MomentDetailActivity.startActivity(context, moment);
                    } else {
                        ((BaseActivity) context).showNormalDialog(10001);
                    }
                    break;
                case R.id.topic_title_tv:
                        // Opens the topic page with the moment's topic id and title; the topic
                        // must be non-null.
                        TopicMomentActivity.start(context, moment.getTopic().getTopic_id(), moment.getTopic().getTopic_title());
                    break;
                case R.id.link_view:
                    if (UserUtil.isLogin(context)) {
                        // Requires an Activity context, because the group detail screen is started
                        // through an Activity cast.
                        OrganizationDetatilsActivity.startActivity((Activity) context, moment.getGroup());
                    } else {
                        ((BaseActivity)context).showNormalDialog(10001);
                    }
                    break;
                case R.id.input_comment_tv:
                    // Posts a MomentEvent with the moment and the host activity's class name on
                    // the default EventBus instead of opening an input directly.
                    EventBus.getDefault().post(new MomentEvent(6001, moment,
                            ((Activity) context).getComponentName().getClassName()));
                    break;
                case R.id.share_group:
                    if(UserUtil.isLogin(context)){
                        String imgUrl = null;
                        // Shares the first attachment's image when there is one, and a null image
                        // otherwise.
                        if(moment.getAttaches().size()!=0){
                            imgUrl = moment.getAttaches().get(0).getFile_location();
                        }
                        ShareUtils.openShare(v.getContext(),moment.getContent()
                                ,v.getResources().getString(R.string.share_download__url),imgUrl,0);
                    }else {
                        ((BaseActivity)context).showNormalDialog(10001);
                    }
                    break;
            }
        }

        /**
         * Called on each bind so the like animation targets the icon of the row now showing this
         * moment.
         */
        public void setAgreeIcon(ImageView agreeIcon) {
            this.agreeIcon = agreeIcon;
        }
    }

    /**
     * Carries per-row state like OnMomentClickListener: a moment, a list position, the adapter and
     * an icon, set through setMoment and setAgreeIcon.
     */
    public static class OnOfficialClickListener implements View.OnClickListener {
        private Context context;
        private Moment moment;
        private int position;
        private SisterMomentRecyclerAdapter adapter;
        private ImageView agreeIcon;

        public OnOfficialClickListener(Context context, SisterMomentRecyclerAdapter adapter){
            this.context = context;
            this.adapter = adapter;
        }

        public void setMoment(Moment moment, int position) {
            this.moment = moment;
            this.position = position;
        }

        @Override
        public void onClick(final View v) {

            switch (v.getId()) {
                case R.id.agree_group:
                    break;

            }

        }
        public void setAgreeIcon(ImageView agreeIcon) {
            this.agreeIcon = agreeIcon;
        }

    }


    /**
     * Opens the profile of the liker whose User is stored in the clicked avatar's tag.
     */
    public static class OnLikerUserClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The instanceof test also rejects null, so slots cleared during bind do nothing when
            // tapped.
            if (v.getTag() != null && v.getTag() instanceof User) {
                ProfileTimelineActivity.startActivity(v.getContext(), ((User) v.getTag()).getUid(), "");
            }
        }
    }
}
