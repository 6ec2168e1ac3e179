/*
 * Feeds a RecyclerView with a mixed list of questions, articles and votes. When a header is on, a
 * banner row and a feature-menu row come first. getCustomViewType maps adapter positions to a row
 * type: headers first, then the item's type string. onCreateCustomViewHolder and
 * onBindCustomViewHolder build and fill the matching holder. Clicks go to small listener classes
 * that keep this adapter and read its package-visible context, progressDialog and
 * onItemClickListener fields. The banner helper is created lazily and must be driven by the host
 * through releaseBanner, onResume and onStop.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.AnswerLite;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.ui.QuickAnswerActivity;
import com.brasavia.xuejiebang.utils.BannerUtil;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AnswerAvatarDisplayView;
import com.brasavia.xuejiebang.widgets.BannerView;
import com.brasavia.xuejiebang.widgets.FlagTextView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.QuestionVoteSelectView;

import java.util.ArrayList;
import java.util.List;

public class QuestionListRecyclerAdapter extends LoadMoreRecyclerAdapter<QuestionArticle> {

    /**
     * Row types: BANNER and MENU are only used for the two header positions; the other three come
     * from each item's type string.
     */
    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_VOTE = 2;
    private static final int TYPE_BANNER = 3;
    private static final int TYPE_MENU = 4;
    /**
     * The same list handed to the base class; indexes into it are header-adjusted positions, not
     * adapter positions.
     */
    private List<QuestionArticle> questionList;
    /**
     * Package-visible so the open listeners can call it after navigating; may stay null.
     */
    OnItemClickListener onItemClickListener;
    /**
     * Read once at construction; compared with a vote's author uid to show results instead of
     * choices.
     */
    private int userId;
    /**
     * When true, getHeaderCount reports two rows (banner and menu) in front of the list.
     */
    private boolean hasHeader = true;
    private MessageCenter messageCenter;
    /**
     * Null until the first banner holder is created, which is why every lifecycle method checks
     * it.
     */
    private BannerUtil bannerUtil;

    /**
     * Package-visible for the listener classes; it is cast to Activity when binding and tapping,
     * and to BaseActivity for the login prompt, so it must be a real activity.
     */
    Context context;
    /**
     * Assigned by ReplyClickListener before the lock request and hidden by its success and error
     * callbacks.
     */
    ProgressDialogUtil progressDialog;
    /**
     * Set through refreshReddotState and passed to the menu holder when row 1 is bound.
     */
    private boolean hasRedDot;

    /**
     * The uid and the MessageCenter instance are fetched here once, so a later login change is not
     * seen by this adapter.
     */
    public QuestionListRecyclerAdapter(Context context, List<QuestionArticle> questionArticles, boolean hasHeader) {
        super(context, questionArticles);
        this.questionList = questionArticles;
        this.context = context;
        this.hasHeader = hasHeader;
        this.userId = UserUtil.getUid(context);
        this.messageCenter = MessageCenter.getInstance();
    }

    /**
     * Releases the banner helper if it was ever created; does nothing before the first banner row
     * exists.
     */
    public void releaseBanner() {
        if (bannerUtil != null) {
            bannerUtil.release();
        }
    }

    /**
     * Forwards the host's resume to the banner helper, if one exists.
     */
    public void onResume() {
        if (bannerUtil != null) {
            bannerUtil.onResume();
        }
    }

    /**
     * Forwards the host's stop to the banner helper, if one exists.
     */
    public void onStop() {
        if (bannerUtil != null) {
            bannerUtil.onStop();
        }
    }

    /**
     * Passing null turns the callback off; ItemOpenClickListener checks for null before calling.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean isShowBottomView() {
        return true;
    }


    @Override

    public RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The banner helper is made only for the first banner holder and starts loading right
        // away; later banner holders reuse nothing and get no helper of their own.
        if (viewType == TYPE_BANNER) {
            BannerViewHolder bannerHolder = new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_banner_view, parent, false));
            holder = bannerHolder;
            if(bannerUtil == null){
                bannerUtil = BannerUtil.newInstance(context,bannerHolder.bannerView,"question");
                bannerUtil.loadBanner();
            }
        } else {
            // Any type other than question, article or vote falls through to the menu layout.
            if (viewType == TYPE_QUESTION) {
                holder = new QuestionItemViewHoloder(LayoutInflater.from(context).inflate(R.layout.item_question_list, parent, false));
            } else if (viewType == TYPE_ARTICLE) {
                holder = new ArticleItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article_list, parent, false));
            } else if (viewType == TYPE_VOTE) {
                holder = new VoteItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vote_list, parent, false));
            } else {
                holder = new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.view_home_question_features, parent, false));
            }
        }

        return holder;
    }

    @Override
    public void onBindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Converts to a list index: with a header, adapter position 3 becomes index 1. The type is
        // then asked again for the original position so the type check and the list index stay in
        // step.
        position = position - getHeaderCount();
        if (getItemViewType(position + getHeaderCount()) == TYPE_QUESTION) {
            // Question rows read their model from the header-adjusted index.
            final QuestionArticle article = questionList.get(position);
            QuestionItemViewHoloder viewHolder = ((QuestionItemViewHoloder) holder);
            viewHolder.contentTv.setText(article.getQuestion_content());
            //右上角浏览次数
            if(((Activity) context).getComponentName().getClassName().equals(QuickAnswerActivity.class.getName())){
                viewHolder.followTv.setText(article.getView_count()+context.getString(R.string.gold_coin));
                viewHolder.followIv.setImageResource(R.drawable.ic_glod_small);
                viewHolder.replyTv.setText(R.string.i_reply_quick);
                //问题是我的问题则回复按钮隐藏
                viewHolder.replyTv.setVisibility(article.getIs_my_question()==1?View.GONE:View.VISIBLE);
            }else {
                // Outside the quick-answer screen the count is shown with the welcome string and
                // the view-count icon.
                viewHolder.followTv.setText(article.getView_count() + context.getString(R.string.welcome));
                viewHolder.followIv.setImageResource(R.drawable.ic_liulan);
                viewHolder.replyTv.setText(context.getString(R.string.i_reply));
                //问题是我的问题则回复按钮显示   我要邀请
                viewHolder.replyTv.setText(article.getIs_my_question()==1?R.string.invent_reply_question:R.string.i_reply);
            }
            //添加时间
            viewHolder.timeTv.setText("" + TimeUtils.getUpdateTimeStringAddTime(article.getAdd_time()));

            //答案条目数
            List<AnswerLite> answers = article.getAnswers();
            if (answers.size() > 0) {
                viewHolder.avatarDisplayView.setVisibility(View.VISIBLE);
                // The strip gets the lite answer list and the separate total count, so it can show
                // a few avatars alongside the full count.
                viewHolder.avatarDisplayView.setData(answers,article.getAnswer_count());
                viewHolder.replyTv.setVisibility(View.GONE);
            } else {
                viewHolder.avatarDisplayView.setVisibility(View.GONE);
                viewHolder.replyTv.setVisibility(View.VISIBLE);
            }
            //标记图标和文字
            if (article.getHas_invited()==1) {
                // An invite takes priority over the answered state; otherwise the flag shows
                // answered or asked.
                viewHolder.flagIv.setImageResource(R.drawable.ic_yao);
                viewHolder.flagTv.setFlagText("邀");
            }else{
                viewHolder.flagIv.setImageResource(article.getHas_answered() == 1 ? R.drawable.ic_da : R.drawable.ic_wen);
                viewHolder.flagTv.setFlagText(article.getHas_answered()==1 ?"答": "问");
            }

            //回复button点击事件
            viewHolder.replyTv.setOnClickListener(new ReplyClickListener(this,article));
            //查看某个题的答案
            viewHolder.avatarDisplayView.setOnClickListener(new AnswerListClickListener(this,article));
            //显示和隐藏「新」标志
            viewHolder.redDot.setVisibility(article.getIs_unread()==1?View.VISIBLE:View.INVISIBLE);
            //最外层容器点击事件
            viewHolder.container.setOnClickListener(new ItemOpenClickListener(this,article));
            // Only question and vote rows load an attached image; article rows do not.
            loadAttachImage(article, viewHolder.contentIv);
        } else if (getItemViewType(position + getHeaderCount()) == TYPE_ARTICLE) {
            // Article rows show only text, a fixed flag and the unread dot; the open listener also
            // gets the list index.
            final QuestionArticle article = questionList.get(position);
            ArticleItemViewHolder viewHolder = ((ArticleItemViewHolder) holder);
            viewHolder.contentTv.setText(article.getQuestion_content());
            viewHolder.flagIv.setImageResource(R.drawable.ic_wenz);
            viewHolder.flagTv.setFlagText("文");
            viewHolder.redDot.setVisibility(article.getIs_unread()==1?View.VISIBLE:View.INVISIBLE);
            // Listeners are recreated on every bind, so a recycled holder always points at its
            // current article.
            viewHolder.container.setOnClickListener(new QuestionListRecyclerAdapterArticleOpenListener(this,article,position));
        } else if (getItemViewType(position + getHeaderCount()) == TYPE_VOTE) {
            // Captured now so the vote open listener keeps the callback set at bind time.
            OnItemClickListener listener = this.onItemClickListener;
            QuestionArticle article = questionList.get(position);
            VoteItemViewHolder viewHolder = ((VoteItemViewHolder) holder);
            viewHolder.contentTv.setText(article.getQuestion_content());

            final List<QuestionVoteOptions> vote_options = article.getVote_options();
            // Ends as the index of the last option the user voted for, or -1 if none; for example
            // flags 0,1,0 give 1.
            int hasIndex = -1;
            for (int n = 0; n < vote_options.size(); n++) {
                QuestionVoteOptions options = vote_options.get(n);
                if (options.getHas_vote() == 1)
                {
                    hasIndex = n;
                }
            }
            //条目数快速投票view集合
            List<QuestionVoteSelectView> voteSelectViews = new ArrayList<>();
            // Option i is always shown by the i-th view in this list, so the order here must match
            // the layout's view0 to view3.
            voteSelectViews.add(viewHolder.quickVoteView0);
            voteSelectViews.add(viewHolder.quickVoteView1);
            voteSelectViews.add(viewHolder.quickVoteView2);
            voteSelectViews.add(viewHolder.quickVoteView3);
            //点击事件
            QuestionListRecyclerAdapterVoteOptionListener optionClickListener = new QuestionListRecyclerAdapterVoteOptionListener(this,vote_options,voteSelectViews);
            viewHolder.quickVoteView0.setOnItemClickListener(optionClickListener);
            viewHolder.quickVoteView1.setOnItemClickListener(optionClickListener);
            viewHolder.quickVoteView2.setOnItemClickListener(optionClickListener);
            viewHolder.quickVoteView3.setOnItemClickListener(optionClickListener);

            // Only two, three or four options get visible views; the unused views are hidden.
            if (vote_options.size() == 2) {
                viewHolder.quickVoteView0.setVisibility(View.VISIBLE);
                viewHolder.quickVoteView1.setVisibility(View.VISIBLE);
                viewHolder.quickVoteView2.setVisibility(View.GONE);
                viewHolder.quickVoteView3.setVisibility(View.GONE);
            }else if (vote_options.size() == 3) {
                viewHolder.quickVoteView0.setVisibility(View.VISIBLE);
                viewHolder.quickVoteView1.setVisibility(View.VISIBLE);
                viewHolder.quickVoteView2.setVisibility(View.VISIBLE);
                viewHolder.quickVoteView3.setVisibility(View.GONE);
            }else if (vote_options.size() == 4) {
                viewHolder.quickVoteView0.setVisibility(View.VISIBLE);
                viewHolder.quickVoteView1.setVisibility(View.VISIBLE);
                viewHolder.quickVoteView2.setVisibility(View.VISIBLE);
                viewHolder.quickVoteView3.setVisibility(View.VISIBLE);
            }else {
                // Any other count, including zero or one, hides all four vote views.
                viewHolder.quickVoteView0.setVisibility(View.GONE);
                viewHolder.quickVoteView1.setVisibility(View.GONE);
                viewHolder.quickVoteView2.setVisibility(View.GONE);
                viewHolder.quickVoteView3.setVisibility(View.GONE);
            }
            // Fills one view per option, up to the four views in the list.
            for (int i = 0; i < vote_options.size(); i++) {
                QuestionVoteSelectView selectView = voteSelectViews.get(i);
                // Results are shown when the current user wrote the vote or has already voted
                // (hasIndex 0 or more); otherwise the choosable state is shown.
                if (article.getUid() == userId || hasIndex >=0) {
                    selectView.setDataVoteAfter(vote_options,i,false);
                }else
                {
                    selectView.setDataVoteBefor(vote_options,i);
                }
            }

            viewHolder.flagIv.setImageResource(R.drawable.ic_tou);
            viewHolder.flagTv.setFlagText("投");

            // Empty vote text falls back to a fixed label, so a picture-only vote still shows a
            // line of text.
            viewHolder.contentTv.setText(TextUtils.isEmpty(article.getQuestion_content())?"看图投票":article.getQuestion_content());
            viewHolder.followTv.setText(article.getView_count() + " " + context.getString(R.string.welcome));//浏览次数
            viewHolder.timeTv.setText("" + TimeUtils.getUpdateTimeStringAddTime(article.getAdd_time()));//添加时间
            List<AnswerLite> answers = article.getAnswers();//答案条目数

            // Same avatar rule as question rows, but vote rows have no reply button to swap in.
            if (answers.size() > 0) {
                viewHolder.avatarDisplayView.setVisibility(View.VISIBLE);
                viewHolder.avatarDisplayView.setData(answers,article.getAnswer_count());
            } else {
                viewHolder.avatarDisplayView.setVisibility(View.GONE);
            }
            viewHolder.avatarDisplayView.setOnClickListener(new QuestionListRecyclerAdapterVoteAnswerListListener(this,article));//查看某个题的答案
            viewHolder.redDot.setVisibility(article.getIs_unread()==1?View.VISIBLE:View.INVISIBLE);//显示和隐藏「新」标志
            // The open listener gets the list index and the callback captured at the top of this
            // branch.
            viewHolder.container.setOnClickListener(new QuestionListRecyclerAdapterVoteOpenListener(this,article,position,listener));
            //加载图片
            loadAttachImage(article, viewHolder.contentIv);
        } else if (getItemViewType(position + getHeaderCount()) == TYPE_BANNER) {
            // Nothing is bound here; the banner's content comes from the helper made when the
            // holder was created.
            final BannerViewHolder bannerViewHolder = ((BannerViewHolder) holder);
        } else if (getItemViewType(position + getHeaderCount()) == TYPE_MENU) {
            final MenuViewHolder menuViewHolder = ((MenuViewHolder) holder);
            // Menu rows take the stored red-dot state set through refreshReddotState.
            menuViewHolder.updateRedDot(hasRedDot);
        }
    }

    /**
     * Hides the image when the article has no attachment URL; otherwise shows it and lets
     * ImageLoader load it with the shared display options.
     */
    private void loadAttachImage(QuestionArticle questionArticle, ImageView contentIv) {
        if (TextUtils.isEmpty(questionArticle.getAttach())) {
            contentIv.setVisibility(View.GONE);
        } else {
            contentIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(questionArticle.getAttach(), contentIv, ImageUtils.getOptions());
        }
    }


    @Override
    public int getHeaderCount() {
        // Two header rows when a header is on, none otherwise; both position conversions in this
        // adapter rely on this number.
        return hasHeader ? 2 : 0;
    }

    /**
     * Maps an adapter position to a row type. With a header, position 0 gives -2 (banner), 1 gives
     * -1 (menu), and 2 gives list index 0. Without a header, list index equals the position and
     * the first two checks never match.
     */
    @Override
    protected int getCustomViewType(int position) {

        int customPosition = position - getHeaderCount();

        if (hasHeader && customPosition == -2) {
            return TYPE_BANNER;
        } else if (hasHeader && customPosition == -1) {
            return TYPE_MENU;
        } else if (questionList.get(customPosition).getType().equals("question")) {
            return TYPE_QUESTION;
        } else if (questionList.get(customPosition).getType().equals("article")) {
            return TYPE_ARTICLE;
        } else  {
            // Any type string other than "question" or "article" is treated as a vote.
            return TYPE_VOTE;
        }
    }

    /**
     * Position 1 is the menu row when a header is present; only that row is rebound.
     */
    public void refreshReddotState(boolean hasRedDot) {
        this.hasRedDot = hasRedDot;
        notifyItemChanged(1);
    }




    /**
     * Holds the four feature entries of the menu header; each entry's click listener gets this
     * holder.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        public View choiceView;
        public ImageView redDotIv;
        public View smallOrgView;

        public View wishWallView;
        public View askSeniorView;
        public TextView askSeniorTv;
        public ImageView askSeniorIv;

        public MenuViewHolder(View itemView) {
            super(itemView);
            choiceView = itemView.findViewById(R.id.choice_view);
            smallOrgView = itemView.findViewById(R.id.small_org_view);
            wishWallView = itemView.findViewById(R.id.wish_wall_view);
            askSeniorView = itemView.findViewById(R.id.ask_senior_view);
            askSeniorTv = (TextView) itemView.findViewById(R.id.ask_senior_tv);
            askSeniorIv = (ImageView) itemView.findViewById(R.id.ask_senior_iv);
            redDotIv = (ImageView) itemView.findViewById(R.id.reddot_iv);

            // The ask entry changes with the user role: seniors see the quick-answer area,
            // everyone else sees ask-seniors.
            if (UserUtil.isSenior(itemView.getContext())) {
                askSeniorIv.setImageResource(R.drawable.ic_quick_answer_area);
                askSeniorTv.setText(R.string.quick_answer_area);
            } else {
                askSeniorIv.setImageResource(R.drawable.ic_ask_senior);
                askSeniorTv.setText(R.string.ask_seniors);
            }

            smallOrgView.setOnClickListener(new QuestionListRecyclerAdapterOrganizationsMenuListener(this));
            wishWallView.setOnClickListener(new QuestionListRecyclerAdapterWishWallMenuListener(this));
            askSeniorView.setOnClickListener(new QuestionListRecyclerAdapterAskMenuListener(this));
            choiceView.setOnClickListener(new QuestionListRecyclerAdapterBestContentMenuListener(this));

        }

        /**
         * The dot view is set invisible here without looking at the passed value.
         */
        void updateRedDot(boolean hasRedDot) {
            redDotIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds only the BannerView that BannerUtil drives.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerView bannerView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerView = (BannerView) itemView.findViewById(R.id.banner_view);
        }
    }

    /**
     * Holds at most four quick-vote views, which caps how many options a vote row can show.
     */
    static class VoteItemViewHolder extends RecyclerView.ViewHolder {
        public TextView followTv, timeTv;
        public FlagTextView flagTv;
        public EmojiconTextView contentTv;
        private TextView replyTv;
        private QuestionVoteSelectView quickVoteView0,quickVoteView1,quickVoteView2,quickVoteView3;
        public ImageView flagIv;
        private ImageView redDot,contentIv;
        private AnswerAvatarDisplayView avatarDisplayView;
        private RelativeLayout container;

        public VoteItemViewHolder(View itemView) {
            super(itemView);
            followTv = (TextView) itemView.findViewById(R.id.follow_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            contentTv = (EmojiconTextView) itemView.findViewById(R.id.content_tv);
            flagIv = (ImageView) itemView.findViewById(R.id.flag_iv);
            flagTv = (FlagTextView) itemView.findViewById(R.id.flag_tv);
            replyTv = (TextView) itemView.findViewById(R.id.reply_tv);
            redDot = (ImageView) itemView.findViewById(R.id.reddot);
            quickVoteView0 = (QuestionVoteSelectView) itemView.findViewById(R.id.quick_vote_view0);
            quickVoteView1 = (QuestionVoteSelectView) itemView.findViewById(R.id.quick_vote_view1);
            quickVoteView2 = (QuestionVoteSelectView) itemView.findViewById(R.id.quick_vote_view2);
            quickVoteView3 = (QuestionVoteSelectView) itemView.findViewById(R.id.quick_vote_view3);
            avatarDisplayView = (AnswerAvatarDisplayView) itemView.findViewById(R.id.avatar_display_view);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            contentIv = (ImageView) itemView.findViewById(R.id.content_iv);

        }
    }

    /**
     * Looks up only the views the article row binds; the other declared fields stay null.
     */
    static class ArticleItemViewHolder extends RecyclerView.ViewHolder {
        public TextView followTv, timeTv;
        public FlagTextView flagTv;
        public EmojiconTextView contentTv;
        private TextView replyTv;
        public ImageView flagIv;
        private ImageView redDot;
        private AnswerAvatarDisplayView avatarDisplayView;
        private RelativeLayout container;

        public ArticleItemViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            contentTv = (EmojiconTextView) itemView.findViewById(R.id.content_tv);
            flagIv = (ImageView) itemView.findViewById(R.id.flag_iv);
            flagTv = (FlagTextView) itemView.findViewById(R.id.flag_tv);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            redDot = (ImageView) itemView.findViewById(R.id.reddot);
        }
    }

    /**
     * Holder for question rows, covering the counts, flag, reply button, avatar strip, unread dot
     * and attached image.
     */
    static class QuestionItemViewHoloder extends RecyclerView.ViewHolder {
        public TextView followTv, timeTv;
        public ImageView followIv,flagIv;
        private ImageView contentIv;
        public EmojiconTextView contentTv;
        public FlagTextView flagTv;
        private TextView replyTv;
        private ImageView redDot;
        private AnswerAvatarDisplayView avatarDisplayView;
        private RelativeLayout container;

        public QuestionItemViewHoloder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            followTv = (TextView) itemView.findViewById(R.id.follow_tv);
            followIv = (ImageView) itemView.findViewById(R.id.follow_iv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            contentTv = (EmojiconTextView) itemView.findViewById(R.id.content_tv);
            flagIv = (ImageView) itemView.findViewById(R.id.flag_iv);
            flagTv = (FlagTextView) itemView.findViewById(R.id.flag_tv);
            replyTv = (TextView) itemView.findViewById(R.id.reply_tv);
            redDot = (ImageView) itemView.findViewById(R.id.reddot);
            avatarDisplayView = (AnswerAvatarDisplayView) itemView.findViewById(R.id.avatar_display_view);
            contentIv = (ImageView) itemView.findViewById(R.id.content_iv);
        }
    }

    /**
     * Callback fired after a question row's detail screen has been opened.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

}
