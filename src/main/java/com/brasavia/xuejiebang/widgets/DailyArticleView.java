/*
 * Shows one daily article as a card with a darkened background, a title, counts, and three stacked
 * comment views that cycle through the article's comments. setData stores the article, pads short
 * comment lists to three, fills the texts and background, and then calls startCommentRotation.
 * That method places the three views and starts a 1600 ms RxJava timer; each tick moves every view
 * one slot up through three offsets via animateCommentView. The view entering the bottom slot
 * takes the next comment from setNewComment. Clicks on comments, avatars and the background open
 * screens for the current article or the commenter.
 */
package com.brasavia.xuejiebang.widgets;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.percent.PercentFrameLayout;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.DailyArticle;
import com.brasavia.xuejiebang.model.DailyArticleComment;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.ArticleCommentActivity;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DailyArticleView extends FrameLayout {
    @Bind(R.id.background_iv)
    ImageView backgroundIv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.comment_count_tv)
    TextView commentCountTv;
    @Bind(R.id.vote_count_tv)
    TextView voteCountTv;
    @Bind(R.id.view_count_tv)
    TextView viewCountTv;
    @Bind(R.id.comment_container)
    FrameLayout commentContainer;
    @Bind(R.id.comment_view0)
    DailyArticleCommentView commentView0;
    @Bind(R.id.comment_view1)
    DailyArticleCommentView commentView1;
    @Bind(R.id.comment_view2)
    DailyArticleCommentView commentView2;
    @Bind(R.id.random_iv)
    ImageView randomIv;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Timer driving the rotation. startCommentRotation replaces it after unsubscribing the old
     * one, and stopCommentRotation unsubscribes it.
     */
    private Subscription subscription;
    private DailyArticle article;
    /**
     * Current slot of each comment view, as an index into the offsets array built in
     * startCommentRotation. Every tick adds one to each, wrapping 2 back to 0.
     */
    private int commentIndex0;
    private int commentIndex1;
    private int commentIndex2;
    /**
     * Position of the next comment to show. It is shared by all three views, so they take
     * successive comments; setNewComment wraps it to 0 at the end of the list, and nothing else
     * resets it.
     */
    private int commentCursor = 0;
    /**
     * Picks one of three built-in backgrounds for articles without a logo. Math.random() is in [0,
     * 1), so the value is 0, 1 or 2, chosen once per instance and kept across setData calls.
     */
    private int backgroundVariant = -1;

    public DailyArticleView(Context context) {
        super(context);
        initView();
    }

    public DailyArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DailyArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_daily_article, this, true);
        ButterKnife.bind(this);
        // Tints the background with black at alpha 45 of 255, darkening any image loaded into it
        // later.
        backgroundIv.setColorFilter(ColorUtils.setAlphaComponent(Color.BLACK, 45));
        backgroundVariant = (int) (Math.random()*3);
    }

    @Override
    protected void onFinishInflate() {
        // The framework calls this after inflating the view from XML. The constructor has already
        // inflated and bound the children by then, so the fields used here are set.
        super.onFinishInflate();
        if(UIUtils.isOverKitkat()){
            // When UIUtils.isOverKitkat() is true, randomIv and progressBar are moved down by the
            // status bar height. The casts require both to be direct children of a
            // PercentFrameLayout.
            PercentFrameLayout.LayoutParams layoutParams = (PercentFrameLayout.LayoutParams) randomIv.getLayoutParams();
            layoutParams.topMargin = UIUtils.getStatusBarHeight(getContext());
            randomIv.requestLayout();
            PercentFrameLayout.LayoutParams layoutParams2 = (PercentFrameLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams2.topMargin = UIUtils.getStatusBarHeight(getContext());
            progressBar.requestLayout();
        }
        bindClickListeners();
    }

    public void showLoading(){
        progressBar.setVisibility(VISIBLE);
        randomIv.setVisibility(GONE);
    }

    public void hideLoading(){
        if(progressBar != null && randomIv != null) {
            progressBar.setVisibility(GONE);
            randomIv.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike showLoading and hideLoading, which swap the two views, this shows or hides both
     * together.
     */
    public void setRandomIvVisibilty(boolean visible){
        if(visible) {
            randomIv.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
        }else {
            randomIv.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        }
    }

    private void bindClickListeners() {
        OnClickListener clickListener = new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // article stays null until setData runs, so these clicks do nothing before then.
                if(article != null){
                    ArticleCommentActivity.start(v.getContext(), article.getArticle_id());
                }
            }
        };
        commentView0.setOnClickListener(clickListener);
        commentView1.setOnClickListener(clickListener);
        commentView2.setOnClickListener(clickListener);
        OnClickListener avatarClickListener =  new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The avatar's tag is the DailyArticleComment stored by
                // DailyArticleCommentView.setComment, and the profile opens for that comment's
                // user id.
                if(v.getTag(R.id.tag_data) != null && v.getTag(R.id.tag_data) instanceof DailyArticleComment){
                    DailyArticleComment dailyArticleComment = (DailyArticleComment) v.getTag(R.id.tag_data);
                    UIUtils.startUserActivity(v.getContext(), v, dailyArticleComment.getUser().getUid(), "");
                }
            }
        };
        commentView0.setOnAvatarClickListener(avatarClickListener);
        commentView1.setOnAvatarClickListener(avatarClickListener);
        commentView2.setOnAvatarClickListener(avatarClickListener);

        backgroundIv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(article != null){
                    ArticleDetailActivity.start(v.getContext(), article.getArticle_id());
                }
            }
        });
    }

    public void setOnRandomButtonClickListener(OnClickListener onRandomButtonClickListener){
        randomIv.setOnClickListener(onRandomButtonClickListener);
    }

    public void startCommentRotation(){
        // All three start hidden; a view becomes visible again only when setComment gives it
        // non-empty text.
        commentView0.setVisibility(INVISIBLE);
        commentView1.setVisibility(INVISIBLE);
        commentView2.setVisibility(INVISIBLE);
        // Cancelling pending animations stops an old slide from moving a view after its position
        // is reset below.
        commentView0.animate().cancel();
        commentView1.animate().cancel();
        commentView2.animate().cancel();
        commentIndex0 = 0;
        commentIndex1 = 1;
        commentIndex2 = 2;
        if(subscription != null){
            subscription.unsubscribe();
        }
        // With no article or no comments, the views stay hidden and no timer runs.
        if(article == null || article.getComments() == null || article.getComments().size() < 1){
            return;
        }
        // Slots are 35dp apart and negative translation moves up, so the offsets are {0, -35dp,
        // -70dp}: bottom, middle, top.
        float singleCommentOffset = - UIUtils.dp2px(getContext(), 35);
        float offset0 = 0;
        float offset1 = singleCommentOffset;
        float offset2 = singleCommentOffset * 2;

        final float[] offsets = {offset0, offset1, offset2};


        /**
         * 将可以看见的commentView设置位置
         */
        commentView0.setAlpha(1);
        // Start state: view0 fully shown at the bottom, view2 hidden in the middle and view1
        // hidden at the top. After the first tick the indices become 1, 2, 0, so view0 rises to
        // the middle, view1 stays at the top and view2 drops to the bottom and takes the next
        // comment.
        commentView1.setAlpha(0);
        commentView2.setAlpha(0);
        commentView0.setTranslationY(offset0);
        commentView1.setTranslationY(offset2);
        commentView2.setTranslationY(offset1);


        // view0 gets the first comment at once instead of waiting 1600 ms for the first tick.
        setNewComment(commentView0);

        // Observable.interval emits on a background scheduler; observeOn moves each tick to the
        // main thread, where the views may be changed.
        subscription = Observable.interval(1600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        advanceComments((Long) o);
                    }

                    public void advanceComments(Long tick){
                        // Each index moves one slot through offsets, so from the first tick on the
                        // three views cycle bottom, middle, top, bottom in lockstep and always
                        // hold three different slots.
                        commentIndex0++;

                        if(commentIndex0 >= offsets.length){
                            commentIndex0 = 0;
                        }
                        commentIndex1++;
                        if(commentIndex1 >= offsets.length){
                            commentIndex1 = 0;
                        }
                        commentIndex2++;
                        if(commentIndex2 >= offsets.length){
                            commentIndex2 = 0;
                        }

                        animateCommentView(commentView0, offsets[commentIndex0]);
                        animateCommentView(commentView1, offsets[commentIndex1]);
                        animateCommentView(commentView2, offsets[commentIndex2]);

                    }
                });
    }


    /**
     * 播放不同评论转换的动画
     */
    private void animateCommentView(final DailyArticleCommentView commentView, final float newOffset){
        // Fades one step per move: alpha above 0.5 goes to 0.5, and 0.5 or below goes to 0. A view
        // therefore fades 1, 0.5, 0 as it rises, and the final else applies only to alpha above 1.
        float oldAlpha = commentView.getAlpha();
        float newAlpha = 0;
        if(oldAlpha <= 1 && oldAlpha > 0.5f){
            newAlpha = 0.5f;
        }else if(oldAlpha <= 0.5f){
            newAlpha = 0;
        }else {
            newAlpha = 1;
        }

        // The target offset is put in the view's own tag before cancelling, so every listener
        // callback below, including any cancel callback that runs, reads this new target.
        commentView.setTag(R.id.tag_data, newOffset);
        commentView.animate().cancel();
        commentView.animate()
                .alpha(newAlpha)
                .translationY(newOffset)
                .setDuration(600)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                        // A view heading for the bottom slot receives the next comment as it
                        // starts moving, while its alpha is still 0 from the top slot.
                        if((float) commentView.getTag(R.id.tag_data) == 0){
                            setNewComment(commentView);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final float offset = (float) commentView.getTag(R.id.tag_data);
                        // Reaching the bottom starts a second 600 ms stage that fades the view in
                        // to 1. The two stages take 1200 ms, which fits inside the 1600 ms tick.
                        if(offset == 0) {
                            commentView.animate()
                                    .alpha(1)
                                    .setDuration(600)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            float newOffset = (float) commentView.getTag(R.id.tag_data);
                                            // Snaps to the offset currently stored in the tag and
                                            // forces full alpha when the view sits at or below the
                                            // bottom slot.
                                            if (newOffset != commentView.getTranslationY()) {
                                                commentView.setTranslationY(newOffset);
                                            }
                                            if(commentView.getTranslationY() >= 0){
                                                commentView.setAlpha(1);
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    }).start();
                        }else {
                            // For the middle and top slots, only the position is corrected to the
                            // stored target; alpha is forced to 1 only at translation 0 or more.
                            if (offset != commentView.getTranslationY()) {
                                commentView.setTranslationY(offset);
                            }
                            if(commentView.getTranslationY() >= 0){
                                commentView.setAlpha(1);
                            }
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled move still leaves the view at the target stored in its tag.
                        float offset = (float) commentView.getTag(R.id.tag_data);
                        if(offset != commentView.getTranslationY()){
                            commentView.setTranslationY(offset);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    public void stopCommentRotation(){
        // Stops the ticks only; running animations are left to finish, and the next
        // startCommentRotation resets views and indices.
        if(subscription != null){
            subscription.unsubscribe();
        }
    }

    private void setNewComment(DailyArticleCommentView dailyArticleCommentView){
        // Wraps the shared cursor. With 3 comments, the views receive indices 0, 1, 2, 0, 1, … in
        // the order they reach the bottom slot. Callers reach here only after startCommentRotation
        // has checked that article and its comments are present.
        if(commentCursor >= article.getComments().size()){
            commentCursor = 0;
        }
        if(article.getComments().size()>0) {

            dailyArticleCommentView.setComment(article.getComments().get(commentCursor));
            commentCursor++;
        }
    }

    public void setData(DailyArticle dailyArticle){
        this.article = dailyArticle;

        List<DailyArticleComment> comments = dailyArticle.getComments();
        // A list of 1 or 2 comments is padded to 3, in the list returned by getComments(), with
        // empty comments that carry a new User. Their empty text makes DailyArticleCommentView
        // hide itself when its turn comes. Null, empty or longer lists are left unchanged.
        if(comments != null && comments.size() < 3 && comments.size() > 0) {
            int size = comments.size();
            for (int i = 0; i < 3 - size; i++) {
                DailyArticleComment articleComment = new DailyArticleComment();
                articleComment.setUser(new User());
                comments.add(articleComment);
            }
        }
        if(article != null) {
            viewCountTv.setText(article.getView_count() + "");
            commentCountTv.setText(article.getComment_count() + "");
            voteCountTv.setText(article.getVote_count() + "");
            titleTv.setText(article.getTitle());
            if(!TextUtils.isEmpty(article.getLogo())){
                PicassoUtil.loadImage(getContext(), article.getLogo(), backgroundIv, R.drawable.org_defult_bg);
            }else {
                // backgroundVariant values 0, 1 and 2 map to bg_daily_article3, bg_daily_article2
                // and bg_daily_article1.
                switch (backgroundVariant) {
                    case 0:
                        backgroundIv.setImageResource(R.drawable.bg_daily_article3);
                        break;
                    case 1:
                        backgroundIv.setImageResource(R.drawable.bg_daily_article2);
                        break;
                    default:
                        backgroundIv.setImageResource(R.drawable.bg_daily_article1);
                        break;
                }
            }
        }

        // Each setData restarts the rotation from the reset positions with the new article.
        startCommentRotation();
    }
}
