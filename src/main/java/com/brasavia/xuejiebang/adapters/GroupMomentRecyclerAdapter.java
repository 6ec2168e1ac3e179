/*
 * Feeds a RecyclerView with TimeLinePost items and turns each post's type code into one of four
 * row layouts: a normal moment, a horizontal strip of recommended groups, an ad moment and an app
 * download ad. createItemViewHolder builds the holder for a type and bindItem fills it, and both
 * are keyed by getItemType, so all three must agree on the type constants. Moment rows handle
 * clicks that require login, a vote that updates the UI at once and is rolled back if the request
 * fails, and comment input through an EventBus event. Recommend-group rows snap their horizontal
 * list to item boundaries and let the user join a group, refilling the list when it runs low. They
 * also share one saved scroll offset through the attach and detach callbacks.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.events.InputEvent;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.model.JoinResult;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.GroupMomentDetailActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.APPDownloadView;
import com.brasavia.xuejiebang.widgets.AdMomentView;
import com.brasavia.xuejiebang.widgets.BombView.BombButtonView;
import com.brasavia.xuejiebang.widgets.CustomRecyclerView;
import com.brasavia.xuejiebang.widgets.DisplayVoterView;
import com.brasavia.xuejiebang.widgets.MomentCommentsView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.ShareMomentOrArticleView;
import com.brasavia.xuejiebang.widgets.ThumbGalleryView;
import com.brasavia.xuejiebang.widgets.UserSexView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupMomentRecyclerAdapter extends LoadMoreRecyclerAdapter<TimeLinePost> {

    /**
     * Mode value given to the constructor and handed to the moment and ad holders.
     */
    private int viewMode;
    /**
     * Outer list, set through setRecyclerView; until then it is null and the comment-input click
     * does not scroll.
     */
    private RecyclerView recyclerView;
    /**
     * One horizontal offset shared by every recommend-group row: written on detach and read on
     * attach.
     */
    private int scrollOffset = 0;
    private static final int TYPE_MOMENT = 0;
    private static final int TYPE_RECOMMEND_GROUP = 1;
    private static final int TYPE_AD_MOMENT = 2;
    private static final int TYPE_DOWNLOAD_AD = 3;
    /**
     * View id passed to ActionError and to the toasts; 0 when the three-argument constructor is
     * used.
     */
    private int actionErrorViewId = 0;

    /**
     * Upper bound for the user-name width: screen width less 160 dp as converted by dp2px. For
     * example, on a 1080-pixel screen where dp2px gives 480 for 160, the bound is 600.
     */
    private int maxTitleWidth = 0;

    /**
     * Same as the four-argument constructor but leaves actionErrorViewId at 0.
     */
    public GroupMomentRecyclerAdapter(Context context, int mode, List<TimeLinePost> items) {
        super(context, items);
        this.viewMode = mode;
        DisplayMetrics display = UIUtils.getDisplayMetrics(context);
        maxTitleWidth = (int) (display.widthPixels - UIUtils.dp2px(context, 160));
    }

    public GroupMomentRecyclerAdapter(Context context, int mode, List<TimeLinePost> items, int errorViewId) {
        super(context, items);
        this.viewMode = mode;
        this.actionErrorViewId = errorViewId;
        DisplayMetrics display = UIUtils.getDisplayMetrics(context);
        maxTitleWidth = (int) (display.widthPixels - UIUtils.dp2px(context, 160));
    }

    /**
     * Optional; lets a comment-input click scroll the tapped row into view.
     */
    public void setRecyclerView(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than the first three falls to DownloadAdViewHolder, which matches
        // getItemType mapping every unknown post type to TYPE_DOWNLOAD_AD.
        return viewType == TYPE_MOMENT ? new MomentItemViewHolder(parent, this.viewMode) :
                (viewType == TYPE_RECOMMEND_GROUP) ?
                        new RecommendGroupViewHolder(parent) :
                        (viewType == TYPE_AD_MOMENT) ?
                                new AdMomentItemViewHolder(parent, this.viewMode) :
                                new DownloadAdViewHolder(parent, this.viewMode);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same position, so each cast matches the holder that
        // createItemViewHolder built for that type.
        int viewType = getItemType(position);
        if (viewType == TYPE_MOMENT)
            ((MomentItemViewHolder) holder).bindData(position);
        else if (viewType == TYPE_RECOMMEND_GROUP)
            ((RecommendGroupViewHolder) holder).bindData(position);
        else if (viewType == TYPE_AD_MOMENT)
            ((AdMomentItemViewHolder) holder).bindData(position);
        else
            ((DownloadAdViewHolder) holder).bindData(position);
    }

    @Override
    public int getHeaderCount() {
        // No header rows.
        return 0;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    @Override
    protected int getItemType(int position) {
        // Post type 4 maps to a moment row, 9 to recommended groups and 13 to an ad moment. Every
        // other value, including unexpected ones, becomes a download ad.
        int type = getItems().get(position).getPost_type();
        return type == 4 ? TYPE_MOMENT :
                (type == 9) ? TYPE_RECOMMEND_GROUP :
                        (type == 13) ? TYPE_AD_MOMENT : TYPE_DOWNLOAD_AD;
    }


    //恢复横向recyclerView的滑动位置
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Only recommend-group rows keep a horizontal list, so the other holders are left
        // untouched.
        if (holder instanceof RecommendGroupViewHolder) {
            CustomRecyclerView recyclerView = ((RecommendGroupViewHolder) holder).getRecyclerView();
            if (recyclerView != null) {
                // Falls back to 0 when the saved offset is not smaller than this list's scroll
                // range. For example, with a saved offset of 600 and a range of 500 the list
                // scrolls to 0, and with a range of 900 it scrolls to 600.
                int scrollOffset = 0;
                int scrollRange = recyclerView.computeHorizontalScrollRange();
                if (scrollRange > this.scrollOffset) {
                    scrollOffset = this.scrollOffset;
                }
                recyclerView.scrollTo(scrollOffset, 0);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof RecommendGroupViewHolder) {
            CustomRecyclerView recyclerView = ((RecommendGroupViewHolder) holder).getRecyclerView();
            if (recyclerView != null) {
                // Remembers where the user left the strip so the next attached recommend-group row
                // can start there.
                this.scrollOffset = recyclerView.computeHorizontalScrollOffset();
            }
        }
    }

    /**
     * Row for a normal moment: author, content, images, shared group or article, votes and
     * comments. It also owns an overlay used for the vote animation.
     */
    class MomentItemViewHolder extends BaseViewHolder {

        @Bind(R.id.content_tv)
        TextView contentView;

        @Bind(R.id.show_voter_view)
        DisplayVoterView voterView;

        @Bind(R.id.time_tv)
        TextView timeView;

        @Bind(R.id.moment_comments_view)
        MomentCommentsView commentsView;

        @Bind(R.id.user_name_tv)
        TextView userNameView;

        @Bind(R.id.input_comment_tv)
        TextView inputCommentView;

        @Bind(R.id.moment_item_view)
        RelativeLayout momentItemView;

        @Bind(R.id.gallery)
        ThumbGalleryView galleryView;

        @Bind(R.id.group_article_view)
        ShareMomentOrArticleView shareView;

        @Bind(R.id.user_icon)
        RoundImageView userIcon;

        @Bind(R.id.sex_view)
        UserSexView sexView;

        /**
         * Created in code rather than bound from the layout, and added on top of momentItemView.
         */
        private BombButtonView bombButton;
        //投票按钮在布局坐标系的位置
        int voteX;
        int voteY;
        //爆炸在布局坐标系的位置
        int bombX;
        int bombY;

        @Bind(R.id.attest_tv)
        TextView attestView;

        @Bind(R.id.is_top)
        TextView topView;

        /**
         * Holds the mode passed to the constructor; bindData uses its own parameter instead.
         */
        private int position;

        @Bind(R.id.group_name_tv)
        TextView groupNameView;

        @Bind(R.id.line)
        View lineView;

        public MomentItemViewHolder(ViewGroup parent, int mode) {
            super(parent, R.layout.item_group_moment_recycler);
            this.position = mode;
            // Uses 150 dp instead when maxTitleWidth is not positive, as happens when the screen
            // is narrower than 160 dp.
            userNameView.setMaxWidth(maxTitleWidth > 0 ? maxTitleWidth : (int) (UIUtils.dp2px(context, 150)));
            inputCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    if (UserUtil.isLogin(context))
                    {
                        // The post is looked up by the holder's current adapter position, so the
                        // event carries the post now shown in this row.
                        EventBus.getDefault().post(new InputEvent(context, getItems().get(getAdapterPosition())));
                        if (recyclerView != null)
                        {
                            // Keeps the row being commented on in view once input opens.
                            recyclerView.scrollToPosition(getAdapterPosition());
                        }
                    }
                    else
                    {
                        LoginPageActivity.start(context);
                    }
                }
            });

            momentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    if (UserUtil.isLogin(context))
                    {
                        // The tag holds the post id set in bindData; a row that was never bound
                        // has no tag and the click is ignored.
                        if (momentItemView.getTag() != null) {
                            GroupMomentDetailActivity.start(context, (int) momentItemView.getTag());
                        }
                    }
                    else
                    {
                        LoginPageActivity.start(context);
                    }
                }
            });

            // setOnlyClickOnce and the listener keep the overlay visible only while the animation
            // runs.
            bombButton = new BombButtonView(context);
            bombButton.setOnlyClickOnce(true);
            bombButton.setOnBombViewListener(new BombButtonView.OnBombViewListener() {
                @Override
                public void onBombStart() {
                    bombButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBombEnd() {
                    bombButton.setVisibility(View.GONE);
                }
            });
            //初始化时将bombButton的坐标移出屏幕位置
            bombButton.setX(-200);
            bombButton.setY(-200);
            // Added last, so it draws above the row's other children.
            momentItemView.addView(bombButton);
            voterView.setOnVoteClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(final View view) {
                    VdsAgent.onClick(this, view);

                    if (UserUtil.isLogin(context)) {
                        final TimeLinePost post = getItems().get(getAdapterPosition());
                        // Only a post not yet voted on (has_voted 0) counts a new vote; has_voted
                        // 1 gets the already-voted toast; any other value does nothing.
                        if (post != null && post.getHas_voted() == 0) {

                            //请求前先更新UI
                            post.setVote_count(post.getVote_count() + 1);
                            // The current user is put first in the avatar list, the same slot the
                            // error handler removes, so a rollback undoes exactly this insert.
                            User user = UserUtil.getUser(context);
                            post.getAvatars().add(0, user);
                            post.setHas_voted(1);
                            //更新voter数据
                            voterView.updateVoters(post.getPost_id(), post.getAvatars(), post.getVote_count(), post.getHas_voted());
                            //发送请求
                            GroupRetrofitUtil.momentVote(view.getContext(), post.getPost_id())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1() {
                                        @Override
                                        public void call(Object o) {
                                            handleVoteResult((NetWorkResult<Object>) o);
                                        }

                                        /**
                                         * 处理投票结果
                                         * @param result
                                         */
                                        public void handleVoteResult(NetWorkResult<Object> result) {
                                        }
                                    }, new ActionError(view.getContext(), actionErrorViewId) {
                                        // Reverses all three changes made before the request:
                                        // count minus one, first avatar removed, has_voted back to
                                        // 0, then redraws the voters.
                                        public void call(Throwable e) {
                                            super.call(e);
                                            //请求错误，回滚UI
                                            post.setVote_count(post.getVote_count() - 1);
                                            post.getAvatars().remove(0);
                                            post.setHas_voted(0);
                                            voterView.updateVoters(post.getPost_id(), post.getAvatars(), post.getVote_count(), post.getHas_voted());
                                        }
                                    });

                            // Centers the burst on the vote button. getVoteButtonCenter is offset
                            // by voterView's position in momentItemView, then half the overlay
                            // size is taken off. For example, center x 40, voterView left 300 and
                            // width 100 give bombX 290.
                            int[] viewCenter = voterView.getVoteButtonCenter();
                            voteX = viewCenter[0];
                            voteY = viewCenter[1];
                            bombX = voteX + voterView.getLeft() - bombButton.getWidth() / 2;
                            bombY = voteY + voterView.getTop() - bombButton.getHeight() / 2;
                            bombButton.setX(bombX);
                            bombButton.setY(bombY);
                            bombButton.startBomb(R.drawable.ic_vote_true);
                        } else if (post != null && post.getHas_voted() == 1) {
                            //弹出已经投过票
                            UIUtils.showSuperToast(context, context.getString(R.string.has_vote_mes), actionErrorViewId, SuperCardToast.ToastBackground.TOAST_ORANGE);
                            //执行动画
                            UIUtils.voteAnimator(view);
                        }
                    } else {
                        LoginPageActivity.start(context);
                    }

                }
            });

            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag is the uid set in bindData; an unbound row or a non-Integer tag
                    // makes the click do nothing.
                    if (userIcon.getTag() != null && userIcon.getTag() instanceof Integer) {
                        UIUtils.startUserActivity(v.getContext(), v, (int) userIcon.getTag(), "");
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {
            // post.getUser() is read without a null check, so each moment post must carry a user.
            TimeLinePost post = getItems().get(position);
            //设置文本
            SpanUtil.decorateMomentContent(contentView, post.getPost_title(), post.getTags());

            //时间
            timeView.setVisibility(View.VISIBLE);
            // Visibility is set to VISIBLE every time, since holders are reused.
            timeView.setText(TimeUtils.getUpdateTimeStringAddTime(post.getAdd_time()));
            //设置用户icon

            PicassoUtil.loadAvatarImage(context, post.getUser().getAvatar_file(), userIcon, post.getUser().getGender());
            // Read back by the avatar click listener to open this user's page.
            userIcon.setTag(post.getUser().getUid());
            //设置用户名称
            userNameView.setText(post.getUser().getUser_name());
            //设置用户性别
            sexView.setSexData(post.getUser().getAstro_name(), post.getUser().getGender());
            //设置是否是认证用户
            attestView.setVisibility(post.getUser().getIs_senior() == 1 ? View.VISIBLE : View.GONE);
            //设置是否是置顶动态
            topView.setVisibility(post.getTop() == 1 ? View.VISIBLE : View.GONE);

            // Sets visibility both ways so a reused holder does not keep the previous post's group
            // name.
            Group group = post.getGroup();
            if (group == null) {
                groupNameView.setVisibility(View.GONE);
            } else {
                groupNameView.setText(group.getTitle());
                groupNameView.setVisibility(View.VISIBLE);
            }

            //设置投票数据
            voterView.updateVoters(post.getPost_id(), post.getAvatars(), post.getVote_count(), post.getHas_voted());
            //设置itemView的数据
            momentItemView.setTag(post.getPost_id());
            //设置分享文章数据
            if (post.getShare_group() != null && post.getShare_group().getGroup_id() > 0) {
                // A shared group with a positive id wins over an article; with neither, the share
                // view is hidden.
                shareView.setGroupData(post.getShare_group());
                shareView.setVisibility(View.VISIBLE);
            } else if (post.getArticle() != null && post.getArticle().getArticle_id() > 0) {
                shareView.setArticleData(post.getArticle());
                shareView.setVisibility(View.VISIBLE);
            } else {
                shareView.setVisibility(View.GONE);
            }
            //设置显示图片
            List<Thumbnail> thumbnails = post.getThumbnails();
            // A null or empty thumbnail list hides the gallery.
            if (thumbnails != null && thumbnails.size() > 0) {
                galleryView.setVisibility(View.VISIBLE);
                galleryView.setViewtData(thumbnails);
            } else {
                galleryView.setVisibility(View.GONE);
            }
            //设置评论
            commentsView.bindComments(itemView.getContext(), post);
        }
    }

    /**
     * 推荐组ViewHolder
     */
    class RecommendGroupViewHolder extends BaseViewHolder {

        @Bind(R.id.recycler_view)
        CustomRecyclerView recyclerView;
        /**
         * Set when the user starts dragging, so snapping runs only after a user drag and not after
         * the snap's own scroll settles.
         */
        private boolean scrolling = false;
        private RecommendGroupRecyclerAdapter adapter;
        /**
         * Same list object given to RecommendGroupRecyclerAdapter's constructor; bindData refills
         * it in place rather than replacing it.
         */
        private List<Group> groups = new ArrayList<>();
        /**
         * Next page of recommended groups to request. It starts at 2 and is advanced only when a
         * page returns groups.
         */
        private int page = 2;
        private ProgressDialogUtil progressDialog;

        public RecommendGroupViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_group_moment_recommend_group);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new RecommendGroupRecyclerAdapter(context, groups);
            recyclerView.setAdapter(adapter);
            //设置横向recyclerView的左边距
            final int padding = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.05f);
            // Spacing added below each item by the decoration further down.
            final int bottomSpacing = (int) UIUtils.dp2px(context, 10);
            // Left inset of 5% of the screen width; the snap offsets subtract this same value so a
            // snapped item lines up with the inset.
            recyclerView.setPadding(padding, 0, 0, 0);
            recyclerView.setNestedScrollingEnabled(false);
            //vertical item decoration
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(0, 0, 0, bottomSpacing);
                }
            });
            // Lets the inner list skip re-measuring itself when its items change.
            recyclerView.setHasFixedSize(true);
            //scrolling listener for go to center
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Marks the start of a user drag; only IDLE after that triggers a snap.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        scrolling = true;
                    }

                    if (scrolling && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrolling = false;
                        // Returns early on an empty list, where the item-width division below
                        // would divide by zero.
                        if (recyclerView.getAdapter().getItemCount() == 0) {
                            return;
                        }
                        // Treats all items as equally wide: child = range / count, and index is
                        // the item the offset falls in. For example, range 1000 and 5 items give
                        // child 200; offset 450 gives index 2 with 50 past its start.
                        int scrollRange = recyclerView.computeHorizontalScrollRange();
                        int scrollOffset = recyclerView.computeHorizontalScrollOffset();
                        //子view的范围
                        int child = scrollRange / recyclerView.getAdapter().getItemCount();
                        //第几个子view
                        int index = scrollOffset / child;
                        //下一个view的起始横向位置
                        if (scrollOffset % child < (child / 2)) {
                            // Less than half an item past the start snaps back to that item's
                            // start. In the example, 50 < 100, so it scrolls by 2 * 200 - 450 -
                            // padding, that is -50 minus the padding. Index 0 uses
                            // smoothScrollToPosition instead, so the strip returns to its very
                            // start.
                            if (index == 0) {
                                recyclerView.smoothScrollToPosition(index);
                            } else {
                                recyclerView.smoothScrollBy(index * child - scrollOffset - padding, 0);
                            }
                        } else {
                            // Half or more snaps forward to the next item. When that next item is
                            // the last or the one before it, smoothScrollToPosition is used
                            // instead of a computed offset.
                            if (index + 1 >= recyclerView.getAdapter().getItemCount() - 1) {
                                recyclerView.smoothScrollToPosition(index + 1);
                            } else {
                                recyclerView.smoothScrollBy((index + 1) * child - scrollOffset - padding, 0);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            //join Onclick
            adapter.setOnJoinClickListener(new RecommendGroupRecyclerAdapter.OnJoinClickListener() {
                @Override
                public void onJoinClick(final int position) {
                    // The progress dialog is created on the first join only and reused after that.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialogUtil(RecommendGroupViewHolder.this.context);
                    }
                    progressDialog.show("正在加入...");
                    // The position comes from the inner adapter's callback and indexes the shared
                    // groups list.
                    GroupRetrofitUtil.join(context, groups.get(position).getGroup_id())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleJoinResult((NetWorkResult<JoinResult>) o);
                                }

                                public void handleJoinResult(NetWorkResult<JoinResult> result) {
                                    progressDialog.dismiss();

                                    // Only status 1 counts as joined; the dialog is dismissed
                                    // before this check for any result.
                                    if (result.getData().getStatus() == 1) {
                                        //加入该组成功，移除该组
                                        adapter.removeItem(position);

                                        // With fewer than three groups left, one more page is
                                        // fetched and appended.
                                        if (groups.size() < 3) {
                                            //增加一组数据
                                            GroupRetrofitUtil.recommendGroupList(context, page)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Subscriber() {
                                                        @Override
                                                        public void onNext(Object o) {
                                                            handleRecommendGroups((NetWorkResult<GroupListBean>) o);
                                                        }

                                                        @Override
                                                        public void onCompleted() {
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                        }

                                                        public void handleRecommendGroups(NetWorkResult<GroupListBean> result) {
                                                            if (result.getData().getRecommend_groups() != null &&
                                                                    result.getData().getRecommend_groups().size() > 0) {
                                                                // Advances the page only when groups came back, so
                                                                // an empty page is asked for again next time.
                                                                page++;
                                                            }
                                                            adapter.addItems(result.getData().getRecommend_groups());
                                                        }
                                                    });
                                        }

                                    }
                                }
                            }, new ActionError(context, R.id.group_message_view) {
                                @Override
                                public void call(Throwable e) {
                                    super.call(e);
                                    // The dialog is also dismissed on failure, so it does not stay
                                    // on screen.
                                    progressDialog.dismiss();
                                }
                            });
                }
            });
        }

        public RecommendGroupRecyclerAdapter getAdapter() {
            return adapter;
        }

        public void setAdapter(RecommendGroupRecyclerAdapter adapter) {
            this.adapter = adapter;
        }

        public CustomRecyclerView getRecyclerView() {
            return recyclerView;
        }

        public void setRecyclerView(CustomRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * 绑定数据
         *
         * @param position
         */
        @Override
        public void bindData(int position) {
            // The list is cleared before refilling, so a reused holder shows only this post's
            // groups.
            List<Group> recommendGroup = getItems().get(position).getRecommend_groups();
            groups.clear();
            groups.addAll(recommendGroup);
            adapter.notifyAllItems();
        }
    }

    /**
     * Row for an ad moment; AdMomentView draws the post and can ask for the row to be removed.
     */
    class AdMomentItemViewHolder extends BaseViewHolder {

        @Bind(R.id.view_moment_ad)
        AdMomentView adMomentView;

        public AdMomentItemViewHolder(ViewGroup parent, int mode) {
            super(parent, R.layout.item_group_moment_ad);

            adMomentView.setOnRemoveListener(new AdMomentView.OnRemoveListener() {
                @Override
                public void onRemove() {
                    // Uses the row's current adapter position, not the position it was bound at,
                    // so the right item is removed after earlier rows shift.
                    removeItem(getAdapterPosition());
                }
            });
        }

        @Override
        public void bindData(int position) {
            adMomentView.bindPost(getItems().get(position), false);
        }
    }

    /**
     * Row for an app download ad, filled from the post's title, brief, poster, reward and package.
     */
    class DownloadAdViewHolder extends BaseViewHolder {

        @Bind(R.id.item_download_view)
        APPDownloadView downloadView;

        public DownloadAdViewHolder(ViewGroup parent, int mode) {
            super(parent, R.layout.item_apkdownload_ad);
        }

        @Override
        public void bindData(int position) {
            TimeLinePost post = getItems().get(position);
            // A null post leaves the view showing whatever it was bound with before.
            if (post != null) {

                String title = post.getTitle();
                String detail = post.getBrief();
                String poster = post.getPoster();
                int reward = post.getReward();
                String pkg = post.getPkg();
                int postId = post.getPost_id();
                // The ad text and package are set through setAdData and setPackage, and then the
                // whole post is handed over as well.
                downloadView.setAdData(title, detail, poster, reward, true)
                        .setPackage(pkg, postId);
                downloadView.setTimeLinePostData(post);
            }
        }
    }
}
