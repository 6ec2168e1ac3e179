/*
 * Builds the rows of a load-more timeline list: an optional fortune header, then posts of several
 * kinds (answers, moments, questions, votes, recommended-user strips, in-feed ads and app-download
 * ads). For each position, getItemType maps the post's post_type to a view-type constant.
 * createItemViewHolder then creates the matching holder, and bindItem subtracts getHeaderCount
 * from the adapter position to find the post before passing it to that holder. While binding,
 * holders store a post id or the whole post as a view tag, and their click listeners read it back
 * to open detail screens or post EventBus events. The header's data arrives separately through
 * setFortune, which redraws only adapter position 0.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.timeline.TimeLineRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.LikeEvent;
import com.brasavia.xuejiebang.model.Fortune;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.TimeLineFortune;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.VoteOption;
import com.brasavia.xuejiebang.ui.AnswerEditActivity;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.GroupMomentDetailActivity;
import com.brasavia.xuejiebang.ui.NewAnswerDetailActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.UserListActivity;
import com.brasavia.xuejiebang.ui.VoteDetailActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.APPDownloadView;
import com.brasavia.xuejiebang.widgets.AdMomentView;
import com.brasavia.xuejiebang.widgets.AnswerAvatarDisplayView;
import com.brasavia.xuejiebang.widgets.BombView.BombButtonView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.QuestionVotePreView;
import com.brasavia.xuejiebang.widgets.ShareMomentOrArticleView;
import com.brasavia.xuejiebang.widgets.TimeLineThumbGalleryView;
import com.brasavia.xuejiebang.widgets.UserInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Overrides the LoadMoreRecyclerAdapter hooks for creating, binding and typing rows, the header
 * count and the footer layout. The nested holders share the posts list with the adapter, and some
 * of them are inner classes so they can reach it directly.
 */
public class TimeLineRecyclerAdapter extends LoadMoreRecyclerAdapter {

    /**
     * View-type ids returned by getItemType. Values 0 to 6 each have their own case in
     * createItemViewHolder and bindItem. TYPE_DOWNLOAD_AD has no case of its own, so it falls into
     * the default branches, as does the -1 returned for an unknown post_type; those branches build
     * and bind a DownloadAdViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MOMENT = 1;
    private static final int TYPE_QUESTION = 2;
    private static final int TYPE_VOTE = 3;
    private static final int TYPE_ANSWER = 4;
    private static final int TYPE_RECOMMEND_USER = 5;
    private static final int TYPE_AD_MOMENT = 6;
    private static final int TYPE_DOWNLOAD_AD = 7;

    /**
     * The list given to the constructor. Every holder indexes it with the header-adjusted
     * position, so when the header is shown, element 0 of this list is adapter row 1.
     */
    private List<TimeLinePost> posts;
    /**
     * Header data, null until setFortune is called. HeaderHolder.bindFortune does nothing when it
     * is null, so the header keeps its inflated state until data arrives.
     */
    private TimeLineFortune fortune;
    private Context context;
    /**
     * The initializer is always overwritten by the constructor. This flag decides getHeaderCount
     * and whether position 0 is treated as the header in getItemType.
     */
    private boolean hasHeader = true;

    public TimeLineRecyclerAdapter(Context context, List<TimeLinePost> items, boolean hasHeader) {
        super(context, items);
        this.context = context;
        posts = items;
        this.hasHeader = hasHeader;
    }


    /**
     * Ad and download holders get the parent and inflate their own layouts through BaseViewHolder.
     * The other holders receive a view inflated here with attachToRoot false, so the RecyclerView
     * attaches it itself.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_HEADER:
                viewHolder = new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_timeline_fortune_header, parent, false));
                break;

            case TYPE_MOMENT:
                viewHolder = new MomentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timeline_moment, parent, false));
                break;

            case TYPE_QUESTION:
                viewHolder = new QuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timeline_question, parent, false));
                break;

            case TYPE_VOTE:
                viewHolder = new VoteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timeline_vote, parent, false));
                break;

            case TYPE_ANSWER:
                viewHolder = new AnswerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timeline_answer, parent, false));
                break;

            case TYPE_RECOMMEND_USER:
                viewHolder = new RecommendUserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reclycle_users, parent, false));
                break;

            case TYPE_AD_MOMENT:
                viewHolder = new AdMomentItemViewHolder(parent, viewType);
                break;
            // Catches TYPE_DOWNLOAD_AD and any other value, including the -1 that getItemType
            // returns for unrecognised post types.
            default:
                viewHolder = new DownloadAdViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Converts the adapter position to a posts index. With the header shown, adapter position
        // 3 gives positionTrue 2; without it the two are equal. For the header row this is -1, but
        // the header branch never uses it.
        int positionTrue = position - getHeaderCount();
        switch (getItemType(position)) {
            case TYPE_HEADER:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.bindFortune(context, fortune);
                break;
            case TYPE_ANSWER:
                AnswerViewHolder postHolderD = (AnswerViewHolder) holder;
                TimeLinePost postD = posts.get(positionTrue);
                // Answers pass isInGroup false, so their view-count views are hidden. Moments,
                // questions and votes pass true and show them.
                bindPostInfo(postD.getUser(), false, postD.getView_count(), postD.getAdd_time(), postHolderD.userInfoView, postHolderD.followText, postHolderD.followIcon, postHolderD.timeText);
                postHolderD.bindPost(context, postD, positionTrue);
                break;
            case TYPE_MOMENT:
                // The moment, question and recommended-user branches check the holder's class
                // before casting and skip a mismatched holder. The vote, answer and ad branches
                // cast without checking.
                if (holder instanceof MomentViewHolder) {
                    TimeLinePost postA = posts.get(positionTrue);
                    MomentViewHolder postHolderA = (MomentViewHolder) holder;
                    bindPostInfo(postA.getUser(), true, postA.getView_count(), postA.getAdd_time(), postHolderA.userInfoView, postHolderA.followText, postHolderA.followIcon, postHolderA.timeText);
                    postHolderA.bindPost(context, postA, positionTrue);
                }
                break;

            case TYPE_QUESTION:
                if (holder instanceof QuestionViewHolder) {
                    TimeLinePost postQ = posts.get(positionTrue);
                    QuestionViewHolder postHolderQ = (QuestionViewHolder) holder;
                    bindPostInfo(postQ.getUser(), true, postQ.getView_count(), postQ.getAdd_time(), postHolderQ.userInfoView, postHolderQ.followText, postHolderQ.followIcon, postHolderQ.timeText);
                    postHolderQ.bindPost(context, postQ);
                }
                break;

            case TYPE_VOTE:
                TimeLinePost postV = posts.get(positionTrue);
                VoteViewHolder postHolderV = (VoteViewHolder) holder;
                bindPostInfo(postV.getUser(), true, postV.getView_count(), postV.getAdd_time(), postHolderV.userInfoView, postHolderV.followText, postHolderV.followIcon, postHolderV.timeText);
                postHolderV.bindPost(context, postV);
                break;

            case TYPE_RECOMMEND_USER:
                if (holder instanceof RecommendUserViewHolder) {
                    RecommendUserViewHolder recommendUserViewHolder = (RecommendUserViewHolder) holder;
                    // Passes the whole list and the index. The holder reads them only on its first
                    // bind.
                    recommendUserViewHolder.bindRecommendUsers(context, posts, positionTrue);
                }
                break;
            case TYPE_AD_MOMENT:
                AdMomentItemViewHolder adMomentViewHolder = (AdMomentItemViewHolder) holder;
                // Ad holders receive the posts index, not the adapter position, and look the post
                // up themselves.
                adMomentViewHolder.bindData(positionTrue);
                break;
            default:
                DownloadAdViewHolder downloadAdViewHolder = (DownloadAdViewHolder) holder;
                downloadAdViewHolder.bindData(positionTrue);
        }
    }

    @Override
    public int getFooterLayoutId() {
        // Layout used for the load-more footer row.
        return R.layout.item_footer_home_activity;
    }

    /**
     * Fills the author and meta row shared by the moment, question, vote and answer holders. Every
     * caller passes the holder's follow_tv and follow_iv views as viewCountTV and viewCountIV, so
     * the count is written into those views. For example, viewCount 12 gives the text "12浏览".
     */
    public void bindPostInfo(User user, boolean isInGroup, int viewCount, int addTime, UserInfoView userInfo,
                             TextView viewCountTV, ImageView viewCountIV, TextView addTimeTV) {
        userInfo.setViewData(user);
        // The text is set even when the views are hidden just below, so it is ready if a later
        // bind shows them.
        viewCountTV.setText(String.format("%s浏览", viewCount));
        if (isInGroup) {
            viewCountIV.setVisibility(View.VISIBLE);
            viewCountTV.setVisibility(View.VISIBLE);
        } else {
            viewCountIV.setVisibility(View.GONE);
            viewCountTV.setVisibility(View.GONE);
        }
        // The raw addTime value is turned into display text by
        // TimeUtils.getUpdateTimeStringAddTime.
        addTimeTV.setText(String.valueOf(TimeUtils.getUpdateTimeStringAddTime(addTime)));
    }

    /**
     * 设置专栏占星内容
     */
    public void setFortune(TimeLineFortune data) {
        // The header sits at adapter position 0 when it is shown, so only that row is redrawn and
        // the post rows keep their current bindings.
        this.fortune = data;
        notifyItemChanged(0);
    }

    /**
     * 下拉刷新清空列表后, 头部和列表一起重新绑定
     */
    public void resetHeader() {
        // Unlike setFortune, this refreshes every row, so the header is rebound from the current
        // fortune field together with all post rows.
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderCount() {
        // There is either exactly one header row or none. Every position conversion in this class
        // subtracts this value.
        if (hasHeader) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected int getItemType(int position) {
        // Computed before the header check. For position 0 with a header it would be -1, but the
        // header case returns first, so that value is never used to index posts.
        int postPosition = position - getHeaderCount();
        // Example: with the header shown, position 0 returns TYPE_HEADER. Position 1 reads
        // posts.get(0), and if its post_type is 6 the row becomes TYPE_MOMENT.
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        int type = posts.get(postPosition).getPost_type();
        if (type == 2) { //答案
            return TYPE_ANSWER;
        }

        // Three post_type values share the moment layout. MomentViewHolder.bindPost later
        // separates type 4 from types 6 and 7.
        if (type == 4 || type == 6 || type == 7) { //时刻
            return TYPE_MOMENT;
        }

        if (type == 1) {   //问题
            return TYPE_QUESTION;
        }

        if (type == 3) {    //投票
            return TYPE_VOTE;
        }

        if (type == 8) {    //推荐用户
            return TYPE_RECOMMEND_USER;
        }
        if (type == 13) {    //广告
            return TYPE_AD_MOMENT;
        }
        if (type == 12) {    //下载软件
            return TYPE_DOWNLOAD_AD;
        }

        // Any other post_type gives -1, which both createItemViewHolder and bindItem send to their
        // default branches.
        return -1;
    }

    /**
     * An inner class, so it can read posts and call removeItem and getHeaderCount on the enclosing
     * adapter.
     */
    class AdMomentItemViewHolder extends BaseViewHolder {

        @Bind(R.id.view_moment_ad)
        AdMomentView adMomentView;

        public AdMomentItemViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_group_moment_ad);

            // When the ad view asks to be removed, the row's current adapter position is converted
            // to a posts index at that moment. This removes the right post even if rows above it
            // have moved since it was bound.
            adMomentView.setOnRemoveListener(new AdMomentView.OnRemoveListener() {
                @Override
                public void onRemove() {
                    removeItem(getAdapterPosition() - getHeaderCount());
                }
            });
        }

        @Override
        public void bindData(int position) {
            // position is already a posts index, converted in bindItem.
            adMomentView.bindPost(posts.get(position), true);

        }
    }


    /**
     * Shows an app-download ad built from a post's fields. It is also the holder built and bound
     * for every view type without a case of its own.
     */
    class DownloadAdViewHolder extends BaseViewHolder {

        @Bind(R.id.item_download_view)
        APPDownloadView downloadView;

        public DownloadAdViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_apkdownload_ad);

        }

        @Override
        public void bindData(int position) {
            TimeLinePost  timeLinePost=posts.get(position);
            // A null post leaves the views as they were from the previous bind.
            if(timeLinePost!=null)
            {
                String mAppName=timeLinePost.getTitle();
                String mAppDesc=timeLinePost.getBrief();
                String mAppIconUrl=timeLinePost.getPoster();
                // The post's title, brief and poster supply the name, description and icon URL,
                // and its reward value is passed as the size argument.
                int mAppSize=timeLinePost.getReward();
                String mPackage=timeLinePost.getPkg();
                int id=timeLinePost.getPost_id();
                // setAdData returns the view so that setPackage can be chained onto it; the post
                // id is passed along with the package name.
                downloadView.setAdData(mAppName,mAppDesc,mAppIconUrl,mAppSize,true).setPackage(mPackage,id);
                downloadView.setTimeLinePostData(timeLinePost);
            }

        }
    }

    /**
     * A static holder with its own horizontal list of users and a page counter. It fetches more
     * users when the strip runs low after follow clicks.
     */
    static class RecommendUserViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.recycle_view)
        LoadMoreRecyclerView recyclerView;
        @Bind(R.id.container)
        LinearLayout container;
        private RecommendUserRecyclerAdapter adapter;
        /**
         * The list handed to the inner adapter at construction. After that, items are read and
         * changed only through adapter methods.
         */
        private List<User> users = new ArrayList<>();
        /**
         * Next page number to request when the strip runs low. It is reset to 2 whenever the strip
         * is filled from the post, and goes up by one after each non-empty page.
         */
        private int recommendPage = 2;
        /**
         * Only the first successful bind fills the strip. A rebound holder keeps its current
         * users, including any removed or added through follow clicks.
         */
        private boolean isFirstBind = true;

        public RecommendUserViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            adapter = new RecommendUserRecyclerAdapter(view.getContext(), users);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            // Disabled so the horizontal strip does not take part in nested scrolling with the
            // timeline that contains it.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnFollowClickListener(new RecommendUserRecyclerAdapter.OnFollowClickListener() {
                @Override
                public void onFollowClick(final int position, final User user) {
                    // The card is removed before the follow request finishes. The error handler
                    // below puts the same user back at the same index if the request fails.
                    adapter.removeItem(position);
                    UserRetrofitUtil.focusUser(view.getContext(), String.valueOf(user.getUid())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            // The untyped result is cast to NetWorkResult<Object>. onFocusResult
                            // does nothing with it, so a successful follow needs no further change
                            // to the UI.
                            onFocusResult((NetWorkResult<Object>) o);
                        }


                        public void onFocusResult(NetWorkResult<Object> result) {

                        }
                    }, new ActionError(view.getContext(), R.id.time_line_message_view) {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            adapter.getItems().add(position, user);
                            adapter.notifyItemInsertedAt(position);
                        }
                    });
                    // Checked right after the removal, without waiting for the follow result.
                    // Removing one of five cards leaves four, which triggers a request for page
                    // recommendPage.
                    if (adapter.getItems().size() < 5) {
                        TimeLineRetrofitUtil.getRecommendUserList(view.getContext(), recommendPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                onRecommendResult((NetWorkResult<TimeLinePost>) o);
                            }

                            public void onRecommendResult(NetWorkResult<TimeLinePost> result) {
                                // Only a non-empty batch is appended and moves the counter
                                // forward. An empty or null user list leaves both the strip and
                                // recommendPage as they were.
                                if (result.getData().getRecommend_users() != null && result.getData().getRecommend_users().size() > 0) {
                                    adapter.addItems(result.getData().getRecommend_users());
                                    recommendPage++;
                                }
                            }
                        });
                    }

                }
            });
        }


        /**
         * If the list is null or the post has no recommended users, isFirstBind stays true, so a
         * later bind can still fill the strip. Once filled, the page counter starts again at 2.
         */
        public void bindRecommendUsers(Context context, List<TimeLinePost> list, int position) {
            if (list != null && list.get(position).getRecommend_users() != null && isFirstBind) {
                adapter.clearItems();
                adapter.addItems(list.get(position).getRecommend_users());
                recommendPage = 2;
                isFirstBind = false;
            }

        }

    }

    /**
     * A static holder. Clicking the row opens the vote detail screen for the post id that bindPost
     * stored in itemLayout's tag.
     */
    public static class VoteViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.item_type)
        TextView itemTypeText;
        @Bind(R.id.user_lin)
        LinearLayout userLayout;
        @Bind(R.id.content_tv)
        TextView contentText;
        @Bind(R.id.content_iv)
        ImageView contentImage;
        @Bind(R.id.follow_iv)
        ImageView followIcon;
        @Bind(R.id.follow_tv)
        TextView followText;
        @Bind(R.id.time_tv)
        TextView timeText;
        @Bind(R.id.comment_icon)
        ImageView commentIcon;
        @Bind(R.id.comment_tv)
        TextView commentText;
        @Bind(R.id.comment_layout)
        LinearLayout commentLayout;
        @Bind(R.id.reply_container)
        LinearLayout replyContainer;
        @Bind(R.id.item_view)
        PercentRelativeLayout itemLayout;
        @Bind(R.id.ll_timeline_layout)
        LinearLayout optionsLayout;

        public VoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag is null until the first bind, so a click before then does nothing.
                    if (itemLayout.getTag() != null) {
                        VoteDetailActivity.start(v.getContext(), (Integer) itemLayout.getTag());
                    }
                }
            });

        }

        void bindPost(Context context, TimeLinePost post) {
            if (post != null) {
                // An empty title is replaced by a fixed caption, so the text view never shows
                // blank.
                contentText.setText(TextUtils.isEmpty(post.getPost_title()) ? "看图投票：" : post.getPost_title());
                // Visibility depends on ImageUtils.getFirstImageUrl, but the image actually loaded
                // is the thumbnail of the first element of getThumbnails.
                if (!TextUtils.isEmpty(ImageUtils.getFirstImageUrl(post.getThumbnails()))) {
                    contentImage.setVisibility(View.VISIBLE);
                    PicassoUtil.loadImage(context, post.getThumbnails().get(0).getThumbnail(), contentImage);
                } else {
                    contentImage.setVisibility(View.GONE);
                }
                commentText.setText(String.valueOf(post.getComment_count()));
                // has_answered equal to 1 selects the true comment icon; any other value selects
                // the false one.
                commentIcon.setImageResource(post.getHas_answered() == 1 ? R.drawable.ic_comm_true : R.drawable.ic_comm_false);
                // post.getVote() is used without a null check, so a vote post must carry a vote
                // object. Only its option list is checked for null.
                if (post.getVote().getOptions() != null) {
                    boolean isVote = false;
                    // Clears the option views from the previous bind. Without this, a recycled
                    // holder would stack the new options below the old ones.
                    optionsLayout.removeAllViews();
                    List<VoteOption> datas = new ArrayList<>();
                    datas.addAll(post.getVote().getOptions());
                    // If any option has has_vote 1, every option shows results. For example,
                    // options with has_vote values [0, 1, 0] set isVote at index 1 and stop
                    // scanning there.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getHas_vote() == 1) {
                            isVote = true;
                            break;
                        }
                    }
                    for (int j = 0; j < datas.size(); j++) {
                        // Inflated with a null parent, so the XML root's layout parameters are
                        // dropped and addView supplies optionsLayout's default parameters.
                        QuestionVotePreView votePreView = (QuestionVotePreView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_vote_layout, null, false);
                        if (isVote) {
                            // Each option view receives the whole copied list plus its own index
                            // j.
                            votePreView.animateVoteResultOption(datas, j);
                        } else {
                            votePreView.showSelectedOption(datas, j);
                        }
                        optionsLayout.addView(votePreView);

                    }
                }
                // Set last; the row click listener from the constructor reads it.
                itemLayout.setTag(post.getPost_id());
            }

        }

    }

    /**
     * A static holder for question rows. Its three click targets read tags written by bindPost:
     * the question id, the same id on the avatar strip, and the whole post on the reply prompt.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.item_type)
        TextView itemTypeText;
        @Bind(R.id.content_tv)
        TextView contentText;
        @Bind(R.id.follow_iv)
        ImageView followIcon;
        @Bind(R.id.follow_tv)
        TextView followText;
        @Bind(R.id.time_tv)
        TextView timeText;
        @Bind(R.id.avatar_display_view)
        AnswerAvatarDisplayView avatarDisplayView;
        @Bind(R.id.reply_tv)
        TextView replyText;
        @Bind(R.id.reply_container)
        LinearLayout replyContainer;
        @Bind(R.id.lock_img)
        ImageView lockImage;
        @Bind(R.id.lock_tv)
        TextView lockText;
        @Bind(R.id.item_view)
        LinearLayout itemLayout;

        public QuestionViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemLayout.getTag() != null) {
                        NewQuestionDetailActivity.start(v.getContext(), (Integer) itemLayout.getTag());
                    }
                }
            });

            // Opens the user list with argument 4 and the post id stored on the avatar strip. The
            // tag is written only when the question has comments.
            avatarDisplayView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (avatarDisplayView.getTag() != null) {
                        UserListActivity.start(v.getContext(), 4, (Integer) avatarDisplayView.getTag());
                    }
                }
            });
            // Builds a Question from the tagged post's id, title and author, and opens the answer
            // editor with it.
            replyText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (replyText.getTag() != null) {
                        TimeLinePost post = (TimeLinePost) replyText.getTag();
                        Question question = new Question();
                        question.setQuestion_id(post.getPost_id());
                        question.setTitle(post.getPost_title());
                        question.setUser(post.getUser());
                        AnswerEditActivity.start(v.getContext(), question);
                    }
                }
            });
        }

        void bindPost(Context context, TimeLinePost post) {
            if (post != null) {
                contentText.setText(post.getPost_title());
                // has_locked equal to 1 shows both the lock icon and the lock text; any other
                // value hides both.
                if (post.getHas_locked() == 1) {
                    lockText.setVisibility(View.VISIBLE);
                    lockImage.setVisibility(View.VISIBLE);
                } else {
                    lockText.setVisibility(View.GONE);
                    lockImage.setVisibility(View.GONE);
                }

                // With at least one comment, the avatar strip shows the avatars and count, and the
                // reply prompt is hidden. With zero comments, the prompt is shown and carries the
                // post for its click handler.
                if (post.getComment_count() > 0) {
                    avatarDisplayView.setVisibility(View.VISIBLE);
                    replyText.setVisibility(View.GONE);
                    avatarDisplayView.setUsers(post.getAvatars(), post.getComment_count());
                    avatarDisplayView.setTag(post.getPost_id());
                } else {
                    avatarDisplayView.setVisibility(View.GONE);
                    replyText.setVisibility(View.VISIBLE);
                    replyText.setTag(post);
                }
                itemLayout.setTag(post.getPost_id());

            }
        }
    }

    /**
     * An inner holder for moment rows (post types 4, 6 and 7). The like button plays a one-shot
     * burst effect drawn over the row content.
     */
    public class MomentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.item_type)
        TextView itemTypeText;
        @Bind(R.id.content_tv)
        TextView contentText;
        @Bind(R.id.thumb_view)
        TimeLineThumbGalleryView thumbGalleryView;
        @Bind(R.id.form_tv)
        TextView fromText;
        @Bind(R.id.group_article_view)
        ShareMomentOrArticleView shareView;
        @Bind(R.id.follow_iv)
        ImageView followIcon;
        @Bind(R.id.follow_tv)
        TextView followText;
        @Bind(R.id.time_tv)
        TextView timeText;
        @Bind(R.id.comment_icon)
        ImageView commentIcon;
        @Bind(R.id.comment_count)
        TextView commentCount;
        @Bind(R.id.comment_layout)
        LinearLayout commentLayout;
        @Bind(R.id.agree_icon)
        ImageView agreeIcon;
        @Bind(R.id.agree_count)
        TextView agreeCount;
        @Bind(R.id.agree_layout)
        LinearLayout agreeLayout;
        @Bind(R.id.item_view)
        LinearLayout itemLayout;
        /**
         * Not bound from the layout. The constructor creates it and adds it to itemContent, so it
         * draws over the row content.
         */
        private BombButtonView bombView;
        @Bind(R.id.reply_container)
        LinearLayout replyContainer;
        @Bind(R.id.item_content)
        RelativeLayout itemContent;


        public MomentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemLayout.getTag() != null) {
                        GroupMomentDetailActivity.start(v.getContext(), (Integer) itemLayout.getTag());
                    }
                }
            });
            // The burst view is shown and hidden through its own listener, and is parked at -200,
            // -200 until a like click moves it over the icon.
            bombView = new BombButtonView(itemView.getContext());
            bombView.setOnlyClickOnce(true);
            bombView.setOnBombViewListener(new BombButtonView.OnBombViewListener() {
                @Override
                public void onBombShow() {
                    bombView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBombHide() {
                    bombView.setVisibility(View.GONE);
                }
            });
            bombView.setX(-200);
            bombView.setY(-200);
            itemContent.addView(bombView);

            agreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    TimeLinePost post = (TimeLinePost) agreeLayout.getTag();
                    if (post != null) {
                        // The burst plays only when the post is not already liked (has_voted not
                        // 1). The icon animation and the LikeEvent run in both cases.
                        if (post.getHas_voted() != 1) {
                            // centre the bomb effect over the like icon
                            int posX = replyContainer.getLeft() + agreeLayout.getLeft() + agreeIcon.getLeft() + agreeIcon.getWidth() / 2 - bombView.getWidth() / 2;
                            int posY = replyContainer.getTop() + agreeLayout.getTop() + agreeIcon.getTop() + agreeIcon.getHeight() / 2 - bombView.getHeight() / 2;
                            // Example: replyContainer left 0, agreeLayout left 300, icon left 10,
                            // icon width 40 and burst width 100 give 0 + 300 + 10 + 20 - 50 = 280.
                            bombView.setX(posX);
                            bombView.setY(posY);
                            bombView.startBomb(R.drawable.ic_vote_true);
                        }
                        UIUtils.voteAnimator(agreeIcon);
                        // Posts event code 10001 with the post id, the current vote count and the
                        // adapter position minus one. The post and its counts are not changed
                        // here.
                        EventBus.getDefault().post(new LikeEvent(10001, post.getPost_id(), post.getVote_count(), getAdapterPosition()-1));
                    }
                }
            });
            fromText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag is checked to be an Integer because only the type-4 branch with a
                    // group sets it.
                    if (fromText.getTag() != null && fromText.getTag() instanceof Integer) {
                        GroupActivity.launch(v.getContext(), (int) fromText.getTag(), "");
                    }
                }
            });
        }

        void bindPost(Context context, TimeLinePost post, int position) {
            if (post != null) {
                List<Tag> tags = post.getTags();
                // The content text is hidden only when the title is empty and there are no tags.
                // Otherwise SpanUtil builds the displayed text from the title and tags.
                if (TextUtils.isEmpty(post.getPost_title()) && (tags == null || tags.size() == 0)) {
                    contentText.setVisibility(View.GONE);
                } else {
                    SpanUtil.decorateMomentContent(contentText, post.getPost_title(), tags);
                    contentText.setVisibility(View.VISIBLE);
                }
                agreeCount.setText(String.valueOf(post.getVote_count()));
                commentCount.setText(String.valueOf(post.getComment_count()));
                agreeIcon.setImageResource(post.getHas_voted() == 1 ? R.drawable.ic_vote_true : R.drawable.ic_vote_false);
                List<Thumbnail> thumbnails = post.getThumbnails();
                if (thumbnails != null && thumbnails.size() > 0) {
                    thumbGalleryView.setVisibility(View.VISIBLE);
                    // The full list is passed with its size and a final argument of 0.
                    thumbGalleryView.setThumbnails(thumbnails, thumbnails.size(), 0);
                } else {
                    thumbGalleryView.setVisibility(View.GONE);
                }
                // Type 4 shows the group the moment came from and hides the share view. Other
                // moment types hide the origin line and may show a shared group or article
                // instead.
                if (post.getPost_type() == 4) {
                    fromText.setVisibility(View.VISIBLE);
                    shareView.setVisibility(View.GONE);
                    Group group = post.getGroup();
                    if (group != null) {
                        // Builds HTML and renders it with Html.fromHtml. For example, a group
                        // titled "A" becomes the prefix followed by "A" in the #3079ce font
                        // colour, and a missing title is replaced by the placeholder "未知".
                        StringBuffer strFrom = new StringBuffer();
                        strFrom.append("来自小组织：").append("<font color=\"#3079ce\">");
                        strFrom.append(TextUtils.isEmpty(group.getTitle()) ? "未知" : group.getTitle());
                        strFrom.append("</font>");
                        fromText.setText(Html.fromHtml(strFrom.toString()));
                        fromText.setTag(group.getGroup_id());
                    } else {
                        fromText.setVisibility(View.GONE);
                    }
                } else {
                    fromText.setVisibility(View.GONE);
                    // A shared group wins over a shared article when both have positive ids. If
                    // neither id is positive, the share view is hidden.
                    if (post.getShare_group() != null && post.getShare_group().getGroup_id() > 0) { //小组分享
                        shareView.setGroupData(post.getShare_group());
                        shareView.setVisibility(View.VISIBLE);
                    } else if (post.getArticle() != null && post.getArticle().getArticle_id() > 0) { //文章分享
                        shareView.setArticleData(post.getArticle());
                        shareView.setVisibility(View.VISIBLE);
                    } else {
                        shareView.setVisibility(View.GONE);
                    }
                }
                // The like button gets the whole post so its click can read the liked state and
                // counts, while the row gets only the id for opening the detail screen.
                agreeLayout.setTag(post);
                itemLayout.setTag(post.getPost_id());
            }
        }
    }

    /**
     * A static holder for answer rows. It shows the answered question above the answer, and its
     * like button posts an event without the burst effect.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.item_type)
        TextView itemTypeText;
        @Bind(R.id.content_tv)
        TextView contentText;
        @Bind(R.id.question_name_tv)
        TextView questionNameText;
        @Bind(R.id.question_content_tv)
        TextView questionContentText;
        @Bind(R.id.follow_iv)
        ImageView followIcon;
        @Bind(R.id.follow_tv)
        TextView followText;
        @Bind(R.id.time_tv)
        TextView timeText;
        @Bind(R.id.comment_icon)
        ImageView commentIcon;
        @Bind(R.id.comment_tv)
        TextView commentText;
        @Bind(R.id.comment_layout)
        LinearLayout commentLayout;
        @Bind(R.id.agree_icon)
        ImageView agreeIcon;
        @Bind(R.id.agree_count)
        TextView agreeCount;
        @Bind(R.id.agree_layout)
        LinearLayout agreeLayout;
        @Bind(R.id.reply_container)
        LinearLayout replyContainer;
        @Bind(R.id.item_view)
        LinearLayout itemLayout;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemLayout.getTag() != null) {
                        NewAnswerDetailActivity.start(v.getContext(), (Integer) itemLayout.getTag());
                    }
                }
            });
            // Opens the question detail screen using the question id tag set in bindPost.
            questionContentText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (questionContentText.getTag() != null) {
                        NewQuestionDetailActivity.start(v.getContext(), (Integer) questionContentText.getTag());
                    }
                }
            });
            agreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    TimeLinePost post = (TimeLinePost) agreeLayout.getTag();
                    if (post != null) {
                        UIUtils.voteAnimator(agreeIcon);
                        // Same fields as the moment like, but with event code 10003, and it posts
                        // whether or not the answer was already liked.
                        EventBus.getDefault().post(new LikeEvent(10003, post.getPost_id(), post.getVote_count(), getAdapterPosition()-1));
                    }
                }
            });
        }

        void bindPost(Context context, TimeLinePost post, int position) {
            if (post != null) {

                Question question = post.getQuestion();
                if (question != null) {
                    // The asker's name is written only when the question has a user, formatted as
                    // the name followed by a colon.
                    if (question.getUser() != null) {
                        questionNameText.setText(String.format("%s:", question.getUser().getUser_name()));
                    }
                    questionContentText.setText(String.valueOf(question.getTitle()));
                    questionContentText.setTag(question.getQuestion_id());
                }
                contentText.setText(post.getPost_title());
                agreeCount.setText(String.valueOf(post.getVote_count()));
                commentText.setText(String.valueOf(post.getComment_count()));
                // Answers use the like icons, while moments use the vote icons for the same agree
                // button.
                agreeIcon.setImageResource(post.getHas_voted() == 1 ? R.drawable.ic_like_true : R.drawable.ic_like_false);
                commentIcon.setImageResource(post.getHas_answered() == 1 ? R.drawable.ic_comm_true : R.drawable.ic_comm_false);
                agreeLayout.setTag(post);
                itemLayout.setTag(post.getPost_id());
            }
        }

    }

    /**
     * A static holder for the fortune header. It shows a holiday title linked to a group and a
     * star-rating row for the fortune.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.article_title)
        TextView articleTitle;
        @Bind(R.id.rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.star_group)
        LinearLayout starGroup;
        @Bind(R.id.star_btn)
        LinearLayout starButton;
        @Bind(R.id.item_group)
        LinearLayout itemGroup;
        @Bind(R.id.item_lin_view)
        LinearLayout contentLayout;
        @Bind(R.id.star_tv)
        TextView starText;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            articleTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The title tag is set only when the holiday has a positive group id;
                    // otherwise the title is disabled.
                    if (articleTitle.getTag() != null) {
                        GroupActivity.launch(v.getContext(), (int) articleTitle.getTag(), "");
                    }
                }
            });
            starButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (starButton.getTag() != null) {
                        Fortune fortune = (Fortune) starButton.getTag();
                        // With a positive astro id, this opens the fortune's group, passing the
                        // first three characters of the astro name. Otherwise it posts
                        // IntEvent(1056) on the default EventBus instead.
                        if (fortune.getAstro_id() > 0) {
                            GroupActivity.launch(v.getContext(), fortune.getGroup_id(), fortune.getAstro_name().substring(0, 3));
                        } else {
                            EventBus.getDefault().post(new IntEvent(1056));
                        }
                    }
                }
            });
        }

        void bindFortune(Context context, TimeLineFortune data) {
            // Null data leaves the header exactly as it was.
            if (data != null) {
                contentLayout.setVisibility(View.VISIBLE);
                if (data.getHoliday() != null) {
                    articleTitle.setText(data.getHoliday().getHoliday_name());
                    if (data.getHoliday().getGroup_id() > 0) {
                        articleTitle.setTag(data.getHoliday().getGroup_id());
                        articleTitle.setEnabled(true);
                    } else {
                        articleTitle.setEnabled(false);
                    }
                }
                if (data.getFortune() != null) {
                    // The star row is shown only when summary_count is above zero, and the same
                    // count sets the number of stars: 3 gives three stars.
                    starGroup.setVisibility(data.getFortune().getSummary_count() > 0 ? View.VISIBLE : View.GONE);
                    starText.setText(data.getFortune().getAstro_name());
                    ratingBar.setNumStars(data.getFortune().getSummary_count());
                    // The whole Fortune is stored on the button so its click can choose between
                    // opening the group and posting the event.
                    starButton.setTag(data.getFortune());
                }
            }

        }
    }
}
