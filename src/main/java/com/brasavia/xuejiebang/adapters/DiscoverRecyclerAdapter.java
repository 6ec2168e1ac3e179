/*
 * Supplies the rows of the discover list. An optional two-row header (banner, then a menu of entry
 * points) comes first, followed by TimeLinePost rows. A post with post_type 5 shows as an article
 * card and any other post shows as a cover card. getItemType maps a position to one of four view
 * types, createItemViewHolder inflates the matching layout, and bindItem turns the position into a
 * list index and passes the whole list, because article cards look at their neighbours.
 * setMsgCount and setCooperation store values that the menu row reads, then re-bind position 1.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.graphics.ColorUtils;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.DiscoverICooperation;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.AppMarketActivity;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.ArticleMoreActivity;
import com.brasavia.xuejiebang.ui.FeedBackActivity;
import com.brasavia.xuejiebang.ui.GoldTaskActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.WishWallActivity;
import com.brasavia.xuejiebang.ui.YouzanWebActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.BannerUtil;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.MD5HexUtil;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.utils.UuidUtil;
import com.brasavia.xuejiebang.widgets.BannerView;

import java.util.List;

public class DiscoverRecyclerAdapter extends LoadMoreRecyclerAdapter<TimeLinePost> {

    /**
     * View-type codes returned by getItemType and switched on in createItemViewHolder; banner and
     * menu exist only when hasHeader is true.
     */
    private static final int TYPE_BANNER = 0;

    private static final int TYPE_MENU = 1;

    private static final int TYPE_ARTICLE = 2;

    private static final int TYPE_COVER = 3;

    /**
     * When true, positions 0 and 1 are the banner and menu rows, and every post index is shifted
     * by two.
     */
    private boolean hasHeader = false;

    /**
     * Passed to each article card to decide whether its group header shows the item_more link.
     */
    private boolean showMoreButton = false;

    private Context mContext;

    /**
     * Holds at most one banner loader; it is replaced each time a banner holder is created.
     */
    private BannerUtil bannerUtil;

    /**
     * Unread count shown by the menu row's red dot; 0 hides the dot.
     */
    private int msgCount = 0;

    /**
     * Optional entry for the last menu slot; while null, MenuViewHolder.bind leaves its
     * cooperation fields unchanged.
     */
    private DiscoverICooperation cooperation;

    public DiscoverRecyclerAdapter(Context context, List<TimeLinePost> datas, boolean isAddHeader, boolean showMoreButton) {
        super(context, datas);
        this.mContext = context;
        this.hasHeader = isAddHeader;
        this.showMoreButton = showMoreButton;
    }

    /**
     * Position 1 is the menu row when the header is on, so re-binding it picks up the new entry.
     */
    public void setCooperation(DiscoverICooperation cooperation) {
        this.cooperation = cooperation;
        notifyItemChanged(1);
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // A new banner holder first releases the previous BannerUtil. This keeps a single loader
        // tied to the banner view that is currently shown.
        if (viewType == TYPE_BANNER) {
            BannerViewHolder bannerViewHolder = new BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner_view, parent, false));
            holder = bannerViewHolder;
            if (bannerUtil != null) {
                bannerUtil.release();
                bannerUtil = null;
            }
            bannerUtil = BannerUtil.newInstance(mContext, ((BannerViewHolder) holder).bannerView, "fragmentdiscover");
            bannerUtil.loadBanner();
        } else if (viewType == TYPE_MENU) {
            holder = new MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_discover_menu, parent, false));
        } else if (viewType == TYPE_ARTICLE) {
            holder = new ArticleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discover_article, parent, false));
        } else if (viewType == TYPE_COVER) {
            holder = new CoverViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discover_cover, parent, false));
        }
        return holder;
    }

    /**
     * index is the post's place in getItems(). With the header on, position 4 gives index 2.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        int index = position;
        if (hasHeader) {
            index = index - getHeaderCount();
        }
        // A banner row needs no per-bind work because BannerUtil already filled it when it was
        // created.
        if (getItemViewType(position) == TYPE_BANNER) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
        } else if (getItemViewType(position) == TYPE_MENU) {
            ((MenuViewHolder) holder).bind(mContext, msgCount);
        } else if (getItemViewType(position) == TYPE_ARTICLE) {
            ((ArticleViewHolder) holder).bind(mContext, getItems(), index, showMoreButton);
        } else if (getItemViewType(position) == TYPE_COVER) {
            ((CoverViewHolder) holder).bind(mContext, getItems(), index);
        }
    }

    /**
     * Re-binds position 1 so MenuViewHolder.bind redraws the red dot with the new count.
     */
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        notifyItemChanged(1);
    }

    @Override
    public int getHeaderCount() {
        return hasHeader ? 2 : 0;
    }

    /**
     * Subtracts the header count so that header rows come out negative. With the header on,
     * position 0 maps to -2 (banner), position 1 to -1 (menu), and position 3 to
     * getItems().get(1). Without the header the index equals the position, so every row is a post.
     */
    @Override
    protected int getItemType(int position) {
        int index = position - getHeaderCount();
        if (hasHeader && index == -2) {
            return TYPE_BANNER;
        } else if (hasHeader && index == -1) {
            return TYPE_MENU;
        } else {
            if (getItems().get(index).getPost_type() == 5) {
                return TYPE_ARTICLE;
            } else {
                return TYPE_COVER;
            }
        }
    }

    /**
     * Full-width card for non-article posts; the post id is kept in the background image's tag so
     * the click handler can open the post.
     */
    public static class CoverViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.background_iv)
        ImageView backgroundIv;

        @Bind(R.id.title_tv)
        TextView titleTv;

        @Bind(R.id.view_count_tv)
        TextView viewCountTv;

        @Bind(R.id.comment_count_tv)
        TextView commentCountTv;

        @Bind(R.id.vote_count_tv)
        TextView voteCountTv;

        public CoverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Darkens the image with black at alpha (int)(255 * 0.18) = 45, so the overlaid title
            // stays readable.
            backgroundIv.setColorFilter(ColorUtils.setAlphaComponent(Color.BLACK, (int) (255 * 0.18)));

            backgroundIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag is null until bind has run, so a click before any binding opens
                    // nothing.
                    if (backgroundIv.getTag() != null) {
                        ArticleDetailActivity.start(v.getContext(), (Integer) backgroundIv.getTag());
                    }
                }
            });
        }

        void bind(Context context, List<TimeLinePost> items, int position) {
            TimeLinePost post = items.get(position);
            titleTv.setText(post.getPost_title());
            // Appending "" turns each count into a String. TextView.setText(int) would treat a
            // bare int as a string resource id.
            viewCountTv.setText(post.getView_count() + "");
            commentCountTv.setText(post.getComment_count() + "");
            voteCountTv.setText(post.getVote_count() + "");
            PicassoUtil.loadImage(context, ImageUtils.getFirstImageUrl(post.getThumbnails()), backgroundIv, R.drawable.org_defult_bg);
            // Stored after every bind, so a recycled holder always opens the post it currently
            // shows.
            backgroundIv.setTag(post.getPost_id());
        }
    }

    /**
     * Article card with an optional group header. The header shows the first tag's title and can
     * carry a link to more posts from the group.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_header)
        RelativeLayout itemHeader;

        @Bind(R.id.itme_type)
        TextView itmeType;

        @Bind(R.id.item_more)
        TextView itemMore;

        @Bind(R.id.content_img)
        ImageView contentImg;

        @Bind(R.id.title_tv)
        TextView titleTv;

        @Bind(R.id.content_tv)
        TextView contentTv;

        @Bind(R.id.view_count_tv)
        TextView viewCountTv;

        @Bind(R.id.vote_count_tv)
        TextView voteCountTv;

        @Bind(R.id.comment_count_tv)
        TextView commentCountTv;

        @Bind(R.id.divider)
        View divider;

        @Bind(R.id.content_view)
        LinearLayout contentView;

        @Bind(R.id.item_divider)
        View itemDivider;

        /**
         * Only index 0 is read, so every visible tag label uses the first background.
         */
        private int[] tagBackgrounds = {R.drawable.ic_tag_bg_pink, R.drawable.ic_tag_bg_green, R.drawable.ic_tag_bg_orange,
                R.drawable.ic_tag_bg_blue};

        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Opens the post whose id bind stored in contentView's tag.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (contentView.getTag() != null) {
                        ArticleDetailActivity.start(v.getContext(), (Integer) contentView.getTag());
                    }
                }
            });

            // bind stores the whole TimeLinePost in this tag only when the more link is shown, and
            // clears it for untagged posts. The click uses that post's group id and first tag
            // title.
            itemMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    TimeLinePost post = (TimeLinePost) itemMore.getTag();
                    if (post != null) {
                        ArticleMoreActivity.start(v.getContext(), post.getGroup_id(), (post.getTags().get(0)).getTag_title());
                    }
                }
            });

        }

        /**
         * Chooses header and divider visibility by comparing this post's group id with the nearest
         * article posts (post_type 5) on each side. Posts of other types in between are skipped.
         */
        void bind(Context context, List<TimeLinePost> items, int position, boolean showMoreButton) {
            TimeLinePost post = items.get(position);
            titleTv.setText(post.getPost_title());
            contentTv.setText(post.getPost_content());
            viewCountTv.setText(post.getView_count() + "");
            commentCountTv.setText(post.getComment_count() + "");
            voteCountTv.setText(post.getVote_count() + "");
            PicassoUtil.loadImage(context, ImageUtils.getFirstImageUrl(post.getThumbnails()), contentImg, R.drawable.org_defult_small_bg);
            contentView.setTag(post.getPost_id());

            if (post.getTags() == null || post.getTags().size() == 0) {
                //no tags: no header
                itemHeader.setVisibility(View.GONE);
                itemMore.setVisibility(View.GONE);
                itemMore.setTag(null);
                itemDivider.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            } else {
                // A one-item list has no neighbours, so the header is always shown with the first
                // tag, and the wide divider closes the card.
                if (items.size() == 1) {
                    itemHeader.setVisibility(View.VISIBLE);
                    itemDivider.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                    itmeType.setBackgroundResource(tagBackgrounds[0]);
                    itmeType.setText((items.get(position).getTags().get(0)).getTag_title());
                } else {
                    // -1 marks that no earlier or later article exists. For example, with items
                    // [article g7, cover, article g7] at index 2, the backward scan skips the
                    // cover, so preId = 7 and nexId = -1.
                    int curId = items.get(position).getGroup_id();
                    int preId = -1;
                    for (int i = position - 1; i > -1; --i) {
                        if (items.get(i).getPost_type() != 5) {
                            //ignore
                        } else {
                            preId = items.get(i).getGroup_id();
                            break;
                        }
                    }
                    int nexId = -1;
                    for (int i = position + 1; i < items.size(); ++i) {
                        if (items.get(i).getPost_type() != 5) {
                            //ignore
                        } else {
                            nexId = items.get(i).getGroup_id();
                            break;
                        }
                    }

                    // An article in the same group as the previous article continues that group,
                    // so its header is hidden and only the first article of a run shows it.
                    if (curId == preId) {
                        itemHeader.setVisibility(View.GONE);
                    } else {
                        itemHeader.setVisibility(View.VISIBLE);
                        itmeType.setBackgroundResource(tagBackgrounds[0]);
                        itmeType.setText((items.get(position).getTags().get(0)).getTag_title());
                        if (showMoreButton) {
                            itemMore.setVisibility(View.VISIBLE);
                            itemMore.setTag(post);
                        } else {
                            itemMore.setVisibility(View.GONE);
                        }
                    }

                    // When the next article shares the group, the item right after this one
                    // decides the divider. Post type 10 there gives the wide itemDivider, anything
                    // else the thin in-group divider. position + 1 always exists here, because
                    // nexId was found after it.
                    if (curId == nexId) {
                        if (items.get(position + 1).getPost_type() == 10) {
                            itemDivider.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.GONE);
                        } else {
                            itemDivider.setVisibility(View.GONE);
                            divider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The last article of a group, before a different group or the list's end,
                        // gets the wide itemDivider.
                        itemDivider.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Returns the first tag's id, or -1 when tags is null or empty.
         */
        public int getFirstTagId(List<Tag> tags) {
            if (tags != null && tags.size() > 0) {
                return tags.get(0).getTag_id();
            }
            return -1;
        }
    }

    /**
     * Declared non-static because bind reads the adapter's cooperation field and one click handler
     * uses the adapter's mContext.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.bangbang_view)
        RelativeLayout bangbangView;

        @Bind(R.id.wish_wall_view)
        LinearLayout wishWallView;

        @Bind(R.id.make_gold_view)
        LinearLayout makeGoldView;

        @Bind(R.id.gold_market_view)
        LinearLayout goldMarketView;

        @Bind(R.id.app_market_view)
        LinearLayout appMarketView;

        @Bind(R.id.reddot_tv)
        TextView reddotTv;

        @Bind(R.id.iv_discover_cooperation)
        ImageView ivCooperation;

        @Bind(R.id.tv_discover_cooperation)
        TextView tvCooperation;

        /**
         * Set from cooperation in bind; an empty value makes the app-market slot open
         * AppMarketActivity.
         */
        private String cooperationUrl;

        private String cooperationTitle;

        public MenuViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            bangbangView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A logged-in user goes to FeedBackActivity. Otherwise the view's context is
                    // cast to BaseActivity to show an error dialog, so this row must sit inside a
                    // BaseActivity.
                    if (UserUtil.isLogin(v.getContext())) {
                        v.getContext().startActivity(new Intent(v.getContext(), FeedBackActivity.class));
                        return;
                    }
                    ((BaseActivity) v.getContext()).showErrorDialog(10001);
                }
            });

            // This handler and the next one send logged-out users to the login page instead of the
            // target screen.
            wishWallView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (UserUtil.isLogin(v.getContext())) {
                        WishWallActivity.start(v.getContext());
                    } else {
                        LoginPageActivity.start(v.getContext());
                    }
                }
            });

            makeGoldView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (UserUtil.isLogin(v.getContext())) {
                        GoldTaskActivity.start(v.getContext());
                    } else {
                        LoginPageActivity.start(v.getContext());
                    }
                }
            });

            // Starts the web page with the adapter's stored context rather than the clicked view's
            // context; logged-out users go to login.
            goldMarketView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (UserUtil.isLogin(v.getContext())) {
                        YouzanWebActivity.startWithUrl(mContext, "https://wap.koudaitong.com/v2/showcase/homepage?kdt_id=YOUR_SHOP_ID&reft=1470040838985&spm=YOUR_SPM_ID");
                    } else {
                        LoginPageActivity.start(v.getContext());
                    }
                }
            });

            appMarketView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // With a cooperation URL, the device UUID is MD5-hashed, appended, and the
                    // result opened with an ACTION_VIEW intent.
                    if (!TextUtils.isEmpty(cooperationUrl)) {
                        try {
                            // the device hash is appended per click, the stored url stays unchanged
                            String url = cooperationUrl + MD5HexUtil.MD5Encode(UuidUtil.getUUID(itemView.getContext()));
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            v.getContext().startActivity(intent);
                        } catch (Exception e) {
                            AppMarketActivity.start(v.getContext());
                        }
                    } else {
                        AppMarketActivity.start(v.getContext());
                    }
                }
            });
        }

        /**
         * Called on every menu re-bind, using the count passed in and the adapter's current
         * cooperation.
         */
        void bind(Context context, int count) {
            // The text is set even when hidden, so a later non-zero count shows the right number.
            reddotTv.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            reddotTv.setText(String.valueOf(count));
            // Counts of two or more digits use shape_msg_reddot; for example 12 takes that
            // drawable, while 3 takes shape_msg_reddot_circle.
            reddotTv.setBackgroundResource(count >= 10 ? R.drawable.shape_msg_reddot : R.drawable.shape_msg_reddot_circle);

            if (cooperation != null) {
                cooperationUrl = cooperation.getUrl();
                cooperationTitle = cooperation.getTitle();
                // The cooperation entry replaces the app-market slot only when both title and URL
                // are non-empty.
                if (!TextUtils.isEmpty(cooperationTitle) && !TextUtils.isEmpty(cooperationUrl)) {
                    tvCooperation.setText(cooperationTitle);
                    ivCooperation.setImageResource(R.drawable.ic_daoshiwenwen);
                } else {
                    // Clearing the URL makes a later click open AppMarketActivity, to match the
                    // fixed fallback label and icon.
                    cooperationUrl = "";
                    tvCooperation.setText("应用推荐");
                    ivCooperation.setImageResource(R.drawable.ic_apps_tab);
                }
            }
        }

    }

    /**
     * Carries only the BannerView; BannerUtil fills and runs the banner, set up in
     * createItemViewHolder.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.banner_view)
        BannerView bannerView;


        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
