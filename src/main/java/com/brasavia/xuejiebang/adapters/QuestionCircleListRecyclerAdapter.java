/*
 * Shows a mixed feed of posts in a RecyclerView, picking a row layout from each post's post_type.
 * The row kinds are questions, votes, articles and app download ads, and an unmapped type gets an
 * empty placeholder row. getItemType maps the type code, createItemViewHolder inflates the
 * matching holder, and bindItem casts that holder back and fills it from the post at the same
 * position. Each holder attaches its click listeners once in its constructor. At click time, the
 * listeners read the current post from view tags written during binding, or from the adapter
 * position. Every click that opens a detail, answerer list or reply screen first sends a user who
 * is not logged in to the login page.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.VoteOption;
import com.brasavia.xuejiebang.ui.AnswerEditActivity;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.InviteAnswerActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.UserListActivity;
import com.brasavia.xuejiebang.ui.VoteDetailActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.APPDownloadView;
import com.brasavia.xuejiebang.widgets.AnswerAvatarDisplayView;
import com.brasavia.xuejiebang.widgets.FlagTextView;
import com.brasavia.xuejiebang.widgets.QuestionVotePreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题圈子列表adapter
 */
public class QuestionCircleListRecyclerAdapter extends LoadMoreRecyclerAdapter<TimeLinePost> {

    /**
     * View type codes returned by getItemType. createItemViewHolder and bindItem switch on the
     * same values, so a new row kind has to be added in all three places.
     */
    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_VOTE = 1;
    private static final int TYPE_ARTICLE = 2;
    private static final int TYPE_AD = 3;
    /**
     * Adapter context used to inflate rows, check login and start screens from the listeners.
     * Holder methods whose own context parameter shadows this field reach it through
     * QuestionCircleListRecyclerAdapter.this.
     */
    private Context context;

    public QuestionCircleListRecyclerAdapter(Context context, List<TimeLinePost> items) {
        super(context, items);
      this.context = context;
    }

    /**
     * The load-more footer row uses the home activity footer layout.
     */
    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_QUESTION://创建问题布局
                // The row is inflated against the RecyclerView for its layout params but not
                // attached, because RecyclerView adds item views itself.
                View v = LayoutInflater.from(context).inflate(R.layout.item_question_list, parent, false);
                viewHolder = new QuestionViewHolder(v);
                return viewHolder;
            case TYPE_VOTE://创建投票
                viewHolder = new VoteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vote_list, parent, false));
                return viewHolder;
            case TYPE_ARTICLE://创建文章
                viewHolder = new ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article_question, parent, false));
                return viewHolder;
            case TYPE_AD:
                // The ad holder hands the parent to BaseViewHolder together with the ad layout id
                // chosen in its own constructor.
                viewHolder = new SimpleApkADViewHolder(parent, viewType);
                break;
            default:
                // Any other code, such as the -1 that getItemType returns for an unmapped
                // post_type, gets a bare empty View. The row still has a holder, and bindItem
                // leaves it untouched.
                viewHolder = new RecyclerView.ViewHolder(new View(context)) {
                };
                break;

        }
        return viewHolder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // The casts rely on createItemViewHolder having built the holder for this same view type.
        // Positions index getItems() directly, which agrees with getItemType only while
        // getHeaderCount returns 0.
        switch (getItemViewType(position)) {
            case TYPE_QUESTION:
                ((QuestionViewHolder) viewHolder).bindQuestion(context, getItems().get(position));
                break;
            case TYPE_VOTE://投票布局
                ((VoteViewHolder) viewHolder).bindVote(context, getItems().get(position));
                break;
            case TYPE_ARTICLE://文章
                ((ArticleViewHolder) viewHolder).bindArticle(context, getItems().get(position));
                break;
            case TYPE_AD:
                ((SimpleApkADViewHolder) viewHolder).bindData(position);
                break;
        }
    }

    @Override
    protected int getItemType(int position) {
        int itemType = -1;
        // post_type values 1, 3, 5 and 12 select question, vote, article and ad rows. For example,
        // post_type 5 gives TYPE_ARTICLE (2), while post_type 7 matches no case and returns -1.
        switch (getItems().get(position - getHeaderCount()).getPost_type()) {
            case 1://problem
                itemType = TYPE_QUESTION;
                break;
            case 3://投票布局
                itemType = TYPE_VOTE;
                break;
            case 5://文章
                itemType = TYPE_ARTICLE;
                break;
            case 12:
                itemType = TYPE_AD;
                break;
        }
        return itemType;
    }

    @Override
    public int getHeaderCount() {
        // With no header rows, adapter positions equal item indexes. bindItem, the ad holder and
        // the question click listener all depend on this when they call getItems().get(position).
        return 0;
    }

    /**
     * Row for an app download ad, displayed entirely by the APPDownloadView widget.
     */
    class SimpleApkADViewHolder extends BaseViewHolder {

        @Bind(R.id.item_download_view)
        APPDownloadView downloadView;

        public SimpleApkADViewHolder(ViewGroup viewGroup, int layoutRes) {
            super(viewGroup, R.layout.item_apkdownload_ad);

        }

        @Override
        public void bindData(int position) {
            // A null post leaves the widget showing whatever it was last given by this recycled
            // holder.
            TimeLinePost timeLinePost = getItems().get(position);
            if (timeLinePost != null) {
                String title = timeLinePost.getTitle();//标题
                String summary = timeLinePost.getBrief();//描述
                String img = timeLinePost.getPoster();//图片
                int reward = timeLinePost.getReward();//奖励
                String pkgName = timeLinePost.getPkg();//包名
                // The post's post_id is what gets passed to setPackage as the app id.
                int appId = timeLinePost.getPost_id();//appId

                // Title, summary, poster and reward go to setAdData, and the package name and id
                // go to the chained setPackage. The whole post is then handed over as well.
                downloadView.setAdData(title, summary, img, reward, true).setPackage(pkgName, appId);
                // app广告使用的数据模型
                downloadView.setTimeLinePostData(timeLinePost);
            }
        }
    }

    /**
     * 图文混合列表
     */
    class ArticleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.flag_tv)//标签
                FlagTextView flagTv;
        @Bind(R.id.content_tv)//内容
                TextView contentTv;
        @Bind(R.id.vote_count_tv)//赞数量
                TextView voteCountTv;
        @Bind(R.id.comment_count_tv)//评论数
                TextView commentCountTv;
        @Bind(R.id.view_count_tv)//浏览数
                TextView viewCountTv;
        @Bind(R.id.content_img)//页面图片
                ImageView contentImg;
        @Bind(R.id.container)//整个可点击
                LinearLayout container;

        /**
         * ButterKnife.bind must run before the listener is attached, because container stays null
         * until it is bound.
         */
        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Each click is reported to the GrowingIO agent first, whatever the handler
                    // does next.
                    VdsAgent.onClick(this, view);
                    // The tag holds the article's post id written by bindArticle. Before the first
                    // bind it is null, and the click does nothing.
                    if (container.getTag() != null) {
                        // An empty access token counts as not logged in, so the login page opens
                        // instead of the article.
                        String token = UserUtil.getAccessToken(context);
                        if (TextUtils.isEmpty(token)) {
                            LoginPageActivity.start(context);
                            return;
                        }
                        ArticleDetailActivity.start(view.getContext(), (Integer)container.getTag());
                    }

                }
            });
        }

        /**
         * A null post leaves the row's previous content in place. Otherwise both image visibility
         * states are handled, because holders are reused: a row that last showed a pictured
         * article would otherwise stay visible for one without a picture.
         */
        public void bindArticle(Context context, TimeLinePost post) {
            if (post != null) {
                contentTv.setText(post.getPost_title());
                // Counts are shown as plain numbers; for example, a view count of 120 is shown as
                // "120".
                viewCountTv.setText(String.valueOf(post.getView_count()));
                voteCountTv.setText(String.valueOf(post.getVote_count()));
                commentCountTv.setText(String.valueOf(post.getComment_count()));
                // Only the first thumbnail URL is used. A null or empty result hides the image
                // view.
                String imageUrl = ImageUtils.getFirstImageUrl(post.getThumbnails());
                if (!TextUtils.isEmpty(imageUrl)) {
                    PicassoUtil.loadImage(context, imageUrl, contentImg);
                    contentImg.setVisibility(View.VISIBLE);
                } else {
                    contentImg.setVisibility(View.GONE);
                }
                // The post id is stored on the container rather than captured, so the listener set
                // once in the constructor always opens the post that was bound last.
                container.setTag(post.getPost_id());
            }
        }
    }

    /**
     * 投票
     */
    class VoteViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.flag_tv)//标签
                FlagTextView flagTv;
        @Bind(R.id.content_tv)//投票内容
                TextView contentTv;
        @Bind(R.id.content_iv)//投票图片
                ImageView contentIv;
        @Bind(R.id.follow_tv)//浏览数
                TextView followTv;
        @Bind(R.id.time_tv)//发布时间
                TextView timeTv;
        @Bind(R.id.reply_tv)
                TextView replyTv;
        @Bind(R.id.reply_container)
                LinearLayout replyContainer;
        @Bind(R.id.container)
                PercentRelativeLayout container;
        @Bind(R.id.avatar_display_view)
                AnswerAvatarDisplayView avatarDisplayView;
        @Bind(R.id.divider)
                View divider;//分割线
        @Bind(R.id.image_time)//时间图片
                ImageView imageTime;
        /**
         * Kept so option rows can be inflated with the item view's context.
         */
        View rootView;
        @Bind(R.id.ll_vote_layout)
                LinearLayout voteLayout;// 添加投票View


        public VoteViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Same guards as the article row: no tag means nothing has been bound yet, and
                    // an empty token leads to the login page. Otherwise the vote detail opens for
                    // the tagged post id.
                    if (container.getTag() != null) {
                        String token = UserUtil.getAccessToken(context);
                        if (TextUtils.isEmpty(token)) {
                            LoginPageActivity.start(context);
                            return;
                        }
                        VoteDetailActivity.start(view.getContext(), (Integer) container.getTag());
                    }
                }
            });
            avatarDisplayView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    // The avatar strip checks UserUtil.isLogin instead of the token. Its tag holds
                    // the post id only while the post has comments.
                    if (!UserUtil.isLogin(context)) {
                        LoginPageActivity.start(context);
                        return;
                    }
                    if (avatarDisplayView.getTag() != null) {
                        // The first argument is 7 here and 4 in the question row. The tag supplies
                        // the post id.
                        UserListActivity.start(context, 7, (Integer) avatarDisplayView.getTag());
                    }
                }
            });
        }

        /**
         * This method has no null check, and it also calls post.getVote() directly, so both the
         * post and its vote object must be non-null.
         */
        public void bindVote(Context context, TimeLinePost post) {
            // An empty or null title is replaced by the fixed prompt "看图投票：".
            contentTv.setText(TextUtils.isEmpty(post.getPost_title()) ? "看图投票：" : post.getPost_title());
            String imageUrl = ImageUtils.getFirstImageUrl(post.getThumbnails());
            if (!TextUtils.isEmpty(imageUrl)) {
                contentIv.setVisibility(View.VISIBLE);
                PicassoUtil.loadImage(context, imageUrl, contentIv);
            } else {
                contentIv.setVisibility(View.GONE);
            }
            // With comments, the avatar strip shows the commenters and carries the post id. With
            // none, it is hidden and its tag is cleared, so a stale id from a recycled row is
            // never used. replyTv stays hidden in both cases.
            if (post.getComment_count() > 0) {
                avatarDisplayView.setVisibility(View.VISIBLE);
                replyTv.setVisibility(View.GONE);
                avatarDisplayView.setUsers(post.getAvatars(), post.getComment_count());
                avatarDisplayView.setTag(post.getPost_id());
            } else {
                avatarDisplayView.setTag(null);
                avatarDisplayView.setVisibility(View.GONE);
                replyTv.setVisibility(View.GONE);
            }
            // The view count is followed by 浏览; for example, 35 gives "35浏览".
            followTv.setText(String.format("%s浏览", post.getView_count()));

            // 设置时间显示
            if (post.getAdd_time() > 0) {
                imageTime.setVisibility(View.VISIBLE);
                String timeString = TimeUtils.getUpdateTimeStringAddTime(post.getAdd_time());
                timeTv.setText(String.valueOf(timeString));
            } else {
                timeTv.setText("");
                imageTime.setVisibility(View.GONE);
            }
            // 增加投票界面处理
            if (post.getVote().getOptions() != null) {
                //移除所有的VIEW
                voteLayout.removeAllViews();
                // The old option rows were removed just above, because a reused holder would
                // otherwise pile up rows; the options are then copied into a fresh list.
                List<VoteOption> voteOptions = new ArrayList<>();
                voteOptions.addAll(post.getVote().getOptions());
                // If any option has has_vote equal to 1, every option row animates its result;
                // otherwise each row just shows its state. For has_vote values 0, 1, 0, the scan
                // stops at index 1 and all three rows animate.
                boolean isAnimate = false;
                for (int i = 0; i < voteOptions.size(); i++) {
                    if (voteOptions.get(i).getHas_vote() == 1) {
                        isAnimate = true;
                        break;
                    }
                }
                // 添加item
                for (int i = 0; i < voteOptions.size(); i++) {
                    // Inflating with a null parent returns the layout's root, which the cast
                    // requires to be a QuestionVotePreView. Each row receives the full option list
                    // plus its own index.
                    QuestionVotePreView votePreView = (QuestionVotePreView) LayoutInflater.from(rootView.getContext()).inflate(R.layout.item_vote_layout, null, false);
                    // 有动画效果
                    if (isAnimate) {
                        votePreView.animateVoteResultOption(voteOptions, i);
                    } else {
                        votePreView.showSelectedOption(voteOptions, i);
                    }
                    voteLayout.addView(votePreView);
                }
            }
            // The post id goes on the container last, for the detail click.
            container.setTag(post.getPost_id());
        }
    }

    /**
     * 问题item
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.flag_tv)
        FlagTextView flagTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.follow_iv)
        ImageView followIv;
        @Bind(R.id.follow_tv)
        TextView followTv;
        @Bind(R.id.lock_img)
        ImageView lockImg;//锁图片
        @Bind(R.id.lock_tv)
        TextView lockTv;//锁标志
        @Bind(R.id.container)
        PercentRelativeLayout container;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.reply_img)
        ImageView replyImg;
        @Bind(R.id.reply_tv)
        TextView replyTv;
        @Bind(R.id.reply_container)
        LinearLayout replyContainer;
        @Bind(R.id.avatar_display_view)
        AnswerAvatarDisplayView avatarDisplayView;
        @Bind(R.id.reply_btn)
        LinearLayout replyBtn;
        @Bind(R.id.image_time)
        ImageView imageTime;
        @Bind(R.id.content_iv)
        ImageView contentIv;//内容图片

        public QuestionViewHolder(View itemView) {
            super(itemView);
            // Listeners are attached once, after binding. At click time they read the post from
            // the adapter position or from tags written by bindQuestion.
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // This listener treats only an empty token as logged out; the avatar and reply
                    // listeners use UserUtil.isLogin.
                    String token = UserUtil.getAccessToken(context);
                    if (TextUtils.isEmpty(token)) {
                        LoginPageActivity.start(context);
                        return;
                    }
                    // The post is found from the holder's current adapter position instead of a
                    // tag. This indexes getItems() directly because the header count is 0.
                    NewQuestionDetailActivity.start(view.getContext(), getItems().get(getAdapterPosition()).getPost_id());
                }
            });
            avatarDisplayView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    if (!UserUtil.isLogin(context)) {
                        LoginPageActivity.start(context);
                        return;
                    }
                    if (avatarDisplayView.getTag() != null) {
                        UserListActivity.start(context, 4, (Integer) avatarDisplayView.getTag());
                    }
                }
            });
            replyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!UserUtil.isLogin(context)) {
                        LoginPageActivity.start(context);
                        return;
                    }
                    // Each branch of bindQuestion that shows this button sets one tag and clears
                    // the other. With tag_id empty, a Question is built from the stored post's id,
                    // title and user, and the answer editor opens. Otherwise the stored post id
                    // opens the invite screen.
                    if (replyBtn.getTag(R.id.tag_id) == null) {
                        TimeLinePost timeLinePost = (TimeLinePost) replyBtn.getTag(R.id.tag_data);
                        Question question = new Question();
                        question.setQuestion_id(timeLinePost.getPost_id());
                        question.setTitle(timeLinePost.getPost_title());
                        question.setUser(timeLinePost.getUser());
                        AnswerEditActivity.start(context, question);
                    } else {
                        InviteAnswerActivity.startForQuestion(context, true, (Integer) replyBtn.getTag(R.id.tag_id));
                    }
                }
            });

        }

        /**
         * A null post leaves the row as it was. Otherwise the image, time and lock views are each
         * set in both branches, so recycled rows do not keep old state.
         */
        public void bindQuestion(Context context, TimeLinePost post) {
            if (post != null) {
                // The flag reads 答 when has_answered is 1 and 问 for any other value.
                flagTv.setFlagText(post.getHas_answered() == 1 ? "答" : "问");
                contentTv.setText(post.getPost_title());
                String imageUrl = ImageUtils.getFirstImageUrl(post.getThumbnails());
                // 设置显示图片
                if (!TextUtils.isEmpty(imageUrl)) {
                    contentIv.setVisibility(View.VISIBLE);
                    PicassoUtil.loadImage(context, imageUrl, contentIv);
                } else {
                    contentIv.setVisibility(View.GONE);
                }
                followTv.setText(String.format("%s浏览", post.getView_count()));
                // 设置时间显示
                if (post.getAdd_time() > 0) {
                    imageTime.setVisibility(View.VISIBLE);
                    String timeString = TimeUtils.getUpdateTimeStringAddTime(post.getAdd_time());
                    timeTv.setText(String.valueOf(timeString));
                } else {
                    timeTv.setText("");
                    imageTime.setVisibility(View.GONE);
                }
                // 显示加锁标志
                if (post.getHas_locked() == 1) {
                    // has_locked equal to 1 shows both lock views; any other value hides them.
                    lockTv.setVisibility(View.VISIBLE);
                    lockImg.setVisibility(View.VISIBLE);
                } else {
                    lockTv.setVisibility(View.GONE);
                    lockImg.setVisibility(View.GONE);
                }
                // Posts with comments show the avatar strip in place of the reply button. Only
                // posts without comments get the button, and its styling depends on the reward.
                if (post.getComment_count() > 0) {
                    avatarDisplayView.setVisibility(View.VISIBLE);
                    replyBtn.setVisibility(View.GONE);
                    avatarDisplayView.setUsers(post.getAvatars(), post.getComment_count());
                    avatarDisplayView.setTag(post.getPost_id());
                } else {
                    avatarDisplayView.setVisibility(View.GONE);
                    replyBtn.setVisibility(View.VISIBLE);
                    if (post.getHas_reward() == 1) {
                        // A rewarded post shows its reward in coins, for example 50 as "50金币", in
                        // yellow with a yellow border. Its click opens the answer editor.
                        replyTv.setText(String.format("%s金币", post.getReward()));
                        replyImg.setVisibility(View.VISIBLE);
                        // The outer class's context is named explicitly because the method's
                        // context parameter shadows the field.
                        replyTv.setTextColor(QuestionCircleListRecyclerAdapter.this.context.getResources().getColor(R.color.answer_text_yellow));
                        replyBtn.setBackgroundResource(R.drawable.btn_shape_transparent_border_yellow_color);
                        replyBtn.setTag(R.id.tag_data, post);
                        replyBtn.setTag(R.id.tag_id, null);
                    } else {
                        replyBtn.setBackgroundResource(R.drawable.btn_shape_transparent_border_green_color);
                        replyTv.setTextColor(QuestionCircleListRecyclerAdapter.this.context.getResources().getColor(R.color.dark_green_color));
                        replyImg.setVisibility(View.GONE);
                        // Without a reward, has_published_by_myself equal to 1 labels the button
                        // 邀请回答 and stores only the post id, so a click opens the invite screen.
                        // Any other value labels it 首答有奖励 and stores the post, so a click opens
                        // the answer editor. For example, post_id 42 with has_published_by_myself
                        // 1 sets tag_id to 42.
                        if (post.getHas_published_by_myself() == 1) {
                            replyTv.setText("邀请回答");
                            replyBtn.setTag(R.id.tag_id, post.getPost_id());
                            replyBtn.setTag(R.id.tag_data, null);
                        } else {
                            replyTv.setText("首答有奖励");
                            replyBtn.setTag(R.id.tag_data, post);
                            replyBtn.setTag(R.id.tag_id, null);
                        }
                    }
                }
            }
        }
    }
}
