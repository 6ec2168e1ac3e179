/*
 * Shows a paged list of wishes fetched from the server, with pull-to-refresh, load-more on scroll,
 * and buttons to write a wish, open the user's own wishes or open a wish's details. On the first
 * visit it also plays an animated guide over the list. loadWishes requests a page, and its result
 * handler appends to the shared wishes list behind the adapter and advances pageIndex; a refresh
 * resets pageIndex to 1 so the next result replaces the list. The guide blocks Back through
 * backPressable until the user taps the enter text. Its looping star animators are cancelled when
 * the enter text is tapped, when their group of stars fades, or in onDestroy. Vote changes posted
 * on the event bus are copied into matching list entries.
 */
package com.brasavia.xuejiebang.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.WishWallAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.events.WishEvent;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.model.WishListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WishWallActivity extends BaseActivity {

    /**
     * Launches this screen from any Context; it takes no extras, so the list always starts from
     * page 1.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WishWallActivity.class));
    }

    /**
     * Display size in pixels, filled in initViews before showGuide runs; the guide's layout
     * heights, light path endpoints and Bezier control points are all fractions of these.
     */
    private float screenWidth, screenHeight;
    private TitleBar titleBar;
    private ViewStub guideStub;
    private View guideContainer;
    private FrameLayout rootLayout;
    private ImageView redDotIv;
    private SwipeRefreshLayout swipeLayout;
    private AutoListView listView;
    private WishWallAdapter adapter;
    /**
     * Backing list shared with the adapter by reference, so it is cleared and appended in place
     * and followed by notifyDataSetChanged rather than replaced.
     */
    private List<Wish> wishes = new ArrayList<>();
    /**
     * Number of wishes requested per page.
     */
    private final int pageSize = 3;
    /**
     * 1-based number of the next page to request; it only advances after a page comes back
     * non-empty.
     */
    private int pageIndex = 1;
    private ImageView grayCloud, graySun, lightIv;
    private ImageView starA, starB, starC;
    private ImageView starD0, starD1, starD2, starD3, starD4, starD5, starD6, starD7;
    private TextView tip0Tv, tip1Tv, enterTv;
    private ObjectAnimator cloudAnimator;
    private ValueAnimator lightAnimator;
    /**
     * False while the guide is on screen, so onBackPressed ignores Back until the guide has faded
     * and been removed.
     */
    private boolean backPressable = true;
    /**
     * Looping alpha animators for the eight small stars. Each field is set to null once cancelled,
     * so later cancel paths skip it, and onDestroy only cancels those still running.
     */
    private ObjectAnimator starD0Animator, starD1Animator, starD2Animator, starD3Animator, starD4Animator;
    private ObjectAnimator starD5Animator, starD6Animator, starD7Animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_wish_wall);
        UIUtils.setStatusBarBackgroundColor(this, R.color.wish_title_bar_color);
        initViews();
        setListeners();
    }

    private void initViews() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        guideStub = (ViewStub) findViewById(R.id.guide_stub);
        titleBar.configure(getString(R.string.wish_wall), R.drawable.ic_action_back, -1, "", "偶遇");
        titleBar.setTitleBarBackgroundColorRes(R.color.wish_title_bar_color);
        redDotIv = (ImageView) findViewById(R.id.reddot_iv);
        titleBar.applyWhiteTheme();
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);

        swipeLayout.setColorSchemeResources(R.color.wish_title_bar_color);

        listView = (AutoListView) findViewById(R.id.listview);
        listView.setFooterViewColor(getResources().getColor(R.color.wish_title_bar_color));
        adapter = new WishWallAdapter(this, wishes, true);
        listView.setAdapter(adapter);
        // The first page is requested right away, whether or not the guide is shown, so the list
        // fills behind the guide.
        loadWishes(pageIndex);
        // The flag defaults to true and is cleared before the guide starts, so the guide shows
        // only on the first visit, even if the screen is closed partway through it.
        if (PreferenceUtil.load(this, "is_show_new_wish_wall_page", true)) {
            PreferenceUtil.save(this, "is_show_new_wish_wall_page", false);
            showGuide();
        }
    }

    /**
     * Runs a timeline of roughly five seconds. The cloud drifts and the light travels a curve for
     * 4 s. Star C fades at 1–2 s and stops stars D5 and D6; star B fades at 2–3 s and stops D3 and
     * D4; the light fades at 3–4 s. The two tips fade in at 2–3 s and 3–4 s, and the enter text at
     * 4–5 s, after which it becomes tappable.
     */
    private void showGuide() {
        this.backPressable = false;
        int textDistance = (int) UIUtils.dp2px(this, 70);
        int cloudDistance = (int) UIUtils.dp2px(this, 160);
        int starDistance = (int) UIUtils.dp2px(this, 100);
        // A ViewStub can only be inflated once; after inflation the guide views are found by id in
        // the activity's hierarchy.
        if (guideStub != null) {
            guideStub.inflate();
        }
        guideContainer = findViewById(R.id.guide_container);
        grayCloud = (ImageView) findViewById(R.id.gray_cloud);
        graySun = (ImageView) findViewById(R.id.gray_sun);
        lightIv = (ImageView) findViewById(R.id.lightIv);
        starA = (ImageView) findViewById(R.id.star_a);
        starB = (ImageView) findViewById(R.id.star_b);
        starC = (ImageView) findViewById(R.id.star_c);
        starD0 = (ImageView) findViewById(R.id.star_d0);
        starD1 = (ImageView) findViewById(R.id.star_d1);
        starD2 = (ImageView) findViewById(R.id.star_d2);
        starD3 = (ImageView) findViewById(R.id.star_d3);
        starD4 = (ImageView) findViewById(R.id.star_d4);
        starD5 = (ImageView) findViewById(R.id.star_d5);
        starD6 = (ImageView) findViewById(R.id.star_d6);
        starD7 = (ImageView) findViewById(R.id.star_d7);
        tip0Tv = (TextView) findViewById(R.id.tip_tv0);
        tip1Tv = (TextView) findViewById(R.id.tip_tv1);
        enterTv = (TextView) findViewById(R.id.enter_tv);
        // Disabled until its fade-in finishes, so the guide cannot be dismissed before the
        // sequence completes.
        enterTv.setEnabled(false);
        guideContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // swallow clicks so they don't reach the views beneath the guide
            }
        });
        // The sun and cloud images are made taller than the screen by cloudDistance so the cloud's
        // vertical translation does not expose an edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight + cloudDistance));
        graySun.setLayoutParams(layoutParams);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.gray_sun, opts);
        int h = opts.outHeight;
        int w = opts.outWidth;
        // 计算缩放比例
        float sx = opts.outWidth >= opts.outHeight ? screenWidth / w : 1;
        float sy = sx;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);// 长和宽放大缩小的比例
        // If building the scaled bitmap throws, the unscaled decoded bitmap is shown instead.
        try {
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            graySun.setImageBitmap(resizeBmp);
        } catch (Exception e) {
            graySun.setImageBitmap(bitmap);
        }
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight + cloudDistance));
        grayCloud.setLayoutParams(layoutParams);
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.gray_cloud);
        grayCloud.setImageBitmap(bitmap);

        // Moves the cloud from cloudDistance above its position to cloudDistance below it, once,
        // over 4 s.
        cloudAnimator = ObjectAnimator.ofFloat(grayCloud, "translationY", -cloudDistance, cloudDistance);
        cloudAnimator.setDuration(4000);
        cloudAnimator.start();

        // Animates a PointF from 70% down the screen to 35% down the screen, with x centred by
        // subtracting half of textDistance. The path between the two points is computed by
        // BezierEvaluator, and each value is written to the light's absolute x/y.
        lightAnimator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(screenWidth / 2 - textDistance / 2, screenHeight / 100 * 70), new PointF(screenWidth / 2 - textDistance / 2, screenHeight / 100 * 35));
        lightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前点坐标
                PointF pointF = (PointF) animation.getAnimatedValue();
                lightIv.setX(pointF.x);
                lightIv.setY(pointF.y);
            }
        });
        lightAnimator.setDuration(4000);
        lightAnimator.start();

        // Each star blinks from transparent to opaque on restart for 100000 repeats, with its own
        // random period from randomDuration, so the stars twinkle out of step.
        starD0Animator = ObjectAnimator.ofFloat(starD0, "alpha", 0, 1);
        starD0Animator.setRepeatMode(ValueAnimator.RESTART);
        starD0Animator.setRepeatCount(100000);
        starD0Animator.setDuration(randomDuration());
        starD0Animator.start();

        starD1Animator = ObjectAnimator.ofFloat(starD1, "alpha", 0, 1);
        starD1Animator.setRepeatMode(ValueAnimator.RESTART);
        starD1Animator.setRepeatCount(100000);
        starD1Animator.setDuration(randomDuration());
        starD1Animator.start();

        starD2Animator = ObjectAnimator.ofFloat(starD2, "alpha", 0, 1);
        starD2Animator.setRepeatMode(ValueAnimator.RESTART);
        starD2Animator.setRepeatCount(100000);
        starD2Animator.setDuration(randomDuration());
        starD2Animator.start();

        starD7Animator = ObjectAnimator.ofFloat(starD7, "alpha", 0, 1);
        starD7Animator.setRepeatMode(ValueAnimator.RESTART);
        starD7Animator.setRepeatCount(100000);
        starD7Animator.setDuration(randomDuration());
        starD7Animator.start();

        starD3Animator = ObjectAnimator.ofFloat(starD3, "alpha", 0, 1);
        starD3Animator.setRepeatMode(ValueAnimator.RESTART);
        starD3Animator.setRepeatCount(100000);
        starD3Animator.setDuration(randomDuration());
        starD3Animator.start();

        starD4Animator = ObjectAnimator.ofFloat(starD4, "alpha", 0, 1);
        starD4Animator.setRepeatMode(ValueAnimator.RESTART);
        starD4Animator.setRepeatCount(100000);
        starD4Animator.setDuration(randomDuration());
        starD4Animator.start();

        starD5Animator = ObjectAnimator.ofFloat(starD5, "alpha", 0, 1);
        starD5Animator.setRepeatMode(ValueAnimator.RESTART);
        starD5Animator.setRepeatCount(100000);
        starD5Animator.setDuration(randomDuration());
        starD5Animator.start();

        starD6Animator = ObjectAnimator.ofFloat(starD6, "alpha", 0, 1);
        starD6Animator.setRepeatMode(ValueAnimator.RESTART);
        starD6Animator.setRepeatCount(100000);
        starD6Animator.setDuration(randomDuration());
        starD6Animator.start();

        // When star C finishes fading out, the two small stars D5 and D6 stop looping and are
        // hidden.
        starC.animate().alpha(0).setStartDelay(1000).setDuration(1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (starD5Animator != null) {
                    starD5Animator.cancel();
                    starD5Animator = null;
                }
                starD5.setVisibility(View.GONE);
                if (starD6Animator != null) {
                    starD6Animator.cancel();
                    starD6Animator = null;
                }
                starD6.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
        // Same pattern one second later: star B's fade-out ends stars D3 and D4.
        starB.animate().alpha(0).setStartDelay(2000).setDuration(1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (starD3Animator != null) {
                    starD3Animator.cancel();
                    starD3Animator = null;
                }
                starD3.setVisibility(View.GONE);
                if (starD4Animator != null) {
                    starD4Animator.cancel();
                    starD4Animator = null;
                }
                starD4.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
        lightIv.animate().alpha(0).setStartDelay(3000).setDuration(1000).start();
        tip0Tv.animate().alpha(1f).setDuration(1000).setStartDelay(2000).start();
        tip1Tv.animate().alpha(1f).setDuration(1000).setStartDelay(3000).start();
        // The enter text fades in last and is enabled only in onAnimationEnd.
        enterTv.animate().alpha(1f).setDuration(1000).setStartDelay(4000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                enterTv.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
        enterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disabled at once so a second tap cannot start another fade-out.
                enterTv.setEnabled(false);
                // Stars that were already stopped have null fields and are skipped here.
                if (starD0Animator != null) {
                    starD0Animator.cancel();
                    starD0Animator = null;
                }
                if (starD1Animator != null) {
                    starD1Animator.cancel();
                    starD1Animator = null;
                }
                if (starD2Animator != null) {
                    starD2Animator.cancel();
                    starD2Animator = null;
                }
                if (starD3Animator != null) {
                    starD3Animator.cancel();
                    starD3Animator = null;
                }
                if (starD4Animator != null) {
                    starD4Animator.cancel();
                    starD4Animator = null;
                }
                if (starD5Animator != null) {
                    starD5Animator.cancel();
                    starD5Animator = null;
                }
                if (starD6Animator != null) {
                    starD6Animator.cancel();
                    starD6Animator = null;
                }
                if (starD7Animator != null) {
                    starD7Animator.cancel();
                    starD7Animator = null;
                }
                // Back is allowed again only after the 500 ms fade ends and the container is
                // removed from the root layout.
                guideContainer.animate().alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        backPressable = true;
                        rootLayout.removeView(guideContainer);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        });

    }

    /**
     * Returns 350 to 800 ms. nextInt(10)+1 gives 1..10, which is divided by 20 and scaled to ms,
     * then 300 is added. For example, nextInt returns 4: 5/20 = 0.25, giving 250 + 300 = 550 ms.
     */
    private long randomDuration() {
        return (long) ((float) (new Random().nextInt(10) + 1) / 20 * 1000 + 300);
    }

    private void setListeners() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 so the result handler clears the list before adding the new
                // page.
                pageIndex = 1;
                loadWishes(pageIndex);
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                // The right title button opens the details screen with id -1.
                WishWallDetailsActivity.startWithWishId(WishWallActivity.this, -1);
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more is skipped while a pull-to-refresh is running, which stops two
                // requests from mixing page 1 and later pages.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadWishes(pageIndex);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Positions outside the list are ignored before opening a wish's details.
                if (position < wishes.size() && position >= 0) {
                    WishWallDetailsActivity.startWithWish(WishWallActivity.this, wishes.get(position));
                }
            }
        });

        findViewById(R.id.write_wish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(WishWallActivity.this, WishEditActivity.class));
            }
        });

        findViewById(R.id.wish_box_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(WishWallActivity.this, MyWishListActivity.class));
                // The red dot is hidden as soon as the user opens their own wishes.
                redDotIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 加载列表
     */
    private void loadWishes(final int page) {
        // Disables pull-to-refresh and marks the list as loading until the success or error
        // handler re-enables both. The request runs on the io scheduler and delivers on the main
        // thread, so the handlers can touch views and the wishes list directly.
        swipeLayout.setEnabled(false);
        listView.setLoading(true);
        WishRetrofitUtil.getWishWalllList(this, page, pageSize, 0)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((NetWorkResult<WishListBean>) o);
                    }

                    public void handleResult(NetWorkResult<WishListBean> result) {
                        // Uses the captured page argument, not pageIndex: a request for page 1
                        // replaces the list, and any other page appends.
                        if (page == 1) {
                            wishes.clear();
                        }
                        wishes.addAll(result.getData().getWishes());
                        adapter.notifyDataSetChanged();
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        listView.setLoading(false);
                        // pageIndex advances only on a non-empty page. For example, page 2 returns
                        // 3 wishes, so the next load asks for page 3; if page 3 returns none,
                        // pageIndex stays 3 and the next scroll asks for page 3 again.
                        if (result.getData().getWishes().size() > 0) {
                            pageIndex++;
                        }
                    }
                }, new ActionError(this) {
                    // After the base handler processes the error, the loading state is cleared so
                    // refresh and load-more work again; pageIndex is unchanged, so a retry asks
                    // for the same page.
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        listView.setLoading(false);
                    }
                });
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishEvent event) {
        // Only events of type 3002 are handled. The first entry with the same wish id gets the new
        // vote count and voted flag; if none matches, the list is left as it is but still redrawn.
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 3002:
                Wish wish = event.getWish();
                for (Wish oldWish : wishes) {
                    if (oldWish.getWish_id() == wish.getWish_id()) {
                        oldWish.setVote_count(wish.getVote_count());
                        oldWish.setHas_voted(wish.getHas_voted());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any star animators still looping, for example when the screen closes before the
        // guide is dismissed; fields already cancelled are null and skipped.
        for (Animator animator : new Animator[]{starD0Animator, starD1Animator, starD2Animator, starD3Animator,
                starD4Animator, starD5Animator, starD6Animator, starD7Animator}) {
            if (animator != null) {
                animator.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the guide is showing.
        if (this.backPressable) {
            super.onBackPressed();
        }
    }

    /**
     * 绘制曲线
     */
    class BezierEvaluator implements TypeEvaluator {

        /**
         * Cubic Bezier curve. It weights the start point, the two fixed control points at (30% W,
         * 58% H) and (70% W, 46% H), and the end point by (1−t)³, 3(1−t)²t, 3(1−t)t² and t³. At t
         * = 0.5 the weights are 1/8, 3/8, 3/8, 1/8. On a 1080×1920 screen, y = 1344/8 + 3·1113.6/8
         * + 3·883.2/8 + 672/8 = 1000.8.
         */
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            // 获取到t时间内的x，y值
            float t = fraction;

            float one_t = 1 - t;
            float one_t2 = one_t * one_t;
            float one_t3 = one_t2 * one_t;
            float t2 = t * t;
            float t3 = t2 * t;

            // A new PointF is returned on every call, so the update listener never shares one
            // point between frames.
            PointF result = new PointF();

            PointF p0 = (PointF) startValue;
            result.x = one_t3 * p0.x;
            result.y = one_t3 * p0.y;

            // The control points are rebuilt from the current screen size on each call rather than
            // taken from the animator's values.
            PointF p1 = new PointF();
            p1.set(screenWidth / 100 * 30, screenHeight / 100 * 58);
            result.x += (3 * one_t2 * t * p1.x);
            result.y += (3 * one_t2 * t * p1.y);

            PointF p2 = new PointF();
            p2.set(screenWidth / 100 * 70, screenHeight / 100 * 46);
            result.x += (3 * one_t * t2 * p2.x);
            result.y += (3 * one_t * t2 * p2.y);

            PointF p3 = (PointF) endValue;
            result.x += (t3 * p3.x);
            result.y += (t3 * p3.y);

            return result;
        }

    }
}
